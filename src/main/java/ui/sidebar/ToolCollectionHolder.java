/*
 * Row holder for one nested RecyclerView, which the creating code must assign.
 */
package ui.sidebar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ToolCollectionHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public ToolCollectionHolder(View view) {
        super(view);
    }
}
