/*
 * Scans a label one char at a time, collecting runs of ASCII letters and digits and flushing a run
 * whenever another char arrives, so the tokens keep the label's order. The ICU transliterator is
 * built on first use and then shared, guarded by the lock of toPinyin.
 */
package app.model.index;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a label into tokens for sorting and indexing by sound: runs of Latin letters and digits
 * (type 1, kept in pinyin), single Chinese characters (type 2, their pinyin in altPinyin) and
 * anything else (type 3, kept in pinyin). Without a Chinese collator on the device, labels give
 * no tokens and are indexed as written.
 */
public final class HanziToPinyin {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    /**
     * Shared slot; nothing here assigns it.
     */
    public static HanziToPinyin instance;

    private final boolean hasChineseCollator;
    private Transliterator transliterator;

    public HanziToPinyin(boolean hasChineseCollator) {
        this.hasChineseCollator = hasChineseCollator;
    }

    public ArrayList<PinyinToken> getTokens(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        if (!hasChineseCollator || input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only ASCII letters and digits join a run; a non-ASCII letter such as é becomes its
            // own UNKNOWN token.
            if (c < 0x80 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            flush(tokens, latin);
            // Whitespace only ends a run and yields no token: "ab 1€" gives LATIN "ab", LATIN "1"
            // and UNKNOWN "€".
            if (Character.isWhitespace(c)) {
                continue;
            }
            // The check is made per char, so each half of a surrogate pair is not HAN and becomes
            // UNKNOWN.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                add(tokens, PINYIN, String.valueOf(c), toPinyin(c));
            } else {
                add(tokens, UNKNOWN, String.valueOf(c), null);
            }
        }
        flush(tokens, latin);
        return tokens;
    }

    private synchronized String toPinyin(char c) {
        if (transliterator == null) {
            // Converts Han to Latin name readings, folds them to ASCII and upper-cases them.
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
        }
        return transliterator.transliterate(String.valueOf(c));
    }

    private static void flush(ArrayList<PinyinToken> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            add(tokens, LATIN, latin.toString(), null);
            latin.setLength(0);
        }
    }

    private static void add(ArrayList<PinyinToken> tokens, int type, String text, String pinyin) {
        PinyinToken token = new PinyinToken();
        token.type = type;
        // The original text goes into pinyin and the reading into altPinyin, which is null for
        // non-Chinese tokens.
        token.pinyin = text;
        token.altPinyin = pinyin;
        tokens.add(token);
    }
}
