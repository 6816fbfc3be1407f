/*
 * getInitial reduces a label to a one-character index key, such as a leading digit itself or the
 * lowercase first letter of the first character's pinyin, and caches the result per first
 * character. getSpelling joins the pinyin of the whole label with spaces. Both read tokens from
 * DensityUtils.getHanziToPinyin(), taking altPinyin when the type is 2 and pinyin otherwise. When
 * there are no tokens, they fall back to IndexerBase.
 */
package app.model.index;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PinyinNameIndexer extends IndexerBase {
    public final HashMap cache;

    public PinyinNameIndexer() {
        super();
        cache = new HashMap();
    }

    @Override
    public String getInitial(String label) {
        // Null and empty labels both give "".
        if (TextUtils.isEmpty(label)) return "";

        final String sub = label.substring(0, 1);
        if (sub.length() > 0 && Character.isDigit(Character.codePointAt(sub, 0)))
            return sub;
        // This one character is mapped straight to "a", ahead of the cache and the tokenizer.
        if (TextUtils.equals(sub, "\u7231"))
            return "a";

        if (!TextUtils.isEmpty(sub)) {
            final String s = (String) cache.get(sub);
            // Empty strings are never stored in the cache, so a hit always returns a usable key.
            if (!TextUtils.isEmpty(s))
                return s;
        }

        // Only the first character is translated. With no tokens, the base class's initial for the
        // label is returned and nothing is cached.
        final ArrayList translation = DensityUtils.getHanziToPinyin().getTokens(sub);
        if (translation.size() <= 0)
            return super.getInitial(label);


        final StringBuilder sb = new StringBuilder();
        Iterator it = translation.iterator();
        while (it.hasNext()) {
            PinyinToken token = (PinyinToken) it.next();
            String p_token;
            if (2 == token.type)  {
                // Both branches separate tokens with a single space; they differ only in which
                // pinyin field is appended.
                if (sb.length()     > 0) sb.append(' ');
                p_token = token.altPinyin;
            } else {
                if (sb.length() > 0) sb.append(' ');
                p_token = token.pinyin;
            }
            sb.append(p_token);
        }

        // If the tokens produced no text, the base initial is used and cached instead.
        if (sb.toString().length() == 0)  {
            final String nonEmptySubLabel = super.getInitial(label);
            if (!TextUtils.isEmpty(nonEmptySubLabel))
                cache.put(sub, nonEmptySubLabel);
            return nonEmptySubLabel;
        }

        // Only the first character is kept, lowercased; a single token "ZHONG" gives "z".
        final String initial = sb.toString().substring(0, 1).toLowerCase();
        if (!TextUtils.isEmpty(initial))
            cache.put(sub, initial);
        return initial;
    }

    @Override
    public String getSpelling(String label) {
        // Unlike getInitial, this method tokenizes the whole label and caches nothing.
        final ArrayList translation = DensityUtils.getHanziToPinyin().getTokens(label);
        if (translation.size() <= 0)
            return super.getSpelling(label);

        final StringBuilder sb = new StringBuilder();
        Iterator it = translation.iterator();
        while (it.hasNext()) {
            PinyinToken token = (PinyinToken) it.next();
            String p_token;
            if (2 == token.type)  {
                if (sb.length()     > 0) sb.append(' ');
                p_token = token.altPinyin;
            } else {
                if (sb.length() > 0) sb.append(' ');
                p_token = token.pinyin;
            }
            sb.append(p_token);
        }

        // Tokens "ZHONG" and "GUO" give "ZHONG GUO".
        return sb.toString();
    }
}
