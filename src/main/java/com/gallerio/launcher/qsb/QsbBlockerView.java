/*
 * Adds nothing to FrameLayout; its only constructor is the one layout inflation calls, so the view
 * is meant to be declared in XML.
 */
package com.gallerio.launcher.qsb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Takes the search bar's cells on a workspace page, so no app or widget lands under the bar;
 * removing the bar removes it.
 */
public class QsbBlockerView extends FrameLayout {
    public QsbBlockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
