/*
 * Arrays of attribute ids passed to obtainStyledAttributes, where the order of the ids fixes the
 * index each attribute gets in the returned TypedArray. SidebarItemClickListener reads dialogAttrs
 * through getIndex(0) to choose a dialog theme, with -1 when none is set.
 */
package com.welrovan.sidebar;

public abstract class ThemeAttrIds {
    public static final int[] dialogAttrs = {
            2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465
    };
    public static final int[] listAttrs = {
            2130969722, 2130969733, 2130969755, 2130969756, 2130969757, 2130969758, 2130969760,
            2130969761, 2130969762, 2130969764, 2130969766, 2130969767, 2130969768
    };
    public static final int[] pairAttrs = {
            2130969949, 2130969950
    };
    public static final int[] widgetAttrs = {
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323
    };
}
