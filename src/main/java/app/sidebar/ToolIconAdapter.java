/*
 * Shows sidebar tool entries in a RecyclerView, each built from a BubbleTextView whose top
 * compound drawable becomes the icon and whose text becomes the title. The first row and the rest
 * use different layouts, and each bound row gets a click handler chosen by its position. context,
 * inflater, items, dockMode and the two overlays are public and never set here, and the dialog
 * listeners in this package read them.
 */
package app.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.SystemBarHelper;
import app.corner.ui.BatteryCardClickListener;
import app.corner.ui.StorageCardClickListener;
import app.model.index.DensityUtils;
import launcher.cards.ItemClickHandler;
import ui.sidebar.ToolItemViewHolder;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.SidebarItemClickListener;
import com.welrovan.sidebar.view.EyeProtectionOverlay;
import com.welrovan.sidebar.view.ToastOverlay;
import com.ixlevia.widget.ThemeFilterClickListener;

import java.util.List;

public final class ToolIconAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds only the most recently bound holder, whichever row that was.
     */
    public ToolItemViewHolder currentHolder;
    public boolean dockMode;
    public EyeProtectionOverlay sidebarLayout;
    public ToastOverlay blurLayout;
    public LayoutInflater inflater;
    public List items;
    /**
     * Set by the overlay permission click handlers, and cleared when the dialog is dismissed
     * without that request.
     */
    public boolean overlayRequested;

    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    public final int getItemViewType(int i) {
        // View type 1 for the first row and 2 for the rest picks between two row layouts in
        // onCreateViewHolder.
        return i == 0 ? 1 : 2;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ToolItemViewHolder toolItemViewHolder = (ToolItemViewHolder) viewHolder;
        this.currentHolder = toolItemViewHolder;
        // A null entry leaves the holder unbound, so a recycled holder keeps its previous icon,
        // title and click listener.
        if (this.items.get(i) != null) {
            Drawable drawable = ((BubbleTextView) this.items.get(i)).getCompoundDrawables()[1];
            int sideScreenColor = SystemBarHelper.getSideScreenColor(this.context);
            // Only the first five icons take the side-screen tint, and only when
            // getSideScreenColor does not return -1.
            if (i < 5 && sideScreenColor != -1) {
                drawable.setColorFilter(sideScreenColor, PorterDuff.Mode.SRC_ATOP);
            }
            toolItemViewHolder.icon.setImageDrawable(drawable);
            toolItemViewHolder.title.setText(((BubbleTextView) this.items.get(i)).getText());
            View.OnClickListener cardClickListener;
            if (i == 0) {
                cardClickListener = new ItemClickListener(this, 4);
            } else if (i == 1) {
                cardClickListener = new StorageCardClickListener(this, 5);
            } else if (i == 2) {
                cardClickListener = new BatteryCardClickListener(this, 6);
            } else if (i == 3) {
                cardClickListener = new ThemeFilterClickListener(this, 5);
            } else if (i == 4) {
                // The eye-protection icon is tinted a fixed green while the feature is on and with
                // the side-screen color otherwise. This filter is set on the ImageView, on top of
                // any filter on the drawable.
                if (DensityUtils.isEyeProtectionEnabled(this.context)) {
                    toolItemViewHolder.icon.setColorFilter(Color.parseColor("#69DF4D"));
                } else {
                    toolItemViewHolder.icon.setColorFilter(sideScreenColor);
                }
                toolItemViewHolder.root.setOnClickListener(new SidebarItemClickListener(3, this, toolItemViewHolder));
                toolItemViewHolder.root.setOnLongClickListener(new EyeProtectLongClickListener(this));
                // Returns before the shared listener assignment because this row installed its own
                // click and long-click handlers.
                return;
            } else {
                cardClickListener = new ItemClickHandler(this, (BubbleTextView) this.items.get(i), 1);
            }
            toolItemViewHolder.root.setOnClickListener(cardClickListener);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return i == 1 ? new ToolItemViewHolder(this.context, this.inflater.inflate(R.layout.sidebar_tool_item, viewGroup, false)) : new ToolItemViewHolder(this.context, this.inflater.inflate(R.layout.sidebar_tool_item2, viewGroup, false));
    }
}
