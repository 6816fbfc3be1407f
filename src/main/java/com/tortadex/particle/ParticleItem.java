/*
 * A built-in particle layer: a FingerItem with no resource array, plus a title resource.
 */
package com.tortadex.particle;

import com.tortadex.finger.FingerItem;

/**
 * A built-in particle effect layer, named by its effect name; the GL wallpaper draws it as a
 * FingerItem (slot 0).
 */
public class ParticleItem extends FingerItem {
    public ParticleItem(int imageRes, int titleRes, String effectName) {
        // Passing null resources leaves f false.
        super(imageRes, effectName, null);
        this.titleRes = titleRes;
    }
}
