/*
 * Entry of a SectionList, wrapping a LabelItem with two indices that both start at the item
 * position passed in. addGroup turns a letter-to-position map into single-letter entries.
 * extractLabels pulls the LabelItems back out in list order.
 */
package app.launcher.scrub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SectionEntry {


    /**
     * The label to show for this entry.
     */
    public final LabelItem label;

    public int sourceIndex;

    public int displayIndex;

    public SectionEntry(String text, int index) {
        label = new LabelItem();
        label.text     = text;
        label.selected = false;
        sourceIndex  = index;
        displayIndex = index;
    }


    /**
     * Adds an entry for each letter in the map, in alphabetical order.
     */
    public static void addGroup(SectionList sections, HashMap<Integer, Integer> sectMap) {
        // Walking the keys 0 to 25 emits the letters in A to Z order, whatever the HashMap's
        // iteration order, and letters absent from the map are skipped.
        for (int i = 0; i < 26; i++) {
            final boolean valid = sectMap.containsKey(i);
            final int numIndex = valid ? sectMap.get(i) : -1;
            if (valid) { sections.add(new SectionEntry("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(i, i+1), numIndex)); }
        }
    }

    public static ArrayList extractLabels(SectionList sections) {
        // A null list gives null, not an empty list.
        if (sections == null) return null;
        ArrayList list = new ArrayList(sections.size());
        Iterator sectionIt = sections.iterator();
        while (sectionIt.hasNext()) {
            list.add(((SectionEntry) sectionIt.next()).label);
        }
        return list;
    }
}
