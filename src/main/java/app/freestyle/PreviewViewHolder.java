/*
 * Holder for one preview cell; image is assigned after construction by
 * FreeStyleAdapter.onCreateViewHolder.
 */
package app.freestyle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public PreviewViewHolder(View view) {
        super(view);
    }
}
