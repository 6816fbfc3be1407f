/*
 * Stops a bottom sheet from being dragged: any drag sets the owner's behaviour back to collapsed.
 * It does nothing while the dialog's bottomSheetBehavior is still null.
 */
package com.tortadex.edit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BaseConfigDialog owner;

    public SheetStateCallback(BaseConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        BottomSheetBehavior behavior = owner.bottomSheetBehavior;
        if (behavior != null && newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
