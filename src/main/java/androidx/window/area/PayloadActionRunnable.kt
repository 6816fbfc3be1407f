/*
 * Runs one of ten jobs picked by kind and casts target and arg to what that job needs, so a wrong
 * pairing fails with a ClassCastException. Kind 3 copies a picked folder and builds effect items
 * from it. It then posts kind 4 through runOnUiThread with a copy of the list, so the file work
 * and the UI update happen in two separate runs. The other kinds attach a bottom sheet, refresh
 * the app drawer, or hand their payload to window, wallpaper, ad and style objects.
 */
package androidx.window.area

import android.text.TextUtils
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.documentfile.provider.DocumentFile
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.l_2
import com.ironsource.sdk.controller.t_2
import com.tortadex.BackgroundItem
import com.tortadex.JalraRoItem
import com.tortadex.edit.BaseConfigDialog
import com.tortadex.edit.EditActivity
import com.tortadex.parallax.ParallaxItem
import com.tortadex.video.VideoFragmentItem
import com.gallerio.launcher.allapps.AllAppsContainerView
import com.gallerio.launcher.util.ComponentKey
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender

import app.freestyle.SelectStyleListener
import com.midelor.freestyle.bean.FreeStyleItemBean as StyleItem
import model.data.SharedSerializable
import storage.FileUtil
import app.util.LauncherHelper

import java.io.File
import java.util.ArrayList

/**
 * Runs one of several actions chosen by kind, with arg carrying the payload that kind casts to.
 */
class PayloadActionRunnable(
    val kind: Int,
    val target: Any,
    val arg: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // arg may be null, as the nullable cast lets a null session through.
                WindowAreaControllerImpl.RearDisplaySessionConsumer.a (target as WindowAreaControllerImpl.RearDisplaySessionConsumer, arg as WindowAreaSession?);
            }

            1 -> {
                // A null list is also accepted and handed on unchanged.
                ExtensionEmbeddingBackend.SplitListenerWrapper.a (target as ExtensionEmbeddingBackend.SplitListenerWrapper, arg as List<SplitInfo>?);
            }

            2 -> {
                val dialog = target as BaseConfigDialog
                // The behavior lives on the layout params of the bottom sheet, which is the parent
                // of the given view.
                val bottomSheet = (arg as View).parent as View
                // Throws ClassCastException unless the sheet sits directly in a CoordinatorLayout.
                val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                // Replaces any behavior the dialog held before. The cast fails unless the layout
                // params hold a BottomSheetBehavior.
                dialog.bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<View>
                dialog.bottomSheetBehavior.addBottomSheetCallback(dialog.bottomSheetCallback)
                // Both the sheet height and peek height are half the screen, e.g. 2400 pixels tall
                // gives 1200.
                layoutParams.height = dialog.resources.displayMetrics.heightPixels / 2
                // Integer division rounds down, e.g. 2401 pixels gives 1200.
                dialog.bottomSheetBehavior.setPeekHeight(dialog.resources.displayMetrics.heightPixels / 2)
            }

            3 -> {
                // Copy the picked folder into the cache and add it as a parallax item
                val activity = target as EditActivity;
                // The picked tree is copied under external cache, in a folder named after the
                // document.
                val extCacheDir = activity.externalCacheDir
                val document = arg as DocumentFile;
                // The cache folder takes the document's name, so picking two folders with the same
                // name copies both into one place.
                val cacheDir = File(extCacheDir, document.name)
                FileUtil.copyDocumentTree(activity, document, cacheDir)
                val item = ParallaxItem()
                // resourcePath and folderPath both end up as the cache folder's absolute path.
                item.resourcePath = cacheDir.absolutePath
                // Only the copied folder's top level is scanned; listFiles returns null when the
                // path is not a readable directory.
                val files = cacheDir.listFiles()
                val cfgName = "cfg.txt"

                if (files != null) {
                    val urls = ArrayList<String>()
                    // When several videos are present the last one listed wins.
                    var videoPath = ""
                    for (i in files.indices) {
                        // Matching is case-sensitive, so names ending in .PNG, .JPG, .jpeg or .MP4
                        // are ignored. cfg.txt and any other files are not added as paths either.
                        if (files[i].name.endsWith(".png") ||
                            files[i].name.endsWith(".jpg")
                        ) {
                            urls.add(files[i].absolutePath)
                        } else if (files[i].name.endsWith(".mp4")) {
                            videoPath = files[i].absolutePath
                        }
                    }

                    // The config is read from cfg.txt inside the copied folder.
                    item.config = LauncherHelper.readFileText(
                        File(
                            cacheDir,
                            cfgName
                        ).absolutePath)
                    // For a folder with a.png, b.jpg, c.mp4 and cfg.txt, this sets two paths and
                    // c.mp4 becomes the video. The list then holds the video, the parallax item,
                    // and then the old items.
                    item.setPaths(urls.toTypedArray<String>())
                    item.folderPath = cacheDir.absolutePath

                    val jalraRoItemList = activity.effectItems
                    // The parallax item goes to the front of the list.
                    jalraRoItemList.add(0, item)
                    // The video item is inserted at the front afterwards, so it ends up ahead of
                    // the parallax item.
                    if (!TextUtils.isEmpty(videoPath)) {
                        val videoItem = VideoFragmentItem()
                        videoItem.filePath = (videoPath)
                        videoItem.isAsset = (false)
                        videoItem.isLocalFile = (true)
                        jalraRoItemList.add(0, videoItem)
                    }

                    // Only the first background item is removed; the break stops the index loop
                    // right after the removal shifts the list.
                    for (i in jalraRoItemList.indices) {
                        val itemAt = jalraRoItemList[i]
                        if (itemAt is BackgroundItem) {
                            jalraRoItemList.remove(itemAt)
                            break
                        }
                    }

                    // Marks the edit as changed before the items are applied on the UI thread.
                    activity.modified = (true)
                    // A copy is handed to the UI thread so later edits to the activity's list do
                    // not change what is applied.
                    activity.runOnUiThread(
                        PayloadActionRunnable(
                            4,
                            activity,
                            ArrayList(jalraRoItemList)
                        )
                    )
                } else {
                    // With no readable folder nothing is added, but the busy state is still
                    // cleared on the UI thread.
                    activity.runOnUiThread { activity.setBusy(false) }
                }
            }


            // Applies the prepared items on the UI thread and then clears the busy state set while
            // copying.
            4 -> {
                val editActivity = target as EditActivity;
                // arg is the snapshot made by kind 3, not the activity's live list.
                editActivity.applyItems(arg as ArrayList<JalraRoItem>)
                // Busy is cleared only after applyItems returns.
                editActivity.setBusy(false)
            }

            5 -> {
                val container = target as AllAppsContainerView;
                // The most-used apps are refreshed first, before the new-install flags and
                // predicted apps are read.
                container.updateMostApps()
                // These components are flagged as newly installed after the most-used apps are
                // refreshed.
                val newInfos = arg as ArrayList<ComponentKey?>;
                val appsListAllApps = container.mApps
                appsListAllApps.setNewInstallAppsComponents(newInfos, true)
                // The paged view is updated only in horizontal drawer mode and when it exists.
                if (AllAppsContainerView.mIsHorizontalDrawer && container.mAppsCustomizePagedView != null) {
                    val appsCustomizePagedView = container.mAppsCustomizePagedView;
                    // Suggestions for the paged view come from mApps after the update above.
                    appsCustomizePagedView!!.updateSuggestAppInfos(
                        appsListAllApps.getPredictedApps(),
                        true
                    )
                }
            }

            6 -> {
                // arg may be null. Both values are passed as they are to the static
                // applyLiveWallpaperOptions.
                Image3DMeshRender.applyLiveWallpaperOptions(target as Image3DMeshRender, arg as SharedSerializable?)
            }

            7 -> {
                val levelPlayNativeAd = target as LevelPlayNativeAd
                // With no listener set, the load failure is dropped silently.
                val ironMediaSourceListener = levelPlayNativeAd.c

                // The safe call skips the report when c is null. arg must be an IronSourceError.
                ironMediaSourceListener?.onAdLoadFailed(levelPlayNativeAd, arg as IronSourceError)
            }

            8 -> {
                val listener = target as SelectStyleListener;
                val itemList = arg as ArrayList<StyleItem?>;
                // The progress view is hidden first and must exist, as the !! throws on null.
                listener.activity.progressView!!.setVisibility(View.GONE);
                // The list is cleared and refilled under its own lock so readers synchronized on
                // it never see it half-filled.
                synchronized(listener.activity.styleItems) {
                    // Clearing before addAll means the new list fully replaces the old one, and
                    // any duplicates in arg are kept.
                    listener.activity.styleItems.clear();
                    listener.activity.styleItems.addAll(itemList);
                    // The adapter is notified only when the list view and its adapter already
                    // exist; otherwise the new items show once it binds.
                    if (listener.activity.recyclerView != null && listener.activity.recyclerView!!.adapter != null) {
                        // notifyDataSetChanged redraws every row, since the whole list was
                        // replaced.
                        listener.activity.recyclerView!!.adapter!!.notifyDataSetChanged();
                    }
                }
            }

            else -> {
                // Every kind not listed above lands here, so target must then be a t_2 and arg a
                // String.
                val item = target as t_2
                val message = com.ironsource.sdk.controller.l_2.b(arg as String, item.k()).a()
                item.V.a(message);
            }
        }
    }
}
