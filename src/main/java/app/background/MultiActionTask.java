/*
 * Groups many small deferred actions into one Runnable, chosen by the kind code, with two untyped
 * slots cast to whatever each branch needs. Branches cover starting an activity, applying the
 * particle wallpaper, removing a preference, reporting a billing error with no products,
 * cancelling a slow future, forwarding a delayed click, loading device images into folders,
 * showing a yearly price, delivering a pending post and preparing an ad. Callers must pair each
 * kind with slot contents of the matching types, or the casts fail when run is called.
 */
package app.background;

import app.util.LauncherHelper;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import ads.BaseAd;

import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.j0_2;
import com.gallery.imageselector.entry.Image;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.ixlevia.widget.RippleClickWrapper;
import com.gallerio.ad.billing.PrimeActivity;

import events.ImageLoader;
import events.PendingPost;

import app.wallpaper2.WallpaperUtils;

import imageload.ImageListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Future;

import wallpaper.WallpaperPrefs;

public final class MultiActionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first holds the payload and second holds the callback, in the same way as the click-listener
     * constructor below. Only the parameter order differs.
     */
    public MultiActionTask(int kind, Object payload, Object callback) {
        this.kind = kind;
        this.first = payload;
        this.second = callback;
    }

    public MultiActionTask(View.OnClickListener callback, Object payload, int kind) {
        this.kind = kind;
        this.second = callback;
        this.first = payload;
    }

    public MultiActionTask(ImageLoader payload) {
        // Kind 7 creates its own queue in first and delivers the posts it hands out to the loader
        // in second.
        this.kind = 7;
        this.second = payload;
        this.first = new j0_2(10, false);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
            {
                // Starting the activity can fail, for example when no activity matches the Intent.
                // That exception is printed and swallowed, so run still returns normally.
                try {
                    Context context = (Context) this.first;
                    Intent intent = (Intent) this.second;
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 0:
            {
                WallpaperEntry item = (WallpaperEntry) this.first;
                String backgroundPath = item.backgroundPath;
                // The background path is relative to the store's storage directory. If the file is
                // missing, no preference changes and no wallpaper is applied.
                File file = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                if (file.exists()) {
                    WallpaperListAdapter adapter = (WallpaperListAdapter) this.second;
                    WallpaperPrefs.setParticleName(adapter.context, item.name);
                    WallpaperPrefs.setParticleBackground(adapter.context, backgroundPath);
                    LauncherHelper.applyLiveWallpaperWithFallback(adapter.context, ParticleWallpaperServices.class);
                }
                break;
            }
            case 1:
            {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.first;
                String key = (String) this.second;
                // commit writes synchronously and its boolean result is ignored.
                editor.remove(key).commit();
                break;
            }
            case 2:
            {
                com.android.billingclient.api.b client = (com.android.billingclient.api.b) this.first;
                client.getClass();
                com.android.billingclient.api.i_2 error = i0_2.m;
                // The same error value is recorded on the billing client and then handed to the
                // listener in second, together with an empty product list.
                client.l(g0_2.a(24, 7, error));
                ArrayList products = new ArrayList();
                ((com.android.billingclient.api.p_2) this.second).b(error, products);
                break;
            }
            case 3:
            {
                Future future = (Future) this.first;
                // Only a future that is still running is cancelled, with interruption allowed. The
                // fallback in second runs after the log and may be null.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) this.second;
                    if (runnable != null) {
                        runnable.run();
                    }
                    break;
                }
                break;
            }
            case 4:
            {
                RippleClickWrapper holder = (RippleClickWrapper) this.second;
                // The pending flag is cleared before the delegate runs, so it is already false
                // during onClick. A null delegate leaves only the flag change.
                holder.pendingClick = false;
                View view = (View) this.first;
                View.OnClickListener callback = holder.delegate;
                if (callback != null) {
                    callback.onClick(view);
                }
                break;
            }
            case 5:
            {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Context context = (Context) this.first;
                ContentResolver contentResolver = context.getContentResolver();
                String[] strings = {"_data", "_display_name", "date_added", "_id"};
                String sortOrder = "date_added";
                // Rows come back sorted by date_added ascending and are reversed further down, so
                // the newest images come first.
                Cursor cursor = contentResolver.query(uri, strings, null, null, sortOrder);
                ArrayList<Image> result = new ArrayList<>();
                // A null cursor gives an empty list, and the callback is still called with the
                // grouped (empty) result.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A row whose columns cannot be read is printed and skipped, and the
                        // remaining rows still load.
                        try {
                            int indexData = cursor.getColumnIndex("_data");
                            String data = cursor.getString(indexData);
                            int indexDisplayName = cursor.getColumnIndex("_display_name");
                            String displayName = cursor.getString(indexDisplayName);
                            int indexDateAdded = cursor.getColumnIndex("date_added");
                            long dateAdded = cursor.getLong(indexDateAdded);
                            int indexId = cursor.getColumnIndex("_id");
                            long id = cursor.getLong(indexId);
                            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            Uri contentUri = ContentUris.withAppendedId(imagesUri, id);
                            Image image = new Image(data, dateAdded, displayName, 1L, contentUri);
                            result.add(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                }
                Collections.reverse(result);
                ArrayList folders = WallpaperUtils.groupImagesByFolder(context, result, false);
                ((ImageListCallback) this.second).onImagesLoaded(folders);
                break;
            }
            case 6:
            {
                PrimeActivity activity = (PrimeActivity) this.second;
                TextView tv = activity.yearSubTextView;
                if (tv != null) {
                    String resultContent = (String) this.first;
                    // The price string is embedded as is, so "$9.99" shows as "Yearly plan:
                    // $9.99/year". Nothing is shown if the view is null.
                    String text = "Yearly plan: " + resultContent + "/year";
                    tv.setText(text);
                }
                break;
            }
            case 7:
            {
                j0_2 queue = (j0_2) this.first;
                PendingPost post = queue.h();
                // A queue with no pending post is treated as an error instead of a no-op.
                if (post == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ImageLoader loader = (ImageLoader) this.second;
                loader.deliver(post);
                break;
            }
            case 8:
            {
                // Any failure during ad preparation is swallowed so that it does not propagate out
                // of run.
                try {
                    BaseAd result = (BaseAd) this.first;
                    Context context = (Context) this.second;
                    result.prepare(context);
                } catch (Exception e) {
                    // ignored
                }
                break;
            }
        }
    }
}
