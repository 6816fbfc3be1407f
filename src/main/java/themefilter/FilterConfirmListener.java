/*
 * On confirm, rebuilds the activity's selected label list from the groups, refreshes the label
 * list and shows or hides its container, and resets filteredThemes to all themes. The actual
 * narrowing is left to the handler on message 6, and the popup is closed last.
 */
package themefilter;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * The filter popup's confirm button: the label picked in each group (style, shape, colour, life)
 * becomes the theme list's filter, applied on the filter thread (message 6); then the popup
 * closes.
 */
public final class FilterConfirmListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout[] groups;
    public final PopupWindow popup;

    public FilterConfirmListener(NewThemeTabActivity activity, FlowLayout style, FlowLayout shape,
            FlowLayout color, FlowLayout life, PopupWindow popup) {
        this.activity = activity;
        // The group order fixes the order labels are added in: style, shape, colour, life.
        this.groups = new FlowLayout[]{style, shape, color, life};
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        activity.selectedLabels.clear();
        for (FlowLayout group : groups) {
            if (group.selectedValue != null) {
                // selectedValue holds a child index as text; a value that is not a number throws
                // NumberFormatException.
                View chip = group.getChildAt(Integer.parseInt(group.selectedValue));
                activity.selectedLabels.add(((TextView) chip).getText().toString());
            }
        }
        if (activity.labelAdapter != null) {
            activity.labelAdapter.notifyDataSetChanged();
        }
        // The list is reset to the full set before the message is sent, so the filter starts from
        // all themes rather than from an earlier result.
        activity.filteredThemes.clear();
        activity.filteredThemes.addAll(activity.allThemes);
        activity.labelContainer.setVisibility(activity.selectedLabels.isEmpty() ? View.GONE : View.VISIBLE);
        // Only what is set and nothing else is sent, so the handler reads the labels from the
        // activity.
        Message message = Message.obtain();
        message.what = 6;
        activity.filterHandler.sendMessage(message);
        popup.dismiss();
    }
}
