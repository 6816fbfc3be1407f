/*
 * Long-click listener that returns true, so every long click is consumed.
 */
package com.gallerio.launcher.flip;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
