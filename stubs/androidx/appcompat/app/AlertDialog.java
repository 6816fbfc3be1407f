// Replacement of androidx.appcompat AlertDialog: a platform android.app.AlertDialog whose Builder
// sets title, message, icon, view, buttons and list items (a ListView of its own) on it.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike appcompat's AlertDialog, which builds on AppCompatDialog, this class extends the platform
 * android.app.AlertDialog, so it follows platform dialog behaviour and theming.
 */
public class AlertDialog extends android.app.AlertDialog {
    ListView mListView;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public ListView getListView() {
        return mListView != null ? mListView : super.getListView();
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle, mMessage;
        private Drawable mIcon;
        private int mIconId;
        private View mView;
        private int mViewLayoutResId;
        private final CharSequence[] mButtonText = new CharSequence[3];
        private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
        private ListAdapter mAdapter;
        private DialogInterface.OnClickListener mItemListener;
        private int mCheckedItem = -2;
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancel;
        private DialogInterface.OnDismissListener mOnDismiss;
        private DialogInterface.OnKeyListener mOnKey;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setIcon(Drawable icon) {
            mIcon = icon;
            return this;
        }

        public Builder setIcon(int iconId) {
            mIconId = iconId;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            mViewLayoutResId = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            mView = null;
            mViewLayoutResId = layoutResId;
            return this;
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            mButtonText[index] = text;
            mButtonListener[index] = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return button(0, mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return button(1, mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return button(2, mContext.getText(textId), listener);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items);
            mItemListener = listener;
            mCheckedItem = -2;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(mContext.getResources().getTextArray(itemsId), listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mAdapter = adapter;
            mItemListener = listener;
            mCheckedItem = -2;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, items);
            mItemListener = listener;
            mCheckedItem = checkedItem;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(mContext.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancel = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismiss = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            mOnKey = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mIcon != null) dialog.setIcon(mIcon);
            if (mIconId != 0) dialog.setIcon(mIconId);
            int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (mButtonText[i] != null) dialog.setButton(which[i], mButtonText[i], mButtonListener[i]);
            }
            // Here items and a custom view exclude each other: once an adapter is set, a view from
            // setView is dropped, while appcompat shows both. The list also goes in as the
            // dialog's custom view, so a message set alongside it stays visible. In appcompat the
            // message is shown instead of the list.
            if (mAdapter != null) {
                final ListView list = new ListView(dialog.getContext());
                list.setAdapter(mAdapter);
                final boolean singleChoice = mCheckedItem != -2;
                if (singleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (mCheckedItem >= 0) list.setItemChecked(mCheckedItem, true);
                }
                final DialogInterface.OnClickListener itemListener = mItemListener;
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (itemListener != null) itemListener.onClick(dialog, position);
                    if (!singleChoice) dialog.dismiss();
                });
                dialog.mListView = list;
                dialog.setView(list);
            } else if (mView != null) {
                dialog.setView(mView);
            } else if (mViewLayoutResId != 0) {
                dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(mViewLayoutResId, null));
            }
            dialog.setCancelable(mCancelable);
            if (mCancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(mOnCancel);
            dialog.setOnDismissListener(mOnDismiss);
            if (mOnKey != null) dialog.setOnKeyListener(mOnKey);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
