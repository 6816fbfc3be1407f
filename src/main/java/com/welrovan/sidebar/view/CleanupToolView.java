/*
 * Memory card for the sidebar: the constructor inflates the memory layout, keeps its text views
 * and progress bar, and recolors them from the side-screen color and card style. Every step runs
 * inside one try block, so any failure is printed and the fields not yet assigned stay null. The
 * progress bar starts at 0.
 */
package com.welrovan.sidebar.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.welrovan.parallax.R;

public class CleanupToolView extends com.gallerio.launcher.slidingmenu.BaseContainer {
    public final android.content.Context context;
    public android.view.View fastCleanPart;
    public android.widget.ProgressBar memoryProgress;

    public MemoryCleanTask cleanListener;
    public android.widget.TextView lastMemText;
    public android.widget.TextView usedMemText;

    public CleanupToolView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        android.view.LayoutInflater inflater = (android.view.LayoutInflater)context.getSystemService("layout_inflater");
        try {
            inflater.inflate(R.layout.memory_clean_view, ((android.view.ViewGroup)this), true);
            this.fastCleanPart = this.findViewById(R.id.part_fastclean);
            this.usedMemText = (android.widget.TextView)this.findViewById(R.id.used_mem);
            this.lastMemText = (android.widget.TextView)this.findViewById(R.id.last_mem);
            int sideScreenColor = app.compat.SystemBarHelper.getSideScreenColor(context);
            // The default text color of usedMemText is read before any change and passed to
            // withAlpha together with the side-screen color.
            int usedMemTextColor = this.usedMemText.getCurrentTextColor();

            if (sideScreenColor != -1) {
                sideScreenColor = app.compat.SystemBarHelper.withAlpha(sideScreenColor, usedMemTextColor);
                this.usedMemText.setTextColor(sideScreenColor);
                this.lastMemText.setTextColor(sideScreenColor);
            }

            android.widget.LinearLayout mainFrame = (android.widget.LinearLayout)this.findViewById(R.id.main_frame);
            this.memoryProgress = (android.widget.ProgressBar)this.findViewById(R.id.memory_progress);
            // The casts expect the progress drawable to be a layer list with a gradient background
            // at index 0 and a clip layer at index 1. Otherwise the catch below ends the setup.
            android.graphics.drawable.LayerDrawable progressLayers = (android.graphics.drawable.LayerDrawable)this.memoryProgress.getProgressDrawable();
            android.graphics.drawable.GradientDrawable backgroundLayer = (android.graphics.drawable.GradientDrawable)progressLayers.getDrawable(0);
            android.graphics.drawable.ClipDrawable progressLayer = (android.graphics.drawable.ClipDrawable)progressLayers.getDrawable(1);

            if(sideScreenColor != -1) {
                // The red, green and blue bytes are taken from the color returned by withAlpha and
                // rebuilt at alpha 48 of 255. For example, RGB 0x3366CC gives 51, 102 and 204, so
                // the result is argb(48, 51, 102, 204).
                int firstBlur = (0xFF0000 & sideScreenColor) >> 16;
                int secondBlur = (0xFF00 & sideScreenColor) >> 8;
                int thirdBlur = 0xFF & sideScreenColor;

                sideScreenColor = Color.argb(48, firstBlur, secondBlur, thirdBlur);

                // That color draws a 1 px outline on the track and tints the filled part, with
                // SRC_ATOP keeping the shape of the fill.
                backgroundLayer.setStroke(1, sideScreenColor);
                progressLayer.setColorFilter(sideScreenColor, PorterDuff.Mode.SRC_ATOP);
            }

            this.memoryProgress.setProgress(0);

            // Card style 2 tints the track half-transparent grey and the fill opaque white, with
            // SRC_IN keeping the shape of each layer.
            if(2 == app.model.index.DensityUtils.getCardStyle(context)) {
                Drawable progressDrawable = this.memoryProgress.getProgressDrawable();

                if(progressDrawable instanceof android.graphics.drawable.LayerDrawable) {
                    ((android.graphics.drawable.LayerDrawable)progressDrawable).getDrawable(0).setColorFilter(0x80A0A0A0, PorterDuff.Mode.SRC_IN);
                    ((android.graphics.drawable.LayerDrawable)progressDrawable).getDrawable(1).setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                }

                // A color built at alpha 48 can never equal -1, so this branch runs only when
                // sideScreenColor still holds -1.
                if(sideScreenColor == -1) {
                    this.usedMemText.setTextColor(this.getResources().getColor(R.color.sidebar_card_text_color));
                    this.lastMemText.setTextColor(this.getResources().getColor(R.color.sidebar_card_text_color));
                }
            }

            return;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
