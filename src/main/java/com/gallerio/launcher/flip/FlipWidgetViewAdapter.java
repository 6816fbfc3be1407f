/*
 * Adapter that serves FlipWidgetView's prebuilt page views rather than inflating rows. Because
 * each position is its own view type, every page gets its own holder wrapping its own view, and
 * binding only resizes it to the cached page height.
 */
package com.gallerio.launcher.flip;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class FlipWidgetViewAdapter extends RecyclerView.Adapter {
    final FlipWidgetView widgetView;

    public FlipWidgetViewAdapter(FlipWidgetView view) {
        widgetView = view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The page view is already built, so binding only resets the height. This keeps pages in
        // step after updateAppWidgetSize clears the cache and notifies the adapter.
        FlipWidgetViewHolder h = ((FlipWidgetViewHolder) holder);
        ViewGroup.LayoutParams params = h.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FlipWidgetView.getContainerHeight(widgetView));
        }
        params.height = FlipWidgetView.getContainerHeight(widgetView);
        h.itemView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // The height comes from the cached container height, so every page matches the tallest
        // measured page.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, FlipWidgetView.getContainerHeight(widgetView));
        // every page has its own view type, equal to its position
        v = (View) FlipWidgetView.getViews(widgetView).get(viewType);
        v.setLayoutParams(layoutParams);
        return new FlipWidgetViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Always at least 1, because configFlipWidget always adds the empty page.
        return FlipWidgetView.getViews(widgetView).size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
