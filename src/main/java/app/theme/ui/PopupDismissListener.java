/*
 * When the popup closes, starts a new background thread running AlphaAnimRunnable with fadeIn
 * false, so the stepped value rises from 0.5 back toward 1.
 */
package app.theme.ui;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final NewThemeTabActivity activity;

	public PopupDismissListener(NewThemeTabActivity paramNewThemeTabActivity) {
		this.activity = paramNewThemeTabActivity;
	}

	@Override
	public final void onDismiss() {
		new Thread(new AlphaAnimRunnable(activity, false)).start();
	}
}
