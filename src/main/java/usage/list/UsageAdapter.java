/*
 * Shows a ranked list of app usage entries. Each row gets its 1-based position, the app's icon and
 * label looked up by package name, the use count, and the total time in whole minutes. The package
 * manager comes from the parent's context when a row is created, so binding depends on
 * onCreateViewHolder having run first.
 */
package usage.list;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import usage.stats.AppUsageEntry;

import java.util.ArrayList;

public final class UsageAdapter extends RecyclerView.Adapter {
	/**
	 * Holds AppUsageEntry objects and must be set before the list is shown, because getItemCount
	 * dereferences it.
	 */
	public ArrayList items;
	public PackageManager packageManager;

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UsageViewHolder viewHolder = (UsageViewHolder) holder;
		viewHolder.indexView.setText((position + 1) + "");
		// A package that is not found only prints the error, so a reused row can keep the previous
		// app's icon or label.
		try {
			viewHolder.iconView.setImageDrawable(packageManager.getApplicationIcon(((AppUsageEntry) items.get(position)).packageName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(((AppUsageEntry) items.get(position)).packageName.toString(), PackageManager.GET_META_DATA);
			viewHolder.nameView.setText(packageManager.getApplicationLabel(applicationInfo).toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String appUsageCount = " " + ((AppUsageEntry) items.get(position)).count;
		viewHolder.countView.setText(appUsageCount);
		// The time is divided by 60000 and truncated, so 150000 ms shows as 2 min.
		String appUsageTimeTotal = " " + ((AppUsageEntry) items.get(position)).totalTime / 60000L + " min";
		viewHolder.timeView.setText(appUsageTimeTotal);

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		packageManager = parent.getContext().getPackageManager();
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.used_time_item_layout, parent, false);
		UsageViewHolder viewHolder = new UsageViewHolder(view);
		viewHolder.indexView = (TextView) view.findViewById(R.id.index);
		viewHolder.iconView = (ImageView) view.findViewById(R.id.app_icon);
		viewHolder.nameView = (TextView) view.findViewById(R.id.app_name);
		viewHolder.countView = (TextView) view.findViewById(R.id.use_count);
		viewHolder.timeView = (TextView) view.findViewById(R.id.use_time);
		return viewHolder;
	}
}
