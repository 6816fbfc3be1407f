/*
 * Click handler for a source row in ChooseSourceFragment that hands one source to the fragment's
 * onSourceClicked.
 */
package com.welrovan.auto.wallpaper.sources;

import android.view.View;

import com.welrovan.auto.wallpaper.room.Source;

/** Click on a source's image or status row in ChooseSourceFragment: chooses that source. */
final class BaseLiveWallpaper implements View.OnClickListener {
    private final ChooseSourceFragment fragment;
    private final Source source;
    private final ChooseSourceFragment.SourceView sourceView;

    BaseLiveWallpaper(ChooseSourceFragment fragment, Source source, ChooseSourceFragment.SourceView sourceView) {
        this.fragment = fragment;
        this.source = source;
        this.sourceView = sourceView;
    }

    @Override
    public void onClick(View v) {
        // The source the row's view holds now takes precedence, so a row whose view has since been
        // given another source reports that one. The source fixed at construction is used only
        // when the view holds none.
        fragment.onSourceClicked(sourceView.source != null ? sourceView.source : source);
    }
}
