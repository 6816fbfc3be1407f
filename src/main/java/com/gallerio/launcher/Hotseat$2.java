/*
 * Holds a target object and a kind code. On a click only kind 1 does anything: it casts the target
 * to ChoseAppsActivity and toggles that activity's checkbox.
 */
package com.gallerio.launcher;

import android.view.View;

/**
 * Click handler of the app list screen. Kind 1: the "hide system wide" row toggles its checkbox
 * (the choice is stored when the list is confirmed).
 */
final class Hotseat$2 implements View.OnClickListener {
    final Object target;
    final int kind;

    Hotseat$2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            ChoseAppsActivity.getHideSystemWideCheckbox((ChoseAppsActivity) target).toggle();
        }
    }
}
