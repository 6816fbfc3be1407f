/*
 * Holds one process-wide ICU Transliterator, built lazily by getIntance, that converts to Latin,
 * strips accents down to ASCII and upper-cases the result; for example "Über" becomes "UBER".
 */
package com.gallerio.launcher.util;

import android.icu.text.Transliterator;

/**
 * Sort keys of app titles that do not start with a Latin letter: the title written in Latin
 * letters (Han characters as pinyin, other scripts transliterated), so that it sorts under the
 * letter it is read with.
 */
public class WordLocaleUtils {
    private static WordLocaleUtils sInstance;
    private final Transliterator mTransliterator;

    private WordLocaleUtils() {
        mTransliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII; Upper");
    }

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /** The title in Latin capitals, led by the letter it sorts under; the title itself if none. */
    public String getFirstLetter(String title) {
        if (title == null || title.isEmpty()) {
            return "";
        }
        String latin;
        // The shared transliterator is used under its own lock, so concurrent callers run one at a
        // time.
        synchronized (mTransliterator) {
            latin = mTransliterator.transliterate(title).trim();
        }
        // A title that transliterates to nothing but spaces sorts by itself.
        return latin.isEmpty() ? title : latin;
    }
}
