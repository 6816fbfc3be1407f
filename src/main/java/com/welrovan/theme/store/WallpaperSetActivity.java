/*
 * Shows a wallpaper preview and sets it as the wallpaper. The image comes either from the intent's
 * data URI, which is decoded here with downsampling, or from a serialized WallpaperItem2 extra,
 * which Glide loads from its URLs while progress is reported through ProgressRegistry. onCreate
 * registers a progress listener under the wallpaper URL and keeps the decoded bitmap, and
 * onDestroy removes that listener and recycles the bitmap. The set button opens a choice dialog or
 * runs SetWallpaperTask, and the edit button hands the current source to WallpaperCropperActivity.
 * The static helpers copy or compress a wallpaper into WallpaperUtils.basePath and save a small
 * PNG thumbnail next to it.
 */
package com.welrovan.theme.store;

import callbacks.ItemSelectListener;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.window.layout.WindowMetrics;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import app.util4.DisplayUtils;

import app.preview.ChooserClickListener;

import app.wallpaper2.WallpaperUtils;

import screen.ScreenMetrics;

import app.wallpaper3.AppUtils;

import app.task2.DelayedActivityTask;

import app.wallpaper3.AppUtils;

import app.theme.ui.WallpaperItem2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.theme.ui.WallpaperTipDismissListener;
import app.theme.ui.ProgressRunnable;
import app.theme.ui.WallpaperSetActivityHolder;
import app.theme.ui.WallpaperLoadListener;
import app.theme.ui.SetWallpaperTask;
import app.theme.ui.ThemeMessageHandler;
import app.theme.ui.WallpaperSetCallback;
import app.theme.ui.SlideListener;

import glide.progress.ProgressRegistry;

public class WallpaperSetActivity extends AppCompatActivity implements SlideListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, WallpaperSetCallback {
    public static final int DEFAULT_FLAG = 0;
    public TransformSetImageView imageView;
    public ThemeMessageHandler wallpaperLoader;
    /**
     * Set from the "wallpaper_data" extra, and cleared when a crop is started from a URI source.
     */
    public WallpaperItem2 wallpaperData;
    public MyProgressBar progressBar;
    public SlideButton slideButton;
    public FrameLayout contentFrame;
    /**
     * The intent's data URI. It is set to null when a crop is started while wallpaperData is
     * present.
     */
    public Uri uri;
    /**
     * Only the URI path in onCreate fills this. onDestroy recycles it and sets it back to null.
     */
    public Bitmap wallpaperBitmap = null;
    public View wallpaperSetButton;

    /**
     * Copies the content behind uri into basePath under the name the content resolver reports, and
     * first tries to write a PNG thumbnail. A file that already exists under that name is left as
     * it is. The source stream is chosen by the URI scheme: content, file (including android_asset
     * paths) or http.
     */
    public static void cacheWallpaperFile(AppCompatActivity aq, Uri uri) {
        String _name = "";
        if (uri == null) return;

        Cursor cursor = aq.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            _name = cursor.getString(0);
        }
        // Only the last path component of the reported name is kept. "." and ".." are replaced by
        // "" so the name cannot refer to the directory or its parent.
        if (_name != null) {
            _name = new File(_name).getName();
            if (".".equals(_name) || "..".equals(_name)) {
                _name = "";
            }
        }

        String str = WallpaperUtils.basePath + _name;
        File f = new File(str);
        // Both the thumbnail and the copy are skipped when a file with this name already exists.
        if (!f.exists()) {
            try {
                // save a small png thumbnail
                ParcelFileDescriptor pfd = aq.getContentResolver().openFileDescriptor(uri, "r");
                // The first decode reads only the image bounds, so a sample size can be picked
                // before any pixels are loaded.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
                int bHeight = opts.outHeight;
                int bWidth = opts.outWidth;
                float density = Resources.getSystem().getDisplayMetrics().density;
                // Integer division gives how many times the image exceeds about 150x180 dp. At
                // density 3 the limits are 450 and 540 px, so a 1080x1920 image gives 1920/450 = 4
                // and 1080/540 = 2, and the sample size is 4. A result of 0 decodes at full size.
                int heightFactor = bHeight / (int) (150 * density);
                int widthFactor = bWidth / (int) (180 * density);
                opts.inSampleSize = Math.max(heightFactor, widthFactor);
                opts.inJustDecodeBounds = false;

                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
                pfd.close();
                // The extension is replaced by ".png". A name without a "." makes substring throw,
                // which is caught, so no thumbnail is written.
                String sb = _name.substring(0, _name.lastIndexOf(".")) +
                        ".png";
                WallpaperUtils.saveThumbnail(bitmap, sb, false);

            } catch (Exception ignored) {
            }

            String scheme = uri.getScheme();
            InputStream is = null;
            HttpURLConnection httpConn = null;
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                ContentResolver resolver = aq.getContentResolver();
                try {
                    is = resolver.openInputStream(uri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                // When we get a file:///android_asset/ uri, open that stream from assets
                // local file path
                List<String> segments = uri.getPathSegments();
                if (segments != null && segments.size() > 1 && ("android_asset".equals(segments.get(0)))) {
                    // 0 = android_asset
                    // 1+ = asset path
                    AssetManager assets = aq.getAssets();
                    StringBuilder assetPath = new StringBuilder();
                    // The remaining segments are joined with "/". For example, [android_asset,
                    // wall, a.jpg] becomes "wall/a.jpg".
                    for (int i = 1; i < segments.size(); i++) {
                        if (i > 1) {
                            assetPath.append("/");
                        }
                        assetPath.append(segments.get(i));
                    }
                    try {
                        is = assets.open(assetPath.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        is = new FileInputStream(new File(uri.getPath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("http".equals(scheme)) {
                // Only the plain "http" scheme is opened here. For any other scheme, is stays
                // null.
                try {
                    URL url = new URL(uri.toString());
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.setDoInput(true);
                    httpConn.connect();
                    httpConn.setConnectTimeout(6000);
                    is = httpConn.getInputStream();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The stream and the connection are kept together so the finally block can close the
            // stream and disconnect the connection.
            Pair<InputStream, HttpURLConnection> state = new Pair<InputStream, HttpURLConnection>(is, httpConn);
            is = state.first;
            OutputStream fos = null;
            try {
                // The file is checked again right before writing so an existing file is never
                // overwritten. The return still runs the finally block, so the stream and
                // connection are released.
                if (f.exists()) {
                    return;
                }
                fos = new FileOutputStream(new File(str));
                byte[] buff = new byte[2048];
                int len;
                // read returns -1 at the end of the stream, which ends the loop. Each chunk is at
                // most 2048 bytes.
                while ((len = is.read(buff)) > 0) {
                    fos.write(buff, 0, len);
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is deleted only when the output stream had already been opened,
                // so a file that was never created is not touched.
                if (fos != null) {
                    f.delete();
                }
            } finally {
                WallpaperUtils.closeOutput(fos);
                WallpaperUtils.closeStream(is);
                if (state.second != null) {
                    state.second.disconnect();
                }
            }
        }
    }

    /**
     * Saves paramBitmap as a JPEG at quality 100 in basePath, then decodes that file again
     * downsampled and saves it as the thumbnail paramString + ".png". Errors on open or compress
     * are only printed, but flush and close can throw IOException to the caller.
     */
    public static void cacheWallpaper(Bitmap paramBitmap, String paramString) throws IOException {
        File localFile1 = new File(WallpaperUtils.basePath);
        // mkdir creates only the last directory level of basePath.
        if (!localFile1.exists()) {
            localFile1.mkdir();
        }

        // The JPEG file name comes from this call on paramString and ".jpg".
        String fname = android.support.v4.media.MathStringOutlines.x(paramString, ".jpg");
        File localFile2 = new File(localFile1, fname);
        FileOutputStream localFileOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(localFile2);
            paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localFileOutputStream != null) {
                localFileOutputStream.flush();
                localFileOutputStream.close();
            }
        }
        String str = localFile2.getPath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, opts);
        int bHeight = opts.outHeight;
        int bWidth = opts.outWidth;
        // Float division, then truncation. At density 2, a 2160x3840 JPEG gives 3840/300 = 12 and
        // 2160/360 = 6, so 12 is requested and BitmapFactory uses the power of two below it, 8.
        int heightFactor = (int) ((float) bHeight / (150 * ScreenMetrics.density));
        int widthFactor = (int) ((float) bWidth / (180 * ScreenMetrics.density));
        opts.inSampleSize = Math.max(heightFactor, widthFactor);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(str, opts);

        WallpaperUtils.saveThumbnail(bitmap, paramString + ".png", true);
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // ScreenMetrics is set up before any layout or decoding in this method.
        ScreenMetrics.init(this);
        DisplayUtils.setShortEdgeCutout(getWindow());
        DisplayUtils.setFullScreen(getWindow());

        setContentView(R.layout.set_wallpaper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.action_bar);
        // The insets listener on the decor view is given the toolbar, so the toolbar can be
        // adjusted for the full-screen window set up above.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new ItemSelectListener(mToolbar, 15));
        mToolbar.setTitle(R.string.set_to_wallpaper);
        // -1 as an ARGB int is opaque white, the same color the navigation icon is tinted to
        // below.
        mToolbar.setTitleTextColor(-1);

        final ImageView cropButton = (ImageView) findViewById(R.id.edit);
        cropButton.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
        }

        Drawable navigationIcon = mToolbar.getNavigationIcon();
        if (null != navigationIcon) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(navigationIcon, Color.WHITE);
        }

        WallpaperManager.getInstance(this);
        imageView = findViewById(R.id.set_wallpaper_largeImageview);

        progressBar = findViewById(R.id.progressBar1);
        slideButton = findViewById(R.id.slide_button);

        wallpaperLoader = new ThemeMessageHandler(this, 1);

        Intent intent = getIntent();
        this.uri = intent.getData();
        wallpaperData = (WallpaperItem2) intent.getSerializableExtra("wallpaper_data");
        // URI source: the image is decoded right here on the main thread, so the progress bar is
        // hidden.
        if (this.uri != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            try {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                ParcelFileDescriptor intent2 = getContentResolver().openFileDescriptor(this.uri, "r");
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(intent2.getFileDescriptor(), null, opts);
                int outWidth = opts.outWidth;
                int outHeight = opts.outHeight;

                // downsample wallpapers wider than two screens or taller than the screen
                int inSampleSize = 1;
                // Images wider than two screens or taller than one screen are downsampled. On a
                // 1080x2340 screen the limits are 2160 and 2340, so a 4320x3000 image gives max(2,
                // 1) = 2.
                int widthLimit = metrics.widthPixels * 2;
                int heightLimit = metrics.heightPixels;
                if ((outWidth > widthLimit) || (outHeight > heightLimit)) {
                    inSampleSize = Math.max(outWidth / widthLimit, outHeight / heightLimit);
                }
                opts.inSampleSize = inSampleSize;
                opts.inJustDecodeBounds = false;

                wallpaperBitmap = BitmapFactory.decodeFileDescriptor(intent2.getFileDescriptor(), null, opts);
                intent2.close();
                imageView.setImageBitmap(wallpaperBitmap);

                WindowMetrics currentWindowMetrics = androidx.window.layout.WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this);
                Rect bounds = currentWindowMetrics.getBounds();
                // A bitmap exactly the size of the window has nothing to pan across, so the slide
                // button is hidden. That also hides the tips further down.
                if (wallpaperBitmap != null && (wallpaperBitmap.getWidth() == bounds.width() && wallpaperBitmap.getHeight() == bounds.height())) {
                    slideButton.setVisibility(View.INVISIBLE);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

        // Item source: the progress bar shows while the low-resolution preview URL loads first,
        // then the full URL replaces it.
        if (this.wallpaperData != null) {
            if (this.progressBar.getVisibility() == View.GONE) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(this.wallpaperData.previewUrl)) {
                com.bumptech.glide.Glide.with(this).load(this.wallpaperData.previewUrl).into(this.imageView);
            }

            String url = this.wallpaperData.url;
            WallpaperSetActivityHolder progressListener = new WallpaperSetActivityHolder(this);
            if (!TextUtils.isEmpty(url)) {
                // The listener is stored under the wallpaper URL so download progress for that URL
                // reaches this activity. An initial ProgressRunnable is posted for it right away.
                ProgressRegistry.listeners.put(url, progressListener);
                runOnUiThread(new ProgressRunnable(progressListener, 0));
            }
            ((RequestBuilder) com.bumptech.glide.Glide.with(this)
                    .load(this.wallpaperData.url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .listener(new WallpaperLoadListener(this)).into(this.imageView);
        }

        this.wallpaperSetButton = findViewById(R.id.wallpaperset);
        this.wallpaperSetButton.setOnClickListener(this);
        // Pans from the image view and slide events from the button both come back to this
        // activity.
        this.imageView.listener = this;
        this.slideButton.slideListener = this;
        this.contentFrame = (FrameLayout) findViewById(android.R.id.content);
        // Posting runs the task after the content frame's current layout pass. The global layout
        // listener added next is removed in onDestroy.
        this.contentFrame.post(new DelayedActivityTask(this, 10));
        this.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);

        final View wallpaper_tips = findViewById(R.id.wallpaper_tips);
        // The tips appear only while the slide button is visible, and only until the
        // "is_first_wallpaper_tips" preference becomes false. That flag defaults to true and is
        // handled by WallpaperTipDismissListener when the tips are tapped.
        if (slideButton.getVisibility() == View.INVISIBLE) {
            wallpaper_tips.setVisibility(View.GONE);
        } else {
            SharedPreferences prefs = getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
            boolean tips_first = prefs.getBoolean("is_first_wallpaper_tips", true);
            wallpaper_tips.setVisibility(tips_first ? View.VISIBLE : View.GONE);
            wallpaper_tips.setOnClickListener(new WallpaperTipDismissListener(prefs, wallpaper_tips));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The global layout listener is removed so the view tree no longer holds the destroyed
        // activity.
        this.contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
            wallpaperBitmap.recycle();
            wallpaperBitmap = null;
        }

        if (wallpaperData != null) {
            String url = wallpaperData.url;
            if (!TextUtils.isEmpty(url)) {
                // Removing the URL entry stops later progress updates from reaching this destroyed
                // activity.
                ProgressRegistry.listeners.remove(url);
            }
        }
        AppUtils.fixInputMethodLeak(this);
        System.gc();
    }

    @Override
    public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // super is called in every case except RESULT_OK with a null intent, which is dropped.
        if (paramInt2 != AppCompatActivity.RESULT_OK) {
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
            return;
        }
        if (paramIntent == null) return;

        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wallpaperset) {
            // When hasWallpaperFileApi is true, the user picks a target from the
            // which_wallpaper_options list. Otherwise the wallpaper is set at once by
            // SetWallpaperTask on the shared thread pool.
            if (AppUtils.hasWallpaperFileApi()) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(WallpaperSetActivity.this, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                builder.setTitle(R.string.wallpaper_instructions).setItems(R.array.which_wallpaper_options, new ChooserClickListener(this, 3)).show();

                // The dialog background's corners are set to round_corner_28 when it is a
                // MaterialShapeDrawable.
                Drawable background = builder.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    shapeDrawable.setCornerSize(getResources().getDimension(R.dimen.round_corner_28));
                }

            } else {
                new SetWallpaperTask(this, WallpaperSetActivity.this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } else if (id == R.id.back) {
            finish();

        } else if (id == R.id.edit) {
            //do the image crop
            Intent intent = new Intent(WallpaperSetActivity.this, WallpaperCropperActivity.class);
            // Only one source is passed to the cropper. When both are present wallpaperData wins
            // and uri is cleared, so the uri branch below is skipped. With only a uri, that uri is
            // sent as the intent data.
            if (wallpaperData != null) {
                intent.putExtra("wallpaper_data", wallpaperData);
                uri = null;
            }
            if (uri != null) {
                intent.setData(uri);
                wallpaperData = null;
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The offset is turned into a fraction of the thumb's travel. An offset of 150 with maxOffset
     * 300 pans to 0.5, and Math.max keeps a maxOffset of 0 from dividing by zero.
     */
    @Override
    public void slideTo(int offset) {
        // The slide button's thumb picks which part of a wide wallpaper the preview shows.
        imageView.panTo(offset / (float) Math.max(1, slideButton.maxOffset));
    }

    @Override
    public final void onGlobalLayout() {
    }

    /**
     * MobclickAgent is told about every resume and pause so the analytics session follows this
     * screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
