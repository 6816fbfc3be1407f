/*
 * Binds a tool row's icon, title and root views and styles it once at creation: the title takes
 * the side-screen color unless that is -1, and the row gets a selector background from resources.
 */
package ui.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import app.compat.SystemBarHelper;

public final class ToolItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final LinearLayout root;

    public ToolItemViewHolder(Context context, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.iv_icon);
        this.title = (TextView) view.findViewById(R.id.tv_title);
        this.root = (LinearLayout) view.findViewById(R.id.tool_item_root);
        int sideScreenColor = SystemBarHelper.getSideScreenColor(context);
        if (sideScreenColor != -1) {
            this.title.setTextColor(sideScreenColor);
        } else {
            // With no side-screen color the title gets the color int -1.
            this.title.setTextColor(-1);
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.news_item_blur_selector));
    }
}
