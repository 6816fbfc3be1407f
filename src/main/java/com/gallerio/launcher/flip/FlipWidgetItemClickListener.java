/*
 * Click listener bound to one row of the config sheet's list; on click it asks the sheet to remove
 * the widget at that row's position.
 */
package com.gallerio.launcher.flip;

import android.view.View;

public final class FlipWidgetItemClickListener implements  View.OnClickListener{
    public final FlipWidgetConfigBottomSheet.FlipWidgetHolder holder;

    public final FlipWidgetConfigBottomSheet.FlipWidgetAdapter adapter;

    public FlipWidgetItemClickListener(FlipWidgetConfigBottomSheet.FlipWidgetAdapter adapter,
                                       FlipWidgetConfigBottomSheet.FlipWidgetHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time rather than stored when the listener is built, so
        // rows that moved after earlier removals resolve to their current index.
        FlipWidgetConfigBottomSheet.removeWidgetAt(this.adapter.bottomSheet, this.holder
                .getLayoutPosition());
    }
}
