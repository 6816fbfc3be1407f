/*
 * Click handler with three modes. Mode 0 prepares and launches a crop activity for one selected
 * image. Mode 1 opens a theme to apply it, download it or view its store page. The default mode
 * opens a color picker for one color slot of the RGB light settings. owner, position and data are
 * cast differently in each mode. The second constructor always uses mode 1.
 */
package app.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.io.File;

import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import app.theme.ui.ThemeListAdapter;
import listener.TabClickListener;
import model.ThemeItem;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final int position;
    public final Object data;

    public ThemeItemClickListener(Object o, int i, Object d, int m) {
        mode = m;
        owner = o;
        position = i;
        data = d;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ImagePreviewAdapter imagePreviewAdapter = (ImagePreviewAdapter) owner;
                ImageSelectorActivity mImageSelector = imagePreviewAdapter.activity;
                // The position is recorded on the activity before any launch attempt.
                mImageSelector.cropPosition = position;
                Toast toast;
                // By default output goes to a "temp" folder in the external cache. On Android 11
                // (API 30, R) and later it goes to a folder named after the package in the public
                // Downloads directory.
                String adpPath = mImageSelector.getExternalCacheDir().getAbsolutePath() + File.separator + "temp";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    adpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + mImageSelector.getPackageName();
                }
                // There is one file per position, so position 2 gives temp2.png in that folder.
                String wallpaperName = adpPath + File.separator + "temp" + position + ".png";
                ((CropBitmapItem) mImageSelector.cropItems.get(position)).croppedPath = wallpaperName;
                int crop_x = mImageSelector.cropAspectX;
                int crop_y = mImageSelector.cropAspectY;
                File wpDir = new File(adpPath);
                // The output folder and any missing parents are created before the crop is
                // requested.
                if (!wpDir.exists()) {
                    wpDir.mkdirs();
                }
                File wpFile = new File(((Image) data).path);
                // If the source file is missing, a toast is shown and no crop is launched.
                if (!wpFile.exists()) {
                    toast = WallpaperUtils.makeSafeToast(mImageSelector, Toast.LENGTH_SHORT, "image file not found");
                } else {
                    Uri wpUri = ((Image) data).uri;
                    if (wpUri == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wpUri = FileProvider.getUriForFile(mImageSelector, mImageSelector.getPackageName() + ".provider", wpFile);
                        } else {
                            wpUri = Uri.fromFile(wpFile);
                        }
                    }
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.addFlags(3);
                    cropIntent.setDataAndType(wpUri, "image/*");
                    cropIntent.putExtra("crop", "true");
                    // The same values set both the aspect ratio and the output size, so
                    // cropAspectX 9 and cropAspectY 16 request a 9 by 16 pixel result.
                    cropIntent.putExtra("aspectX", crop_x);
                    cropIntent.putExtra("aspectY", crop_y);
                    cropIntent.putExtra("outputX", crop_x);
                    cropIntent.putExtra("outputY", crop_y);
                    cropIntent.putExtra("scale", true);
                    // The crop result is written to wallpaperName, the path stored in cropItems.
                    cropIntent.putExtra("output", Uri.fromFile(new File(wallpaperName)));
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                    cropIntent.resolveActivity(mImageSelector.getPackageManager());

                    try {
                         // A successful launch returns early, so the toast below is skipped.
                         mImageSelector.startActivityForResult(cropIntent, 1000);
                         return;
                    } catch (Exception e) {
                         toast = WallpaperUtils.makeSafeToast(mImageSelector, Toast.LENGTH_LONG, "No app found");
                            }
                }
                // Both failure paths assign toast before this point.
                toast.show();

                break;
            case 1:
                if (((ThemeItem)data).isOnline) {
                    Intent intent;
                    // The theme is applied directly when its file exists locally or it has no
                    // download url. Otherwise it is downloaded first. Themes that are not store
                    // themes open their store page.
                    if (new File(WallpaperUtils.currentName + ((ThemeItem)data).name).exists() || TextUtils.isEmpty(((ThemeItem)data).zipUrl)) {
                        intent = new Intent(((ThemeListAdapter)owner).activity, ThemeApplyActivity.class);
                        intent.putExtra("theme_data", (ThemeItem) data);
                        // Only the apply screen receives the list position.
                        intent.putExtra("position", position);
                    } else {
                        intent = new Intent(((ThemeListAdapter)owner).activity, ThemeDownloadActivity.class);
                        intent.putExtra("theme_data", (ThemeItem) data);
                    }
                    ((ThemeListAdapter)owner).activity.startActivity(intent);
                } else {
                    // For a theme that is not online, only its packageName is passed to
                    // AppUtils.openInPlayStore.
                    AppUtils.openInPlayStore(((ThemeListAdapter)owner).activity, ((ThemeItem)data).packageName);
                }
                break;
            default:
                // The picker starts at the color already stored in slot colors[position].
                com.tortadex.colorpicker.ColorPickerDialog colorPickerWindow = new com.tortadex.colorpicker.ColorPickerDialog(((RGBLightSettingActivity) owner), ((RGBLightSettingActivity) owner).colors[position]);
                // The picker's colorListener is a TabClickListener built from this listener with
                // code 17.
                colorPickerWindow.colorListener = new TabClickListener(this, 17);
                // The alpha slider is shown and hex entry is turned off.
                colorPickerWindow.setAlphaSliderVisible(true);
                colorPickerWindow.setHexValueEnabled(false);
                colorPickerWindow.show();
                break;
        }
    }

    /**
     * Constructor for theme list rows. It always sets mode 1, so onClick takes the theme branch.
     */
    public ThemeItemClickListener(ThemeListAdapter adapter, ThemeItem theme, int position) {
        mode = 1;
        owner = adapter;
        data = theme;
        this.position = position;
    }
}
