/*
 * Shows a list of apps picked from the launcher's full app list. In hidden-apps mode (1001) apps
 * are matched by package; in private-folder mode (1002) they are matched by component. onCreate
 * reads the mode from the intent, loads that mode's stored string into appsPrefStr and wires the
 * edit, notify and tip buttons. It then calls initAll, which filters and sorts apps into
 * SimpleHideAppsView's mShowApps. onActivityResult saves a new selection returned under code 33 or
 * 69, switches mRequestCode to match and rebuilds the list the same way.
 */
package com.gallerio.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.compat.SystemBarHelper;
import app.util.LauncherHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.parallax.R;
import com.gallerio.launcher.hide.SimpleHideAppsView;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 控制用户选择的隐藏应用的显示
 */

public class HideAppsShowActivity extends AppCompatActivity {
    private TextView mNoHideAppTip;
    private SimpleHideAppsView mHideAppsView;
    /**
     * Package names parsed from appsPrefStr in mode 1001, cleared and refilled on each initAll
     * call.
     */
    private ArrayList<String> mShowPkgs = new ArrayList<String>();
    /**
     * Components parsed from appsPrefStr in mode 1002, replaced wholesale on each initAll call.
     */
    private ArrayList<ComponentName> mShowComs = new ArrayList<ComponentName>();
    /**
     * Stored selection string for the current mode; in mode 1001 it is package names each followed
     * by ';', e.g. "com.a;com.b;".
     */
    private String appsPrefStr;

    // 1001: hidden apps, 1002: private folder apps
    private int mRequestCode = 1001;
    /**
     * Static, so other classes can read it; onCreate sets it from the "pref_hide_apps_isshowing"
     * preference, which startActivity writes as true before launching.
     */
    public static boolean isHideAppsShow = false;

    /**
     * Launches only the hidden-apps mode: it sets the showing preference first so onCreate reads
     * true, then passes request code 1001.
     */
    public static void startActivity(Activity from) {
        LauncherPrefs.putBoolean(from, "pref_hide_apps_isshowing", true);
        Intent intent = new Intent(from,  HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", 1001);
        from.startActivity(intent);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show_activity_layout);
        
        Window window = getWindow();
        // Clearing the translucent flags and setting the layout-fullscreen flags lets content draw
        // behind both system bars; the navigation bar gets a translucent black tint while the
        // status bar colour is set fully transparent.
        SystemBarHelper.setSystemBarColor(this, 0x00000000);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(0x4c000000);
        // Falls back to hidden-apps mode when the extra is absent.
        mRequestCode = getIntent().getIntExtra("extra_request_code", 1001);
        isHideAppsShow = LauncherPrefs.getBooleanCustomDefault(this,
                "pref_hide_apps_isshowing", false);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int width = display.getWidth();
            int height = display.getHeight();
            double diagonalPixels = Math.sqrt(width * width + height * height);
        }
        
        mHideAppsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
        mNoHideAppTip = (TextView) findViewById(R.id.hide_no_app_tip_title);
        
        // Any other code leaves appsPrefStr null, which initAll's null check tolerates;
        // private-folder mode defaults to "", which yields no entries.
        switch (mRequestCode) {
            case 1001:
                appsPrefStr = LauncherHelper.getHideAppsPkg(this);
                break;
            case 1002:
                ((TextView) findViewById(R.id.hide_apps_show_title)).setText(R.string.editmode_private_folder_title);
                appsPrefStr = LauncherPrefs.getStringCustomDefault(this,
                        "pref_common_enable_private_folder_apps", "");
                break;
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.hide_apps_linearlayout);
        mHideAppsView.setParentView(relativeLayout);
        ImageView editButton = (ImageView) findViewById(R.id.hide_app_edit_button);
        editButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LauncherHelper.showEditAndShowAppsList(HideAppsShowActivity.this);
            }
        });
        ImageView hideNotifyButton = (ImageView) findViewById(R.id.hide_app_notify_button);
        // The notify button works only for hidden apps and is removed from layout in
        // private-folder mode.
        switch (mRequestCode) {
            case 1001:
                hideNotifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ChoseAppsActivity$3(HideAppsShowActivity.this, 1).onClick(v);

                    }
                });
                break;
            case 1002:
                hideNotifyButton.setVisibility(View.GONE);
                break;
        }
        ImageView tipButton = (ImageView) findViewById(R.id.hide_app_tip_button);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Corners are rounded only when the dialog background is a MaterialShapeDrawable;
                // otherwise the default shape is kept.
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(HideAppsShowActivity.this, R.style.LibTheme_MD_Dialog);
                dialog.setTitle(R.string.hide_app_tip_title).setMessage(R.string.hide_app_tip_content)
                        .setPositiveButton(R.string.yes, new TipConfirmListener(this)).setNegativeButton(R.string.cancel, null);
                Activity activity = HideAppsShowActivity.this;
                Drawable background = dialog.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
                    materialShapeDrawable.setCornerSize(activity.getResources().getDimension(R.dimen.card_round_corner));
                }
                dialog.show();
            }
        });
        //显示应用列表
        initAll(false);
        // initAll has just refilled mShowApps, so the tip shows only when no stored entry matched
        // an installed app.
        mNoHideAppTip.setVisibility(mHideAppsView.mShowApps.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }
    
    @Override
    public final void onRestart() {
        super.onRestart();
        Launcher.State state = Launcher.mState;
        // Uses no enter animation and the slide-up-out exit animation for the pending transition
        // when the activity comes back.
        this.overridePendingTransition(0, R.anim.app_open_animation_slide_up_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The lists are nulled after clearing; initAll recreates mShowPkgs and mShowApps when it
        // finds them null.
        mShowPkgs.clear();
        mShowPkgs = null;
        mShowComs.clear();
        mShowComs = null;
        mHideAppsView.mShowApps.clear();
        mHideAppsView.mShowApps = null;
        mHideAppsView.removeAllViewsInLayout();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the stored selection and the shown list untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        
        switch (requestCode) {
            // Keeps only package names from the chosen components, e.g. [com.a/.X, com.b/.Y] gives
            // "com.a;com.b;". A repeated package is written twice, but initAll still adds each app
            // at most once.
            case 33: {
                mRequestCode = 1001;
                //update all
                
                StringBuffer sb = new StringBuffer();
                ArrayList<ComponentName> tempComList = data.getParcelableArrayListExtra("extra_selected");
                if (tempComList == null) {
                    return;
                }
                for (ComponentName c : tempComList) {
                    sb.append(c.getPackageName());
                    sb.append(";");
                }
                String hideApps = sb.toString();

                // If shortcut removal throws, the preference write is skipped as well, while
                // appsPrefStr and the list below still take the new selection.
                try {
                    //Remove shortcuts by package when hide system wide.
                    LauncherModel.removeShortcutByHideSystemWide(this, hideApps);

                    LauncherPrefs.putString(this , "pref_hide_apps", hideApps);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appsPrefStr = hideApps;
                initAll(false);
                
                // Returning here keeps the tip visible; non-empty results fall through to hide it.
                if (mHideAppsView.mShowApps.size() == 0) {
                    mNoHideAppTip.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
            // Private-folder apps come back as a ready-made string and are stored unchanged in the
            // same format OsUtil parses.
            case 69:
                mRequestCode = 1002;
                String privateApps = data.getStringExtra("intent_key_apps");
                LauncherPrefs.putString(this, "pref_common_enable_private_folder_apps", privateApps);
                Handler handler = LauncherModel.sWorker;
                appsPrefStr = privateApps;
                initAll(false);
                
                if (mHideAppsView.mShowApps.size() == 0) {
                    mNoHideAppTip.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only when the rebuilt list is non-empty.
        mNoHideAppTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Passing true rebuilds the data without calling mHideAppsView.initApps, so the caller must
     * refresh the view itself.
     */
    public final void resetInitApps() {
        initAll(true);
    }
    
    /**
     * Rebuilds mShowApps from the model's all-apps list according to mRequestCode and, unless flag
     * is true, asks the view to redraw it.
     */
    private void initAll(boolean flag) {
    	switch (mRequestCode) {
    	
    	
    	case 1001: {
    		if (mShowPkgs == null) {
    			mShowPkgs = new ArrayList<String>();
    		} else {
    			mShowPkgs.clear();
    		}
    		if (appsPrefStr != null) {
    			// Empty pieces, such as the one after a trailing ';', are dropped, so
    			// "com.a;;com.b;" yields two packages.
    			String[] showApps = appsPrefStr.split(";");
    			for(int i = 0 ; i < showApps.length ; i++) {
    				if (showApps[i] != null && !showApps[i].isEmpty()) {
    					mShowPkgs.add(showApps[i]);
    				}
    			}
    		}
    		if (mHideAppsView != null) {
    			LauncherAppState appState = LauncherAppState.getInstance(mHideAppsView.getContext());
    			// Filters a shallow clone of the model's list, so clearing originalAddList
    			// afterwards never empties the model's own data.
    			ArrayList<AppInfo> originalAddList = (ArrayList<AppInfo>) appState.getModel().mBgAllAppsList.data.clone();
    			if (mHideAppsView.mShowApps == null) {
    				mHideAppsView.mShowApps = new ArrayList<AppInfo>();
    			} else {
    				mHideAppsView.mShowApps.clear();
    			}
			        // The break stops after the first matching package, so each AppInfo is added
			        // at most once. Every activity of a listed package matches, so a package with
			        // two launcher activities gives two entries.
			        for (int i = 0; i < originalAddList.size(); i++) {
			            for (int j = 0; j < mShowPkgs.size(); j++) {
			                if (originalAddList.get(i).componentName.getPackageName()
			                        .equals(mShowPkgs.get(j))) {
			                    mHideAppsView.mShowApps.add(originalAddList.get(i));
			                    break;
			                }
			            }
			        }
			        originalAddList.clear();
			        if (mHideAppsView.mShowApps.size() !=  0 && !mHideAppsView.mShowApps.isEmpty()) {
			            // Sorting by app name gives a stable display order independent of the
			            // model's list order.
			            Collections.sort(mHideAppsView.mShowApps, LauncherModel.getAppNameComparator());
			        }
    		}
    		break;
    		}
    	
    	case 1002: {
    		 	 // Matching uses full ComponentName equality, so only the exact stored activity is
    		 	 // shown, unlike the package match in mode 1001.
    		 	 mShowComs = OsUtil.getComponentNameList(appsPrefStr);
	    	     if (mHideAppsView != null) {
	    	            LauncherAppState app = LauncherAppState.getInstance(mHideAppsView.getContext());
	    	            ArrayList<AppInfo> originalAddList = (ArrayList<AppInfo>) app.getModel().mBgAllAppsList.data
	    	                    .clone();
	    	            if (mHideAppsView.mShowApps == null) {
	    	                mHideAppsView.mShowApps = new ArrayList<AppInfo>();
	    	            } else {
	    	                mHideAppsView.mShowApps.clear();
	    	            }
	    	            for (int i = 0; i < originalAddList.size(); i++) {
	    	                if (mShowComs.contains(originalAddList.get(i).componentName)) {
	    	                    mHideAppsView.mShowApps.add(originalAddList.get(i));
	    	                }
	    	            }
	    	            originalAddList.clear();
	
	    	            if (mHideAppsView.mShowApps.size() !=  0 && !mHideAppsView.mShowApps.isEmpty()) {
	    	                Collections.sort(mHideAppsView.mShowApps, LauncherModel.getAppNameComparator());
	    	            }
    	        }
    		 break;
    		 }
    	
    	}
        // reset init apps
        if (mHideAppsView != null && !flag) {
            // Runs in both modes after mShowApps is filled, so the view draws the freshly sorted
            // list.
            mHideAppsView.initApps();
        }
        
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // MobclickAgent's pause and resume calls are paired with the activity lifecycle so each
        // visit is recorded as one session.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
