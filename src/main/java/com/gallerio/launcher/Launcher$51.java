/*
 * A dialog click listener that saves the app picked from a list as a custom dock entry, under a
 * preference key made of a fixed prefix plus the uri given at construction.
 */
package com.gallerio.launcher;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.welrovan.theme.ThemeIconManager;

import java.util.ArrayList;

final class Launcher$51 implements DialogInterface.OnClickListener {
	final Launcher launcher;
	final ArrayList appInfos;

	public Launcher$51(Launcher launcher, ArrayList appInfos, String uri) {
		this.launcher = launcher;
		this.appInfos = appInfos;

		this.uri = uri;
	}

	private final String uri;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes appInfos directly, so the dialog items must be in the same order as this
		// list.
		String component = ((AppInfo) this.appInfos.get(which)).componentName.flattenToString();
		int initFlag = ThemeIconManager.DEFAULT_VALUE;
		PreferenceManager.getDefaultSharedPreferences(this.launcher).edit().putString("custom_dock_cn_key_" + this.uri, component).commit();
	}
}
