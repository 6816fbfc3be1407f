/*
 * Caches the child views of one uninstall-list row, so CleanerAdapter can rebind a recycled row
 * without calling findViewById again.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemViewHolder {
   public View rootView;
   public TextView appName;
   public TextView appSize;
   public ImageView appIcon;
   public CheckBox checkBox;
   public ImageView infoButton;
}
