/*
 * Shows the settings screen for a switch widget: a grid of toggle tiles in an order read per
 * widget id from the switch_order preferences, plus two rows opening the system settings or the
 * launcher's own settings. onCreate builds the label list first, then lays out the views, then
 * attaches the adapter, which reads the list through the static getList accessor and turns each
 * label into a SwitchTemplate subclass on every bind. The blurred wallpaper serves as background,
 * and pause and resume are forwarded to the analytics and IronSource SDKs.
 */
package com.gallerio.launcher.switchwidget;

import app.blur.WallpaperDataStore;
import app.wallpaper3.AppUtils;
import app.util.LauncherHelper;
import app.util4.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;
import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.databinding.SwitchwidgetItemBinding;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.switchwidget.switchtemplate.APNSwitch;
import com.gallerio.launcher.switchwidget.switchtemplate.AutosyncSwitch;
import com.gallerio.launcher.switchwidget.switchtemplate.BluetoothSwitch;
import com.gallerio.launcher.switchwidget.switchtemplate.GPSSwitch;
import com.gallerio.launcher.switchwidget.switchtemplate.TiltlockSwitch;
import com.gallerio.launcher.switchwidget.switchtemplate.WifiSwitch;
import com.gallerio.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SettingSwitchActivity extends AppCompatActivity {
    /**
     * Switch labels in display order, filled once in onCreate before the adapter is attached; the
     * adapter reads it by position.
     */
    private ArrayList list;
    /**
     * Picks which widget's saved order to load; 0 when the launching intent lacks a WidgetId
     * extra.
     */
    private int widgetid;
    private LinearLayout systemSettings;
    private LinearLayout launcherSetting;
    private RecyclerView switchRv;
    private View mParent;

    /**
     * These static accessors let the inner listener and adapter read private fields by passing in
     * the activity.
     */
    public static LinearLayout getSystemSettings(SettingSwitchActivity settingSwitchActivity) {
        return settingSwitchActivity.systemSettings;
    }

    public static LinearLayout getLauncherSetting(SettingSwitchActivity settingSwitchActivity) {
        return settingSwitchActivity.launcherSetting;
    }

    public static ArrayList getList(SettingSwitchActivity settingSwitchActivity) {
        return settingSwitchActivity.list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switchwidget_settings);
        mParent = findViewById(R.id.parent);
        DisplayUtils.setShortEdgeCutout(getWindow());
        // When the window reports a display cutout, left, top and right padding of the decor view
        // are cleared and only the bottom kept; the insets are returned unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                if (windowInsetsCompat.getDisplayCutout() != null) {
                    view.setPadding(0, 0, 0, view.getPaddingBottom());
                }
                return windowInsetsCompat;
            }
        });
        this.widgetid = getIntent().getIntExtra("WidgetId", 0);
        TextView textView = findViewById(R.id.settings_title);
        Typeface font = LauncherHelper.getTypefaceFromPref(this);
        if (font != null) {
            textView.setTypeface(font, LauncherHelper.getTypefaceStyleFromPref(this));
        }

        int i = this.widgetid;
        // The order is stored as a comma-separated string keyed by the widget id: widget 7 reads
        // key "7", and a value of "Sound,Wifi,GPS" gives three tiles in that order.
        SharedPreferences preferences = getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS);
        ArrayList list2 = new ArrayList();
        String id = preferences.getString("" + i, "");
        // A missing or empty value falls back to the default order of ten switches, or nine when
        // flagAndroidQ is set, since Wifi is then left out.
        if (TextUtils.isEmpty(id)) {
            if (!DisplayUtils.flagAndroidQ) {
                list2.add("Wifi");
            }
            list2.add("Data");
            list2.add("Sound");
            list2.add("Brightness");
            list2.add("AirPlane");
            list2.add("Bluetooth");
            list2.add("Tiltlock");
            list2.add("GPS");
            list2.add("ScreenTimeout");
            list2.add("Autosync");
        } else {
            // Entries are not trimmed, so each must match a label in onBindViewHolder exactly;
            // String.split also drops trailing empty entries, so "Sound,GPS," yields two.
            String[] splits = id.split(",");
            for (int i2 = 0; i2 < splits.length; i2++) {
                list2.add(splits[i2]);
            }
        }
        this.list = list2;

        systemSettings = (LinearLayout) findViewById(R.id.switch_system_settings);
        launcherSetting = (LinearLayout) findViewById(R.id.switch_launcher_setting);
        // Both rows share one listener, which tells them apart by comparing the clicked view with
        // these fields.
        systemSettings.setOnClickListener(mOnClickListener);
        launcherSetting.setOnClickListener(mOnClickListener);

        // On all-screen devices the top padding of both header layouts grows by half, truncated to
        // an int: 40 px becomes 60, 25 px becomes 37.
        if (Utilities.isAllScreenDevice(this)) {
            LinearLayout linearLayout = findViewById(R.id.switch_top_layout);
            linearLayout.setPadding(linearLayout.getPaddingLeft(), (int) (linearLayout.getPaddingTop() * 1.5), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
            LinearLayout linearLayout2 = findViewById(R.id.linearLayout);
            linearLayout2.setPadding(linearLayout2.getPaddingLeft(), (int) (linearLayout2.getPaddingTop() * 1.5), linearLayout2.getPaddingRight(), linearLayout2.getPaddingBottom());
        }else {
            // Otherwise a nonzero navigation bar height becomes the bottom margin of linearLayout,
            // set in place on its params before the first layout pass.
            int buttonNotch = Utilities.getNavBarHeight(getResources());
            if (buttonNotch != 0) {
                LinearLayout linearLayout = findViewById(R.id.linearLayout);
                ((ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams()).bottomMargin = buttonNotch;
            }
        }
        switchRv = findViewById(R.id.switch_draggable);
        // Four columns laid out vertically (orientation 1) without reversal, so the default ten
        // tiles fill rows of 4, 4 and 2.
        switchRv.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
        final Adapter adapter = new Adapter(this);
        switchRv.setAdapter(adapter);
        switchRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // The blurred wallpaper bitmap held by WallpaperDataStore becomes the screen background.
        mParent.setBackground(new BitmapDrawable(WallpaperDataStore.getInstance(this).wallpaperBlur));
        Utilities.checkPackageName(this);
        OsUtil.showPremiumDialog(this,"setting");

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forwarded after super so the analytics and IronSource SDKs track this activity's pause
        // and resume.
        MobclickAgent.onPause(this);
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IronSource.onResume(this);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public final void onClick(View v) {
            if (v != null && v == getSystemSettings(SettingSwitchActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // Any exception from starting the system settings, such as no activity handling
                // the action, becomes a short toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SettingSwitchActivity.this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
            } else if (v != null && v == getLauncherSetting(SettingSwitchActivity.this)) {
                // Opens the launcher's SettingsActivity with fragmentID 1; unlike the branch
                // above, a failure here is not caught.
                Intent intent = new Intent(SettingSwitchActivity.this, SettingsActivity.class);
                intent.putExtra("fragmentID", 1);
                startActivity(intent);
            }
        }
    };

    /**
     * Builds an intent with extra_index and extra_count; it sets no WidgetId, so the opened screen
     * loads the order stored under key "0".
     */
    public static void startActivity(Activity activity, int i, int j) {
        Intent intent = new Intent(activity, SettingSwitchActivity.class);
        intent.putExtra("extra_index", i);
        intent.putExtra("extra_count", j);
        activity.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.fixInputMethodLeak(this);
    }

    /**
     * Adapter over the label list; it holds the activity to read that list and to pass into each
     * SwitchTemplate.
     */
    final class Adapter extends RecyclerView.Adapter {
        final SettingSwitchActivity activity;

        public Adapter(SettingSwitchActivity settingSwitchActivity) {
            this.activity = settingSwitchActivity;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
            SwitchTemplateHolder holder = (SwitchTemplateHolder) vh;
            // A new template is created on every bind, so a tile scrolled back into view gets a
            // fresh instance.
            String label = (String) SettingSwitchActivity.getList(activity).get(position);
            SwitchTemplate switchTemplate = null;

            // Several labels share a class and differ only in the int argument: Brightness and
            // FlashLight both get TiltlockSwitch with 1, and Sound gets GPSSwitch with 1.
            if (label.equals("AirPlane")) {
                switchTemplate = new TiltlockSwitch(activity, 3);
            } else if (label.equals("Data")) {
                switchTemplate = new APNSwitch(activity);
            } else if (label.equals("Autosync")) {
                switchTemplate = new AutosyncSwitch(activity);
            } else if (label.equals("Bluetooth")) {
                switchTemplate = new BluetoothSwitch(activity);
            } else if (label.equals("Brightness")) {
                switchTemplate = new TiltlockSwitch(activity, 1);
            }else if (label.equals("FlashLight")) {
                switchTemplate = new TiltlockSwitch(activity, 1);
            } else if (label.equals("GPS")) {
                switchTemplate = new GPSSwitch(activity, 0);
            }else if (label.equals("ScreenTimeout")) {
                switchTemplate = new TiltlockSwitch(activity, 2);
            } else if (label.equals("Sound")) {
                switchTemplate = new GPSSwitch(activity, 1);
            } else if (label.equals("Tiltlock")) {
                switchTemplate = new TiltlockSwitch(activity, 0);
            }else  if(label.equals("Wifi")){
                switchTemplate = new WifiSwitch(activity);
            }
            // An unmatched label leaves switchTemplate null, so the recycled holder keeps whatever
            // template and title it was last bound with.
            if (switchTemplate != null) {
                holder.switchBinding.switchview.setTemplate(switchTemplate);
                holder.switchBinding.title.setText(switchTemplate.getName());
            }

            // The preferred typeface is read again on each bind so tile titles match the screen
            // title.
            Typeface font = LauncherHelper.getTypefaceFromPref(activity);
            if (font != null) {
                int style = LauncherHelper.getTypefaceStyleFromPref(activity);
                holder.switchBinding.title.setTypeface(font, style);
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, since RecyclerView adds item views itself;
            // the binding is kept on the holder for onBindViewHolder.
            SwitchwidgetItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.switchwidget_item, parent, false);
            SwitchTemplateHolder holder = new SwitchTemplateHolder(binding.getRoot());
            holder.switchBinding = binding;
            return holder;
        }

        @Override
        public final int getItemCount() {
            // The count comes straight from the list, which onCreate fills before the adapter is
            // set.
            return SettingSwitchActivity.getList(activity).size();
        }
    }

    final class SwitchTemplateHolder extends RecyclerView.ViewHolder {
        SwitchwidgetItemBinding switchBinding;

        public SwitchTemplateHolder(View view) {
            super(view);
        }
    }
}
