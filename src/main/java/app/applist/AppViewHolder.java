/*
 * Row holder whose binding is assigned by the adapter right after construction.
 */
package app.applist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppItemBinding;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public AppItemBinding binding;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
