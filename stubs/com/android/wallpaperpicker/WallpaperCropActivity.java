// Replacement of the platform wallpaper picker library's WallpaperCropActivity: shows an image (the
// intent's data, or one given to loadImage) in a CropView, and the OK button sets the cropped part,
// sized to the screen, as the wallpaper. loadingView shows until an image is asked for; progressView
// shows when a load takes longer than a second.
package com.android.wallpaperpicker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;

import crop.CropLoadRequest;

public class WallpaperCropActivity extends Activity {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    public CropView cropView;
    public View loadingView;
    public View progressView;
    public CropLoadRequest currentLoad;
    protected FrameLayout mRoot;
    /** Bottom bar that holds the action buttons. */
    protected LinearLayout mBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        cropView = new CropView(this);
        mRoot.addView(cropView, new FrameLayout.LayoutParams(-1, -1));
        loadingView = new ProgressBar(this);
        mRoot.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        mRoot.addView(progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        mBottomBar = new LinearLayout(this);
        mBottomBar.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(mBottomBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(mRoot);
        Uri data = getIntent().getData();
        if (data != null) {
            loadImage(data, null, true);
        }
    }

    /** A button that sets the crop as the wallpaper. */
    protected Button makeSetButton() {
        Button set = new Button(this);
        set.setText(android.R.string.ok);
        set.setOnClickListener(v -> cropImageAndSetWallpaper());
        return set;
    }

    protected void addSetButton(ViewGroup parent) {
        parent.addView(makeSetButton());
    }

    /** Loads uri into the crop view off the main thread; onLoaded runs once it shows. */
    public void loadImage(Uri uri, Runnable onLoaded, boolean moveToLeft) {
        CropLoadRequest request = new CropLoadRequest(uri, moveToLeft, onLoaded);
        currentLoad = request;
        loadingView.setVisibility(View.GONE);
        mHandler.postDelayed(() -> {
            if (currentLoad == request) {
                progressView.setVisibility(View.VISIBLE);
            }
        }, 1000);
        new Thread(() -> {
            BitmapRegionDecoder decoder = null;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                decoder = BitmapRegionDecoder.newInstance(in);
            } catch (IOException | SecurityException e) {
                Log.w("WallpaperCropActivity", "cannot read " + uri, e);
            }
            BitmapRegionDecoder result = decoder;
            mHandler.post(() -> onLoadComplete(request, result));
        }, "WallpaperCropLoad").start();
    }

    private void onLoadComplete(CropLoadRequest request, BitmapRegionDecoder decoder) {
        if (currentLoad != request) {
            return;
        }
        progressView.setVisibility(View.GONE);
        if (decoder == null) {
            return;
        }
        cropView.setTileSource(decoder);
        if (request.moveToLeft) {
            cropView.d();
        }
        if (request.postExecute != null) {
            request.postExecute.run();
        }
    }

    /** Decodes the crop at about screen size and sets it as the wallpaper, then closes. */
    protected void cropImageAndSetWallpaper() {
        CropLoadRequest request = currentLoad;
        if (request == null) {
            return;
        }
        RectF crop = cropView.getCrop();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        progressView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try (InputStream in = getContentResolver().openInputStream(request.uri)) {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, Integer.highestOneBit((int) (crop.width() / Math.max(1, screenWidth))));
                Rect region = new Rect();
                crop.round(region);
                Bitmap bitmap = decoder.decodeRegion(region, options);
                WallpaperManager.getInstance(this).setBitmap(bitmap);
            } catch (IOException | IllegalArgumentException | SecurityException e) {
                Log.w("WallpaperCropActivity", "cannot set wallpaper", e);
            }
            mHandler.post(this::finish);
        }, "WallpaperCropSet").start();
    }
}
