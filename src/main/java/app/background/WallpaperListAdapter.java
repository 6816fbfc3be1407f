/*
 * Shows WallpaperEntry items as a RecyclerView of tappable thumbnails and, on a tap, either
 * applies the chosen live wallpaper at once or fetches its files first. onCreateViewHolder sizes
 * each thumbnail and registers the adapter as its click listener. onBindViewHolder stores the
 * position in the thumbnail's tag, and onClick reads it back to find the entry. When an entry is
 * not ready, onClick shows a shared download dialog and hands a type-specific Runnable to
 * startDownload, which attaches it to a DownloadAndUnzipTask and runs that task.
 */
package app.background;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LauncherHelper;
import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.LoadingDialog;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.gardelia.GardeLiaService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * context, itemWidth, itemHeight, items and videoService are read here but never assigned, so
     * callers must set them before binding or clicks; items holds WallpaperEntry objects.
     */
    public Context context;
    public int itemWidth;
    public int itemHeight;
    /**
     * Path of the video file most recently looked up in onClick; it is kept even when that file
     * did not exist.
     */
    public String videoPath;
    public WallpaperEntry selectedItem;
    public GardeLiaService videoService;
    public ArrayList items;
    /**
     * The task most recently started by startDownload; each call replaces it.
     */
    public DownloadAndUnzipTask downloadTask;
    /**
     * Created on first use by showDownloadDialog, then reused for every later download.
     */
    public LoadingDialog downloadDialog;

    /**
     * Builds the dialog only once, cancellable with Back but not by touching outside, attaches a
     * DismissCancelListener bound to this adapter, and shows the dialog on every call.
     */
    public final void showDownloadDialog() {
        if(downloadDialog == null) {
            downloadDialog = new LoadingDialog(context, R.style.ThemeCustomDialog, R.layout.theme_download_dialog);
            downloadDialog.setProgressStyle(0);
            // getWindow can return null, so gravity is set only when a window exists.
            if(downloadDialog.getWindow() != null) {
                downloadDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            }

            downloadDialog.setCancelable(true);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnDismissListener(new DismissCancelListener(this));
        }

        downloadDialog.show();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Loads the entry's imageUrl into the thumbnail through Glide, showing a PlaceholderDrawable
     * meanwhile, then sets the title, hides the badge and shows a view count only for video
     * entries.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        WallpaperEntry item = (WallpaperEntry) items.get(position);
        Context context = this.context;
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(item.imageUrl)
                .placeholder(new app.preview2.PlaceholderDrawable(context))).into(themeHolder.thumbnail);
        // onClick reads this tag back as the item's position, so it must be refreshed on every
        // bind of a recycled holder.
        themeHolder.thumbnail.setTag(Integer.valueOf(position));
        // Capitalises only the first letter, e.g. "sPACE wave" becomes "Space wave"; an empty name
        // makes substring(0, 1) throw.
        String firstLetter = item.name.substring(0, 1);
        String text = firstLetter.toUpperCase() + item.name.substring(1).toLowerCase();
        themeHolder.title.setText(text);
        if (themeHolder.badge != null) {
            themeHolder.badge.setVisibility(View.GONE);
        }

        // Types outside both groups leave the container's visibility as the previous bind set it.
        switch (item.type) {
            case WallpaperEntry.TYPE_VIDEO_WALLPAPER: {
                themeHolder.container.setVisibility(View.VISIBLE);
                text = item.viewCount + "";
                themeHolder.subtitle.setText(text);
                break;
            }
            case WallpaperEntry.TYPE_WATER_RIPPLE_WALLPAPER:
            case WallpaperEntry.TYPE_BEZIER_CLOCK:
            case WallpaperEntry.TYPE_PARTICLE:
            case WallpaperEntry.TYPE_Z01:
            case WallpaperEntry.TYPE_Z02:
            case WallpaperEntry.TYPE_Z03:
            case WallpaperEntry.TYPE_HYPNOTIC_CLOCK:
            case WallpaperEntry.TYPE_SPACE:
            case WallpaperEntry.TYPE_GRADIENT: {
                themeHolder.container.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Handles taps on the thumbnail only. Each type first tests whether it is ready and, if so,
     * applies the wallpaper and returns; otherwise it shows the download dialog and falls through
     * to startDownload with a Runnable chosen for that type. Gradient needs no files, and unlisted
     * types do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_preview: {
                int position = (Integer) view.getTag();
                WallpaperEntry item = (WallpaperEntry) items.get(position);
                // The tapped entry is recorded before any branch runs; the space and video
                // branches read selectedItem back, and at that point it equals item.
                selectedItem = item;
                String downloadUrl = item.downloadUrl;
                // This is the LiveWallpaper directory, not an archive path; it is passed as both
                // the unzip and the save directory, and the archive name is passed separately.
                String zipPath = KKStoreTabHostActivity.storagePath + File.separator +
                        ".ThemePlay/wallpaper/LiveWallpaper";
                String zipFile = selectedItem.name + ".zip";
                // Apply the wallpaper right away when its files exist, otherwise download them first
                Runnable wallpaperTask;
                if (item.type.equals(WallpaperEntry.TYPE_WATER_RIPPLE_WALLPAPER)) {
                    // backgroundPath and maskPath are relative, so they are joined to storagePath;
                    // both images must exist, otherwise the download starts.
                    File bgImage = new File(KKStoreTabHostActivity.storagePath + File.separator +
                            item.backgroundPath);
                    File maskImage = new File(KKStoreTabHostActivity.storagePath + File.separator +
                            item.maskPath);
                    if (bgImage.exists() && maskImage.exists()) {
                        LauncherHelper.setWaterRippleWallpaper(context, item.backgroundPath, item.maskPath);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new WallpaperFileTask(this, item, 0);
                } else if (item.type.equals(WallpaperEntry.TYPE_SPACE)) {
                    // A space wallpaper counts as ready when its zip is present, and the unpacked
                    // folderPath is what gets registered.
                    File image = new File(selectedItem.zipPath);
                    if (image.exists()) {
                        LauncherHelper.setPaceResDirPath(context, selectedItem.folderPath);
                        LauncherHelper.setLiveWallpaperService(context, SpaceWallpaperServices.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new WallpaperSelectTask(this, item, 1);
                } else if (item.type.equals(WallpaperEntry.TYPE_GRADIENT)) {
                    LauncherHelper.setLiveWallpaperService(context, GradientWallpaperService.class);
                    return;
                } else if (item.type.equals(WallpaperEntry.TYPE_BEZIER_CLOCK)) {
                    // For clocks, readiness comes from LayoutHelper.isUnlocked on the absolute
                    // background path, not from a File check.
                    if (com.gallerio.launcher.locker.LayoutHelper.isUnlocked(item.backgroundPath)) {
                        LauncherHelper.setBezierClockName(context, item.name);
                        LauncherHelper.setBezierClockBackground(context, item.backgroundPath);
                        LauncherHelper.setLiveWallpaperService(context, BezierWallpaperService.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new BezierWallpaperTask(this, item, 0);
                } else if (item.type.equals(WallpaperEntry.TYPE_HYPNOTIC_CLOCK)) {
                    if (com.gallerio.launcher.locker.LayoutHelper.isUnlocked(item.backgroundPath)) {
                        LauncherHelper.setHypnoticClockBackground(context, item.backgroundPath);
                        LauncherHelper.setLiveWallpaperService(context, Clock2WallpaperService.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new WallpaperSelectTask(this, item, 0);
                } else if (item.type.equals(WallpaperEntry.TYPE_PARTICLE)) {
                    File image = new File(KKStoreTabHostActivity.storagePath + File.separator +
                            item.backgroundPath);
                    if (image.exists()) {
                        LauncherHelper.setParticleName(context, item.name);
                        LauncherHelper.setParticleBackground(context, item.backgroundPath);
                        LauncherHelper.setLiveWallpaperService(context, ParticleWallpaperServices.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new MultiActionTask(this, item, 0);
                } else if (item.type.equals(WallpaperEntry.TYPE_Z01)) {
                    File image = new File(KKStoreTabHostActivity.storagePath + File.separator +
                            item.backgroundPath);
                    if (image.exists()) {
                        LauncherHelper.setXpzriaOneBackgroundPath(context, item.backgroundPath);
                        LauncherHelper.setLiveWallpaperService(context, XperiaZ01WallpaperServices.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new ThemeTask(0, this, item);
                } else if (item.type.equals(WallpaperEntry.TYPE_Z02)) {
                    File image = new File(KKStoreTabHostActivity.storagePath + File.separator +
                            item.backgroundPath);
                    if (image.exists()) {
                        LauncherHelper.setXpzriaTwoBackgroundPath(context, item.backgroundPath);
                        LauncherHelper.setLiveWallpaperService(context, XperiaZ02WallpaperServices.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new WallpaperFileTask(this, item, 1);
                } else if (item.type.equals(WallpaperEntry.TYPE_Z03)) {
                    File image = new File(KKStoreTabHostActivity.storagePath + File.separator +
                            item.backgroundPath);
                    if (image.exists()) {
                        LauncherHelper.setXpzriaThreeBackgroundPath(context, item.backgroundPath);
                        LauncherHelper.setLiveWallpaperService(context, XperiaZ03WallpaperServices.class);
                        return;
                    }

                    showDownloadDialog();
                    wallpaperTask = new BezierWallpaperTask(this, item, 1);
                } else {
                    if (!item.type.equals(WallpaperEntry.TYPE_VIDEO_WALLPAPER)) {
                        return;
                    }

                    String imageUrl = selectedItem.imageUrl;
                    String url = item.videoUrl;
                    // When the video service is already the active wallpaper, the local-file
                    // shortcut is skipped and the preview opens instead.
                    boolean isActive = LauncherHelper.isWallpaperServiceActive(context,
                            GardeLiaService.class.getName());
                    if (!isActive) {
                        // For a name "rain" this resolves to <external files
                        // dir>/GardeLia/rain.mp4; the path and name are saved before videoService
                        // applies the wallpaper, so videoService must already be set.
                        videoPath = context.getExternalFilesDir(null) + File.separator +
                                "GardeLia/" + item.name + ".mp4";
                        File file = new File(videoPath);
                        if (file.exists()) {
                            WallpaperUtils.saveVideoPath(context, videoPath);
                            WallpaperUtils.saveVideoName(context, item.name);
                            videoService.applyWallpaper(context);
                            return;
                        }
                    }

                    VideoPreviewActivity.startPreview(context, imageUrl, url, position, item.name);
                    return;
                }

                // Only branches that showed the dialog and set wallpaperTask reach this line, so
                // the dialog is up before the download begins.
                startDownload(downloadUrl, zipPath, zipPath, zipFile, wallpaperTask);
                break;
            }
        }
    }

    /**
     * Inflates one list item, wires its views into a ThemeViewHolder, forces the thumbnail to
     * itemWidth by itemHeight and registers this adapter as its click listener, so onClick
     * receives the thumbnail view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livewallpaper_list_item, parent, false);
        ThemeViewHolder holder = new ThemeViewHolder(view);
        holder.thumbnail = view.findViewById(R.id.iv_preview);
        holder.container = view.findViewById(R.id.ll_views);
        holder.subtitle = view.findViewById(R.id.tv_views);
        holder.title = view.findViewById(R.id.wallpaper_name);
        holder.badge = view.findViewById(R.id.prime_icon);
        android.view.ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        holder.thumbnail.setLayoutParams(layoutParams);
        // Only the thumbnail is clickable, and its id R.id.iv_preview is what onClick switches on.
        holder.thumbnail.setOnClickListener(this);

        return holder;
    }

    /**
     * Creates a fresh DownloadAndUnzipTask on every call, fills its fields, makes sure the save
     * directory exists, keeps the task in downloadTask and starts it with the given runnable
     * wrapped in a ColorTaskHolder.
     */
    public final void startDownload(String downloadUrl, String unzipDir, String saveDir, String fileName, Runnable runnable) {
        DownloadAndUnzipTask downloadTask = new DownloadAndUnzipTask();
        downloadTask.holder = null;
        downloadTask.url = downloadUrl;
        downloadTask.unzipDir = unzipDir;
        downloadTask.saveDir = saveDir;
        downloadTask.fileName = fileName;
        downloadTask.extractedPaths = new ArrayList();
        // The downloadUrl parameter is reused here to hold the save directory; the URL itself is
        // already stored in the task.
        downloadUrl = downloadTask.saveDir;
        File folder = new File(downloadUrl);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        this.downloadTask = downloadTask;
        // The holder is attached before execute, so it is in place by the time the task runs.
        downloadTask.holder = new ColorTaskHolder(0, this, runnable);
        downloadTask.execute();
    }
}
