package com.welrovan.auto.wallpaper.sources;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.welrovan.auto.wallpaper.room.Source;

/** Click on a source's settings button in ChooseSourceFragment: opens that source's settings screen. */
final class LoadDataHandler implements View.OnClickListener {
    private final ChooseSourceFragment fragment;
    private final Source source;

    LoadDataHandler(ChooseSourceFragment fragment, Source source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if (source.settingsActivity == null || fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent().setComponent(source.settingsActivity));
        } catch (ActivityNotFoundException e) {
            // A source without a reachable settings screen leaves the click without effect.
        }
    }
}
