/*
 * Shows a snapshot of a FolderIcon by drawing it into an offscreen bitmap that this ImageView then
 * displays.
 */
package com.gallerio.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.gallerio.launcher.folder.FolderIcon;

public class PreviewImageView extends ImageView {

    private Bitmap mBitmap;
    private Canvas mCanvas;

    public PreviewImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void copy(FolderIcon view) {
        // An unmeasured icon falls back to 200x200, so createBitmap never gets a zero size.
        int width = view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : 200;
        int height = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : 200;
        // The bitmap and its canvas are reused and are only reallocated when the size changes.
        if(mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        // Clearing is needed because the reused bitmap still holds the previous snapshot.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        view.draw(mCanvas);
        setImageBitmap(mBitmap);
    }
}
