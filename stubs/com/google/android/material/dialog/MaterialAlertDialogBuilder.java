// Replacement of Material MaterialAlertDialogBuilder: an AlertDialog.Builder whose dialog window
// gets a rounded MaterialShapeDrawable background (filled with the theme's window colour).
package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.shape.MaterialShapeDrawable;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    private Drawable mBackground;

    public MaterialAlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public MaterialAlertDialogBuilder(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        Context themed = overrideThemeResId != 0 ? new android.view.ContextThemeWrapper(context, overrideThemeResId) : context;
        // The fill is the theme's android:colorBackground, or white when it is unset; Material
        // fills its dialog background with colorSurface instead.
        TypedArray a = themed.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int surface = a.getColor(0, Color.WHITE);
        a.recycle();
        MaterialShapeDrawable shape = new MaterialShapeDrawable();
        shape.setColor(surface);
        // Corners are a fixed 4dp here (8px at density 2), where Material reads the corner shape
        // from the theme's shape appearance.
        shape.setCornerSize(4 * context.getResources().getDisplayMetrics().density);
        mBackground = shape;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public MaterialAlertDialogBuilder setBackground(Drawable background) {
        mBackground = background;
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        if (mBackground != null) {
            // Insets are fixed at 24dp left and right and half that above and below (at density 2:
            // 48px and 24px); Material reads all four insets from theme attributes.
            int inset = Math.round(24 * getContext().getResources().getDisplayMetrics().density);
            dialog.getWindow().setBackgroundDrawable(new InsetDrawable(mBackground, inset, inset / 2, inset, inset / 2));
        }
        return dialog;
    }

    @Override
    public MaterialAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setView(int layoutResId) {
        super.setView(layoutResId);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public MaterialAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
        return this;
    }
}
