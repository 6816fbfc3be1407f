/*
 * Lays out a horizontal row of equal-width tabs, each with a tinted icon and a label that can be
 * hidden, styled from XML attributes. Each tab's index is stored as its view tag. A click on an
 * unselected tab sets selectedIndex, plays the icon scale animation from createSwitchAnimator and
 * moves the host activity's pager. createSwitchAnimator scales the new icon up, scales the
 * previous one back to normal, and updates lastSelected itself. Before starting an animation,
 * callers cancel and replace currentAnimator so that only one runs at a time.
 */
package com.gallerio.compat.views;

import callbacks.ItemSelectListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import animation.TabAnimationListener;

import com.welrovan.parallax.R;
import com.gallerio.compat.ParallaxWallpaperActivity;

import java.util.ArrayList;

import app.ui.GlobalLayoutCallback;

import ui.bottomtab.TabAnimatorListener;

public class BottomTabView extends LinearLayout implements View.OnClickListener {
    /**
     * Indexed by tab position, parallel to labelViews; an index is valid only below tabCount.
     */
    public final ArrayList iconViews;
    public final ArrayList labelViews;
    public final ColorStateList iconTint;
    public final ColorStateList textColor;
    public final int textSize;
    public final int iconSize;
    public final int labelMode;
    public int tabCount;
    public int tabWidth;
    /**
     * Zero means no width is known yet, which makes addTab register a global layout callback.
     */
    public int totalWidth;
    public ItemSelectListener tabSelectListener;
    /**
     * Both selectedIndex and lastSelected start at -1, meaning no tab.
     */
    public int selectedIndex;
    public int lastSelected;
    public Animator currentAnimator;

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lastSelected = -1;
        this.selectedIndex = -1;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);

        // Styleable indexes used below: 0 icon size, 1 icon tint, 2 label mode, 3 text color, 4
        // text size.
        TypedArray a = context.obtainStyledAttributes(attrs, com.gallerio.launcher.R.styleable.BottomTabView);
        this.labelMode = a.getInt(2, 0);
        // Defaults are converted to pixels. For example, at density 2, 30dp becomes 60px, and 14sp
        // becomes 28px at a font scale of 1.
        this.iconSize = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getContext().getResources().getDisplayMetrics()));
        this.textSize = a.getDimensionPixelSize(4,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.getContext().getResources().getDisplayMetrics()));
        this.iconTint = a.getColorStateList(1);
        ColorStateList textColor = a.getColorStateList(3);
        if (textColor == null) {
            // Without a color list, the selected state gets the attribute color, falling back to
            // 0xFF7276FE, and every other state gets grey. The selected spec is listed first
            // because the first matching spec wins and the empty spec matches any state.
            textColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    new int[]{
                            a.getColor(3, 0xFF7276FE),
                            0xFF888888
                    }
            );
        }
        this.textColor = textColor;

        a.recycle();

        this.iconViews = new ArrayList();
        this.labelViews = new ArrayList();
    }

    public final void addTab(int textResId, int iconResId) {
        // Zero width with weight 1 shares the row equally among all tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1.f;
        final View item = LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_tab_item, null);
        ImageView icon = (ImageView) item.findViewById(R.id.tab_image);
        // getDrawable can return null, so the tint is applied only to a real drawable.
        Drawable iconDrawable = this.getContext().getDrawable(iconResId);
        if (iconDrawable != null) {
            iconDrawable.setTintList(this.iconTint);
        }
        icon.setImageDrawable(iconDrawable);
        icon.getLayoutParams().width = this.iconSize;
        icon.getLayoutParams().height = this.iconSize;
        TextView text = (TextView) item.findViewById(R.id.tab_text);
        text.setText(textResId);
        text.setTextColor(this.textColor);
        // Pixel units are used because textSize was already converted to pixels.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        // Label modes 1 and 2 both hide the text and leave only the icon.
        if (this.labelMode == 1 || this.labelMode == 2) {
            text.setVisibility(GONE);
        }
        this.iconViews.add(icon);
        this.labelViews.add(text);
        // The tag is the count before the increment, so the first tab gets 0 and the second gets
        // 1.
        item.setTag(this.tabCount);
        item.setOnClickListener(this);
        this.addView(item, params);
        ++this.tabCount;
        // While totalWidth is still 0, each call to addTab registers another GlobalLayoutCallback.
        if (this.totalWidth == 0) {
            ViewTreeObserver vto = this.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new GlobalLayoutCallback(this, 1));
        } else {
            if (this.totalWidth > 0 && this.tabCount > 0) {
                // This value is the width of all tabs together. For example, with totalWidth 1000
                // and three tabs of 300, it is 900, so each side gets (1000 - 900) / 2 = 50
                // padding. If the tabs fill or exceed the width, the padding is 0.
                int oneTabWidth = this.tabCount * this.tabWidth;
                if (oneTabWidth < this.totalWidth) {
                    oneTabWidth = (this.totalWidth - oneTabWidth) / 2;
                    this.setPadding(oneTabWidth, this.getPaddingTop(), oneTabWidth, this.getPaddingBottom());
                } else {
                    this.setPadding(0, this.getPaddingTop(), 0, this.getPaddingBottom());
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // Only views with an Integer tag, set in addTab, react to clicks. Clicking the already
        // selected tab does nothing.
        if(tag instanceof Integer) {
            int position = (Integer)tag;
            if (this.selectedIndex != position) {
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                    this.currentAnimator = null;
                }
                this.selectedIndex = position;
                Animator animator = this.createSwitchAnimator(position);
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                    this.currentAnimator = null;
                }

                this.currentAnimator = animator;
                animator.addListener(new TabAnimationListener(this, 2));
                this.currentAnimator.start();
                // Switches pages without smooth scrolling. Because selectedIndex is already set,
                // the activity's onPageSelected skips a second animation.
                if (this.tabSelectListener != null) {
                    ((ParallaxWallpaperActivity) this.tabSelectListener.value).viewPager.setCurrentItem(position, false);
                }
            }
        }
    }

    /**
     * Calling this has a side effect: it records index as lastSelected. The new icon follows
     * keyframes 1 → 0.8 → 1.3 → 1.2 over 400ms and ends enlarged at 1.2. The previous icon goes
     * from 1.2 back to 1 over 300ms. index must be within iconViews.
     */
    public final AnimatorSet createSwitchAnimator(int index) {
        int last = this.lastSelected;
        this.lastSelected = index;
        AnimatorSet animatorSet = new AnimatorSet();
        float[] values = new float[]{1.f, 0.8f, 1.3000001f, 1.2f};
        Property<View, Float> scaleX = SCALE_X;
        PropertyValuesHolder valuesHolderScaleX = PropertyValuesHolder.ofFloat(scaleX, values);
        Property<View, Float> scaleY = SCALE_Y;
        PropertyValuesHolder valuesHolderScaleY = PropertyValuesHolder.ofFloat(scaleY, values);
        ArrayList iconViews = this.iconViews;
        ObjectAnimator newIconViewAnimators = ObjectAnimator.ofPropertyValuesHolder(iconViews.get(index), valuesHolderScaleX, valuesHolderScaleY);
        newIconViewAnimators.setDuration(400).setInterpolator(new LinearInterpolator());
        ObjectAnimator lastIconViewAnimators = null;
        // A last value of -1 means no tab was selected before, so only the new icon is animated.
        if (last >= 0) {
            PropertyValuesHolder valuesHolderScaleX0 = PropertyValuesHolder.ofFloat(scaleX, 1.2f, 1.f);
            PropertyValuesHolder valuesHolderScaleY0 = PropertyValuesHolder.ofFloat(scaleY, 1.2f, 1.f);
            lastIconViewAnimators = ObjectAnimator.ofPropertyValuesHolder(iconViews.get(last), valuesHolderScaleX0, valuesHolderScaleY0);
            lastIconViewAnimators.setDuration(300).setInterpolator(new LinearInterpolator());
        }

        // Each play call adds its animator on its own, so both animators start together when the
        // set starts.
        animatorSet.play(newIconViewAnimators);
        if(lastIconViewAnimators != null) animatorSet.play(lastIconViewAnimators);
        // The listener is given both the new index and the previous index for when the set ends.
        animatorSet.addListener(new TabAnimatorListener(this, index, last));
        return animatorSet;
    }
}
