/*
 * Runs one deferred action, picked by an integer kind, against a single untyped target object. The
 * target is cast to the type the chosen branch expects, so the constructor pair must match: a
 * target of another type throws ClassCastException, and a null target passed to a branch that uses
 * a nullable cast followed by !! throws NullPointerException. Kinds 0 to 13 each call a single UI
 * or service operation. Any other kind reports download progress: it looks up a holder in
 * ProgressRegistry by URL, posts a ProgressRunnable to that holder's activity, and removes the
 * entry once the download reaches 100 percent.
 */
package app.task

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.window.area.WindowAreaControllerImpl

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.motion.MaterialBackOrchestrator
import com.welrovan.auto.wallpaper.MuzeiWallpaperService
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService
import com.welrovan.parallax.R
import com.welrovan.sidebar.SidebarBroadcastReceiver
import com.welrovan.sidebar.SidebarContainerView
import com.gallerio.launcher.IconCache
import com.gallerio.launcher.Launcher
import com.videoclip.VideoClipActivity

import app.util4.TimeChangeListener
import app.util4.WallpaperChangeListener

import util.Refreshable
import app.theme.ui.ProgressRunnable
import app.theme.ui.WallpaperSetActivityHolder

import app.model.index.DensityUtils

import glide.progress.ProgressSource
import glide.progress.ProgressRegistry

/**
 * Both target and kind are fixed at construction, so each run of the same instance repeats the
 * same branch.
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The source is passed as the Context for the toast.
                val source = target as FeaturedArtSource
                Toast.makeText(source, R.string.featuredart_source_error_no_artwork_to_share, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                // The nullable cast lets a null target through, and the !! on the next line then
                // throws NullPointerException.
                val toolbar = target as Toolbar?
                toolbar!!.collapseActionView()
            }

            2 -> {
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b(target as WindowAreaControllerImpl.RearDisplaySessionConsumer);

            }

            3 -> {
                val service = target as NextArtworkTileService
                try {
                    // Ask the system to show this app's live wallpaper
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(service, MuzeiWallpaperService::class.java)
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // service context; startActivityAndCollapse also closes the quick settings
                    // panel.
                    service.startActivityAndCollapse(intent)
                } catch (ignored: ActivityNotFoundException) {
                    // This fallback runs only when no activity handles the direct
                    // change-live-wallpaper intent, and it opens the general live wallpaper list
                    // instead.
                    try {
                        // Show the list of live wallpapers
                        val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        service.startActivityAndCollapse(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If neither screen exists, only a long toast is shown and the exception
                        // goes no further.
                        Toast.makeText(service, R.string.error_wallpaper_chooser,Toast.LENGTH_LONG).show()
                    }

                }

            }

            4 -> {


                BottomAppBar . a (target as View)
            }


            5 -> {
                val listener = target as MaterialBackOrchestrator
                listener.startListeningForBackCallbacksWithPriorityOverlay()
            }

            6 -> {
                val activity = target as GallerySettingsActivity;
                // INVISIBLE hides the status view but keeps its layout space, unlike GONE.
                activity.statusView.visibility = View.INVISIBLE

            }

            7 -> {
                val receiver = target as SidebarBroadcastReceiver?;
                // The owner must itself be a SidebarContainerView; a non-null owner of another
                // type fails the cast below.
                val window = receiver!!.owner;
                val container = window as SidebarContainerView?;
                container!!.refreshCards();
            }


            8 -> {
                IconCache.applyThemeSetup(target as IconCache)
            }

            9 -> {
                Launcher.runPendingTask(target as Launcher)
            }

            10 -> {
                val listener = target as TimeChangeListener?
                listener!!.onTimeChange()
            }

            11 -> {
                val listener = target as WallpaperChangeListener?
                listener!!.onWallpaperChange()
            }

            12 -> {
                val holder = target as Refreshable?
                holder!!.refresh()
            }

            13 -> {
                val activity = target as VideoClipActivity;
                activity.finishClip()
                val message = activity.getString(R.string.toast_clip_fail);
                DensityUtils.showToast(activity, message);
            }



            else -> {
                // Report download progress to the registered holder and drop it once complete
                val callback = target as ProgressSource?
                val body = callback!!.progressBody
                val bytesRead = callback.bytesRead
                val contentLength = body!!.delegate.contentLength()
                val path = body.url
                val empty = TextUtils.isEmpty(path);
                val arr = ProgressRegistry.listeners;
                // The map is read only when there is a non-empty URL and a non-empty registry;
                // otherwise no progress is reported.
                val wallpaper =
                    if (empty || arr == null || arr.size == 0) null else arr.get(path) as WallpaperSetActivityHolder?
                if (wallpaper != null) {
                    // Multiplying by 1.0f forces float division. For example, 512 bytes read of
                    // 2048 gives 0.25 × 100, which truncates to 25.
                    val percent = (bytesRead * 1.0f / contentLength * 100f).toInt()
                    var isDone = false
                    if (percent >= 100) {
                        isDone = true;
                    }
                    // runOnUiThread is used because the progress views may only be touched on the
                    // main thread.
                    val runnable = ProgressRunnable(wallpaper, percent);
                    wallpaper.activity.runOnUiThread(
                        runnable
                    )

                    // Removal happens after the final update is posted, so the 100 percent update
                    // still reaches the holder, and later calls for the same URL find no entry.
                    if (isDone) {
                        if (!TextUtils.isEmpty(path)) {
                            ProgressRegistry.listeners.remove(path)
                        }
                    }
                }
            }
        }
    }


}
