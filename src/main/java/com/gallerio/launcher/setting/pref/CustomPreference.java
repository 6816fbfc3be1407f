/*
 * A preference that calls an optional listener each time its row view is requested. It keeps the
 * last view bound to it so setWidgetLayout can swap the contents of that row's widget frame for a
 * caller-supplied ImageView. setWidgetLayout does nothing until onBindView has run at least once.
 */
package com.gallerio.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrovan.parallax.R;

public class CustomPreference extends Preference {

    private OnPreferenceVisibleListener mOnVisibleListener;

    /**
     * The most recently bound row, which setWidgetLayout searches for the widget frame.
     */
    private View mView;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // The listener fires after the base class returns the view, on every call, including when
        // an existing convertView is reused.
        View returnValue = super.getView(convertView, parent);
        if (this.mOnVisibleListener != null) {
            this.mOnVisibleListener.onPreferenceVisible();
        }
        return returnValue;
    }

    @Override
    public void onBindView(View view) {
        // The view is stored before the base binding, so it is available as soon as any bind has
        // happened.
        this.mView = view;
        super.onBindView(view);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener onPreferenceVisibleListener) {
        this.mOnVisibleListener = onPreferenceVisibleListener;
    }

    /**
     * This is a no-op before the first bind or when the row has no widget frame. Otherwise it
     * makes the frame visible, removes its children and adds the image as a square whose side is
     * the preview-width dimension.
     */
    public void setWidgetLayout(ImageView imageView) {
        if (this.mView != null) {
            ViewGroup widgetFrame = (ViewGroup) this.mView.findViewById(
                    android.R.id.widget_frame);
            if(widgetFrame != null){
                widgetFrame.setVisibility(View.VISIBLE);
                int res = this.getContext().getResources().getDimensionPixelOffset(
                        R.dimen.icon_list_preference_preview_width);
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(res, res);
                final int count = widgetFrame.getChildCount();
                // Remove all the views.
                if (count > 0) {
                    widgetFrame.removeViews(0, count);
                }
                widgetFrame.addView(imageView, layoutParams);
            }
        }
    }

    public interface OnPreferenceVisibleListener {
        void onPreferenceVisible();
    }

}
