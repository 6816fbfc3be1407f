/*
 * Click listener for one color slot. It opens a ColorPickerDialog seeded with colors[index], with
 * the alpha slider and hex entry turned off. The result goes to a SlotColorListener that is given
 * this listener, so it can reach the activity, array, slot index and preview.
 */
package lighteffect;

import android.view.View;
import android.widget.ImageView;

import com.tortadex.colorpicker.ColorPickerDialog;
import com.tortadex.rgbLight.BreathLightSettingActivity;

public final class ColorPickerClickListener implements View.OnClickListener {

    public final int[] colors;
    public final int index;
    public final BreathLightSettingActivity activity;
    public final ImageView preview;
    public ColorPickerClickListener(BreathLightSettingActivity activity, int[] colors, int color_index, ImageView preview) {
        this.activity = activity;
        this.colors = colors;
        index = color_index;
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        final int color = colors[index];
        ColorPickerDialog colorPicker = new ColorPickerDialog(activity, color);
        colorPicker.colorListener = new SlotColorListener(this);
        colorPicker.setAlphaSliderVisible(false);
        colorPicker.setHexValueEnabled(false);
        colorPicker.show();
    }
}
