/*
 * One click listener type serves two screens, and kind fixes what target is. Kind 2 casts target
 * to SelectAppsActivity and kind 7 casts it to AppGridAdapter, so a mismatched pair fails with a
 * ClassCastException on click. Any other kind does nothing.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

import app.freestyle.widget.AppGridAdapter;
import app.model.index.AppEntry;

/**
 * Click listener shared by two screens; kind picks the screen that target is.
 * 2: the app picker's OK button - the chosen apps go back to the caller under "extra_selected".
 * 7: a free-style widget's app slot or add button - opens the app picker for the widget's slots.
 */
public final class XiaomiPermissionDismissListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public XiaomiPermissionDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                SelectAppsActivity activity = (SelectAppsActivity) target;
                Intent data = new Intent();
                // A list is sent even when nothing is ticked or allApps is null, so the caller
                // always gets RESULT_OK with the extra present.
                ArrayList<Parcelable> selected = new ArrayList<>();
                // The ticked apps are the flagged entries of the shared list
                if (SelectAppsActivity.allApps != null) {
                    for (AppEntry entry : SelectAppsActivity.allApps) {
                        if (entry.flagged) {
                            selected.add(entry.component);
                        }
                    }
                }
                data.putParcelableArrayListExtra("extra_selected", selected);
                // The result is set before finish so that it reaches the caller.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
            }
            case 7:
                ((AppGridAdapter) target).pickApps();
                break;
            default:
                break;
        }
    }
}
