/*
 * Binds a click on a sidebar tool button to the flashlight toggle, using the adapter only for its
 * context.
 */
package app.sidebar;

import android.view.View;

import com.welrovan.sidebar.BubbleTextView;

/**
 * The sidebar's first tool (kind 4): turns the flashlight on or off.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ToolIconAdapter adapter;
    public final int kind;

    public ItemClickListener(ToolIconAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Reads adapter.context at click time rather than when the listener is built.
        BubbleTextView.toggleTorch(adapter.context);
    }
}
