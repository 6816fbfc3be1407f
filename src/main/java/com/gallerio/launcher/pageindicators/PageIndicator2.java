/*
 * Adds nothing to PageIndicatorDots except a constructor with the two-argument signature that
 * layout inflation uses.
 */
package com.gallerio.launcher.pageindicators;

import android.content.Context;
import android.util.AttributeSet;

/** The dots under the pages of the hidden-apps grid. */
public class PageIndicator2 extends PageIndicatorDots {
    public PageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
