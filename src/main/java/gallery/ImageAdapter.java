/*
 * RecyclerView adapter over images. Each bind loads the picture with Glide, marks its check from
 * selected, and attaches a new ActionClickListener of kind 2 holding this adapter and the image,
 * which handles the tap. images and selected are filled and changed by other code, which must
 * notify the adapter.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.ImageGridAdapter;
import com.gallery.imageselector.entry.Image;
import com.welrovan.parallax.R;

import app.corner.ui.ActionClickListener;
import app.live.SelectionCallback;

import java.util.ArrayList;

/**
 * A grid of the device's pictures; tapping one adds it to selected (ActionClickListener kind 2)
 * unless maxCount (0 or less: no limit) is reached, and tells listener.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    public final Context context;
    public final ArrayList<Image> images = new ArrayList<>();
    public final ArrayList<Image> selected = new ArrayList<>();
    public int maxCount;
    public SelectionCallback listener;

    public ImageAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ImageGridAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return new ImageGridAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.image_selector_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageGridAdapter.Holder holder, int position) {
        Image image = images.get(position);
        // Loads from the content uri when there is one and falls back to the file path when uri is
        // null.
        Glide.with(context).load(image.uri != null ? image.uri : image.path).into(holder.image);
        // Selection is looked up on every bind, so a recycled holder never keeps the previous
        // image's check.
        holder.check.setSelected(selected.contains(image));
        // A new listener on every bind ties the tap to this image rather than to whatever the
        // holder showed before.
        holder.itemView.setOnClickListener(new ActionClickListener(2, this, image));
    }
}
