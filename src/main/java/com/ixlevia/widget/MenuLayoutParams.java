/*
 * Margin layout parameters that carry one extra expanded flag, false until set. All three
 * constructors only pass their arguments on to the MarginLayoutParams constructors.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MenuLayoutParams extends ViewGroup.MarginLayoutParams
{

    public boolean expanded;

    public MenuLayoutParams(int width, int height)
    {
        super(width, height);
    }

    public MenuLayoutParams(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public MenuLayoutParams(ViewGroup.LayoutParams layoutparams)
    {
        super(layoutparams);
    }
}
