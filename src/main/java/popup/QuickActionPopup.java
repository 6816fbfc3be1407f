/*
 * The constructor inflates the container and wraps it in a focusable, outside-touchable window.
 * addActionItem adds rows tagged with their ids, and show measures the content and places it. A
 * tap on a row closes the window before the listener hears the row's id. Rows must be added before
 * show, because the height used for placement is measured then.
 */
package popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.parallax.R;

/**
 * The long-press menu of an app on the search screen's cards: a list of actions (icon and label)
 * in a popup window placed below the pressed item, or above it when there is no room below.
 */
public class QuickActionPopup implements View.OnClickListener {

    /** Told which action was picked; the popup is already closed then. */
    public interface OnActionItemClickListener {
        void onActionItemClick(QuickActionPopup popup, int actionId);
    }

    private final Rect mAnchor;
    private final View mParent;
    private final OnActionItemClickListener mListener;
    private final LayoutInflater mInflater;
    private final PopupWindow mWindow;
    private final LinearLayout mItems;

    public QuickActionPopup(Context context, Rect anchor, View parent, OnActionItemClickListener listener) {
        // Copied, so later changes to the caller's Rect do not move the popup.
        mAnchor = new Rect(anchor);
        mParent = parent;
        mListener = listener;
        mInflater = LayoutInflater.from(context);
        View content = mInflater.inflate(R.layout.quickaction, null);
        mItems = content.findViewById(R.id.tracks);
        // The last argument makes the window focusable, so it takes key and outside touch events
        // while shown.
        mWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setOutsideTouchable(true);
        // The window gets a transparent background drawable instead of none.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Adds a row; its id comes back to the listener when it is tapped. */
    public void addActionItem(int actionId, int iconRes, int labelRes) {
        View row = mInflater.inflate(R.layout.quickactionitem, mItems, false);
        ((ImageView) row.findViewById(R.id.deep_shortcut_icon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.deep_shortcut)).setText(labelRes);
        // The boxed id is read back in onClick, which casts the tag to Integer.
        row.setTag(actionId);
        row.setOnClickListener(this);
        mItems.addView(row);
    }

    public void show() {
        View content = mWindow.getContentView();
        // Measuring with no limits gives the popup's natural height before it has ever been laid
        // out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = content.getMeasuredHeight();
        int screenHeight = mParent.getResources().getDisplayMetrics().heightPixels;
        // With a screen height of 2000, an anchor spanning 1700 to 1800 and a popup 400 high,
        // below needs 2200. So the popup goes above at 1300, and is clamped at 0 if even that does
        // not fit.
        int y = mAnchor.bottom + height <= screenHeight ? mAnchor.bottom : Math.max(0, mAnchor.top - height);
        mWindow.showAtLocation(mParent, Gravity.NO_GRAVITY, mAnchor.left, y);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Closed first, so a listener that opens another popup or screen does not find this one
        // still showing.
        dismiss();
        if (mListener != null) {
            mListener.onActionItemClick(this, (Integer) v.getTag());
        }
    }
}
