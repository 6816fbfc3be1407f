/*
 * Lets the user pick which installed apps to lock and saves that choice as a semicolon-separated
 * list of flattened component names in preferences. onCreate parses the saved list into
 * mSelectApps, preselects matching apps on first use, sorts the app list with selected apps first
 * and attaches SelectorAdapter. ItemClick toggles entries in mSelectApps, and onStop writes it
 * back. The adapter, comparator, click handlers and onStop all share mSelectApps. onResume
 * switches the screen between a first-setup layout and a layout with a menu, depending on whether
 * an unlock pattern is stored, and showLockTimeMenu saves when locking happens.
 */
package com.gallerio.launcher.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;
import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.LauncherApplication;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.locker.ChooseLockPattern;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.util.WordLocaleUtils;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper3.AppUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppLockActivity extends Activity implements View.OnClickListener{

    private ListView mListView;
    private ImageView mBack;
    private RelativeLayout mMore;
    private RelativeLayout mHead;
    private Button mDone;
    private TextView mNum;
    private LinearLayout mButtonLayout;
    private LinearLayout mWithNumLayout;
    private LinearLayout mWithoutNumLayout;
    /**
     * Raw saved string, read once in onCreate. Empty means no selection has been saved yet, which
     * is the only case where first-use preselection can happen.
     */
    private String mOldPkgs;
    Drawable mDefaultDrawable;
    LauncherModel mModel;
    ArrayList<AppInfo> mApps;
    /**
     * Holds only the split tokens of the saved string while onCreate converts them into
     * ComponentNames.
     */
    final ArrayList<String> mSelectPkgs = new ArrayList<String>();
    /**
     * The live selection, kept in insertion order, so the saved string keeps that order too. It is
     * nulled in onDestroy, which is why readers check it for null.
     */
    ArrayList<ComponentName> mSelectApps = new ArrayList<ComponentName>();
    /**
     * The popup shown most recently. The more-menu and the lock-time menu both store themselves
     * here, so their click handlers can dismiss whichever popup is current.
     */
    private CustomPopWindow mCustomPopWindow;
    public static final int INITIAL_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        this.setContentView(R.layout.app_lock_activity);

        MobclickAgent.onEvent(this, "applock_click");
        Window window = this.getWindow();
        // Translucent status must be cleared and bar backgrounds enabled, or setStatusBarColor has
        // no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#0755B4"));
        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();

        mOldPkgs = LauncherPrefs.getStringCustomDefault(LauncherApplication.getContext(), "pref_app_lock_selected_apps", "");

        mListView = (ListView) findViewById(R.id.appList);
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
        mBack = (ImageView) findViewById(R.id.app_lock_back);
        mMore = (RelativeLayout) findViewById(R.id.app_lock_more);
        mDone = (Button) findViewById(R.id.app_lock_done);
        mHead = (RelativeLayout) findViewById(R.id.app_lock_head);
        mNum = (TextView) findViewById(R.id.app_lock_num);
        mWithNumLayout = (LinearLayout) findViewById(R.id.text_tip_with_num_layout);
        mWithoutNumLayout = (LinearLayout) findViewById(R.id.text_tip_without_num_layout);

        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mDone.setOnClickListener(this);


        mSelectPkgs.clear();
        mSelectApps.clear();

        // Example: "a/.A;b/.B;" splits into two tokens, because String.split drops the trailing
        // empty string. A token that unflattenFromString cannot parse, such as one without a
        // slash, gives null and is skipped.
        if(mOldPkgs != null && mOldPkgs != ""){
            String arr[] = mOldPkgs.split(";");
            String strList[] = arr;
            List<String> arrayList = Arrays.asList(strList);
            mSelectPkgs.addAll(arrayList);

            for(int i = 0;i < mSelectPkgs.size();i++){
                ComponentName name = ComponentName.unflattenFromString(mSelectPkgs.get(i));
                if(name != null){
                    mSelectApps.add(name);
                }
            }
        }

        // The model's app list is copied into a new ArrayList, so the sort below reorders only
        // this activity's list.
        mApps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
        int numNotLockedApps = 0;
        if(mApps.size() > 0){

            for(int i = 0;i < mApps.size();i++){
                String classname = mApps.get(i).componentName.getPackageName();

                // This is a plain substring match on the package name, so any package containing
                // one of these fragments counts. Every match adds to the count shown in mNum,
                // whether or not it is preselected.
                if(classname.contains("sms") || classname.contains("photo") || classname.contains("camera") || classname.contains("gallery")
                        || classname.contains("messages") || classname.contains("email")|| classname.contains("com.facebook.katana")
                        || classname.contains("com.instagram.android")|| classname.contains("com.whatsapp")|| classname.contains("com.facebook.orca")
                        || classname.contains("com.snapchat.android")|| classname.contains("com.tencent.mm")|| classname.contains("com.tencent.moblieqq")
                        || classname.contains("com.sina.weibo")){
                    numNotLockedApps++;
                    // Matches are preselected only while the first-use flag is still true and
                    // nothing has been saved. The contains check keeps one entry per component.
                    if (LauncherPrefs.getBooleanCustomDefault(this, "pref_first_use_app_lock", true)) {
                        if (TextUtils.isEmpty(mOldPkgs) && !mSelectApps.contains(mApps.get(i).componentName)) {
                            mSelectApps.add(mApps.get(i).componentName);
                        }
                    }
                }

            }
            // The flag is cleared after the loop, so seeding runs at most once. It is cleared only
            // when the app list is non-empty, so an empty list leaves first use pending.
            LauncherPrefs.putBoolean(this, "pref_first_use_app_lock", false);
        }

        mNum.setText(numNotLockedApps + "");

        // Selected apps sort first. Ties are broken by Collator order of a title key, then by
        // component name. The sort runs only here, so toggling an item later does not move it in
        // the list.
        Collections.sort(mApps, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                AppInfo entry1 = (AppInfo) lhs;
                AppInfo entry2 = (AppInfo) rhs;
                if (entry1 == null || entry2 == null) {
                    return 0;
                }
                Collator instance = Collator.getInstance();
                int selected1 = 0;
                int selected2 = 0;

                // indexOf is a linear scan over the selection, done twice for each comparison.
                if (mSelectApps != null && !mSelectApps.isEmpty()) {
                    selected1 = mSelectApps.indexOf(entry1.componentName) > -1 ? 1 : 0;
                    selected2 = mSelectApps.indexOf(entry2.componentName) > -1 ? 1 : 0;
                }
                if (selected1 != 0 && selected2 == 0) {
                    return -1;
                } else if (selected2 != 0 && selected1 == 0) {
                    return 1;
                } else {
                    // The key is the trimmed title. When its first character is not an ASCII
                    // letter, for example a title starting with a digit or a non-Latin script, the
                    // key is replaced by the getFirstLetter result for the whole title.
                    String key1 = entry1.title != null ? entry1.title.toString().trim() : "";
                    if (key1.length() == 0) {
                        key1 = "";
                    } else if (!key1.substring(0, 1).matches("[a-zA-Z]+")) {
                        key1 = WordLocaleUtils.getIntance().getFirstLetter(key1);
                    }

                    String key2 = entry2.title != null ? entry2.title.toString().trim() : "";
                    if (key2.length() == 0) {
                        key2 = "";
                    } else if (!key2.substring(0, 1).matches("[a-zA-Z]+")) {
                        key2 = WordLocaleUtils.getIntance().getFirstLetter(key2);
                    }
                    final int result = instance.compare(key1, key2);
                    if (result == 0) {
                        // When two keys collate equal, comparing component names gives the two
                        // apps a fixed order.
                        return entry1.componentName.compareTo(entry2.componentName);
                    }
                    return result;
                }
            }
        });
        // The adapter reads mApps and mSelectApps at each call, so the check state it draws
        // follows later toggles.
        mListView.setAdapter(new SelectorAdapter(this));
    }

    /**
     * Reads the AppInfo that getView stored in the row tag. It flips the component's membership in
     * mSelectApps and sets the row's checkbox to match. Nothing is saved until onStop.
     */
    public void ItemClick ( View v     )
    {
        AppInfo info = (AppInfo) v.getTag();
        CheckBox checkBox = (CheckBox) v.findViewById( R.id.mark);
        String pkg = info.componentName.getPackageName();
        ComponentName selectApp = info.componentName;
        // Membership is read before the change, so the checkbox is set to the opposite of the old
        // state.
        boolean selected = mSelectApps != null && mSelectApps.contains(selectApp);
        if (selected) {

            if (mSelectApps != null && mSelectApps.size() != 0) {
                mSelectApps.remove(info.componentName);
            }
        } else {
            if (mSelectApps != null) {
                mSelectApps.add(info.componentName);
            }
        }

        checkBox.setChecked(! selected);
    }

    /**
     * This runs on every resume, so the screen updates after returning from the pattern screen.
     * With no stored unlock pattern, the protect button and the tip showing the count are visible
     * and the menu is hidden. Once a pattern exists, the menu shows and the button layout is
     * removed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(TextUtils.isEmpty(LauncherPrefs.getStringCustomDefault(this, "pref_app_lock_unlock_pattern", ""))){
            mMore.setVisibility(View.INVISIBLE);
            if(mButtonLayout != null){
                mButtonLayout.setVisibility(View.VISIBLE);
            }
            mWithNumLayout.setVisibility(View.VISIBLE);
            mWithoutNumLayout.setVisibility(View.INVISIBLE);
        }else{
            mMore.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.GONE);
            mWithNumLayout.setVisibility(View.INVISIBLE);
            mWithoutNumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serializes the selection as each flattened name followed by ";". For example, two apps give
     * "a/.A;b/.B;", the format onCreate splits. It writes on every stop, changed or not, and does
     * so before calling super.
     */
    @Override
    protected void onStop() {
        ArrayList<ComponentName> list = mSelectApps;
        StringBuffer pkgBuffer = new StringBuffer();
        if (list != null) {
            for (ComponentName pkg : list) {
                if (pkg != null) {
                    pkgBuffer.append(pkg.flattenToString());
                    pkgBuffer.append(";");
                }
            }
        }

        String newPkgs = pkgBuffer.toString();
        LauncherPrefs.putString(LauncherApplication.getContext(), "pref_app_lock_selected_apps", newPkgs);

        super.onStop();

    }

    /**
     * A visible button layout means no unlock pattern has been set yet, so leaving shows a warning
     * dialog. Its positive button opens pattern setup and its negative button finishes the
     * activity. Otherwise back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (mButtonLayout.getVisibility() == View.VISIBLE) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(this, AppUtils.getDialogTheme(this))
                    .setTitle(R.string.app_lock_privacy_at_risk)
                    .setMessage(R.string.app_lock_privacy_at_risk_message)
                    .setPositiveButton(R.string.app_lock_protect, (dialog1, which) -> {
                        // Starts pattern setup with request code 1103, the same code used by the
                        // menu and the done button.
                        ChooseLockPattern.startChooseLockActivity(AppLockActivity.this, 1103);
                    })
                    .setNegativeButton(R.string.app_lock_privacy_at_risk_exit, (dlg, which) -> {
                        finish();
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onStop has already saved the selection by the time this runs. After mApps is nulled, the
     * adapter reports a count of 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOldPkgs = null;
        mApps.clear();
        mApps = null;
        mSelectApps.clear();
        mSelectApps = null;
        mDefaultDrawable = null;
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Handles three views: back runs the same logic as the system back key, more opens a popup
     * menu, and done logs the selection and starts pattern setup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_lock_back) {
            onBackPressed();
        } else if (id == R.id.app_lock_more) {
            // The popup's listener first dismisses the current popup. Then menu1 opens pattern
            // setup, and menu2 opens the lock-time popup, which replaces mCustomPopWindow.
            View contentView = LayoutInflater.from(AppLockActivity.this).inflate(R.layout.app_lock_popu_memu, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This works because mCustomPopWindow is assigned this popup right after it is
                    // shown, before any of its items can be clicked.
                    if (getCustomPopWindow(AppLockActivity.this) != null) {
                        getCustomPopWindow(AppLockActivity.this).dissmiss();
                    }
                    int id = v.getId();
                    if (id == R.id.menu1) {
                        ChooseLockPattern.startChooseLockActivity(AppLockActivity.this , 1103);
                    } else if (id == R.id.menu2) {
                        showLockTimeMenu(AppLockActivity.this);
                    }

                }
            };
            contentView.findViewById(R.id.menu1).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.menu2).setOnClickListener(onClickListener);
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(AppLockActivity.this);
            builder.setView(contentView).enableBackgroundDark();
            builder.setBgDarkAlpha();
            CustomPopWindow popupWindow = builder.create();
            // Shown below the more button, shifted 20 px down.
            popupWindow.showAsDropDown(mMore, 0, 20);
            mCustomPopWindow = popupWindow;
        } else if (id == R.id.app_lock_done) {
            // Builds one analytics entry per selected app, with the key "type" plus its index in
            // mSelectApps. A failed lookup still advances i, so three selections where the second
            // is not installed give keys type0 and type2.
            HashMap<String,String> mMap = new HashMap<String, String>();
            PackageManager pm = this.getPackageManager();
            for(int i = 0 ;i < mSelectApps .size() ; i++){
                try {
                    ComponentName info = mSelectApps.get(i);
                    if(info != null){
                        // Throws NameNotFoundException for a package that is not installed. The
                        // catch is inside the loop, so the remaining apps are still logged.
                        ApplicationInfo appInfo = pm.getApplicationInfo(info.getPackageName(), 0);
                        String appName = pm.getApplicationLabel(appInfo).toString().trim();
                        mMap.put("type"+i,appName+"");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            MobclickAgent.onEvent(this, "applock_protect_clicked_para", mMap);
            ChooseLockPattern.startChooseLockActivity(AppLockActivity.this , 1103);
        }
    }

    /**
     * Static accessor that returns the activity's current popup, which may be null before any
     * popup has been shown.
     */
    public static CustomPopWindow getCustomPopWindow(AppLockActivity activity) {
        return activity.mCustomPopWindow;
    }
    /**
     * Reads the activity's fields on every call rather than copying them, so nulled lists in
     * onDestroy show up as an empty list.
     */
    final class SelectorAdapter extends BaseAdapter {
        AppLockActivity activity;

        SelectorAdapter(AppLockActivity activity) {
            super();

            this.activity = activity;
        }

        @Override
        public int getCount() {
            ArrayList<AppInfo> packages = activity.mApps;
            return (packages != null) ? packages.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            ArrayList<AppInfo> packages = activity.mApps;
            // Returns null instead of throwing when the list has already been released.
            return (packages != null) ? packages.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id, since rows have no stable ids.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            boolean checked = false;
            // A recycled row view is reused, and a new one is inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.app_lock_list_item,
                        null, false);
            }
            View view = convertView;
            ArrayList<AppInfo> packages = activity.mApps;
            if (packages == null) {
                return view;
            }

            AppInfo info = activity.mApps.get(i);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.mark);
            TextView tvAppName = (TextView) view.findViewById(R.id.appName);

            tvAppName.setText(info.title);
            // A missing or recycled bitmap falls back to the default activity icon loaded in
            // onCreate.
            if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
                ivIcon.setImageBitmap( info.iconBitmap );
            } else {
                ivIcon.setImageDrawable(activity.mDefaultDrawable);
            }
            ComponentName selectApp = info.componentName;
            // Reads the enclosing activity's live selection, the same list ItemClick changes.
            if (mSelectApps != null) checked = mSelectApps.contains(selectApp);
            checkBox.setChecked( checked );
            // The tag is how ItemClick finds the AppInfo for a tapped row.
            view.setTag(info);

            return view;
        }
    }

    /**
     * Marks the saved lock-time option, which defaults to the exit-app option, then shows a
     * centered popup. A saved value matching neither option leaves both icons as the layout
     * defines them.
     */
    public static void showLockTimeMenu(AppLockActivity appLockActivity) {
        final AppLockActivity activity = appLockActivity;
        View timeContentView = LayoutInflater.from(activity).inflate(R.layout.app_lock_popu_memu_center, null);
        final ImageView menu1Icon = timeContentView.findViewById(R.id.iv_memu1);
        final ImageView menu2Icon = timeContentView.findViewById(R.id.iv_menu2);
        String lockTimeType = LauncherPrefs.getStringCustomDefault(activity, "pref_app_lock_time", "pref_app_lock_time_exit_app");
        if(TextUtils.equals(lockTimeType, "pref_app_lock_time_turns_off")){
            menu1Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
            menu2Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
        }else if(TextUtils.equals(lockTimeType, "pref_app_lock_time_exit_app")){
            menu2Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
            menu1Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
        }
        // menu1 stores the screen-off option and menu2 the exit-app option. Each updates both
        // icons, shows a toast and dismisses the popup. Only menu1 also logs an analytics event.
        // Cancel dismisses without saving.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id2 = v.getId();
                if (id2 == R.id.menu1) {
                    // Lock when the screen turns off
                    menu1Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
                    menu2Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
                    LauncherPrefs.putString(activity, "pref_app_lock_time", "pref_app_lock_time_turns_off");
                    Toast.makeText(activity, activity.getResources().getString(R.string.app_lock_save_successfully), Toast.LENGTH_SHORT).show();
                    if(getCustomPopWindow(activity) != null){
                        getCustomPopWindow(activity).dissmiss();
                    }
                    MobclickAgent.onEvent(activity, "applock_lockscreentime_screenoff");

                } else if (id2 == R.id.menu2) {
                    // Lock after leaving the app
                    menu2Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
                    menu1Icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
                    LauncherPrefs.putString(activity, "pref_app_lock_time", "pref_app_lock_time_exit_app");
                    Toast.makeText(activity, activity.getResources().getString(R.string.app_lock_save_successfully), Toast.LENGTH_SHORT).show();
                    if(getCustomPopWindow(activity) != null){
                        getCustomPopWindow(activity).dissmiss();
                    }

                } else if (id2 == R.id.btn_cancel) {
                    if(getCustomPopWindow(activity) != null){
                        getCustomPopWindow(activity).dissmiss();
                    }

                }
            }
        };
        timeContentView.findViewById(R.id.menu1).setOnClickListener(onClickListener);
        timeContentView.findViewById(R.id.menu2).setOnClickListener(onClickListener);
        timeContentView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        CustomPopWindow.PopupWindowBuilder timeBuilder = new CustomPopWindow.PopupWindowBuilder(activity);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it without a
        // choice.
        timeBuilder.setView(timeContentView)
                .enableBackgroundDark()
                .setBgDarkAlpha()
                .setFocusable()
                .setOutsideTouchable()
                .enableOutsideTouchableDissmiss()
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                });
        CustomPopWindow timePopupWidow = timeBuilder.create();
        // Offsets from the header aim to center a popup about 300 by 620 dp. For example, on a
        // 1080 px wide screen at density 3, x is 540 - 450 = 90 px, and at a height of 2340 px, y
        // is 1170 - 930 = 240 px.
        timePopupWidow.showAsDropDown(activity.mHead,
                LauncherAppState.getIDP(activity).getDeviceProfile(activity).widthPx / 2 - Utilities.pxFromDp(150, activity.getResources().getDisplayMetrics()),
                LauncherAppState.getIDP(activity).getDeviceProfile(activity).heightPx / 2 - Utilities.pxFromDp(310, activity.getResources().getDisplayMetrics()));
        // Stored so the handlers above, and later clicks, dismiss this popup rather than an older
        // one.
        activity.mCustomPopWindow = timePopupWidow;
    }

}
