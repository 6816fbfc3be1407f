/*
 * Shows internal storage usage as text and a clipped progress bar, and opens the system storage
 * settings when the header, bar or either text is tapped. refresh reads the data partition's block
 * counts, stores the byte totals in fields, and returns early when the formatted free space
 * matches the last shown value. Otherwise it updates both texts, sets the bar level and color, and
 * starts a StorageMemoryTask for this view on the shared thread pool.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.welrovan.parallax.R;
import com.gallerio.launcher.slidingmenu.BaseContainer;
import app.wallpaper3.AppUtils;
import app.util4.DisplayUtils;
import app.model.index.DensityUtils;
import app.cleanup.ui.StorageMemoryBinding;

/**
 * 内存空间使用率
 */
public class StorageMemoryView extends BaseContainer implements View.OnClickListener{
    public final StorageMemoryBinding binding;
    public final ClipDrawable memoryBar;
    public final ClipDrawable storageBar;
    public long availableBytes;
    public long usedBytes;
    public long totalBytes;
    public long freeBytes;
    public String lastUsedText;
    public StorageMemoryTask refreshTask;
    public String label;

    public StorageMemoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.sidebar_storage_memory_layout, this, true);
        // Each bar is the progress layer of its image's LayerDrawable, so both drawables must be
        // layer lists with an android.R.id.progress clip layer or these casts fail.
        this.memoryBar = (ClipDrawable) ((LayerDrawable) binding.memoryProgress.getDrawable())
                .findDrawableByLayerId(android.R.id.progress);;
        this.storageBar = (ClipDrawable) ((LayerDrawable) binding.storageProgress.getDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        
        binding.storageHeader.setOnClickListener(this);
        binding.memoryProgress.setOnClickListener(this);
        binding.usedText.setOnClickListener(this);
        binding.totalText.setOnClickListener(this);
        setPadding(0, DisplayUtils.dpToPx(12f, getResources().getDisplayMetrics()), 0, DisplayUtils.dpToPx(12f, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.storageHeader || v == binding.memoryProgress || v == binding.usedText ||v == binding.totalText) {
            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            // When no activity could be started, a short toast with the unsupport string is shown
            // instead.
            if (!DisplayUtils.startActivitySafely(getContext(), intent)) {
                AppUtils.makeToast(getContext(), R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public final void refresh() {
        final String path = Environment.getDataDirectory().getAbsolutePath();
        final StatFs statFs = new StatFs(path);
        final long totalBlocks = statFs.getBlockCountLong();
        final long blockSize = statFs.getBlockSize();
        final long availableBlocks = statFs.getAvailableBlocks();
        totalBytes = totalBlocks * blockSize;
        usedBytes = (totalBlocks - availableBlocks) * blockSize;
        final long availableSize = availableBlocks * blockSize;

        final String formattedFreeSpace = DensityUtils.formatFileSize(availableSize);
        // Only the free-space text is compared, so a change too small to alter the formatted
        // string skips the whole update, including the background task.
        if (TextUtils.equals(formattedFreeSpace, lastUsedText)) {
            return;
        }
        lastUsedText = formattedFreeSpace;

        binding.usedText.setText(DensityUtils.formatFileSize(usedBytes));
        binding.totalText.setText("/ " + DensityUtils.formatFileSize(totalBytes));

        final ClipDrawable memoryBar = this.memoryBar;
        if (memoryBar != null) {
            // level 取值 0~10000
            final int level = (int) (10000f * ((float) usedBytes / (float) totalBytes));
            memoryBar.setLevel(level);
            memoryBar.setColorFilter(level > 9000 ? 0xffff0000 : (level > 8000 ? 0xfff4c083 : 0xff00ba67),
                    PorterDuff.Mode.SRC_IN);
        }

        // Each call that gets past the check creates a new task and overwrites refreshTask;
        // earlier tasks are not cancelled here.
        this.refreshTask = new StorageMemoryTask(this);
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
