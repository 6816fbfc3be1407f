// Replacement of androidx.fragment DialogFragment: a Fragment shown as a Dialog; the fragment's view
// becomes the dialog content, the dialog shows while the fragment is started, and dismissing the
// dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0, STYLE_NO_TITLE = 1, STYLE_NO_FRAME = 2, STYLE_NO_INPUT = 3;

    private int mStyle = STYLE_NORMAL;
    private int mTheme;
    private boolean mCancelable = true;
    private Dialog mDialog;
    private boolean mDismissed = true;

    public void setStyle(int style, int theme) {
        mStyle = style;
        if (style == STYLE_NO_FRAME || style == STYLE_NO_INPUT) mTheme = android.R.style.Theme_Panel;
        if (theme != 0) mTheme = theme;
    }

    public int getTheme() {
        return mTheme;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        if (mFragmentManager != null) mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mDialog == null) {
            mDialog = onCreateDialog(savedInstanceState);
            if (mStyle == STYLE_NO_INPUT) {
                mDialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            if (mStyle != STYLE_NORMAL) mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    void performCreateView() {
        super.performCreateView();
        if (mDialog == null) onGetLayoutInflater(mSavedState);
        View view = getView();
        if (view != null && view.getParent() == null) mDialog.setContentView(view);
        mDialog.setCancelable(mCancelable);
        mDialog.setOnDismissListener(this);
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) {
            mDismissed = false;
            mDialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mDismissed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissInternal();
    }
}
