/*
 * Routes clicks from many screens through one View.OnClickListener, with an integer type picking
 * the branch and a KeyEvent.Callback target cast to the dialog or activity that branch needs.
 * Several branches close a screen or return a result from it. Others open a config bottom dialog,
 * reload weather data, build a file info dialog for the current wallpaper, or forward the click to
 * a dual button dialog's secondary action. The last numbered branch drives a theme download button
 * through its prime, download and apply states.
 */
package app.corner.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.example.application.usetime.BaseActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.parallax.R;
import com.gallerio.launcher.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.tortadex.edit.BaseConfigDialog;
import com.tortadex.edit.EditActivity;
import com.example.search.SearchActivity;
import com.gallerio.ad.billing.PrimeActivity;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;

import java.text.SimpleDateFormat;

import app.theme.ui.DownloadTask2;
import app.launcher.ui.DualButtonDialog;
import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import dialog.PositiveClickListener;
import app.wallpaper3.AppUtils;

public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as KeyEvent.Callback, which both activities and dialogs implement, so one field can
     * hold either kind; each branch casts it.
     */
    public final KeyEvent.Callback target;

    public DispatchClickListener(final KeyEvent.Callback callback, final int actionType) {
        type = actionType;
        target = callback;
    }

    @Override
    public final void onClick(final View view) {
        final KeyEvent.Callback targetRef = target;
        switch (type) {
            case 0: {
                // Dismisses only when a dialog was passed.
                AlertDialog dialog = (AlertDialog) targetRef;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                EditActivity editActivity = (EditActivity) targetRef;
                FragmentManager fm = editActivity.getSupportFragmentManager();
                BaseConfigDialog frag = new BaseConfigDialog();
                // Each click creates and shows a new dialog instance under the bottomCfg tag in
                // the activity's fragment manager.
                frag.show(fm, "bottomCfg");
                return;
            }
            case 2: {
                final WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity) targetRef;
                // With no pending data the empty view is shown; otherwise state is set to 1 and
                // refreshing to true before the data is loaded, with the activity itself passed
                // along.
                WeatherData data = weatherActivity.pendingData;
                if (data == null) {
                    weatherActivity.showEmpty();
                } else {
                    weatherActivity.state = 1;
                    weatherActivity.refreshing = true;
                    weatherActivity.loadData(data, weatherActivity);
                }
                // The fade runs on both paths whenever a root view exists.
                View root = weatherActivity.rootView;
                if (root != null) {
                    root.startAnimation(weatherActivity.fadeAnimation);
                }
                return;
            }
            case 3: {
                ((BaseActivity) targetRef).finish();
                return;
            }
            case 4: {
                ChoseAppsActivity chosenActivity = (ChoseAppsActivity) targetRef;
                Intent result = new Intent();
                // The selected apps go back to the caller as a Parcelable list under
                // intent_key_apps, with RESULT_OK.
                result.putParcelableArrayListExtra("intent_key_apps", chosenActivity.mSelectApps);
                chosenActivity.setResult(Activity.RESULT_OK, result);
                chosenActivity.finish();
                return;
            }
            case 5: {
                SelectAppsActivity appsActivity = (SelectAppsActivity) targetRef;
                // Finishes with RESULT_CANCELED and no data, so the caller gets nothing back.
                appsActivity.setResult(Activity.RESULT_CANCELED);
                appsActivity.finish();
                return;
            }
            case 6: {
                int i = WallpaperPickerActivity.PICKER_CODE;
                WallpaperPickerActivity picker = (WallpaperPickerActivity) targetRef;
                // The dialog uses the theme AppUtils picks for the picker, and its layout is
                // inflated from the builder's themed context so the view matches that theme.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(picker, AppUtils.getDialogTheme(picker));
                LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
                View dialogView = inflater.inflate(R.layout.wallpaper_picker_info_dialog, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.info_pic_title);
                TextView timeView = (TextView) dialogView.findViewById(R.id.info_pic_time);
                TextView widthView = (TextView) dialogView.findViewById(R.id.info_pic_width);
                TextView heightView = (TextView) dialogView.findViewById(R.id.info_pic_height);
                TextView sizeView = (TextView) dialogView.findViewById(R.id.info_pic_size);
                TextView pathView = (TextView) dialogView.findViewById(R.id.info_pic_path);
                String path = "null";
                // File details are read and stored on the picker's fields; without a file, every
                // text view shows the literal word null and only a toast is shown.
                if (picker.currentFile != null) {
                    picker.fileName = picker.currentFile.getName();
                    picker.fileTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(picker.currentFile.lastModified());
                    try {
                        // Size is given in whole kilobytes by integer division, so a 1500 byte
                        // file shows 1kb and anything under 1024 bytes shows 0kb.
                        picker.fileSize = String.valueOf(picker.currentFile.length() / 1024);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // inJustDecodeBounds reads only the image header, filling outWidth and
                    // outHeight without allocating pixels; if the image can't be read, both stay
                    // at -1.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(picker.currentFile.getAbsolutePath(), opts);
                    int width = opts.outWidth;
                    int height = opts.outHeight;
                    titleView.setText(picker.fileName);
                    timeView.setText(picker.fileTime);
                    widthView.setText(width + "");
                    heightView.setText(height + "");
                    sizeView.setText(picker.fileSize + "kb");
                    pathView.setText(picker.currentFile.getPath());
                } else {
                    titleView.setText(path);
                    timeView.setText(path);
                    widthView.setText(path);
                    heightView.setText(path);
                    sizeView.setText(path);
                    pathView.setText(path);
                }
                dialogBuilder.setTitle(R.string.info_title);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setPositiveButton("OK", new PositiveClickListener());
                // The dialog is built even without a file but is shown only when a file exists.
                if (picker.currentFile != null) {
                    dialogBuilder.show();
                    // The background is read after show; when it is a MaterialShapeDrawable, its
                    // corners are set to 24dp in pixels, for example 72 at density 3.
                    Drawable bg = dialogBuilder.getBackground();
                    if (bg instanceof MaterialShapeDrawable) {
                        MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) bg;
                        float dp = 12.0f * Resources.getSystem().getDisplayMetrics().density * 2.0f;
                        shapeDrawable.setCornerSize((int) dp);
                    }
                } else {
                    Toast.makeText(picker, picker.getString(R.string.info_pic_null).toString(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 7: {
                DualButtonDialog dialog = (DualButtonDialog) targetRef;
                // Passes the same view to the dialog's secondary listener when one is set.
                View.OnClickListener listener = dialog.secondaryClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }
            case 8: {
                PrimeActivity primeActivity = (PrimeActivity) targetRef;
                primeActivity.finish();
                return;
            }
            case 9: {
                DownLoadButton button = (DownLoadButton) targetRef;
                // Without a helper the click does nothing, and the helper must be a
                // ThemeDownloadActivity.
                if (button.downloadHelper != null) {
                    // The state is read once per click: 0 starts the prime check or a download, 2
                    // applies the theme, and any other value does nothing after the network check.
                    final int state = button.state;
                    final ThemeDownloadActivity downloadActivity = (ThemeDownloadActivity) button.downloadHelper;
                    // The network is checked before the state, so applying a theme also requires a
                    // connection.
                    if (!AppUtils.isNetworkAvailable(downloadActivity.getApplicationContext())) {
                        Toast toastError = WallpaperUtils.makeCompatToast(downloadActivity, 0, downloadActivity.getString(R.string.network_error));
                        toastError.show();
                        return;
                    }
                    if (state == 0) {
                        // A prime theme leads to the prime screen unless the activity's
                        // isD3dLauncher flag or the store's static dialogShown flag is set.
                        if (downloadActivity.themeData.isPrime && !downloadActivity.isD3dLauncher && !KKStoreTabHostActivity.dialogShown) {
                            // The prime screen is started by an action limited to this package; if
                            // that launch throws, a second action is tried and its failure is
                            // ignored.
                            Intent pro = new Intent("PrimeActivity");
                            pro.setPackage(downloadActivity.getPackageName());
                            pro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                downloadActivity.startActivity(pro);
                                return;
                            } catch (Exception ignored) {
                            }
                            Intent proLauncher = new Intent("com.welrovan.PrimeActivity");
                            proLauncher.setPackage(downloadActivity.getPackageName());
                            proLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                downloadActivity.startActivity(proLauncher);
                            } catch (Exception ignored) {
                            }
                            return;
                        }
                        // A download starts only with a connection and a non-empty zip url; an
                        // empty url falls through to the network error toast.
                        if (AppUtils.isNetworkAvailable(downloadActivity.getApplicationContext()) && !TextUtils.isEmpty(downloadActivity.themeData.zipUrl)) {
                            // The task starts only while the bound download button still reports
                            // state 0; otherwise the click is ignored.
                            if (downloadActivity.binding.downloadButton.state == 0) {
                                // Running on THREAD_POOL_EXECUTOR lets the task run in parallel
                                // rather than queue behind other AsyncTasks on the default serial
                                // executor.
                                new DownloadTask2(downloadActivity, downloadActivity.themeData.zipUrl, WallpaperUtils.currentName, downloadActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                return;
                            } else {
                                return;
                            }
                        }
                        Toast toastError = WallpaperUtils.makeCompatToast(downloadActivity, 0, downloadActivity.getString(R.string.network_error));
                        toastError.show();
                        return;
                    }
                    if (state == 2) {
                        downloadActivity.applyTheme();
                    }
                }
                return;
            }
            default: {
                // Any type outside 0 to 9 treats the target as a SearchActivity and finishes it.
                SearchActivity searchActivity = (SearchActivity) targetRef;
                searchActivity.finish();
                return;
            }
        }
    }
}
