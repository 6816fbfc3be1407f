/*
 * Storage overview screen with a circular ring and two entry rows that hand off to system storage
 * screens. onCreate draws the window edge to edge behind the system bars, shifts the toolbar
 * container below the status bar, builds the ring drawable and then starts a StorageInfoTask on
 * the thread pool. onActivityResult runs that task again when a storage screen returns, so the
 * figures refresh. A tap on the ring or on the clean-garbage row opens internal storage settings,
 * and the uninstalled-app row opens package storage management. Each tap logs an analytics event,
 * and analytics session timing follows onResume and onPause.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.ArcProgressDrawable;
import com.umeng.analytics.MobclickAgent;
import app.compat.SystemBarHelper;
import app.wallpaper3.AppUtils;
import app.util4.DisplayUtils;

public class StorageManageActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    public ImageView circleView;
    public TextView availableSpaceView;
    public ArcProgressDrawable circleDrawable;
    public TextView installedAppView;
    public Toolbar toolbar;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_manager_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_actionbar_back));

        setSupportActionBar(toolbar);
        // The title text is hidden, so the toolbar shows only the back icon, which finishes the
        // screen through StorageManageFinishListener.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new StorageManageFinishListener(this));

        SystemBarHelper.setSystemBarColor(this, Color.parseColor("#00a8ff"));

        Window win = getWindow();
        // Clearing the translucent flags and extending the layout behind the system bars lets the
        // window paint its own bar backgrounds. The navigation color 0x01000000 is black with an
        // alpha of 1 out of 255, so it is almost fully transparent.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        win.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setNavigationBarColor(0x01000000);

        // Push the toolbar container below the status bar
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)((ViewGroup)toolbar.getParent()).getLayoutParams();
        // The layout now runs under the status bar, so the toolbar container needs a top margin
        // equal to that bar's height. The height is read from the platform dimen resource; if the
        // resource is missing or the lookup throws, the margin stays 0.
        int statusHeight = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        params.topMargin = statusHeight;
        ((ViewGroup)toolbar.getParent()).setLayoutParams(params);

        circleView = findViewById(R.id.sidebar_circle_view);
        circleView.setOnClickListener(this);
        prepareCircleDrawable();

        availableSpaceView = findViewById(R.id.sidebar_available_space);
        installedAppView = findViewById(R.id.sidebar_installed_app);
        LinearLayout layout = findViewById(R.id.sidebar_uninstalled_app);
        layout.setOnClickListener(this);
        layout = findViewById(R.id.sidebar_clean_garbage);
        layout.setOnClickListener(this);
        StorageInfoTask task = new StorageInfoTask(this);
        // The empty Integer array passes the task no parameters. THREAD_POOL_EXECUTOR lets it run
        // in parallel with other AsyncTasks instead of waiting in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }
    // Request code 1: reload the storage info
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every other request code goes only to the superclass, and the result code and data are
        // ignored.
        if(requestCode == 1){
            StorageInfoTask task = new StorageInfoTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void prepareCircleDrawable() {
        ArcProgressDrawable drawable = new ArcProgressDrawable();
        // The start angle is set to 90. The stroke width of 10 is then replaced by the dimension
        // resource, so the drawable's field and the paint's stroke width agree.
        drawable.startAngle = 90;
        drawable.strokeWidth = 10;
        Paint paint = new Paint();
        drawable.paint = paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // 0x33ffffff is white at alpha 0x33, which is 51 of 255, so the ring track is a faint
        // white stroke.
        paint.setColor(0x33ffffff);
        int strokeWidth = getResources().getDimensionPixelOffset(R.dimen.circle_drawable_stroke_width);
        drawable.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        circleDrawable = drawable;

        // The drawable is kept in circleDrawable as well as set as circleView's background.
        circleView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sidebar_uninstalled_app) {
            Intent intent = new Intent(Intent.ACTION_MANAGE_PACKAGE_STORAGE);
            // startActivitySafely's result decides whether the unsupported toast is shown. The
            // analytics event is logged whether or not the launch succeeded.
            boolean success = DisplayUtils.startActivitySafely(this, intent);
            if (!success) {
                AppUtils.makeToast(StorageManageActivity.this, R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
            MobclickAgent.onEvent(this, "storage_home_app");
        } else if (id == R.id.sidebar_clean_garbage || id == R.id.sidebar_circle_view) {
            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);

            boolean launched = DisplayUtils.startActivitySafely(this, intent);
            if (!launched) {
                AppUtils.makeToast(StorageManageActivity.this, R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
            MobclickAgent.onEvent(this, "storage_home_cleaner");
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the onResume call, so the analytics session for this screen covers only the
        // time the activity is in the foreground.
        MobclickAgent.onPause(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
