/*
 * Applies a tapped corner style. When it differs from the adapter's current style, the tapped
 * row's marker is shown at once, the old row is rebound, and the listener gets the new drawable.
 * Tapping the applied style does nothing.
 */
package ui.cornerstyle;

import android.view.View;

public final class CornerStyleClickListener implements View.OnClickListener {
    public final CornerStyleAdapter adapter;
    public final int style;
    public final CornerStyleViewHolder holder;
    public final int position;

    public CornerStyleClickListener(CornerStyleAdapter adapter, int style, CornerStyleViewHolder holder, int position) {
        this.adapter = adapter;
        this.style = style;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int applied = adapter.appliedStyle;
        int style = this.style;
        if (style != applied) {
            adapter.appliedStyle = style;
            this.holder.appliedView.setVisibility(View.VISIBLE);
            // refresh the previously applied item so its marker is hidden
            adapter.notifyItemChanged(adapter.selectedPosition);
            // This is overwritten only after notifyItemChanged, which needs the old row index.
            adapter.selectedPosition = this.position;
            adapter.listener.setStyleDrawable(style);
        }
    }
}
