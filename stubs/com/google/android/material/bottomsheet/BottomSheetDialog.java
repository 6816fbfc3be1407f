// Replacement of Material BottomSheetDialog: a full-window Dialog that puts its content in a sheet
// (id design_bottom_sheet) at the bottom, driven by a BottomSheetBehavior; tapping outside the
// sheet cancels when cancelable, and hiding the sheet cancels the dialog.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDialog extends Dialog {
    private final BottomSheetBehavior<FrameLayout> mBehavior = new BottomSheetBehavior<>();
    private boolean mCancelable = true;

    public BottomSheetDialog(Context context) {
        // A theme of 0 is passed straight to Dialog in this stub, whereas Material first resolves
        // the theme's bottomSheetDialogTheme attribute.
        this(context, 0);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) cancel();
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Window window = getWindow();
                if (window != null && slideOffset < 0) window.setDimAmount(0.6f * (1 + slideOffset));
            }
        });
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return mBehavior;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(wrap(LayoutInflater.from(getContext()).inflate(layoutResID, null, false), null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrap(view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrap(view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        mCancelable = cancelable;
        mBehavior.setHideable(cancelable);
    }

    private View wrap(View view, ViewGroup.LayoutParams params) {
        CoordinatorLayout container = new CoordinatorLayout(getContext());
        View touchOutside = new View(getContext());
        touchOutside.setOnClickListener(v -> {
            // Any outside tap cancels a cancelable dialog in this stub; Material also honours
            // setCanceledOnTouchOutside(false) and then leaves the dialog open.
            if (mCancelable && isShowing()) cancel();
        });
        container.addView(touchOutside, new CoordinatorLayout.LayoutParams(-1, -1));
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(com.welrovan.parallax.R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams sheetParams = new CoordinatorLayout.LayoutParams(-1, -2);
        sheetParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        sheetParams.setBehavior(mBehavior);
        container.addView(sheet, sheetParams);
        if (params == null) sheet.addView(view);
        else sheet.addView(view, params);
        mBehavior.setHideable(mCancelable);
        return container;
    }
}
