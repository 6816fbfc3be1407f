/*
 * A text view that implements Checkable in form only. It always reports unchecked, and setChecked
 * and toggle change nothing, so it holds no checked state.
 */
package com.gallerio.launcher.hide;

import android.content.Context;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

public final class HideAppItemLayout extends AppCompatTextView implements Checkable {
	public HideAppItemLayout(Context context) {
		super(context);
	}
	
	@Override
	public final boolean isChecked() {
		return false;
	}
	
	@Override
	public final void setChecked(boolean checked) {
	
	}
	
	@Override
	public final void toggle() {
	
	}
}
