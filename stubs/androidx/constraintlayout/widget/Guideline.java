// Replacement of androidx.constraintlayout.widget.Guideline: an invisible line in a ConstraintLayout, at a distance
// from the start or end (layout_constraintGuide_begin/end) or a fraction of the size (layout_constraintGuide_percent),
// that siblings can be anchored to.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    public Guideline(Context context) {
        this(context, null);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // A guideline is never drawn, whatever is asked.
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing to draw.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

}
