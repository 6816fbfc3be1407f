/*
 * Handles clicks for several unrelated screens through one View.OnClickListener, where an integer
 * type picks the branch in onClick. The constructor stores an owner object and a payload, and each
 * branch casts them to the types it expects, so a type code paired with the wrong objects fails
 * with ClassCastException at click time rather than at construction. The branches open a store
 * page and close a dialog, toggle a list item's checked flag, add an image to a capped selection
 * and preview it, reload an image for cropping, launch a search tip's intent, or open a theme for
 * download or in the store.
 */
package app.corner.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

import rounded.corners.roundcorner.MainActivity;

import app.wallpaper3.AppUtils;
import app.wallpaper2.WallpaperUtils;
import gallery.ImageAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.live.SelectionCallback;
import model.ThemeItem;
import ui.theme.ThemePreviewAdapter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: 0 to 4 each pick a case, and any other value, negatives
     * included, falls to the theme branch.
     */
    public final int type;
    /**
     * The adapter or activity that the branch acts on; its concrete type depends on type, as does
     * the payload's.
     */
    public final Object owner;
    public final Object payload;

    public ActionClickListener(final int actionType, final Object ownerRef, final Object actionData) {
        type = actionType;
        owner = ownerRef;
        payload = actionData;
    }

    @Override
    public final void onClick(final View view) {
        final Object ownerRef = owner;
        final Object actionData = payload;
        switch (type) {
            case 0: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.welrovan.notelauncher&referrer=utm_source%3Droundcorner"));
                // Launch failures, such as no app able to handle the view intent, are swallowed so
                // the dialog below is still dismissed.
                try {
                    ((MainActivity) ownerRef).startActivity(intent);
                } catch (Exception ignored) {
                }
                // The payload may be null, so this branch also works when no dialog was passed.
                AlertDialog dialog = (AlertDialog) actionData;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                com.welrovan.sidebar.AppItem appInfo = (com.welrovan.sidebar.AppItem) actionData;
                // Flips the item's flag in place and refreshes the whole list, since this listener
                // has no position for a narrower update.
                appInfo.checked = !appInfo.checked;
                ((com.welrovan.sidebar.CleanerAdapter) ownerRef).notifyDataSetChanged();
                return;
            }
            case 2: {
                ImageAdapter adapter = (ImageAdapter) ownerRef;
                // A maxCount of zero or less means no limit; with maxCount 9 and 9 images already
                // selected, the tenth click shows the toast and adds nothing.
                if (adapter.maxCount > 0 && adapter.selected.size() >= adapter.maxCount) {
                    WallpaperUtils.makeSafeToast(adapter.context, 0, adapter.context.getResources().getString(R.string.toast_already_select_enough_pictures, adapter.maxCount)).show();
                } else {
                    // The image is added even when no listener is set; the preview steps below run
                    // only when a callback exists.
                    adapter.selected.add((Image) actionData);
                    SelectionCallback cb = adapter.listener;
                    if (cb != null) {
                        int selected = adapter.selected.size();
                        // The adapter's context must be the selector activity, because the preview
                        // state is stored on that activity.
                        ImageSelectorActivity selectorActivity = (ImageSelectorActivity) adapter.context;
                        selectorActivity.previewImage = (Image) actionData;
                        selectorActivity.selectedCount = selected;
                        String imgPath = selectorActivity.previewImage.path;
                        DiskCacheStrategy options = DiskCacheStrategy.AUTOMATIC;
                        com.bumptech.glide.RequestBuilder req;
                        // A content uri is used when present, otherwise the file path; both Glide
                        // requests keep memory caching on, let Glide choose the disk strategy, and
                        // fit the image centered.
                        if (selectorActivity.previewImage.uri != null) {
                            req = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(selectorActivity).load(selectorActivity.previewImage.uri).skipMemoryCache(false)).diskCacheStrategy(options)).fitCenter();
                        } else {
                            req = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(selectorActivity).load(imgPath).skipMemoryCache(false)).diskCacheStrategy(options)).fitCenter();
                        }
                        req.into(selectorActivity.previewImageView);
                        // Besides the Glide load into the view, the full bitmap is decoded from
                        // the path on the calling thread; decodeFile returns null when the file
                        // can't be decoded.
                        selectorActivity.previewBitmap = BitmapFactory.decodeFile(imgPath);
                        selectorActivity.previewLayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 3: {
                // The loading indicator is hidden, if attached, before the uri from the payload is
                // loaded.
                WallpaperCropActivity cropActivity = (WallpaperCropActivity) ownerRef;
                View progressBar = cropActivity.loadingView;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                cropActivity.loadImage((Uri) actionData, null, false);
                return;
            }
            case 4: {
                // The payload is the clicked view holder; its current adapter position indexes the
                // adapter's item list.
                int position = ((launcher.cards.SearchTipViewHolder) actionData).getAdapterPosition();
                launcher.cards.SearchTipsAdapter holder = (launcher.cards.SearchTipsAdapter) ownerRef;
                // A tip without an intent does nothing.
                if (holder.items.get(position).intent == null) {
                    return;
                } else {
                    // The inner catch turns a failed launch into a toast; the outer catch logs
                    // anything thrown after that, such as a failed cast of the context to an
                    // Activity.
                    try {
                        try {
                            holder.context.startActivity(holder.items.get(position).intent);
                        } catch (Exception ex) {
                            Toast.makeText(holder.context, "App not found", Toast.LENGTH_LONG).show();
                        }
                        // The keyboard is hidden only when the activity has a focused view, using
                        // the decor view's window token.
                        if (((Activity) holder.context).getCurrentFocus() != null) {
                            ((InputMethodManager) holder.context.getSystemService("input_method")).hideSoftInputFromWindow(((Activity) holder.context).getWindow().getDecorView().getWindowToken(), 0);
                        }
                        return;
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        return;
                    }
                }
            }
            default: {
                // A liked theme opens the download screen with the item passed as an extra; any
                // other theme opens the store listing for its package name.
                ThemeItem themeItem = (ThemeItem) actionData;
                if (themeItem.liked) {
                    Intent intent = new Intent(((ThemePreviewAdapter) ownerRef).activity, ThemeDownloadActivity.class);
                    intent.putExtra("theme_data", themeItem);
                    ((ThemePreviewAdapter) ownerRef).activity.startActivity(intent);
                } else {
                    AppUtils.openInPlayStore(((ThemePreviewAdapter) ownerRef).activity, themeItem.packageName);
                }
                return;
            }
        }
    }
}
