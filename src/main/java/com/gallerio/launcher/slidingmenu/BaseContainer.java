/*
 * A LinearLayout built from XML attributes whose touch dispatch is declared final so subclasses
 * cannot override it; events still go to the standard LinearLayout handling.
 */
package com.gallerio.launcher.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

}
