/*
 * Holds the SwitchCompat found at R.id.item_sign in an inflated sidebar config row, which
 * ConfigItemAdapter binds to a preference. The row view is made clickable with this holder as its
 * listener.
 */
package app.sidebar;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class SidebarItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SwitchCompat switchView;

    public SidebarItemHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        this.switchView = view.findViewById(R.id.item_sign);
    }

    public final void onClick(View view) {
    }
}
