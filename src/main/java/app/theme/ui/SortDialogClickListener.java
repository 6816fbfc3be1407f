/*
 * Handles a choice in a sort dialog: maps the chosen row to a sort value, stores it in private
 * preferences, refreshes the latest view if there is one, then closes the dialog.
 */
package app.theme.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welrovan.theme.store.ThemeTabActivity;

public final class SortDialogClickListener implements DialogInterface.OnClickListener {
	public final int[] sortValues;
	public final ThemeTabActivity activity;

	public SortDialogClickListener(ThemeTabActivity paramNewThemeTabActivity, int[] paramArrayOfInt) {
		this.activity = paramNewThemeTabActivity;
		this.sortValues = paramArrayOfInt;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// sortValues is indexed by the tapped row, so it needs one entry per dialog row; with {3,
		// 1, 2}, tapping row 1 saves 1.
		int i = this.sortValues[paramInt];
		ThemeTabActivity localThemeTabActivity = this.activity;
		SharedPreferences localSharedPreferences = localThemeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
		// commit writes before returning, so the value is stored before the refresh below runs.
		localSharedPreferences.edit().putInt("theme_latest_sort", i).commit();
		if (localThemeTabActivity.latestView != null)
			localThemeTabActivity.latestView.refresh();
		paramDialogInterface.dismiss();
	}
}
