/*
 * Inflates the storage card layout into itself, then finds and styles its parts in the
 * constructor, and getAvailableBytes reads a file system's block counts. Text and icon take the
 * side-screen color, or white when that color is white. In sidebar mode 2 the pie gets a grey
 * translucent tint, and when the side-screen color is white the text and icon switch to the card
 * text color. getAvailableBytes also stores used and total bytes in fields for callers to read
 * afterwards.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.slidingmenu.BaseContainer;
import app.model.index.DensityUtils;
import app.compat.SystemBarHelper;

/**
 * 存储管理，显示存储使用情况
 */
public class StorageManageView extends BaseContainer {
    public final TextView availedStorageText;
    public final StorageCustomImageView progressView;
    public final FrameLayout imageLayout;
    public final ImageView tipsIcon;
    public final LinearLayout textLayout;
    public final Context context;
    public long usedBytes, totalBytes;
    public String storagePath;

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.storage_image_layout, this);

        progressView = findViewById(R.id.storage_image);
        availedStorageText = findViewById(R.id.availed_storage);
        tipsIcon = findViewById(R.id.storage_tips);
        imageLayout = findViewById(R.id.storage_image_layout);
        LinearLayout containerLayout = findViewById(R.id.storage_body);
        textLayout = findViewById(R.id.availed_storage_text_layout);
        final int sideScreenColor = SystemBarHelper.getSideScreenColor(context);
        if (sideScreenColor != Color.WHITE) {
            availedStorageText.setTextColor(sideScreenColor);
            tipsIcon.setColorFilter(sideScreenColor);
        }else {
            availedStorageText.setTextColor(Color.WHITE);
            tipsIcon.setColorFilter(Color.WHITE);
        }
        progressView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.storage_reveal_image));
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();
        // The margins are written straight into the existing params objects, so they apply when
        // the view is first laid out.
        params.leftMargin = SystemBarHelper.dpToPx(14f, dm);

        params = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
        params.leftMargin = SystemBarHelper.dpToPx(0f, dm);

        if (DensityUtils.getSideBarMode(context) == 2) {
            ViewCompat.setBackgroundTintList(progressView, ColorStateList.valueOf(0x30666666));
            // This is true only when the side-screen color is white, so the card text color
            // replaces the white set above.
            if (!(sideScreenColor != Color.WHITE)) {
                availedStorageText.setTextColor(getResources().getColor(R.color.sidebar_card_text_color));
                tipsIcon.setColorFilter(getResources().getColor(R.color.sidebar_card_text_color));
            }
        }
    }

    /**
     * Used bytes are total minus available blocks, so blocks not available to the app count as
     * used. Example: 1000 blocks of 4096 bytes with 250 available give a total of 4,096,000, used
     * 3,072,000, and a returned value of 1,024,000.
     */
    public final long getAvailableBytes(String optionsPath) {
        StatFs statFs = new StatFs(optionsPath);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long totalBlocks = statFs.getBlockCountLong();
        totalBytes = totalBlocks * blockSize;
        usedBytes = (totalBlocks - availableBlocks) * blockSize;
        return availableBlocks * blockSize;
    }

}
