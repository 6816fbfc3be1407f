/*
 * Holds the views of one preview item, looked up by id once when the holder is created, so each
 * bind reuses them: the item frame, the image, and the close and edit buttons.
 */
package app.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout item;
    public final ImageView image;
    public final ImageView close;
    public final ImageView edit;

    public PreviewViewHolder(View view) {
        super(view);
        this.item = view.findViewById(R.id.item);
        this.image = view.findViewById(R.id.image);
        this.close = view.findViewById(R.id.close);
        this.edit = view.findViewById(R.id.edit);
    }
}
