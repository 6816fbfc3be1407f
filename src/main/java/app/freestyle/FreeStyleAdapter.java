/*
 * RecyclerView adapter that shows a two-column grid of style previews from a list of
 * FreeStyleItemBean items. It loads each preview image through Request and tints each cell's
 * background from a cycling color array. Clicks go to an ItemClickListener built with this adapter
 * and the position. That listener later reads items, recyclerView, selectCallback, widgetType and
 * widgetId from here, so these fields must be set before clicks arrive. recyclerView is captured
 * on attach and supplies the Context for image loading.
 */
package app.freestyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.util.ArrayList;

import launcher.wrappers.HolderClickHandler;

public final class FreeStyleAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    /**
     * Total horizontal pixels taken from the screen width before it is split into two columns.
     */
    public int padding;
    public RecyclerView recyclerView;
    public HolderClickHandler selectCallback;
    /**
     * Background tints, picked by position modulo length, so the array must not be empty.
     */
    public int[] colors;
    public int widgetType;
    public int widgetId;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) viewHolder;
        int i2 = previewViewHolder.image.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // Two square previews per row
        int i3 = (i2 - this.padding) / 2;
        // Example: a 1080 px wide screen with padding 40 gives (1080 - 40) / 2 = 520 px for both
        // width and height.
        layoutParams.height = i3;
        layoutParams.width = i3;
        ImageView imageView = previewViewHolder.image;
        imageView.setLayoutParams(layoutParams);
        ArrayList arrayList = this.items;
        // Only loads the image for a position inside the list; the tint and click listener below
        // are set either way.
        if (i < arrayList.size()) {
            FreeStyleItemBean freeStyleItemBean = (FreeStyleItemBean) arrayList.get(i);
            Request.Companion companion = Request.Companion;
            Context context = this.recyclerView.getContext();
            String str = freeStyleItemBean.getPreview_name();
            String preview_url = ((FreeStyleItemBean) arrayList.get(i)).getPreview_url();
            ImageView imageView2 = previewViewHolder.image;
            companion.getClass();
            Request.Companion.setPreview(context, imageView2, str, preview_url);
        }
        int[] iArr = this.colors;
        // With three colors, positions 0, 1, 2, 3 get colors 0, 1, 2, 0.
        ViewCompat.setBackgroundTintList(imageView, ColorStateList.valueOf(iArr[i % iArr.length]));
        imageView.setOnClickListener(new ItemClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_view, viewGroup, false);
        PreviewViewHolder previewViewHolder = new PreviewViewHolder(viewInflate);
        previewViewHolder.image = (ImageView) viewInflate.findViewById(R.id.item_view_show_img);
        return previewViewHolder;
    }
}
