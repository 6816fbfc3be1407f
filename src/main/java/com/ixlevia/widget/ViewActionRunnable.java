/*
 * A posted action whose type picks what happens to view. Type 0 hides a FloatingActionButton
 * through hide, plus any label view stored in its R.id.fab_label tag. Every other type sets view
 * to 4, View.INVISIBLE.
 */
package com.ixlevia.widget;

import android.view.View;

import com.welrovan.parallax.R;

public final class ViewActionRunnable implements Runnable
{

    public final int type;
    public final View view;

    public ViewActionRunnable(int type, View view)
    {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run()
    {
        switch (type) {
            default:
                view.setVisibility(4);
                break;

            case 0:
                FloatingActionButton fab = (FloatingActionButton) view;
                fab.hide();
                View label = (View) view.getTag(R.id.fab_label);
                if (label != null) {
                    label.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
