/*
 * Battery card for the sidebar. The constructor inflates the battery layout and colors its text
 * and tips icon from the side-screen color and card style. updateBatteryLevel draws the fill for
 * batteryLevel, read as 0 to 100. It picks one of three images for levels under 30, 30 to 69, and
 * 70 and up, then clips that image to the level.
 */
package com.welrovan.sidebar.view;

import android.content.res.ColorStateList;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.welrovan.parallax.R;

public class BatteryManageView extends com.gallerio.launcher.slidingmenu.BaseContainer {
    public final android.widget.TextView availedPowerText;
    public final android.widget.ImageView batteryImage;
    public final android.widget.FrameLayout batteryImageLayout;
    public int batteryLevel;
    public final android.content.Context context;
    public int lastLevel;
    public final android.widget.LinearLayout availedPowerTextLayout;
    public final android.widget.ImageView tipsImage;

    public BatteryManageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((android.view.LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.battery_iamge_layout, this);
        this.batteryImage = ((android.widget.ImageView)this.findViewById(R.id.battery_image));
        this.availedPowerText = ((android.widget.TextView)this.findViewById(R.id.availed_power));
        this.tipsImage = ((android.widget.ImageView)this.findViewById(R.id.battery_tips));
        this.batteryImageLayout = ((android.widget.FrameLayout)this.findViewById(R.id.battery_image_layout));
        android.widget.LinearLayout batteryLayout = (android.widget.LinearLayout)this.findViewById(R.id.battery_layout);
        this.availedPowerTextLayout = ((android.widget.LinearLayout)this.findViewById(R.id.availed_power_text_layout));
        // -1 means no side-screen color is set; as an ARGB int, -1 is opaque white, which is also
        // the fallback used in the else branch.
        int sideScreenColor = app.compat.SystemBarHelper.getSideScreenColor(this.context);
        if(sideScreenColor != -1) {
            this.availedPowerText.setTextColor(sideScreenColor);
            this.tipsImage.setColorFilter(sideScreenColor);
        }
        else {
            this.availedPowerText.setTextColor(-1);
            this.tipsImage.setColorFilter(-1);
        }

        this.batteryImage.setBackgroundDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.battery_power_image, null));
        // For card style 2, the battery outline gets a translucent grey tint. The text and tips
        // icon fall back to the card text color only when no side-screen color was set.
        int lightCardStyle = 2;
        ((android.widget.LinearLayout.LayoutParams)this.availedPowerTextLayout.getLayoutParams()).leftMargin = app.compat.SystemBarHelper.dpToPx(13f, this.getResources().getDisplayMetrics());
        if(app.model.index.DensityUtils.getCardStyle(this.context) == lightCardStyle) {
            ViewCompat.setBackgroundTintList(this.batteryImage, ColorStateList.valueOf(0x30666666));
            if(sideScreenColor == -1) {
                this.availedPowerText.setTextColor(this.getResources().getColor(R.color.sidebar_card_text_color));
                this.tipsImage.setColorFilter(this.getResources().getColor(R.color.sidebar_card_text_color));
            }
        }
    }

    public final void updateBatteryLevel(int previousLevel) {
        // The ranges are under 30, 30 to 69, and 70 and up. For example, 25 then 35 cross a range
        // and swap the image, while 40 then 60 stay in the middle range and only change the clip
        // level.
        boolean sameRange = (previousLevel < 30 && this.batteryLevel < 30)
                || (previousLevel >= 30 && previousLevel < 70 && this.batteryLevel >= 30 && this.batteryLevel < 70)
                || (this.batteryLevel >= 70 && previousLevel >= 70);
        // The fill image is swapped only on the first update or when the level moves to another range
        if(previousLevel == 0 || !sameRange) {
            if(this.batteryLevel < 30) {
                // Orientation 2 is ClipDrawable.VERTICAL, so with BOTTOM gravity the image is
                // revealed upward from its bottom edge.
                this.batteryImage.setImageDrawable(new android.graphics.drawable.ClipDrawable(ContextCompat.getDrawable(this.context, R.drawable.battery_min), Gravity.BOTTOM, 2));
            }
            else if(this.batteryLevel < 70) {
                this.batteryImage.setImageDrawable(new android.graphics.drawable.ClipDrawable(ContextCompat.getDrawable(this.context, R.drawable.battery_mid), Gravity.BOTTOM, 2));
            }
            else {
                this.batteryImage.setImageDrawable(new android.graphics.drawable.ClipDrawable(ContextCompat.getDrawable(this.context, R.drawable.battery_max), Gravity.BOTTOM, 2));
            }
        }

        // The cast expects the ClipDrawable set above; a previousLevel of 0 forces that image to
        // be set on the first call.
        android.graphics.drawable.ClipDrawable levelDrawable = (android.graphics.drawable.ClipDrawable)this.batteryImage.getDrawable();
        if(levelDrawable != null) {
            // ClipDrawable levels run from 0 to 10000, so a battery level of 45 becomes 4500 and
            // shows the bottom 45% of the image.
            levelDrawable.setLevel(this.batteryLevel * 100);
        }
    }
}
