/*
 * Turns a tap on the wallpaper grid into an action. The cell with id 0 opens the system photo
 * picker, cells 1 through the number of local paths are read from the view's wallpaperItems, and
 * later cells are read from its displayedItems. Plain images go to a cropping or setting activity,
 * and videos are either applied through the view's video service or opened in a preview. The other
 * types check that their files exist under the storage root, store a background or resource path
 * through LauncherHelper, and start the matching live wallpaper service. Where a type needs a file
 * and that file is missing, the tap does nothing.
 */
package app.theme.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.background.WallpaperEntry;
import app.util.LauncherHelper;
import app.wallpaper2.WallpaperUtils;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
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
import com.gallerio.launcher.locker.LayoutHelper;

import java.io.File;

/**
 * Keeps no state of its own; every tap reads the lists, paths, video state and host activity from
 * the view given here.
 */
public final class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    public final MineWallpaperView mineWallpaperView;

    public WallpaperItemClickListener(MineWallpaperView mineWallpaperView) {
        this.mineWallpaperView = mineWallpaperView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MineWallpaperView wallpaperView = this.mineWallpaperView;
        // The picker cell is found by its adapter id rather than its position. Every other branch
        // indexes by position.
        if (id == 0L) {
            // The first cell opens the image picker
            if (wallpaperView.getContext() instanceof MineTabActivity) {
                ((MineTabActivity) wallpaperView.getContext()).pickMediaLauncher.launch((new PickVisualMediaRequest.Builder()).setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }

        } else {
            if (position <= wallpaperView.wallpaperPaths.size()) {
                // Locally saved wallpapers come first, right after the picker cell
                WallpaperItem2 item = (WallpaperItem2) wallpaperView.wallpaperItems.get(position - 1);
                if (item.type.equals("normal")) {
                    Intent intent = new Intent();
                    Class activityClass;
                    // The flag chooses the cropper over the direct setting activity, and both
                    // receive the same file URI.
                    if (WallpaperTabActivity.isWinnerLauncher) {
                        activityClass = WallpaperCropperActivity.class;
                    }
                    else {
                        activityClass = WallpaperSetActivity.class;
                    }

                    intent.setClass(wallpaperView.getContext(), activityClass);
                    // Drops the thumb/ segment and swaps .png for .jpg, so a thumbnail path such
                    // as w/thumb/sky.png becomes w/sky.jpg.
                    String imagePath = item.path.replace("thumb/", "").replace(".png", ".jpg");
                    // Fall back to .jpeg and then .png when the full-size image is missing
                    if (!LayoutHelper.fileExists(imagePath)) {
                        String fallbackPath = imagePath.replace(".jpg", ".jpeg");
                        if (!LayoutHelper.fileExists(fallbackPath)) {
                            // The .png name is used without a further existence check, so it is
                            // the last choice whatever is on disk.
                            fallbackPath = fallbackPath.replace(".jpeg", ".png");
                        }

                        imagePath = fallbackPath;
                    }

                    intent.setData(Uri.fromFile(new File(imagePath)));
                    // Started from the host activity, so the result comes back to that activity
                    // with request code 1.
                    wallpaperView.hostActivity.startActivityForResult(intent, 1);
                } else if (item.type.equals("type_water_ripple_wallpaper")) {
                    // This branch runs only for type_water_ripple_wallpaper, so this switch sets
                    // pathKind to 4. The other cases map the remaining type names onto the
                    // numbering used by the next switch.
                    byte pathKind = -1;
                    switch(item.type) {
                        case "xperiaz01":
                            pathKind = 0;
                            break;
                        case "xperiaz02":
                            pathKind = 1;
                            break;
                        case "xperiaz03":
                            pathKind = 2;
                            break;
                        case "hypnotic_clock":
                            pathKind = 3;
                            break;
                        case "type_water_ripple_wallpaper":
                            pathKind = 4;
                            break;
                        case "bezier_clock":
                            pathKind = 5;
                            break;
                        case "particle":
                            pathKind = 6;
                    }

                    String backgroundPath = null;
                    String maskPath = null;
                    // Kind 4 yields background.png and mask.png inside the item's LiveWallpaper
                    // folder, both relative to the storage root. Kinds 3 and 5 build a path
                    // already prefixed with storagePath, and the rest build a relative
                    // background.jpg.
                    switch(pathKind) {
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                            break;
                        case 3:
                        case 5:
                            backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                            break;
                        case 4:
                            backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                            maskPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "mask.png";
                            break;
                        default:
                            backgroundPath = null;
                    }

                    // Both relative paths are resolved against storagePath only for the existence
                    // check, and the relative forms are what get passed on. If either file is
                    // missing, nothing is applied.
                    File backgroundFile = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                    File maskFile = new File(KKStoreTabHostActivity.storagePath + File.separator + maskPath);
                    if (backgroundFile.exists() && maskFile.exists()) {
                        LauncherHelper.setWaterRippleWallpaper(wallpaperView.hostActivity, backgroundPath, maskPath);
                    }
                } else if (item.type.equals("type_video_wallpaper")) {
                    String videoName = item.name;
                    // Nothing happens when the view reports no video file for this name.
                    if (wallpaperView.hasVideoFile(videoName)) {
                        // When the video wallpaper service is not the active one, the saved video
                        // path and this name are stored and the view's video service is started.
                        // When it is already active, a preview opens instead, with no image or
                        // video URL and with the item's index in wallpaperItems.
                        if (!WallpaperUtils.isWallpaperServiceActive(wallpaperView.hostActivity, GardeLiaService.class.getName())) {
                            WallpaperUtils.saveVideoPath(wallpaperView.hostActivity, wallpaperView.videoPath);
                            WallpaperUtils.saveVideoName(wallpaperView.hostActivity, videoName);
                            wallpaperView.videoService.start(wallpaperView.hostActivity);
                        } else {
                            VideoPreviewActivity.start(wallpaperView.hostActivity, (String) null, (String) null, position - 1, videoName);
                        }
                    }
                } else {
                    if (item.type.equals("gradient")) {
                        // A gradient needs no files, so its service starts straight away.
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, GradientWallpaperService.class);
                    } else if (item.type.equals("bezier_clock")) {
                        String backgroundPath;
                        // Inside this branch item.type is bezier_clock, so the switch yields the
                        // path prefixed with storagePath, and it is checked as is with
                        // LayoutHelper.fileExists.
                        switch(item.type) {
                            case "xperiaz01":
                            case "xperiaz02":
                            case "xperiaz03":
                            case "particle":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "hypnotic_clock":
                            case "bezier_clock":
                                backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "type_water_ripple_wallpaper":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                                break;
                            default:
                                backgroundPath = null;
                        }

                        if (!LayoutHelper.fileExists(backgroundPath)) {
                            // A missing background ends the tap before any path is stored or any
                            // service is started.
                            return;
                        }

                        LauncherHelper.setBezierClockBackground(wallpaperView.hostActivity, backgroundPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, BezierWallpaperService.class);
                    } else if (item.type.equals("hypnotic_clock")) {
                        String backgroundPath;
                        // Here item.type is hypnotic_clock, so again the storagePath-prefixed
                        // background.jpg is chosen and checked directly.
                        switch(item.type) {
                            case "xperiaz01":
                            case "xperiaz02":
                            case "xperiaz03":
                            case "particle":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "hypnotic_clock":
                            case "bezier_clock":
                                backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "type_water_ripple_wallpaper":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                                break;
                            default:
                                backgroundPath = null;
                        }

                        if (!LayoutHelper.fileExists(backgroundPath)) {
                            return;
                        }

                        LauncherHelper.setHypnoticClockBackground(wallpaperView.hostActivity, backgroundPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, Clock2WallpaperService.class);
                    } else if (item.type.equals("particle")) {
                        String backgroundPath;
                        // For particle the switch gives a path relative to the storage root. The
                        // check below adds the storagePath prefix, while the relative form is what
                        // gets stored.
                        switch(item.type) {
                            case "xperiaz01":
                            case "xperiaz02":
                            case "xperiaz03":
                            case "particle":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "hypnotic_clock":
                            case "bezier_clock":
                                backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "type_water_ripple_wallpaper":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                                break;
                            default:
                                backgroundPath = null;
                        }

                        File backgroundFile = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                        if (!backgroundFile.exists()) {
                            return;
                        }

                        LauncherHelper.setParticleBackground(wallpaperView.hostActivity, backgroundPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, ParticleWallpaperServices.class);
                    } else if (item.type.equals("xperiaz01")) {
                        String backgroundPath;
                        // The xperiaz01 type resolves to the relative background.jpg. The three
                        // Xperia branches differ only in which setter and which service they use.
                        switch(item.type) {
                            case "xperiaz01":
                            case "xperiaz02":
                            case "xperiaz03":
                            case "particle":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "hypnotic_clock":
                            case "bezier_clock":
                                backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "type_water_ripple_wallpaper":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                                break;
                            default:
                                backgroundPath = null;
                        }

                        // Checked under storagePath; the stored path stays relative.
                        if (!(new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            return;
                        }

                        LauncherHelper.setXpzriaOneBackgroundPath(wallpaperView.hostActivity, backgroundPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, XperiaZ01WallpaperServices.class);
                    } else if (item.type.equals("xperiaz02")) {
                        String backgroundPath;
                        // As with xperiaz01, this resolves to the relative background.jpg of the
                        // item's folder.
                        switch(item.type) {
                            case "xperiaz01":
                            case "xperiaz02":
                            case "xperiaz03":
                            case "particle":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "hypnotic_clock":
                            case "bezier_clock":
                                backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "type_water_ripple_wallpaper":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                                break;
                            default:
                                backgroundPath = null;
                        }

                        if (!(new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            return;
                        }

                        LauncherHelper.setXpzriaTwoBackgroundPath(wallpaperView.hostActivity, backgroundPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, XperiaZ02WallpaperServices.class);
                    } else if (item.type.equals("xperiaz03")) {
                        String backgroundPath;
                        // Same relative background.jpg, checked under storagePath and stored
                        // unprefixed.
                        switch(item.type) {
                            case "xperiaz01":
                            case "xperiaz02":
                            case "xperiaz03":
                            case "particle":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "hypnotic_clock":
                            case "bezier_clock":
                                backgroundPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.jpg";
                                break;
                            case "type_water_ripple_wallpaper":
                                backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name + File.separator + "background.png";
                                break;
                            default:
                                backgroundPath = null;
                        }

                        if (!(new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            return;
                        }

                        LauncherHelper.setXpzriaThreeBackgroundPath(wallpaperView.hostActivity, backgroundPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, XperiaZ03WallpaperServices.class);
                    } else {
                        // Any type not matched above ends here with no action unless it is space.
                        if (!item.type.equals("space")) {
                            return;
                        }

                        String name = item.name;
                        // A space wallpaper counts as present when its zip exists, but the folder
                        // path with the same name beside the zip is what gets stored as the
                        // resource directory.
                        String zipPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name + ".zip";
                        String folderPath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name;
                        if (!LayoutHelper.fileExists(zipPath)) {
                            return;
                        }

                        LauncherHelper.setPaceResDirPath(wallpaperView.hostActivity, folderPath);
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, SpaceWallpaperServices.class);
                    }
                }
            } else {
                // Entries after the local ones
                int entryIndex = position - wallpaperView.wallpaperPaths.size() - 1;
                // Subtracting the local count and the picker cell gives the index, so with 3 saved
                // paths, position 4 reads displayedItems[0]. Positions past the end of the list
                // are ignored.
                if (wallpaperView.displayedItems.size() > entryIndex) {
                    WallpaperEntry entry = (WallpaperEntry) wallpaperView.displayedItems.get(entryIndex);
                    // Entries carry their own paths, so no switch is needed. The bezier and
                    // hypnotic branches check backgroundPath as is, while the water ripple,
                    // particle and Xperia branches resolve it under storagePath.
                    String backgroundPath = entry.backgroundPath;
                    if (entry.type.equals("type_water_ripple_wallpaper")) {
                        // As in the local case, the background and mask must both exist under
                        // storagePath before their relative paths are applied.
                        String maskPath = entry.maskPath;
                        File backgroundFile = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                        File maskFile = new File(KKStoreTabHostActivity.storagePath + File.separator + maskPath);
                        if (backgroundFile.exists() && maskFile.exists()) {
                            LauncherHelper.setWaterRippleWallpaper(wallpaperView.hostActivity, backgroundPath, maskPath);
                        }
                    } else if (entry.type.equals("type_video_wallpaper")) {
                        String imageUrl = entry.imageUrl;
                        String videoUrl = entry.videoUrl;
                        // Unlike the local case, the preview also opens when the service is
                        // inactive but no video file exists yet. The preview is passed the entry's
                        // image and video URLs and its index in displayedItems.
                        if (!LauncherHelper.isWallpaperServiceActive(wallpaperView.hostActivity, GardeLiaService.class.getName()) && wallpaperView.hasVideoFile(entry.name)) {
                            WallpaperUtils.saveVideoPath(wallpaperView.hostActivity, wallpaperView.videoPath);
                            WallpaperUtils.saveVideoName(wallpaperView.hostActivity, entry.name);
                            wallpaperView.videoService.start(wallpaperView.hostActivity);
                        } else {
                            VideoPreviewActivity.start(wallpaperView.hostActivity, imageUrl, videoUrl, entryIndex, entry.name);
                        }
                    } else if (entry.type.equals("gradient")) {
                        LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, GradientWallpaperService.class);
                    } else if (entry.type.equals("bezier_clock")) {
                        String clockName = entry.name;
                        if (LayoutHelper.fileExists(backgroundPath)) {
                            // The clock name is stored along with the background, which the local
                            // bezier_clock branch does not do.
                            LauncherHelper.setBezierClockName(wallpaperView.hostActivity, clockName);
                            LauncherHelper.setBezierClockBackground(wallpaperView.hostActivity, backgroundPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, BezierWallpaperService.class);
                        }
                    } else if (entry.type.equals("hypnotic_clock")) {
                        if (LayoutHelper.fileExists(backgroundPath)) {
                            LauncherHelper.setHypnoticClockBackground(wallpaperView.hostActivity, backgroundPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, Clock2WallpaperService.class);
                        }
                    } else if (entry.type.equals("particle")) {
                        String particleName = entry.name;
                        if ((new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            // The particle name is stored before the background, a step the local
                            // particle branch skips.
                            LauncherHelper.setParticleName(wallpaperView.hostActivity, particleName);
                            LauncherHelper.setParticleBackground(wallpaperView.hostActivity, backgroundPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, ParticleWallpaperServices.class);
                        }
                    } else if (entry.type.equals("xperiaz01")) {
                        if ((new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            LauncherHelper.setXpzriaOneBackgroundPath(wallpaperView.hostActivity, backgroundPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, XperiaZ01WallpaperServices.class);
                        }
                    } else if (entry.type.equals("xperiaz02")) {
                        if ((new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            LauncherHelper.setXpzriaTwoBackgroundPath(wallpaperView.hostActivity, backgroundPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, XperiaZ02WallpaperServices.class);
                        }
                    } else if (entry.type.equals("xperiaz03")) {
                        if ((new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath)).exists()) {
                            LauncherHelper.setXpzriaThreeBackgroundPath(wallpaperView.hostActivity, backgroundPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, XperiaZ03WallpaperServices.class);
                        }
                    } else if (entry.type.equals("space")) {
                        // Space entries carry a full zip path and folder path, so the zip is
                        // checked without a storage prefix and the folder is stored.
                        if ((new File(entry.zipPath)).exists()) {
                            LauncherHelper.setPaceResDirPath(wallpaperView.hostActivity, entry.folderPath);
                            LauncherHelper.startLiveWallpaper(wallpaperView.hostActivity, SpaceWallpaperServices.class);
                        }
                    }
                }

            }
        }
    }
}
