package app.target;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The size helper's wait for layout: before each draw it asks the helper for the view's size and,
 * once both sides are known, hands it to the waiting callbacks, stops listening and leaves the
 * helper.
 */
public final class ThemeEntry implements ViewTreeObserver.OnPreDrawListener {
    private final WeakReference<TargetSizeHelper> helperRef;

    public ThemeEntry(TargetSizeHelper helper) {
        this.helperRef = new WeakReference<>(helper);
    }

    @Override
    public boolean onPreDraw() {
        TargetSizeHelper helper = helperRef.get();
        if (helper == null) return true;
        View view = helper.view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = helper.getSize(view.getWidth(), lp != null ? lp.width : 0, view.getPaddingLeft() + view.getPaddingRight());
        int height = helper.getSize(view.getHeight(), lp != null ? lp.height : 0, view.getPaddingTop() + view.getPaddingBottom());
        if (width > 0 && height > 0) {
            for (Object callback : new ArrayList<>(helper.callbacks)) {
                ((SizeReadyCallback) callback).onSizeReady(width, height);
            }
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            helper.callback = null;
            helper.callbacks.clear();
        }
        return true;
    }
}
