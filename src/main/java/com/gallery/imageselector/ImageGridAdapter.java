/*
 * Backs the picker grid with its own copy of the media list and its own list of selected items.
 * Every change to the selection goes through selectImage or unselectImage, which report it to the
 * activity and redraw just that one cell. The activity supplies the maximum count and keeps its
 * own picked lists in step through onImageSelected. Selection tests use Image.equals, so entries
 * are matched by file path.
 */
package com.gallery.imageselector;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallery.imageselector.entry.Image;
import com.welrovan.parallax.R;

import java.util.ArrayList;

/** The picker's grid of media; a tap selects or unselects an item, up to the picker's maximum. */
public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    public final ImageSelectorActivity activity;
    public final ArrayList<Image> images = new ArrayList<>();
    public final ArrayList<Image> selectedImages = new ArrayList<>();

    public ImageGridAdapter(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list do
     * not reach the grid; a null list gives an empty grid.
     */
    public void setImages(ArrayList<Image> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Selects the image unless it is selected already or the maximum is reached. */
    public void selectImage(Image image) {
        // With maxCount 3 and three images already picked, a fourth tap does nothing: the size
        // test fails, so no callback and no redraw happen.
        if (!selectedImages.contains(image) && selectedImages.size() < activity.maxCount) {
            selectedImages.add(image);
            activity.onImageSelected(image, true);
            notifyItemChanged(images.indexOf(image));
        }
    }

    public void unselectImage(Image image) {
        // remove reports whether the image was in the list, so unselecting an image that is not
        // picked sends no callback and no redraw.
        if (selectedImages.remove(image)) {
            activity.onImageSelected(image, false);
            notifyItemChanged(images.indexOf(image));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.image_selector_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Image image = images.get(position);
        // A plain target (not a view target) so the holder keeps the request and drops it on rebind.
        if (holder.target != null) {
            // Clearing the previous request stops a slow load started for a recycled cell from
            // landing in it after the rebind.
            Glide.with(activity).clear(holder.target);
        }
        // Emptied first, so the previous image does not show while the new one loads.
        holder.image.setImageDrawable(null);
        // The content uri is preferred; the file path is used only for entries that have no uri.
        holder.target = Glide.with(activity).load(image.uri != null ? image.uri : image.path)
                .into(new ImageTarget(holder.image));
        // The check mark is set on every bind, which is why a selection change only needs
        // notifyItemChanged.
        holder.check.setSelected(selectedImages.contains(image));
        holder.itemView.setOnClickListener(v -> {
            if (selectedImages.contains(image)) {
                unselectImage(image);
            } else if (activity.maxCount == 1 && !selectedImages.isEmpty()) {
                // A single pick is swapped rather than refused.
                unselectImage(selectedImages.get(0));
                // The old pick is removed first, so the size test inside selectImage passes when
                // maxCount is 1.
                selectImage(image);
            } else {
                selectImage(image);
            }
        });
    }

    /** Puts the loaded thumbnail into the cell's image view. */
    public static final class ImageTarget extends CustomTarget<Drawable> {
        public final ImageView view;

        public ImageTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            view.setImageDrawable(resource);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Called when Glide clears the request, for example on rebind, so the view stops
            // showing a drawable that Glide may reuse.
            view.setImageDrawable(placeholder);
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View check;
        /**
         * The request from the latest bind, kept so the next bind can clear it; null until the
         * first bind.
         */
        public ImageTarget target;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            check = view.findViewById(R.id.check);
        }
    }
}
