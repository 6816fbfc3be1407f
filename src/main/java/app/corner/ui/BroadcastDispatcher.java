/*
 * Lets one receiver class serve several screens: each registration passes its owner and a kind,
 * and onReceive casts the owner by that kind before updating it. Every branch does its work inside
 * onReceive and touches only the owner's fields and adapters.
 */
package app.corner.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.feedback_client.MainActivity;
import com.gallerio.ad.billing.PrimeActivity;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;

import app.wallpaper2.WallpaperUtils;
import live.wallpaper.ripple.WaterRippleWallpaper;
import screen.ScreenMetrics;

/**
 * Receiver shared by several screens; kind picks the owner and its reaction: 2 the water-ripple
 * wallpaper reloads its images on its next frame, 3 the feedback screen adds the replies that the
 * feedback service brought to its conversation, 4 the prime screen says the purchase failed, 5 a
 * theme category reloads its themes after an install or uninstall, 6 the local wallpaper page lists
 * its files again.
 */
public final class BroadcastDispatcher extends BroadcastReceiver {
    /**
     * The owner must be of the type that the kind expects; a mismatch throws ClassCastException on
     * the first broadcast.
     */
    public final Object owner;
    /**
     * Any value other than 2 to 5 takes the default branch, so 6 and unknown kinds alike treat the
     * owner as the local wallpaper page.
     */
    public final int kind;

    public BroadcastDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 2:
                ((WaterRippleWallpaper) owner).reloadPending = true;
                break;
            case 3: {
                // The replies the feedback service fetched go to the top of the conversation, newest
                // first, as the sent messages do; onStop saves them with the rest.
                MainActivity activity = (MainActivity) owner;
                activity.messages.addAll(0, ScreenMetrics.parseReplies(intent.getStringExtra("data")));
                activity.feedbackAdapter.notifyDataSetChanged();
                break;
            }
            case 4:
                Toast.makeText((PrimeActivity) owner, R.string.prime_purchase_failed, Toast.LENGTH_SHORT).show();
                break;
            case 5: {
                ThemeEachCategoryActivity activity = (ThemeEachCategoryActivity) owner;
                activity.loadThemes();
                // The adapter may not exist yet when a broadcast arrives early, so the themes are
                // still reloaded but the notification is skipped.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                WallpaperLocalView view = (WallpaperLocalView) owner;
                view.categories = WallpaperUtils.listThumbnails();
                // The same guard applies here: the thumbnails are relisted even before the page
                // has an adapter.
                if (view.adapter != null) {
                    view.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
