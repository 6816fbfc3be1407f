/*
 * Row holder with divider, CleanupToolView and context fields that the constructor leaves null;
 * whoever creates it must assign them.
 */
package ui.sidebar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.view.CleanupToolView;

public final class CleanupToolHolder extends RecyclerView.ViewHolder {
    public View divider;
    public CleanupToolView cleanupView;
    public Context context;

    public CleanupToolHolder(View view) {
        super(view);
    }
}
