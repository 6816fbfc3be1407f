// Replacement of androidx.recyclerview.widget.DefaultItemAnimator: fades in the items that appear after the
// adapter's data changed.
package androidx.recyclerview.widget;

import android.view.View;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    @Override
    void animateAppearance(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Only appearing items fade in; androidx also animates removals, moves and changes.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(getAddDuration()).start();
    }
}
