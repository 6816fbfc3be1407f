/*
 * A contract for a shape layout that places app items: callers set the items, count, labels and
 * mode, then ask for each location's position and view.
 */
package app.freestyle.widget;

import android.view.View;
import android.widget.ImageView;

import com.midelor.freestyle.util.FreeStyleAppInfo;

import java.util.List;

public interface ItemAdapter {

    void setItems(List<FreeStyleAppInfo> items);

    void setItemCount(int itemCount);

    void setShowLabels(boolean showLabels);

    int getMaxItems();

    void setShowMode();

    CellPosition getPosition(int location);

    int getSpacing();

    View getItem(int location);

    void bindShape(ImageView iconImageView);

    int getItemCount();

    int getBaseOffset();
}
