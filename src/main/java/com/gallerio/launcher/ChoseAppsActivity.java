/*
 * A full-screen app picker that lists every launcher app with a checkbox and returns the user's
 * choice to the activity that started it. onCreate reads the selection, filter, title, limit and
 * request code from the intent, then builds a sorted copy of the model's app list and binds it to
 * a ListView. Selection works in one of two modes: by package in mSelectPkgs when
 * "bound_selected_pkg" was given, otherwise by component in mSelectApps. ItemClick and isChecked
 * both follow that choice. The done listener calls one of returnAppsStr, returnPkgList or
 * returnSelectedKeys according to the request code, then finishes.
 */
package com.gallerio.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.util.ComponentKey;
import com.gallerio.launcher.util.WordLocaleUtils;
import com.gallerio.launcher.view.RulerView;
import com.umeng.analytics.MobclickAgent;

import app.model.index.DensityUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChoseAppsActivity extends Activity{
    ArrayList<AppInfo> mApps;
    final ArrayList<String> mSelectPkgs = new ArrayList<String>();
    Drawable mDefaultDrawable;
	LauncherModel mModel;

	private CheckBox hide_system_wide_checkbox;
    private ListView mListView;
    private LinearLayout mButtonLayout;
    
    /**
     * This has the same value, 0, as Activity.RESULT_CANCELED, so a caller cannot tell a cancel
     * apart from an empty pick.
     */
    public static final int RESULT_NONE = 0;
    
    private String mOldPkgs;
    public ArrayList<ComponentName> mSelectApps;
	private int mRequestCode;
    /** Rows, picked keys, first row of each letter and the index ruler of the RecyclerView list
     *  (app.applist.AppListAdapter, ScrollSyncListener). */
    public ArrayList<app.model.index.AppEntry> apps;
    public final ArrayList<ComponentKey> selectedKeys = new ArrayList<>();
    public final HashMap<String, Integer> sectionPositions = new HashMap<>();
    public RulerView rulerView;

    /**
     * Opens the picker for a result: keys are preselected, pkgs is the ";"-separated filter list
     * ("bound_filter_apps"), requestCode also picks what the done button returns.
     */
    public static void start(Activity activity, ArrayList<ComponentKey> keys, String pkgs, String title,
            int requestCode, int maxCount) {
        // Only the ComponentName of each key is passed, so the user handle is dropped.
        // returnSelectedKeys later rebuilds keys with the current process's user.
        ArrayList<ComponentName> components = new ArrayList<>();
        for (ComponentKey key : keys) {
            components.add(key.componentName);
        }
        Intent intent = new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra("bound_selected_apps", components)
                .putExtra("bound_filter_apps", pkgs)
                .putExtra("bound_activity_title", title)
                .putExtra("bound_request_code", requestCode).putExtra("bound_max_count", maxCount);
        // The request code is sent twice: the extra tells the done button which result form to
        // build, and the startActivityForResult argument routes the result back to the caller.
        activity.startActivityForResult(intent, requestCode);
    }
	String mTitle;
	/** How many apps may be picked at most ("bound_max_count"). */
	private int mMaxCount;
    
    public static CheckBox getHideSystemWideCheckbox(ChoseAppsActivity activity) {
        return activity.hide_system_wide_checkbox;
    }

    public static int getRequestCode(ChoseAppsActivity activity) {
        return activity.mRequestCode;
    }

    /** Hands the picked apps back as ComponentKeys of this user under "extra_selected". */
    public final void returnSelectedKeys() {
        ArrayList<com.gallerio.launcher.util.ComponentKey> keys = new ArrayList<com.gallerio.launcher.util.ComponentKey>();
        // Each picked component is paired with this process's own user handle, whatever user it
        // was first passed with.
        for (ComponentName cn : mSelectApps) {
            keys.add(new com.gallerio.launcher.util.ComponentKey(cn, android.os.Process.myUserHandle()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_selected", keys));
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        final LauncherAppState app = LauncherAppState.getInstance(this);
		final IconCache iconCache = app.getIconCache();
		mModel = app.getModel();
		mDefaultDrawable = iconCache.getFullResDefaultActivityIcon();
        mOldPkgs =  getIntent().getStringExtra("bound_selected_pkg");
        mSelectApps = getIntent().getParcelableArrayListExtra("bound_selected_apps");
		final String filterPkgs = getIntent().getStringExtra("bound_filter_apps");
		// With no request code, the picker behaves as the hide-apps list (33), whose done button
		// returns packages.
		mRequestCode = getIntent().getIntExtra("bound_request_code", 33);
		mTitle = getIntent().getStringExtra("bound_activity_title");
		// With no limit given, ItemClick never refuses a new pick.
		mMaxCount = getIntent().getIntExtra("bound_max_count", Integer.MAX_VALUE);
        mListView = (ListView)findViewById(R.id.appList);
        mButtonLayout = (LinearLayout)findViewById(R.id.button_layout);
        // The system-wide hide checkbox only exists for request 33 and only if the layout has the
        // row. Its state starts from the saved preference, with a default of true.
        if (mRequestCode == 33) {
			View hide_system = findViewById(R.id.hide_system_wide);
			if (hide_system != null) {
				hide_system_wide_checkbox = (CheckBox) findViewById(R.id.hide_system_wide_checkbox);
				hide_system_wide_checkbox.setChecked(LauncherPrefs.getBooleanCustomDefault(
						this, "pref_hide_apps_system_wide", true));
				hide_system.setOnClickListener(new Hotseat$2(this, 1));
				hide_system.setVisibility(View.VISIBLE);
			}
		}
        if(null != mTitle) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(mTitle);
				actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation);
				// The framework's own "up" ImageView is looked up by name and shrunk to 20dp
				// square, so the custom navigation icon is drawn at that size.
				ImageView upView = (ImageView) findViewById(Resources.getSystem().getIdentifier("up", "id", "android"));
				ViewGroup.LayoutParams params = upView.getLayoutParams();
				params.height = DensityUtils.dpToPx(this,20);
				params.width = DensityUtils.dpToPx(this,20);
				upView.setLayoutParams(params);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowHomeEnabled(false);
			}
		}
		mSelectPkgs.clear();
        if(null != mOldPkgs) {
        	// String.split drops trailing empty strings, so "a;b;" yields [a, b] and not a third
        	// empty package.
        	mSelectPkgs.addAll(Arrays.asList(mOldPkgs.split(";")));
        }
		mButtonLayout.setVisibility(View.VISIBLE);
		Button btn_done = (Button) findViewById(R.id.done);
		btn_done.setOnClickListener(new ChoseAppsActivity$3(this, 0));

		Button btn_cancel = (Button) findViewById(R.id.cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_NONE);
				finish();
			}
		});
        // The all-apps data is copied into a new list, so the filtering and sorting below do not
        // reorder the model's list.
        mApps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
        // Apps of the filter's packages are not offered.
        if (filterPkgs != null) {
            List<String> filtered = Arrays.asList(filterPkgs.split(";"));
            // The match is on the exact package name, so every activity of a filtered package is
            // removed.
            mApps.removeIf(info -> filtered.contains(info.componentName.getPackageName()));
        }
        // Selected apps first, then by title (first letter for non-Latin titles), then by component
        Collections.sort(mApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
            	// A null entry compares equal to anything, which leaves it where the sort happens
            	// to place it.
            	if(lhs == null || rhs == null) {
            		return 0;
            	}
            	// Collator.getInstance() uses the default locale, so title order follows the
            	// device language and not raw char codes.
            	Collator collator = Collator.getInstance();
            	boolean lhsSelected = false;
            	boolean rhsSelected = false;
            	// Package selection is checked first. Component selection only counts when no
            	// packages are selected.
            	if (mSelectPkgs != null && !mSelectPkgs.isEmpty()) {
					lhsSelected = mSelectPkgs.indexOf(lhs.componentName.getPackageName()) > -1;
					rhsSelected = mSelectPkgs.indexOf(rhs.componentName.getPackageName()) > -1;
				} else if (mSelectApps != null && !mSelectApps.isEmpty()) {
				  	lhsSelected = mSelectApps.indexOf(lhs.componentName) > -1;
				  	rhsSelected = mSelectApps.indexOf(rhs.componentName) > -1;
				}
            	if(lhsSelected && !rhsSelected) {
            		return -1;
            	} else if (rhsSelected && !lhsSelected) {
            		return 1;
            	} else {
	            	String lhsTitle = lhs.title == null ? "" : lhs.title.toString().trim();
	            	String rhsTitle = rhs.title == null ? "" : rhs.title.toString().trim();
	            	if (0 == lhsTitle.length()) {
	            		lhsTitle = "";
	            	}else if (!lhsTitle.substring(0, 1).matches("[a-zA-Z]+")) {
	        			lhsTitle = WordLocaleUtils.getIntance().getFirstLetter(lhsTitle);
	        		}
	            	if (0 == rhsTitle.length()) {
	            		rhsTitle = "";
	            	}else if (!rhsTitle.substring(0, 1).matches("[a-zA-Z]+")) {
	        			rhsTitle = WordLocaleUtils.getIntance().getFirstLetter(rhsTitle);
	        		}
    				int compareResult = collator.compare(lhsTitle, rhsTitle);
                    if (0 == compareResult) {
                        // Equal sort titles fall back to component order, so two apps both titled
                        // "Mail" always appear in the same order.
                        return lhs.componentName.compareTo(rhs.componentName);
                    }
                    return compareResult;
            	}
            }
        });
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return null!=mApps ? mApps.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return null!=mApps ? mApps.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a convertView is reused, and its icon, label, check state and
                // tag are all overwritten below.
                if (null == convertView) {
                    convertView = getLayoutInflater().inflate(R.layout.hidden_app_list_item, parent, false);
                }
                if(null == mApps) {
                    return convertView;
                }
                AppInfo info = mApps.get(position);

                ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
                CheckBox markView = (CheckBox) convertView.findViewById(R.id.mark);
                TextView appname = (TextView) convertView.findViewById(R.id.appName);
                appname.setText(info.title);
                // An icon bitmap that is missing or already recycled is replaced by the
                // full-resolution default activity icon loaded in onCreate.
                if (null == info.iconBitmap || info.iconBitmap.isRecycled()) {
                    iconView.setImageDrawable(mDefaultDrawable);
                } else {
                    iconView.setImageBitmap(info.iconBitmap);
                }
                markView.setChecked(isChecked(info.componentName));
                // The AppInfo is stored as the row's tag, and ItemClick reads it back from there.
                convertView.setTag(info);
                return convertView;
            }
        });
    }
    
    @Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			final Window window = getWindow();
			final int statusbarColor = getResources().getColor(R.color.colorAccent);
			// The window drops the translucent bar flags and takes over the bar backgrounds,
			// painting the status and navigation bars in the accent color. Any exception or
			// missing method is ignored, so the menu is still created.
			actionBar.getHeight();
			try {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | 
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(statusbarColor);
				window.setNavigationBarColor(statusbarColor);
			} catch (Exception | NoSuchMethodError e) {
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
    
    public final void returnAppsStr() {
	   // With no component list there is nothing to return, so the result is RESULT_NONE and no
	   // string is sent.
	   if(mSelectApps == null) {
		  setResult(RESULT_NONE);
		  return;
	   }
	   StringBuffer buffer = new StringBuffer();
       if (mSelectApps != null){
           // Each component is flattened and followed by ";". For example, two picks give
           // "pkg.a/.Main;pkg.b/.Main;" with a trailing separator. Null entries are skipped, and
           // an empty list returns "" with RESULT_OK.
           for (ComponentName key : mSelectApps) {
	    	   if(null != key) {
	    		   buffer.append(key.flattenToString());
	    		   buffer.append(";");
	    	   }
           }
       }
       String result = buffer.toString();
       Intent intent = new Intent();
       intent.putExtra("intent_key_apps", result);
       setResult(RESULT_OK, intent);
	}
    
    public final void returnPkgList() {
		// The checkbox is only set up for request 33, so the preference is only saved there.
		if(null != hide_system_wide_checkbox) {
			LauncherPrefs.putBoolean(this, "pref_hide_apps_system_wide",
					hide_system_wide_checkbox.isChecked());
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("intent_key_apps", mSelectPkgs);
		setResult(RESULT_OK, intent);
	}
   
   
    public void ItemClick(View v) {
    	// The row's AppInfo comes from the tag set in getView, and its checkbox is found inside
    	// that same row.
    	AppInfo info = (AppInfo)v.getTag();
    	final CheckBox markView = (CheckBox) v.findViewById(R.id.mark);
    	String pkg = info.componentName.getPackageName();
    	boolean isChecked = isChecked(info.componentName);
    	boolean resultChecked = !isChecked;
    	if(isChecked) {
    		if(null != mOldPkgs) {
    			mSelectPkgs.remove(pkg);
    		} else if(null != mSelectApps){
    			mSelectApps.remove(info.componentName);
    		}
    	}else {
    		if(null != mOldPkgs) {
    			mSelectPkgs.add(pkg);
    		} else if(null != mSelectApps){
    			// The limit applies only when adding by component. For example, with mMaxCount 3
    			// and three apps picked, tapping a fourth returns before the box is touched, so it
    			// stays unchecked. Package mode has no limit.
    			if (mSelectApps.size() >= mMaxCount) {
    				return;
    			}
    			mSelectApps.add(info.componentName);
    		}
    	}
    	markView.setChecked(resultChecked);
    }

	public final boolean isChecked(ComponentName componentName) {
		// The presence of mOldPkgs decides the mode, as in ItemClick. When neither list exists,
		// nothing reads as checked.
		if (null != mOldPkgs) {
			return mSelectPkgs.contains(componentName.getPackageName());
		} else if (null != mSelectApps) {
			return mSelectApps.contains(componentName);
		} else {
			return false;
		}
	}
    
	@Override
    public final void onDestroy() {
        super.onDestroy();
        mOldPkgs = null;
        // The app list is emptied and the references are released once the activity is gone.
        mApps.clear();
		mApps = null;
        mDefaultDrawable = null;
		hide_system_wide_checkbox =  null;
    }

	@Override
	public final void onPause() {
		super.onPause();
		// The pause and resume calls report this screen's session to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow acts like back, which finishes without a result, so the caller sees
			// RESULT_CANCELED.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
