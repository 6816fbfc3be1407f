/*
 * Tab page listing theme categories in a grid. The constructor inflates the layout into this view.
 * onCreate then finds the grid and fills an adapter with six category icons and the names from a
 * string array. A tap opens the per-category activity.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.parallax.R;

import java.io.Serializable;

import app.theme.ui.ThemeCategoryAdapter;

public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {

	public final Context context;
	public GridView gridView;
	public ThemeCategoryAdapter adapter;

	public ThemeCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThemeCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.theme_category_view, this,
				true);
	}
	
	@Override
	public final void onCreate() {
		// The grid and adapter exist only after onCreate has run, because the constructor only
		// inflates.
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);

		ThemeCategoryAdapter adapter = new ThemeCategoryAdapter();
		adapter.icons = new int[] {R.drawable.theme_categories_cool,
				R.drawable.theme_categories_cartoon, R.drawable.theme_categories_simple,
				R.drawable.theme_categories_fresh_and_natural,
				R.drawable.theme_categories_realism, R.drawable.theme_categories_more};
		// A placeholder sized to the icons; the string array resource replaces it below and keeps
		// its own length.
		adapter.names = new String[adapter.icons.length];
		adapter.context = context;
		adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int columns = context.getResources().getInteger(R.integer.theme_grid_columns_latest);
		// item width: shorter screen side minus 12dp gaps, split across the columns (not used further)
		int itemWidth = (Math.min(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels)
				- (columns + 1) * (int) (12 * Resources.getSystem().getDisplayMetrics().density)) / columns;
		adapter.names = context.getResources().getStringArray(R.array.theme_categories_name);

		this.adapter = adapter;
		this.gridView.setAdapter(adapter);
		
	}
	
	@Override
	public final void update() {
		// Without this check, calling update before onCreate would have no adapter to notify.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tapped cell's tag becomes the extra, and the result comes back with request code 1.
		// The cast at the call below requires the hosting context to be an Activity.
		Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
		intent.putExtra("wallpaper_data", (Serializable)view.getTag());

		((Activity) getContext()).startActivityForResult(intent, 1);
	}
}
