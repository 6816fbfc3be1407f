// Stand-in for the Facebook Audience Network SDK: the view calls an ad component's API makes back
// on its frame (each runs the frame's own FrameLayout code).
package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

public interface AdComponentViewParentApi {

    void addView(View view);

    void addView(View view, int index);

    void addView(View view, int width, int height);

    void addView(View view, ViewGroup.LayoutParams layoutParams);

    void addView(View view, int index, ViewGroup.LayoutParams layoutParams);

    void bringChildToFront(View child);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onVisibilityChanged(View view, int visibility);

    void onWindowFocusChanged(boolean hasFocus);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setMeasuredDimension(int width, int height);
}
