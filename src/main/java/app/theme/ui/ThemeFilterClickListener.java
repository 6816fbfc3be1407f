/*
 * Applies the choices made in a filter popup to the activity's filter state, then closes the
 * popup. On a click, each of four filter groups sets one activity field: a cleared group sets it
 * to null, a group with no new pick keeps the old value, and otherwise the group's value is used.
 * The resulting values become display labels, the label list and its container are refreshed, a
 * message with what 6 goes to the activity's handler, and the popup is dismissed.
 */
package app.theme.ui;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;

public final class ThemeFilterClickListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout typeLayout, sizeLayout, colorLayout, styleLayout;
    public final PopupWindow filterPopup;

    public ThemeFilterClickListener(NewThemeTabActivity activity, FlowLayout typeLayout, FlowLayout sizeLayout,
            FlowLayout colorLayout, FlowLayout styleLayout, PopupWindow filterPopup) {
        this.activity = activity;
        this.typeLayout = typeLayout;
        this.sizeLayout = sizeLayout;
        this.colorLayout = colorLayout;
        this.styleLayout = styleLayout;
        this.filterPopup = filterPopup;
    }

    public final void onClick(View view) {
        // The pairing is not by name: typeLayout feeds selectedStyle, sizeLayout feeds
        // selectedShape, colorLayout feeds selectedColor and styleLayout feeds selectedLife.
        activity.selectedStyle = (typeLayout.isCleared ? null
                : (typeLayout.selectedValue == null ? activity.selectedStyle : typeLayout.selectedValue));
        activity.selectedShape = (sizeLayout.isCleared ? null
                : (sizeLayout.selectedValue == null ? activity.selectedShape : sizeLayout.selectedValue));
        activity.selectedColor = (colorLayout.isCleared ? null
                : (colorLayout.selectedValue == null ? activity.selectedColor : colorLayout.selectedValue));
        activity.selectedLife = (styleLayout.isCleared ? null
                : (styleLayout.selectedValue == null ? activity.selectedLife : styleLayout.selectedValue));
        // Cleared first so the list holds only the current selections and does not add to the
        // labels of earlier clicks.
        activity.selectedLabels.clear();
        activity.selectedLabels.addAll(getSelectedLabels(
                activity.selectedStyle, activity.selectedShape, activity.selectedColor, activity.selectedLife));
        if (activity.labelAdapter != null) {
            activity.labelAdapter.notifyDataSetChanged();
        }
        (activity.selectedLabels.size() > 0 ? activity.labelContainer : activity.labelContainer)
                .setVisibility(activity.selectedLabels.size() > 0 ? View.VISIBLE : View.GONE);
        // Sent only after all four fields and the labels are updated, so the handler reads the new
        // filter state.
        Message msg = Message.obtain();
        msg.what = 6;
        activity.filterHandler.sendMessage(msg);
        filterPopup.dismiss();
    }

    /**
     * Each non-null value is parsed with Integer.valueOf and used as a key into the matching name
     * table, so labels come out in style, shape, color, life order. For example, style "2" with
     * the rest null gives one label, styleNames.get(2).
     */
    private ArrayList<String> getSelectedLabels(String style, String shape, String color, String life) {
        ArrayList<String> labels = new ArrayList<String>();
        if (style != null) {
            labels.add((String) activity.styleNames.get(Integer.valueOf(style)));
        }
        if (shape != null) {
            labels.add((String) activity.shapeNames.get(Integer.valueOf(shape)));
        }
        if (color != null) {
            labels.add((String) activity.colorNames.get(Integer.valueOf(color)));
        }
        if (life != null) {
            labels.add((String) activity.lifeNames.get(Integer.valueOf(life)));
        }
        return labels;
    }
}
