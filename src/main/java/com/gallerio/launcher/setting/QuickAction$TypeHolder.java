/*
 * View holder whose iv field is assigned by the adapter after inflation, not by this constructor.
 */
package com.gallerio.launcher.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class QuickAction$TypeHolder extends RecyclerView.ViewHolder {
    public ImageView iv;

    public QuickAction$TypeHolder(View view) {
        super(view);
    }
}
