package com.ixlevia.widget;

/**
 * Callback that receives only the new checked state, not the view it came from.
 */
public interface CheckedChangeListener {
    /**
     * Called when the checked state has changed.
     *
     * @param checked the new checked state
     */
    void onCheckedChanged(boolean checked);
}
