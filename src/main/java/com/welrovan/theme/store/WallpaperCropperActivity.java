/*
 * Lets the user crop a wallpaper image and pick a crop mode before setting it. onCreate makes sure
 * the shared ScreenMetrics width and height are non-zero. It then decodes the image from the
 * intent's data Uri, downsampling when memory is low, and sizes the crop frame from the screen and
 * the bitmap's proportions. When a serialized wallpaper item is passed instead, Glide fetches the
 * image into a preview target. The radio group, set button and refresh view hand off to listener
 * objects that hold this activity and read its public fields, such as cropImageView and
 * currentBitmap; onDestroy recycles the decoded bitmap.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.RequestBuilder;
import com.welrovan.cropper.CropImageView;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.ThemeFilterHandler;
import com.umeng.analytics.MobclickAgent;
import app.theme.ui.ItemClickListener;

import app.theme.ui.WallpaperItem2;

import screen.ScreenMetrics;


import app.theme.ui.CropModeListener;
import app.theme.ui.CropperClickListener;
import app.theme.ui.PreviewImageTarget;

import app.wallpaper2.WallpaperUtils;

public class WallpaperCropperActivity extends AppCompatActivity
{
    public RadioGroup cropTypeGroup = null;
    /**
     * True only when the app's package name equals one specific launcher package; set in onCreate
     * and read by scaleBitmap and by the Glide preload.
     */
    public boolean isWinnerLauncher = false;
    public CropImageView cropImageView;
    public ThemeFilterHandler cropHelper;
    public Bitmap previewBitmap;
    public WallpaperManager wallpaperManager;
    /**
     * Decoded from dataUri in onCreate; stays null when no Uri was given or decoding fails, and is
     * recycled and cleared in onDestroy.
     */
    public Bitmap currentBitmap = null;
    public View wallpaperInfoView;
    public WallpaperItem2 wallpaperData;
    public RadioButton scrollTypeButton;
    public RadioButton staticScrollTypeButton;
    public Uri dataUri;
    /**
     * These listeners receive this activity so they can reach its public fields; they are built
     * with the object, before onCreate assigns those fields.
     */
    public final CropModeListener cropTypeChangeListener = new CropModeListener(this);
    public final ItemClickListener setWallpaperClickListener = new ItemClickListener(this, 10);
    public final CropperClickListener wallpaperInfoClickListener = new CropperClickListener(this, 1);

    /**
     * Scales a bitmap so its height matches ScreenMetrics.screenHeight while keeping its aspect
     * ratio, and returns null for null input. Example: a 2160x3840 bitmap on a 1920-high screen
     * gives scale 2.0 and a 1080x1920 result; the width is rounded and the height truncated.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        // Ratio of bitmap height to screen height: above 1 shrinks the bitmap, below 1 enlarges
        // it. It relies on screenHeight being non-zero.
        float scale = ((float) bitmap.getHeight()) * 1.0f / ScreenMetrics.screenHeight;
        String brand = Build.BRAND;
        if (this.isWinnerLauncher && (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")))
        {
            Bitmap.createScaledBitmap(bitmap, ScreenMetrics.screenWidth, (int) (((float) bitmap.getHeight()) / scale), false);
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(((float) bitmap.getWidth()) / scale), (int) (((float) bitmap.getHeight()) / scale), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);

        setRequestedOrientation(1);
        // Fills the shared screen metrics. If either dimension is still zero, the default
        // display's metrics are read, and only positive values overwrite the zeros.
        ScreenMetrics.init(this);
        if (ScreenMetrics.screenWidth == 0 || ScreenMetrics.screenHeight == 0)
        {
            Resources dmr = getResources();
            DisplayMetrics dm = dmr.getDisplayMetrics();

            WindowManager wm = getWindowManager();
            if ( wm != null )
            {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics( metrics );

                int w = metrics.widthPixels;
                if ( w > 0)
                    ScreenMetrics.screenWidth = w;

                int h = metrics.heightPixels;
                if ( h > 0)
                    ScreenMetrics.screenHeight = h;
            }
        }

        // Clearing the translucent flag and asking the window to draw system bar backgrounds lets
        // setStatusBarColor take effect.
        final Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.colorAccent));

        this.wallpaperManager = WallpaperManager.getInstance(this);
        this.cropImageView = ((CropImageView) findViewById(R.id.CropImageView));
        final ImageView refreshView = (ImageView) findViewById(R.id.fresh);
        final Toolbar wallpaperToolbar = (Toolbar)findViewById(R.id.set_wallpager_toolbar);
        this.setSupportActionBar(wallpaperToolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorAccent)));
        wallpaperToolbar.setTitleTextColor(Color.WHITE);
        // The navigation icon may be absent, so it is tinted white only when present.
        Drawable backDrawable = wallpaperToolbar.getNavigationIcon();
        if (backDrawable != null)
            wallpaperToolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        this.wallpaperInfoView = findViewById(R.id.wallpaper_info);
        // Taps on the info view go to a CropperClickListener with code 0; the refresh view uses
        // the same class with code 1.
        this.wallpaperInfoView.setOnClickListener(new CropperClickListener(this, 0));

        this.cropHelper = new ThemeFilterHandler(this);
        this.dataUri = this.getIntent().getData();
        // Loading is driven by either the data Uri (a local image) or the serialized
        // wallpaper_data item (a URL); both are handled below.
        this.wallpaperData = (WallpaperItem2) this.getIntent().getSerializableExtra("wallpaper_data");

        if (this.dataUri != null)
        {
            try
            {
                ParcelFileDescriptor pfd =this.getContentResolver().openFileDescriptor(this.dataUri, "r");
                BitmapFactory.Options opt = new BitmapFactory.Options();

                // Below this memory size the image is first measured with inJustDecodeBounds, then
                // decoded with an integer sample size.
                if ( ScreenMetrics.memorySize < 1000L * 1000L )
                {
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opt);

                    int scale = 1;
                    if (opt.outWidth > ScreenMetrics.screenWidth || opt.outHeight > ScreenMetrics.screenHeight)
                    {
                        // Integer division picks the larger whole-number ratio. Example: a
                        // 4000x3000 image on a 1080x1920 screen gives max(3, 1) = 3, so the decode
                        // keeps about a third of each dimension. When a dimension exceeds the
                        // screen by less than double, its ratio truncates to 1 and no sampling
                        // happens.
                        scale = Math.max(opt.outWidth / ScreenMetrics.screenWidth, opt.outHeight / ScreenMetrics.screenHeight);
                    }

                    opt.inSampleSize = scale;
                    opt.inJustDecodeBounds = false;
                }
                this.currentBitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opt);
                pfd.close();
                this.cropImageView.setBitmap(this.currentBitmap);
            }
            catch (Throwable t)
            {
                // A failure to open or decode the Uri finishes the activity.
                t.printStackTrace();
                this.finish();
            }
            // A null bitmap means the decode produced nothing; the toast is shown, and execution
            // of onCreate carries on.
            if (this.currentBitmap == null)
            {
                Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
            }
        }
        this.isWinnerLauncher = "com.winner.launcher".equals(this.getPackageName());
        // Fixing the ratio locks the crop frame to whatever setAspectRatio sets below.
        this.cropImageView.cropOverlayView.fixAspectRatio = true;
        // If the metrics are still zero, the aspect ratios below would be built from zero. The
        // error is reported to analytics, and the activity finishes and returns before any
        // listener is attached.
        if ( ScreenMetrics.screenWidth == 0 || ScreenMetrics.screenHeight == 0 )
        {
            MobclickAgent.reportError(this, "WallpaperCropper_width_height == 0 "+ScreenMetrics.screenWidth+" "+ScreenMetrics.screenHeight);
            this.finish();
            Toast error_toast = WallpaperUtils.makeCompatResToast(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT);
            error_toast.show();
            return;
        }
        // The default frame is two screen widths by one screen height, the same as the scroll
        // mode. It stays when no bitmap was decoded.
        this.cropImageView.setAspectRatio(ScreenMetrics.screenWidth * 2, ScreenMetrics.screenHeight);
        this.cropImageView.cropOverlayView.guidelines = 0;
        this.cropTypeGroup = (RadioGroup) this.findViewById(R.id.croppertype);
        final RadioButton staticTypeButton = (RadioButton) this.findViewById(R.id.static_type);
        this.scrollTypeButton = (RadioButton) this.findViewById(R.id.scroll_type);
        this.staticScrollTypeButton = (RadioButton) this.findViewById(R.id.static_scroll_type);
        if (this.currentBitmap != null)
        {
            // The width-to-height ratio picks the initial mode. Example: a 1080x1920 image gives
            // 0.5625, below 0.667, so the static-scroll button is checked and the frame becomes
            // 1.1 screen widths by one height (1188:1920 on a 1080-wide screen). A 1920x1080 image
            // gives 1.78, which selects scroll mode at 2160:1920.
            float width = (float) this.currentBitmap.getWidth() / this.currentBitmap.getHeight();
            if (width < 0.667f) {
                staticScrollTypeButton.setChecked(true);

                cropImageView.setAspectRatio((int) ( ScreenMetrics.screenWidth * 1.1f ), ScreenMetrics.screenHeight);
            } else {
                scrollTypeButton.setChecked(true);

                cropImageView.setAspectRatio(ScreenMetrics.screenWidth * 2, ScreenMetrics.screenHeight);
            }
        }
        // The change listener is attached after the initial button is checked, so that first
        // setChecked call does not reach it.
        this.cropTypeGroup.setOnCheckedChangeListener(this.cropTypeChangeListener);
        ((Button) this.findViewById(R.id.wallpaperset)).setOnClickListener(this.setWallpaperClickListener);
        refreshView.setOnClickListener(this.wallpaperInfoClickListener);
        // A remote wallpaper is loaded by Glide into a PreviewImageTarget while the progress bar
        // is shown. Under the launcher package, a preload of the same URL is started first.
        if (this.wallpaperData != null) {
            if (this.isWinnerLauncher) {
                RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this).load(this.wallpaperData.url);
                requestBuilder.preload();
            }
            ((ProgressBar) findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);

            ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(this.wallpaperData.url).override(Integer.MIN_VALUE,Integer.MIN_VALUE)).into(new PreviewImageTarget(this, 1));
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The bitmap is recycled at most once, and the reference is cleared so later code sees
        // null; a garbage collection is then requested.
        if (this.currentBitmap != null && !this.currentBitmap.isRecycled())
        {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }
        System.gc();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // The home item finishes the activity, and the item is still passed on to the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like the back button; every item is then passed on to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
