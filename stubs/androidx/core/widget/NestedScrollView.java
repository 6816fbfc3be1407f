// Replacement of androidx.core.widget.NestedScrollView: a vertically scrolling container of one child; the
// platform ScrollView does the measuring, touch scrolling and flinging.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Unlike the library's class, which extends FrameLayout, this is a ScrollView.
 */
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
