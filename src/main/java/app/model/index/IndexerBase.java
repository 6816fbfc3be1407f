/*
 * Both methods work on the label as given, with no transliteration.
 */
package app.model.index;

import android.text.TextUtils;

/**
 * Index of app labels in languages written with the letters they sort by: a label spells itself
 * and its first letter, lower-cased, is the initial it is grouped under.
 */
public class IndexerBase {
    public String getInitial(String label) {
        // "Maps" gives "m"; null or empty gives an empty string.
        return TextUtils.isEmpty(label) ? "" : label.substring(0, 1).toLowerCase();
    }

    public String getSpelling(String label) {
        return label;
    }
}
