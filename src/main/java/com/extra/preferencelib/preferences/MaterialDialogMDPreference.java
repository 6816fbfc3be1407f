package com.extra.preferencelib.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A preference that opens a Material dialog when clicked. The dialog shows the layout named by
 * android:dialogLayout; subclasses bind it in onBindDialogView and may adjust the builder.
 */
public class MaterialDialogMDPreference extends Preference implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    protected CharSequence mPositiveText;
    protected CharSequence mNegativeText;
    protected int mWhichButtonClicked;
    private final int mDialogLayoutRes;

    public MaterialDialogMDPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDialogLayoutRes = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "dialogLayout", 0);
        mPositiveText = context.getText(android.R.string.ok);
        mNegativeText = context.getText(android.R.string.cancel);
    }

    public MaterialDialogMDPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    @Override
    protected void onClick() {
        mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(getTitle());
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, this);
        }
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, this);
        }
        if (mDialogLayoutRes != 0) {
            View view = LayoutInflater.from(getContext()).inflate(mDialogLayoutRes, null);
            onBindDialogView(view);
            builder.setView(view);
        }
        onPrepareDialogBuilder(builder);
        builder.setOnDismissListener(this);
        builder.show();
    }

    // Lets subclasses change the dialog before it is shown.
    public void onPrepareDialogBuilder(MaterialAlertDialogBuilder builder) {
    }

    // Binds the inflated dialog layout; subclasses read their views here.
    public void onBindDialogView(View view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mWhichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDialogClosed(mWhichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    // Called once the dialog goes away, with whether it was confirmed.
    protected void onDialogClosed(boolean positiveResult) {
    }
}
