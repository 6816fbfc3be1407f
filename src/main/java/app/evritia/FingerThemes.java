/*
 * Builds, once, a shared ordered list of finger items, each pairing a preview drawable and a label
 * with an array of drawables. The list starts with a "none" entry, then the themed entries in a
 * fixed order. Most are appended through LayoutHelper.addFingerItem, which also takes an integer
 * and the target list; a few call the FingerItem constructor directly. Later calls to buildItems
 * skip construction and return the same filled list, so every caller shares one instance.
 */
package app.evritia;

import com.welrovan.parallax.R;
import com.tortadex.finger.FingerItem;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.ArrayList;

/**
 * Only static members are declared here, and being abstract the class cannot be created with new,
 * so it serves as a holder for the list and its builder.
 */
public abstract class FingerThemes {

    /**
     * Filled by buildItems and doubling as its cache. Because buildItems returns this very object,
     * any change a caller makes to the returned list is seen by every later caller and by direct
     * readers of this field.
     */
    public static final ArrayList<FingerItem> sThemes = new ArrayList<>();

    /**
     * Returns the list in insertion order, so an item's index is its position in the sequence
     * below; inserting or reordering entries shifts the index of every entry after it.
     */
    public static ArrayList<FingerItem> buildItems() {
        // A non-empty list means it was already filled, so the method returns before adding
        // anything; without this check each call would append another copy of every entry. If the
        // list were left partly emptied but non-empty, the missing entries would not be rebuilt.
        if (sThemes.size() > 0) {
            return sThemes;
        }

        // The first entry, at index 0, carries null instead of a drawable array.
        sThemes.add(new FingerItem(R.drawable.ic_none, "none", null));
        // Each call passes the preview drawable, the label, the drawable array, an integer, and
        // sThemes as the list that receives the item.
        LayoutHelper.addFingerItem(R.drawable.mf35_0, "cute3", new int[]{R.drawable.mf35_0}, 6, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf34_0, "cute2", new int[]{R.drawable.mf34_0}, 6, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf33_0, "cute1", new int[]{R.drawable.mf33_0}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf32_0, "panda", new int[]{R.drawable.mf32_0, R.drawable.mf32_1, R.drawable.mf32_2}, 6, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf31_0, "footprint2", new int[]{R.drawable.mf31_0, R.drawable.mf31_1, R.drawable.mf31_2}, 6, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf30_0, "dog", new int[]{R.drawable.mf30_0, R.drawable.mf30_1, R.drawable.mf30_2}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf28_0, "footprint", new int[]{R.drawable.mf28_0, R.drawable.mf28_1, R.drawable.mf28_2}, 6, sThemes);
        // Entries built with the constructor take no integer and are appended here directly rather
        // than through LayoutHelper.
        sThemes.add(new FingerItem(R.drawable.mf29_0, "cat", new int[]{R.drawable.mf29_0, R.drawable.mf29_1, R.drawable.mf29_2}));

        // The preview drawable need not be in the array: here the preview is mf1_1, while the
        // array holds mf1_0, mf1_2 and mf1_3. Entries such as lightning also list their preview
        // second rather than first.
        LayoutHelper.addFingerItem(R.drawable.mf1_1, "pig", new int[]{R.drawable.mf1_0, R.drawable.mf1_2, R.drawable.mf1_3}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf2_0, "tongue", new int[]{R.drawable.mf2_0, R.drawable.mf2_2}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf3_0, "lightning", new int[]{R.drawable.mf3_1, R.drawable.mf3_0}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf4_0, "sweet tube", new int[]{R.drawable.mf4_1, R.drawable.mf4_0}, 5, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf5_0, "emoji", new int[]{R.drawable.mf5_0, R.drawable.mf5_2}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf6_0, "fireworks", new int[]{R.drawable.mf6_0, R.drawable.mf6_2, R.drawable.mf6_3}, 2, sThemes);
        sThemes.add(new FingerItem(R.drawable.mf7_0, "love", new int[]{R.drawable.mf7_0, R.drawable.mf7_2, R.drawable.mf7_3, R.drawable.mf7_4}));
        LayoutHelper.addFingerItem(R.drawable.mf8_0, "tree", new int[]{R.drawable.mf8_1, R.drawable.mf8_0}, 6, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf9_0, "sugar", new int[]{R.drawable.mf9_0, R.drawable.mf9_2, R.drawable.mf9_3, R.drawable.mf9_4}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf10_0, "butterfly", new int[]{R.drawable.mf10_0, R.drawable.mf10_2, R.drawable.mf10_3, R.drawable.mf10_4, R.drawable.mf10_5}, 6, sThemes);
        sThemes.add(new FingerItem(R.drawable.mf11_0, "love2", new int[]{R.drawable.mf11_0, R.drawable.mf11_2, R.drawable.mf11_3, R.drawable.mf11_4}));
        LayoutHelper.addFingerItem(R.drawable.mf12_0, "cactus", new int[]{R.drawable.mf12_0, R.drawable.mf12_2, R.drawable.mf12_3}, 2, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf13_0, "pineapple", new int[]{R.drawable.mf13_1, R.drawable.mf13_0}, 3, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf14_0, "gold", new int[]{R.drawable.mf14_2}, 4, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf15_0, "money", new int[]{R.drawable.mf15_1, R.drawable.mf15_2, R.drawable.mf15_3, R.drawable.mf15_4, R.drawable.mf15_0, R.drawable.mf15_6}, 6, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf16_0, "shell", new int[]{R.drawable.mf16_0, R.drawable.mf16_2, R.drawable.mf16_3}, 5, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf17_0, "feather", new int[]{R.drawable.mf17_0, R.drawable.mf17_2, R.drawable.mf17_3, R.drawable.mf17_4, R.drawable.mf17_5}, 6, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf18_0, "smiley face", new int[]{R.drawable.mf18_1, R.drawable.mf18_0}, 8, sThemes);
        sThemes.add(new FingerItem(R.drawable.mf19_0, "love3", new int[]{R.drawable.mf19_1, R.drawable.mf19_2, R.drawable.mf19_3, R.drawable.mf19_4}));
        LayoutHelper.addFingerItem(R.drawable.mf20_0, "lips", new int[]{R.drawable.mf20_1, R.drawable.mf20_2, R.drawable.mf20_3, R.drawable.mf20_4}, 2, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf21_0, "star", new int[]{R.drawable.mf21_0, R.drawable.mf21_2, R.drawable.mf21_3}, 6, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf22_0, "horse", new int[]{R.drawable.mf22_0, R.drawable.mf22_2}, 7, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf23_0, "watermelon", new int[]{R.drawable.mf23_1, R.drawable.mf23_0}, 7, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf24_0, "fireworks2", new int[]{R.drawable.mf24_1, R.drawable.mf24_2, R.drawable.mf24_3, R.drawable.mf24_4, R.drawable.mf24_5, R.drawable.mf24_0, R.drawable.mf24_7, R.drawable.mf24_8}, 2, sThemes);

        LayoutHelper.addFingerItem(R.drawable.mf25_0, "glasses", new int[]{R.drawable.mf25_0, R.drawable.mf25_2}, 2, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf26_0, "2019", new int[]{R.drawable.mf26_0, R.drawable.mf26_2, R.drawable.mf26_3, R.drawable.mf26_4, R.drawable.mf26_5}, 5, sThemes);
        LayoutHelper.addFingerItem(R.drawable.mf27_0, "summer", new int[]{R.drawable.mf27_0, R.drawable.mf27_2}, 2, sThemes);

        // Reached only when the list started empty; the same list object is returned on the
        // early-exit path.
        return sThemes;
    }

}
