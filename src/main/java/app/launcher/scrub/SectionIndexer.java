/*
 * Builds sections from a label array. When every non-empty label is a single character and the
 * letters form one strictly ascending run, the constructor creates a SectionList in which each run
 * of letters becomes single-letter entries. Every other label keeps its own entry. Both indices of
 * each entry are then renumbered to its position, and for right-to-left use the list and the label
 * array are reversed. mapIndex and getLabel read through this list, and they fall back to the raw
 * labels when no list was built.
 */
package app.launcher.scrub;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;

public final class SectionIndexer {
    public final boolean rtl;
    public final SectionList sections;
    public final String[] labels;

    /**
     * Constructs the {@link SectionIndexer} from an array of item names.
     *
     * @param rtl   true to index the items in reverse order
     * @param items an array of labels to index
     */
    public SectionIndexer(boolean rtl, String[] items) {
        this.rtl = rtl;
        SectionList list  = null;
        final int count   = items.length;
        int     gapCount  = 0;
        boolean ordered   = false;
        int     lastIndex = -1;
        boolean valid     = true;

        // Sections are only built when all labels are single characters and the letters form one ascending run.
        for (int i=0; i < count; ++i) {
            final String item = items[i];
            if ( TextUtils.isEmpty(item) ) { ++gapCount; continue; }
            if ( item.length() > 1 )       { valid = false; break; }

            final int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(item);
            if ( index >= 0 ) {
                // A letter is accepted only if it comes after the previous one and no non-letter
                // has reset the run. For example, "#","A","B" passes, while "A","#","B" and
                // "B","A" fail, as does any repeated letter.
                if ( (lastIndex == -1 || lastIndex < index) && (!ordered || lastIndex != -1) ) {
                    ordered   = true;
                    lastIndex = index;
                    continue;
                }
            } else { ++gapCount; lastIndex = -1; continue; }

            valid = false;
            break;
        }

        final int numEmpty = ordered ? gapCount + 26 : gapCount;
        // With any letter present, numEmpty <= 34 reduces to at most 8 gaps; with no letters, up
        // to 34 gaps are allowed.
        if (valid && (gapCount <= 8 || numEmpty <= 34)) {
            final HashMap<Integer, Integer> sectMap = new HashMap<>();
            ordered   = false;
            list      = new SectionList(items.length);
            for (int n = 0; n < items.length; n++) {
                final int sectionIndex = TextUtils.isEmpty(items[n]) ? -1 : "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(items[n]);
                if (sectionIndex >= 0) {
                    sectMap.put(sectionIndex, n);
                    ordered   = true;
                } else {
                    // A non-letter closes the pending letter run, which is emitted A to Z before
                    // the non-letter's own entry; empty labels get entries too.
                    if (ordered) {
                        SectionEntry.addGroup(list, sectMap);
                        sectMap.clear();
                        ordered = false;
                    }
                    list.add(new SectionEntry(items[n], n));
                }
            }

            if (ordered)
                SectionEntry.addGroup(list, sectMap);
        }

        if (list != null && list.size() != 0) {
            for (int i=0; i<list.size(); i++) {
                if (((SectionEntry) list.getAt(i, rtl)).label.selected) {
                    break;
                }
            }
            // Both indices receive the same rtl-aware position, overwriting the item positions set
            // by the constructor. After the reverse below, each entry's indices equal its final
            // list position in both directions.
            for (int i=0; i<list.size(); i++) {
                ((SectionEntry) list.getAt(i, rtl)).displayIndex = i;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                ((SectionEntry) list.getAt(i, rtl)).sourceIndex = i;
            }
        }

        sections = list;
        labels = items;
        // labels is the caller's array, so this swap reverses the items array itself. For 5 items,
        // 0 swaps with 4, 1 swaps with 3, and 2 stays put.
        if (rtl && sections != null) {
            int count2 = items.length;
            for (int i = 0; i < count2 / 2; i++) {
                String prev2 = labels[i];
                int opposite = count2 - i;
                labels[i] = labels[opposite - 1];
                labels[opposite - 1] = prev2;
            }
            Collections.reverse(sections);
        }
    }

    public int mapIndex(int prevIndex, int index) {
        // With no sections, the progress value is used as the index unchanged.
        if (sections == null || getCount() == 0) { return index; }

        boolean vSelected = ((SectionEntry) sections.getAt(index, rtl)).label.selected;
        if (vSelected) { return index; }

        // Pick the stored index that matches the direction of movement.
        if (prevIndex < index) {
            return rtl?
                ((SectionEntry) sections.get(index)).displayIndex :
                ((SectionEntry) sections.get(index)).sourceIndex;
        } else {
            return rtl?
                ((SectionEntry) sections.get(index)).sourceIndex :
                ((SectionEntry) sections.get(index)).displayIndex;
        }
    }

    public String getLabel(int index, boolean rtl) {
        // An empty indexer gives null; otherwise the text comes through the rtl-aware lookup, or
        // straight from labels when no sections exist.
        return getCount() != 0 ?
            sections != null ?
                ((SectionEntry) sections.getAt(index, rtl)).label.text :
                labels[index] :
            null;
    }

    public int getCount() {
        return sections != null ? sections.size() : labels.length;
    }
}
