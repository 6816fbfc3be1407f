/*
 * ListView adapter that draws the cleaner activity's mAppsListItem as rows showing name, formatted
 * size, icon, check state and an info icon. Each row is inflated once and then reused through a
 * ListItemViewHolder kept in the view's tag. Every bind attaches fresh touch and click listeners
 * for that row's AppItem. The adapter keeps no copy of the list, so any change to mAppsListItem
 * needs notifyDataSetChanged.
 */
package com.welrovan.sidebar;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.corner.ui.ActionClickListener;

import com.welrovan.parallax.R;

public final class CleanerAdapter extends BaseAdapter {
   public final CleanerActivity activity;

   public CleanerAdapter(CleanerActivity activity) {
      this.activity = activity;
   }

   public final int getCount() {
      return this.activity.mAppsListItem.size();
   }

   public final Object getItem(int position) {
      // getItem returns the position boxed as an Integer, not the AppItem, and getItemId is 0 for
      // every row, so row data must be read from mAppsListItem.
      return Integer.valueOf(position);
   }

   public final long getItemId(int position) {
      return 0L;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      ListItemViewHolder holder;
      if(convertView == null) {
         convertView = LayoutInflater.from(this.activity.getBaseContext()).inflate(R.layout.temp_list_uninstall_item, (ViewGroup)null);
         holder = new ListItemViewHolder();
         holder.rootView = convertView;
         holder.appName = (TextView)convertView.findViewById(R.id.app_name);
         holder.appSize = (TextView)convertView.findViewById(R.id.app_size);
         holder.appIcon = (ImageView)convertView.findViewById(R.id.app_icon);
         holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_check);
         holder.infoButton = (ImageView)convertView.findViewById(R.id.app_info);
         convertView.setTag(holder);
      } else {
         holder = (ListItemViewHolder)convertView.getTag();
      }

      AppItem appItem = (AppItem)this.activity.mAppsListItem.get(position);
      holder.appName.setText(appItem.label);
      String sizeText = Formatter.formatFileSize(this.activity, appItem.getSize());
      // Formatter's lowercase kilobyte suffix is rewritten to KB, for example "12 kB" becomes "12
      // KB"; other units are left as formatted.
      if(sizeText.contains("kB")) {
         sizeText = sizeText.replace("kB", "KB");
      }

      holder.appSize.setText(sizeText);
      holder.appIcon.setImageDrawable(appItem.icon);
      holder.checkBox.setChecked(appItem.checked);
      holder.infoButton.setOnTouchListener(new AppInfoTouchListener(this, appItem));
      holder.rootView.setOnClickListener(new ActionClickListener(1, this, appItem));
      return convertView;
   }
}
