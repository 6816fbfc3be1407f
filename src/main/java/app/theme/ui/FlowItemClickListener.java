/*
 * Click handler bound to one child position of a FlowLayout, making the children a single-choice
 * group that can be cleared: the tapped child toggles and every other child is deselected, while
 * selectedValue and isCleared record the outcome.
 */
package app.theme.ui;

import android.view.View;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.util.FlowLayout;

public final class FlowItemClickListener implements View.OnClickListener {
	public final FlowLayout layout;
	public final int index;

	public FlowItemClickListener(FlowLayout paramFlowLayout, int paramInt) {
		this.layout = paramFlowLayout;
		this.index = paramInt;
	}

	@Override
	public final void onClick(View paramView) {
		FlowLayout localFlowLayout = this.layout;
		int i = this.index;
		// The index is stored as text before the loop, so tapping index 2 gives "2"; it is reset
		// to null below if that child was already selected.
		localFlowLayout.selectedValue = String.valueOf(i);
		int j = 0;
		int k;
		while (true) {
			k = localFlowLayout.getChildCount();
			if (j >= k)
				break;
			// Every child must be a TextView or this cast throws.
			TextView localTextView = (TextView) localFlowLayout.getChildAt(j);
			if (j == i) {
				if (!localTextView.isSelected()) {
					localFlowLayout.isCleared = false;
					localTextView.setSelected(true);
					localTextView.setTextColor(localFlowLayout.getResources().getColor(R.color.new_theme_primary_color));
				} else {
					localFlowLayout.selectedValue = null;
					localFlowLayout.isCleared = true;
					localTextView.setSelected(false);
					localTextView.setTextColor(localFlowLayout.getResources().getColor(R.color.theme_text_color));
				}
			} else {
				localTextView.setSelected(false);
				localTextView.setTextColor(localFlowLayout.getResources().getColor(R.color.theme_text_color));
			}
			j++;
		}
	}
}
