/*
 * Takes each colour change from the picker, writes it into the slot's colours array at the slot's
 * index, then tints the slot's preview, so the array and the preview stay in step.
 */
package lighteffect;

import com.tortadex.colorpicker.ColorPickerView;

/** Puts the colour picked for one slot of the breathing light into its colours and its preview. */
public final class SlotColorListener implements ColorPickerView.OnColorChangedListener {
    public final ColorPickerClickListener slot;

    public SlotColorListener(ColorPickerClickListener slot) {
        this.slot = slot;
    }

    @Override
    public void onColorChanged(int color) {
        slot.colors[slot.index] = color;
        slot.preview.setBackgroundColor(color);
    }
}
