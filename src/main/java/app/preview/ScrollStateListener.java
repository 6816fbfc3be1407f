/*
 * Passes both scroll-state changes and every scroll step of the image list to the static
 * ImageSelectorActivity.onImageListScrolled. The activity is told when scrolling starts or stops
 * and also during movement. Each override calls super first.
 */
package app.preview;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ScrollStateListener(ImageSelectorActivity act) {
        activity = act;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageSelectorActivity.onImageListScrolled(activity);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ImageSelectorActivity.onImageListScrolled(activity);
    }
}
