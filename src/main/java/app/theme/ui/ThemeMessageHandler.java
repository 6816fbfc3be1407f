/*
 * The mode chosen at construction sets the behavior. Mode 0 applies the Float from what=1 messages
 * as the window alpha of the activity's parent. Mode 1 shows wallpaper result toasts for what 1001
 * and 1002. Any other mode passes each message on to the Handler stored in activity.
 */
package app.theme.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import app.wallpaper2.WallpaperUtils;

public final class ThemeMessageHandler extends Handler {

	/**
	 * Holds an activity in modes 0 and 1 and a Handler in other modes; the no-argument constructor
	 * leaves it null, so it must be assigned before the first message arrives.
	 */
	public Object activity;
	public final int mode;
	
	public ThemeMessageHandler(AppCompatActivity paramAppCompatActivity, int m) {
		this.activity = paramAppCompatActivity;
		mode = m;
	}

	public ThemeMessageHandler() {
		mode = 2;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (mode) {
		case 0:
			if (msg.what == 1) {
				// Needs a NewThemeTabActivity that has a parent activity, and msg.obj must be a
				// Float.
				Activity tabActivity = (NewThemeTabActivity) activity;
				WindowManager.LayoutParams localLayoutParams = tabActivity.getParent().getWindow().getAttributes();
				localLayoutParams.alpha = ((Float) msg.obj).floatValue();
				tabActivity.getParent().getWindow().addFlags(2);
				tabActivity.getParent().getWindow().setAttributes(localLayoutParams);
			}
			break;
		case 1: {
			WallpaperSetActivity setActivity = (WallpaperSetActivity) activity;
			if (msg.what == 1001) {
				// 1001 also hides the R.id.watting view before showing the failure toast; 1002
				// only shows the success toast.
				setActivity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
				WallpaperUtils.makeCompatResToast(setActivity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 1002) {
				WallpaperUtils.makeCompatResToast(setActivity.getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
			}
			super.handleMessage(msg);
			break;
		}
		default:
			// The message goes straight to the stored Handler's handleMessage on this thread, not
			// posted; a BadTokenException, thrown when a window can no longer be shown, is
			// ignored.
			try {
				((Handler)activity).handleMessage(msg);
			} catch (WindowManager.BadTokenException e) {
			}
			break;
		}
	}
}
