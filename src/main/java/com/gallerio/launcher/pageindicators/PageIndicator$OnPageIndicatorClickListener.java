/*
 * Implemented by whoever handles touches on page markers; PageIndicator's listener field has this
 * type.
 */
package com.gallerio.launcher.pageindicators;

/** Told which page marker the user touched; fromDrag is true while a finger slides over them. */
public interface PageIndicator$OnPageIndicatorClickListener {
    void onPageIndicatorClick(int page, boolean fromDrag);
}
