/*
 * Holds the views of one picture-effect list row; the fields start null and PictureEffectAdapter
 * fills them right after inflating the row.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 子项视图持有者
 */
public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * 子项图标
     */
    public ImageView iconView;

    public ImageView selectView;

    /**
     * 子项标题
     */
    public TextView titleView;

    public View clickArea;

    public TextView customTextView;

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
