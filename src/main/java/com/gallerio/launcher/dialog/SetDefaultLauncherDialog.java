/*
 * Bottom-sheet prompt that asks the user to make this app the default launcher. showDialog checks
 * a never-show preference and a stored call counter before creating and showing the sheet.
 * onCreate inflates the binding and attaches listeners, coded 5 and 8, to its two buttons. The two
 * static helpers save the "not show" checkbox state before dismissing, and one of them also starts
 * the default-launcher flow from the stored activity.
 */
package com.gallerio.launcher.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welrovan.auto.wallpaper.MultiActionClickListener;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.DismissClickListener;
import com.gallerio.launcher.databinding.SetDefaultLauncherDialogBinding;
import com.gallerio.launcher.setting.SettingsActivity;

import java.util.Objects;

public final class SetDefaultLauncherDialog extends BottomSheetDialog {
	private SetDefaultLauncherDialogBinding binding;
	private Activity activity;

	public SetDefaultLauncherDialog(Context context, int theme) {
		super(context, theme);
	}

	public static void dismissDialog(SetDefaultLauncherDialog dialog) {
		// binding is assigned only in onCreate, so this helper requires the dialog to have been
		// shown at least once.
		if(dialog.binding.notShow.isChecked()){
			PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit().putBoolean("show_set_default_never", true).commit();
		}
		dialog.dismiss();
	}

	public static void makeDefaultAndDismiss(SetDefaultLauncherDialog dialog) {
		if(dialog.binding.notShow.isChecked()){
			PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit().putBoolean("show_set_default_never", true).commit();
		}
		// Uses the activity that showDialog stored; a dialog built elsewhere has a null activity
		// here.
		SettingsActivity.makeDefaultLauncherPre(dialog.activity);
		dialog.dismiss();
	}
	
	public static void showDialog(Activity activity) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		if (preferences.getBoolean("show_set_default_never", false)) {
			return;
		}
		int showTimes = preferences.getInt("show_default_launcher_count", 0);
		// Shows the prompt on call counts 0, 1, 2 and every multiple of 5; counts 3, 4 and 6 to 9
		// skip it, and count 10 shows it again.
		if (showTimes %5 == 0 || showTimes <=2) {
			SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
			dialog.activity = activity;
			dialog.show();
		}
		// The counter advances on every call that passes the never-show check, whether or not the
		// sheet appeared.
		showTimes++;
		preferences.edit().putInt("show_default_launcher_count", showTimes).commit();

	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.set_default_launcher_dialog, null, false);
		setContentView(binding.getRoot());
		// Gives the window a transparent background, so only the inflated layout's own background
		// is visible.
		Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0x00000000));
		binding.latter.setOnClickListener(new DismissClickListener(this, 5));
		binding.setDefault.setOnClickListener(new MultiActionClickListener(this, 8));
    }

	
	    @Override
	public final void dismiss() {
		super.dismiss();
	}

	
	    @Override
	public final void show() {
		super.show();
	}
}
