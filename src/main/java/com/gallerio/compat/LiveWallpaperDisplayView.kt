/*
 * Hosts a live wallpaper in a FrameLayout. It picks a wallpaper by name, downloads it when needed,
 * and renders it through a GdxFragment placed in the libgdx_frame container. applyWallpaper looks
 * the name up in wallpaperInfos and then in sWallpaperItems. It then either starts a zip download
 * tracked in downloadDialogs, or stores the type and name through LauncherHelper and calls
 * showJalraRo. showJalraRo swaps in a fresh fragment and, once that fragment reaches onCreate,
 * splits the loaded effects between the fragment's renderer and surfaceView. Inside a Launcher the
 * view listens for the stored wallpaper name to change, redrawing at once when resumed and
 * deferring the change otherwise.
 */
package com.gallerio.compat

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.AsyncTask
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.welrovan.parallax.R
import com.welrovan.sidebar.SidebarDismissListener
import com.tortadex.image3dmesh.Image3dMeshItem
import com.tortadex.views.JalraRoSurfaceView
import com.tortadex.wallpaper.WallpaperItem
import com.gallerio.launcher.Launcher
import com.gallerio.launcher.databinding.DownloadProgressContentDialogBinding
import com.gallerio.launcher.welcomeguide.WallpaperSelectFragment.sWallpaperItems
import com.gallerio.launcher.welcomeguide.WallpaperSelectFragment.wallpaperInfos
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender
import download.MessageCallback
import download.ZipDownloadTask
import app.live.JalraRoRenderer2
import app.brataren.GdxFragment
import wallpaper.LiveWallpaperRenderer
import app.util.LauncherHelper
import app.blur.WallpaperDataStore
import app.wallpaper3.AppUtils
import java.io.File

/**
 * Showing a non-empty name requires the context to be an AppCompatActivity, because showJalraRo
 * casts it to reach the support FragmentManager.
 */
class LiveWallpaperDisplayView : FrameLayout, SharedPreferences.OnSharedPreferenceChangeListener {

    val surfaceView: JalraRoSurfaceView
    val prefs: SharedPreferences
    var renderFragment: GdxFragment? = null
    var renderController: LiveWallpaperRenderer? = null
    var itemLoader: JalraRoRenderer2? = null
    var meshRender: Image3DMeshRender? = null
    var currentItem: WallpaperItem? = null
    /**
     * Keyed by WallpaperItem, so lookups depend on that type's equals and hashCode. An entry marks
     * an item whose download has been started from this view.
     */
    @JvmField val downloadDialogs: HashMap<WallpaperItem, DownloadProgressDialog> = HashMap()
    /**
     * Read when a fragment finishes creating and when the stored name changes, to choose between
     * acting now and deferring.
     */
    var resumed: Boolean = false
    /**
     * Holds a change that arrived while not resumed. A later change overwrites it, so only the
     * latest is kept.
     */
    var pendingSetter: DeferredWallpaperSetter? = null

    constructor(context: Context, atts: AttributeSet?) : this(context, atts, 0) {}
    constructor(context: Context, atts: AttributeSet?, defStyle: Int) : super(
        context, atts,
        defStyle
    ) {
        inflate(context, R.layout.live_wallpaper_display_layout, this)
        surfaceView = findViewById<View>(R.id.surface_view) as JalraRoSurfaceView
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Only inside a Launcher is the saved wallpaper restored, with DEFAULT_VALUE 0 as the type
        // when none is stored. Elsewhere the view just shows black.
        if (getContext() is Launcher) {
            val name = LauncherHelper.getLiveWallpaperName(context)
            showJalraRo(LauncherHelper.getPrefs(context)!!.getInt("pref_live_wallpaper_type", DEFAULT_VALUE), name)
        } else {
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Items found in wallpaperInfos are shown directly. Otherwise every sWallpaperItems entry
     * whose name matches is handled, because the loop does not stop at the first match. A name
     * found in neither list leaves currentItem null and does nothing else.
     */
    fun applyWallpaper(name: String?) {
        var item: WallpaperItem? = null
        item = wallpaperInfos[name]
        currentItem = item
        if (item == null) {
            var i = 0
            while (i < sWallpaperItems.size) {
                if (TextUtils.equals(name, sWallpaperItems[i].name)) {
                    currentItem = sWallpaperItems[i]
                    // Download first unless an up-to-date copy is already installed.
                    if (LauncherHelper.getWallpaperVersion(
                            getContext(),
                            currentItem!!.name
                        ) < currentItem!!.version || !AppUtils.isWallpaperDownloaded(getContext(), currentItem!!.name)
                    ) {
                        // Reached when, for example, the installed version is 2 and the item's is
                        // 3, or when no downloaded copy exists. The item and context are captured
                        // for the listeners below.
                        val wallpaperItem: WallpaperItem = currentItem!!
                        val context: Context = getContext()
                        val downloadProgressDialog =
                            DownloadProgressDialog(context)
                        downloadProgressDialog.binding =
                            DataBindingUtil.inflate<DownloadProgressContentDialogBinding>(
                                LayoutInflater.from(
                                    downloadProgressDialog
                                        .getContext()
                                ),
                                R.layout.download_progress_content_dialog, null, false
                            )
                        // A progress dialog is shown on every attempt, even when a download for
                        // this item is already running.
                        downloadProgressDialog.show()
                        // Only the first request per item builds and starts a task. A repeat
                        // request just makes its new dialog the one tracked for that item.
                        if (!downloadDialogs.containsKey(wallpaperItem)) {
                            val name1 = name
                            val filesDir: String? = AppUtils.getDownloadDir(context)
                            // For the name forest, the archive is saved as forest.zip in the
                            // download directory.
                            val fileName = java.lang.StringBuilder().append(name).append(".zip").toString()
                            val url = currentItem!!.url
                            val fileDownloadTask = MessageCallback(url, filesDir, fileName, filesDir)
                            val fileDownloadTasks = ArrayList<MessageCallback>()
                            fileDownloadTasks.add(fileDownloadTask)
                            val zipDownloadTask = ZipDownloadTask(fileDownloadTasks)
                            // The entry is recorded before the task starts, so it already exists
                            // when any background work begins.
                            downloadDialogs[wallpaperItem] = downloadProgressDialog
                            downloadProgressDialog.setOnDismissListener(
                                SidebarDismissListener(
                                    this,
                                    wallpaperItem,
                                    1
                                )
                            )
                            zipDownloadTask.listener = DownloadCallback(this, context, name1, wallpaperItem)
                            // Runs on the shared AsyncTask thread pool, so downloads of different
                            // items can proceed in parallel.
                            zipDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        } else {
                            downloadDialogs.put(wallpaperItem, downloadProgressDialog)
                        }
                    } else {
                        // The item is already current, so the choice is stored and shown without
                        // any download.
                        LauncherHelper.setLiveWallpaperType(getContext(), currentItem!!.type)
                        LauncherHelper.setLiveWallpaperName(getContext(), currentItem!!.name)
                        showJalraRo(currentItem!!.type, currentItem!!.name)
                    }
                }
                i++
            }
        } else {
            // Here the view is shown first and the choice stored afterwards. currentItem was set
            // to item, so the non-null assertions hold.
            showJalraRo(item.type, item.name)
            LauncherHelper.setLiveWallpaperType(getContext(), currentItem!!.type)
            LauncherHelper.setLiveWallpaperName(getContext(), currentItem!!.name)
        }
    }

     /**
      * A null or empty name hides the view. Otherwise each call builds a new GdxFragment,
      * replacing the previous one or adding the first. Renderer setup waits for the fragment's
      * onCreate because commit is asynchronous, so the fragment has not been created when this
      * method returns.
      */
     fun showJalraRo(type: Int, name: String?) {
        if (!TextUtils.isEmpty(name)) {
            val needRender = getContext() is Launcher
            visibility = VISIBLE

            val context: AppCompatActivity = getContext() as AppCompatActivity
            val fragmentManager: FragmentManager = context.getSupportFragmentManager()
            if (renderFragment != null) {
                renderFragment = GdxFragment(context)
                fragmentManager.beginTransaction().replace(R.id.libgdx_frame, renderFragment!!).commit()
            } else {
                renderFragment = GdxFragment(context)
                fragmentManager.beginTransaction().add(R.id.libgdx_frame, renderFragment!!).commit()
            }
            // The observer is attached before the fragment is created, so its onCreate fires once
            // the committed transaction runs.
            renderFragment?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    renderController = renderFragment!!.inputMultiplexer
                    itemLoader = renderFragment!!.gameView
                    val wallpaperItems = AppUtils.loadEffects(getContext(), type, name)
                    // When useRenderer accepts the items, they go to itemLoader and surfaceView is
                    // given null. Otherwise surfaceView receives them, so only one side holds
                    // them.
                    val result = AppUtils.useRenderer(wallpaperItems)
                    if (result) {
                        itemLoader!!.setItems(wallpaperItems)
                    }
                    surfaceView.setJalraRoItems(if (result) null else wallpaperItems)
                    // With a wallpaper directory ending in forest and an item filePath of
                    // mesh.obj, the mesh path becomes forest/mesh.obj under that directory. Only
                    // the first Image3dMeshItem gets a mesh renderer.
                    var path = AppUtils.getWallpaperDir(context, name)
                    for (i in 0 until wallpaperItems.size) {
                        val item = wallpaperItems.get(i)
                        if (item is Image3dMeshItem) {
                            path = java.lang.StringBuilder().append(path).append(File.separator).append((item as Image3dMeshItem).filePath).toString()
                            meshRender = Image3DMeshRender(context, path)
                            renderController!!.addRender(meshRender)
                            break
                        }
                    }
                    // If resumed is already true by the time creation finishes, rendering is
                    // resumed here.
                    if (resumed) {
                        renderController!!.resume()
                    }
                }
            })
        } else {
            visibility = GONE
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // Only the stored wallpaper name triggers work. The type is read alongside it with
        // DEFAULT_VALUE as fallback, and a missing name reads as empty, which showJalraRo treats
        // as hide.
        if (TextUtils.equals(
                key,
                "pref_live_wallpaper_name"
            )
        ) {
            val name: String? =
                sharedPreferences.getString(key, "")
            val type: Int =
                sharedPreferences.getInt("pref_live_wallpaper_type", DEFAULT_VALUE)
            if (resumed) {
                showJalraRo(type, name)
            } else {
                pendingSetter = DeferredWallpaperSetter(this, name, type)
            }
            // The preview is cached and an update requested only when the file decodes to a
            // bitmap. Exceptions are caught, so the listener always returns normally.
            try {
                val bitmap: Bitmap? = BitmapFactory.decodeFile(
                    AppUtils.getPreviewPath(getContext(), name),
                    null
                )
                if (bitmap != null) {
                    val store: WallpaperDataStore = WallpaperDataStore.getInstance(getContext())
                    store.cachedBitmap = bitmap
                    store.requestUpdate()
                }
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Registration happens only in a Launcher and is undone on detach, so a detached view receives
     * no preference callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (getContext() is Launcher) {
            prefs.registerOnSharedPreferenceChangeListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (getContext() is Launcher) {
            prefs.unregisterOnSharedPreferenceChangeListener(this)
        }
    }

    companion object {
        /**
         * Wallpaper type used when none has been stored.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
