/*
 * Receives reorder gestures from ReorderCallback: onItemMove gets the dragged and target holders,
 * and onItemDismiss gets the holder after a swipe.
 */
package app.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ReorderListener {

    void onItemDismiss(RecyclerView.ViewHolder viewHolder);

    void onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2);
}
