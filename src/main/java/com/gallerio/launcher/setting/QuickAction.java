/*
 * Builds a popup window of tappable action rows, with a triangle arrow pointing at an anchor
 * rectangle given in screen coordinates. The constructor inflates the content view and wires key,
 * touch and dismiss handling. addItem and addColorSelect then fill the item group, and show
 * measures the content, places it beside or over the anchor, and adds the arrow. Items therefore
 * need to be added before show, because show measures the content only once. Row clicks, back-key
 * releases and touches released outside the content all report to the listener and then dismiss
 * through a 50 ms delayed post. The window's own dismissal then reaches the listener through
 * QuickAction$1.
 */
package com.gallerio.launcher.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.widget.custom.ParallaxWeatherView;

import java.util.ArrayList;

/**
 * Popup window that shows a list of actions as icon and text, with an arrow
 * pointing at the anchor.
 */
public final class QuickAction implements View.OnClickListener, View.OnKeyListener,
        View.OnTouchListener {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    protected final ViewGroup mContentView;
    private final LayoutInflater mInflater;
    /**
     * Anchor bounds in screen pixels; show uses them directly as popup coordinates.
     */
    private final Rect mAnchor;
    /**
     * Reused by onTouch for hit tests so that each touch-up does not allocate a new Rect.
     */
    private final Rect mScrollRect = new Rect();
    private final QuickAction$onActionListener mListener;
    /**
     * Parent view handed to showAtLocation; it supplies the window token for the popup.
     */
    private final View mPView;
    private final Object mTarget;
    private final LinearLayout mItemGroup;
    private int mArrowPaddingLeft = 0;
    private int mArrowPaddingRight =0;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private int mNum = 1; // items in the list; all but the last get a divider
    /**
     * Starts at 1 and grows with each divider shown, so dividers stop once it reaches mNum.
     */
    private int mCount = 1;

    // Accessors used by the helper classes in this package.
    public static Context getContext(QuickAction action) {
        return action.mContext;
    }

    public static QuickAction$onActionListener getListener(QuickAction action) {
        return action.mListener;
    }

    public static View getPView(QuickAction action) {
        return action.mPView;
    }

    public static PopupWindow getPopupWindow(QuickAction action) {
        return action.mPopupWindow;
    }

    public static Object getTarget(QuickAction action) {
        return action.mTarget;
    }

    public QuickAction(final Context context, final Object target, Rect anchor,
                       View pview, QuickAction$onActionListener listener) {
        mListener = listener;
        mAnchor = anchor;
        mContext = context;
        mTarget = target;
        mPView = pview;

        // get screen width/height
        final Resources resources = context.getResources();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display size is read once here, so later rotation does not update the clamping
        // bounds used by show.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

        mInflater = LayoutInflater.from(context);
        mContentView = (ViewGroup) this.mInflater.inflate(R.layout.quickaction, null);
        mContentView.setOnKeyListener(this);
        mContentView.setOnTouchListener(this);
        mPopupWindow = new PopupWindow(mContentView);
        mItemGroup = (LinearLayout) mContentView.findViewById(R.id.tracks);

        mArrowPaddingLeft = resources.getDimensionPixelOffset(R.dimen.qa_arrow_padding_left);
        mArrowPaddingRight = resources.getDimensionPixelOffset(R.dimen.qa_arrow_padding_right);

        // Routes every dismissal, including outside taps that PopupWindow handles itself, to the
        // listener's onDismiss.
        mPopupWindow.setOnDismissListener(new QuickAction$1(this));
    }

    /**
     * Dismiss the popup window.
     */
    public final void dismiss() {
        if (!mPopupWindow.isShowing()) return;
        final Runnable runner = new QuickAction$2(this);
        // The close is posted rather than done inline, so the click or key event that triggered it
        // finishes first.
        mContentView.postDelayed(runner, 50);

    }

    /** Set the number of items; resets the divider count. */
    public final void setItemNum(int itemNum) {
        // Resetting mCount restarts the divider countdown; call this before the addItem calls it
        // should affect.
        this.mCount = 1;
        this.mNum = itemNum;
    }

    /** Show the popup window. */
    public final void show() {
        if (mPopupWindow.isShowing()) dismiss();
        final ViewGroup contentView = mContentView;
        if (contentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }

        final PopupWindow popupWindow = mPopupWindow;
        final Rect anchor = mAnchor;

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));

        // The content view is measured here and not after showing, because its size decides the
        // placement computed below.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setFocusableInTouchMode(true);
        contentView.setFocusable(true);
        contentView.requestFocus();

        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();

        // Starts horizontally centred on the anchor, then the checks below clamp it. For example,
        // on a 1080 px screen with content 400 px wide and an anchor centred at x 1000, xPos
        // starts at 800. Because 1000 + 200 > 1080, it then moves to 680 so the right edge stays
        // on screen.
        int xPos = anchor.centerX() - (contentWidth / 2);
        // true when the popup is placed above the anchor.
        boolean arrowPos = false;

        //crosswise
        if (contentWidth > mScreenWidth) {
            xPos = 0;
        }

        if(anchor.centerX() + (contentWidth / 2) > mScreenWidth){
            xPos = mScreenWidth - contentWidth;
        }

        if(xPos < 0 ){
            xPos = 0;
        }

        // Content wider than 80 % of the screen is centred regardless of the anchor; with a 1080
        // px screen, any width above 864 px takes this branch.
        if (contentWidth > mScreenWidth * 0.8f) {
            xPos = (mScreenWidth - contentWidth) / 2;
        }

        // An anchor taller than 80 % of the screen has no room above or below, so the popup is
        // centred on it vertically instead.
        float yRatio = (float)anchor.height() / mScreenHeight;
        //vertical
        int yPos;
        if (yRatio > 0.8f) {
            yPos = anchor.centerY() - contentHeight / 2;
        } else if (anchor.top > contentHeight) {
            arrowPos = true;
            yPos = anchor.top - contentHeight;
        } else {
            yPos = anchor.bottom;
        }

        // add an arrow to the popup menu.
        final int requestedX = anchor.centerX() - xPos;
        final Context context = mContext;
        View arrow = new View(context);
        final int arrowWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_width);
        final int arrowHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_height);
        context.getResources()
                .getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_vertical_offset);

        // position arrow
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        // Clears the bottom margin of every row, except that the last row keeps its margin when
        // the popup sits above the anchor.
        for (int i = 0; i < mItemGroup.getChildCount(); i++) {
            if (!arrowPos || i != mItemGroup.getChildCount() - 1) {
                ((LinearLayout.LayoutParams) mItemGroup.getChildAt(i).getLayoutParams()).bottomMargin = 0;
            }
        }
        ShapeDrawable arrowShape = new ShapeDrawable(TriangleShape.create(arrowWidth, arrowWidth, arrowPos));
        arrowShape.getPaint().setColor(Color.WHITE);
        // The default white is replaced by the item group's background tint when one exists, so
        // the arrow matches the panel colour.
        if (Utilities.ATLEAST_LOLLIPOP) {
            ColorStateList backgroundTints = mItemGroup.getBackgroundTintList();
            if (backgroundTints != null) {
                arrowShape.getPaint().setColor(backgroundTints.getDefaultColor());
            }
        }
        arrow.setBackgroundDrawable(arrowShape);
        // Centres the arrow on requestedX, then keeps it inside the padded edges. For example,
        // with content 400 px wide, right padding 20, arrow width 30 and requestedX 390, left is
        // 375. Because 375 + 30 exceeds the limit of 380, leftMargin becomes 350.
        int left = requestedX - arrowWidth / 2;
        left = Math.max(mArrowPaddingLeft, left);
        int right = contentWidth - mArrowPaddingRight;
        if (left + arrowWidth > right) {
            lp.leftMargin = right - arrowWidth;
        } else {
            lp.leftMargin = left;
        }
        lp.width = arrowWidth;
        lp.height = arrowHeight;
        // Above the anchor the arrow is inserted at index 1, after the first child, so it sits
        // below that child and points down. Below the anchor it goes first and points up.
        contentView.addView(arrow, arrowPos ? 1 : 0, lp);

        popupWindow.setAnimationStyle(
                arrowPos ?
                        R.style.QuickActionAboveAnimation :
                        R.style.QuickActionBelowAnimation);

        // xPos and yPos are absolute window coordinates because Gravity.NO_GRAVITY is used.
        popupWindow.showAtLocation(mPView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Add action item
     */
    public final void addItem(int actionId, int drawableId, int textId) {
        ViewGroup container = mItemGroup;
        try {
            ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.quickactionitem,
                    container, false);
            TextView tv = (TextView) viewGroup.findViewById(R.id.deep_shortcut);
            // Both the text and its row carry the action id as an Integer tag, so a tap on either
            // reaches onClick with the same id.
            tv.setTag(actionId);
            tv.setFocusable(true);

            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            final Drawable tinted = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(tinted, Color.GRAY);

            tv.setText(textId);
            tv.setOnClickListener(this);

            viewGroup.setTag(actionId);
            viewGroup.setOnClickListener(this);

            final View icon = viewGroup.findViewById(R.id.deep_shortcut_icon);
            icon.setBackgroundDrawable(drawable);

            final View divide = viewGroup.findViewById(R.id.divider);
            // With mNum 3, the first two rows show a divider (mCount goes 1→2→3) and the third
            // does not, because 3 < 3 is false.
            if (mCount < mNum) {
                divide.setVisibility(View.VISIBLE);
                mCount++;
            } else {
                divide.setVisibility(View.GONE);
            }

            container.addView(viewGroup);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /** Check {@link android.widget.PopupWindow#isShowing()}. */
    public final boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    // implements View.OnClickListener.
    @Override
    public final void onClick(View v) {
        // Dismiss is only posted here, so the listener call below runs while the popup is still on
        // screen.
        dismiss();
        final Object tag = v.getTag();
        // Views without an Integer tag close the popup without reporting any action.
        if (tag != null
            && tag instanceof Integer) {
            final int actionId = (Integer) tag;
            if (mListener != null) {
                mListener.onActionClick(actionId);
            }
        }
    }

    // implements view.OnKeyListener.
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events are ignored, so the back key acts once, on its release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopupWindow.isShowing()) {
                dismiss();
                if (mListener != null) {
                    // Back and outside-touch dismissal both report action id 100 through
                    // onActionClick, so listeners tell them apart from row taps only by this id.
                    mListener.onActionClick(100);
                }
            }
            // The back key is consumed even when the popup is already hidden.
            return true;
        }
        return false;
    }

    // implements view.OnTouchListener.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a finger lifted outside the content view's hit rectangle closes the popup; taps
            // inside fall through to the rows' click listeners.
            mContentView.getHitRect(mScrollRect);
            if (mPopupWindow.isShowing() && !mScrollRect.contains(x, y)) {
                dismiss();
                if (mListener != null) {
                    mListener.onActionClick(100);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a two-column grid of style previews to the item group. Only a ParallaxWeatherView gets
     * content: six previews, each paired with a key string. Any other view gets an empty grid of
     * the same size.
     */
    public final void addColorSelect(View pView) {
        ViewGroup container = mItemGroup;
        // Attaching to the container adds the inflated section to the item group, so the finds
        // below search the new views.
        mInflater.inflate(R.layout.custom_widget_popup_container, container, true);
        final ArrayList<Drawable> typeDrawable = new ArrayList<>();
        final ArrayList<String> typeList = new ArrayList<>();
        RecyclerView typeRV = container.findViewById(R.id.type_rv);
        final Context context = this.mContext;
        final int margin = (int) Utilities.pxFromDp(12f, context.getResources().getDisplayMetrics());

        // For the weather view, the colour controls are hidden and each preview drawable is added
        // at the same index as its key, so both lists line up for the adapter.
        if (pView instanceof ParallaxWeatherView) {
            final View config = container.findViewById(R.id.widget_config_color_container);
            if(config != null) {
                config.setVisibility(View.GONE);
            }
            final View colorSection = container.findViewById(R.id.color_section);
            if (colorSection != null) {
                colorSection.setVisibility(View.GONE);
            }
            typeDrawable.add(context.getResources().getDrawable(R.drawable.parallax_animal_weather_preview));
            typeDrawable.add(context.getResources().getDrawable(R.drawable.parallax_beach_weather_preview));
            typeDrawable.add(context.getResources().getDrawable(R.drawable.parallax_emoji_weather_preview));
            typeDrawable.add(context.getResources().getDrawable(R.drawable.parallax_food_weather_preview));
            typeDrawable.add(context.getResources().getDrawable(R.drawable.parallax_gift_weather_preview));
            typeDrawable.add(context.getResources().getDrawable(R.drawable.parallax_walking_weather_preview));
            typeList.add("parallax_weather_key_" + 1);
            typeList.add("parallax_weather_key_" + 2);
            typeList.add("parallax_weather_key_" + 3);
            typeList.add("parallax_weather_key_" + 4);
            typeList.add("parallax_weather_key_" + 5);
            typeList.add("parallax_weather_key_" + 6);
        }

        final int imageWidth = (int)Utilities.pxFromDp(120f, context.getResources().getDisplayMetrics());
        final int imageHeight = (int)Utilities.pxFromDp(72f, context.getResources().getDisplayMetrics());
        typeRV.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        final ViewGroup.LayoutParams lp = typeRV.getLayoutParams();
        // Leaves space for two images plus three margins: the left padding and the two top offsets
        // the decoration adds, reused here horizontally. At 2 px per dp, that is 2 × 240 + 3 × 24
        // = 552 px wide, and the height shows four 144 px rows, 576 px.
        lp.width = imageWidth * 2 + margin * 3;
        lp.height = imageHeight * 4;

        final View colorContainer = (ViewGroup) container.findViewById(R.id.type_container);
        typeRV.setPadding(margin, 0, 0, 0);
        if (colorContainer != null) {
            final ViewGroup.LayoutParams colorContainerLayoutParams = colorContainer.getLayoutParams();
            colorContainerLayoutParams.width = imageWidth * 2 + margin * 3;
            colorContainerLayoutParams.height = imageHeight * 4;
        }

        // The adapter shares these lists and takes a tap's type from typeList at the tapped
        // position.
        typeRV.setAdapter(new QuickAction$3(this, typeDrawable, imageHeight, typeList));

        typeRV.addItemDecoration(new QuickAction$4(margin));
    }

}
