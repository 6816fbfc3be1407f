/*
 * Hosts the theme picker: builds the theme list, hands the RecyclerView to ThemeAdapter, and owns
 * the selected index. ThemeAdapter reads that index when binding and ThemeItemClickListener writes
 * it on tap. getThemeSelected exposes the current choice.
 */
package com.gallerio.launcher.welcomeguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.SimpleActionClickListener;
import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.databinding.ThemeSelectLayoutBinding;

import app.util4.TaskExecutor;

import java.util.ArrayList;

public class ThemeSelectFragment extends Fragment {
    ThemeSelectLayoutBinding mBinding;
    private final ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
    /**
     * Set by onCreateView; onCreate schedules its TaskExecutor task only while no view has yet
     * been created for this instance.
     */
    private boolean init;
    /**
     * Adapter position of the highlighted card; it starts at the first theme.
     */
    public int selected = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!init) {
            TaskExecutor.execute(new androidx.activity.MultiActionRunnable(this, 15));
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        init = true;

        // The list is rebuilt on every view creation. It is filled only when
        // Utilities.IS_RR_LAUNCHER is true; otherwise it stays empty and the carousel shows no
        // items.
        themeInfoList.clear();
        if (Utilities.IS_RR_LAUNCHER) {
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_gradient_samsung_1, R.drawable.ic_wallpaper_gradient_1,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung", "theme_preview_android_wp_samsung_1_large"));
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_gradient_samsung_2, R.drawable.ic_wallpaper_gradient_2,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung", "theme_preview_android_wp_samsung_2_large"));
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_gradient_samsung_3, R.drawable.ic_wallpaper_gradient_3,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung", "theme_preview_android_wp_samsung_3_large"));
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_samsung, R.drawable.ic_wallpaper_lan,
                    "com.oro.launcher.wallpaper_adapter_samsung", "theme_preview_android_wp_samsung_large"));
        }

        // No field keeps the adapter, because it attaches itself to selectRv in its constructor.
        new ThemeAdapter(this, mBinding.selectRv);
        mBinding.styleToast.setOnClickListener(new SimpleActionClickListener(this, 6));

        return mBinding.getRoot();
    }

    public final ThemeInfo getThemeSelected() {
        // Returns null when selected is past the end, e.g. when the list is empty.
        return selected < themeInfoList.size() ? themeInfoList.get(selected) : null;
    }

    /**
     * Raw list accessor used by ThemeAdapter, whose callers cast the elements to ThemeInfo.
     */
    public static ArrayList getThemeInfoList(ThemeSelectFragment fragment) {
        return fragment.themeInfoList;
    }
}
