/*
 * Lazily created singleton that maps language codes to indexers. A Chinese, English or Japanese
 * code gets a PinyinNameIndexer on first request, which is then cached under that exact string.
 * Any other code gets the one shared default IndexerBase. getIndexedLabel always asks for the
 * system language captured at construction.
 */
package app.model.index;

import java.util.HashMap;
import java.util.Locale;

public final class IndexerRegistry {
    public static IndexerRegistry sInstance;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public final static synchronized IndexerRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new IndexerRegistry();
        }
        return sInstance;
    }

    public final static String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
    public final HashMap indexers;
    public final IndexerBase defaultIndexer;
    public final String systemLanguage;

    public IndexerRegistry() {
        indexers        = new HashMap();
        defaultIndexer  = new IndexerBase();
        // Read once, so a locale change after the registry exists does not change which indexer
        // getIndexedLabel uses.
        systemLanguage  = Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * Get an indexer for a language.
     */
    public final synchronized IndexerBase getIndexer(String lang) {
        IndexerBase indexer = (IndexerBase) indexers.get(lang);
        if (indexer == null) {
            // Apart from the first, case-sensitive test, matching ignores case, but the map key is
            // lang as given, so "EN" and "en" each get their own instance.
            if (chineseLanguage.equals(lang)
             || Locale.CHINA.getLanguage().equalsIgnoreCase(lang)
             || Locale.TRADITIONAL_CHINESE.getLanguage().equalsIgnoreCase(lang)
             || Locale.ENGLISH.getLanguage().equalsIgnoreCase(lang)
             || Locale.JAPAN.getLanguage().equalsIgnoreCase(lang)
             || Locale.JAPANESE.getLanguage().equalsIgnoreCase(lang)
             || Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(lang)) {
                indexer = new PinyinNameIndexer();
                indexers.put(lang, indexer);
            }
        }
        if (indexer != null) { return indexer; }

        return defaultIndexer;
    }

    /**
     * Get an indexed representation of the label
     */
    public final String getIndexedLabel(String label) {
        return getIndexer(systemLanguage).getInitial(label);
    }
}
