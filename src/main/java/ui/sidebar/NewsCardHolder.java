/*
 * News card row whose views are assigned after construction; TaboolaUnitListener switches their
 * visibility on load results and sets retryTime to -1 on failure.
 */
package ui.sidebar;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.view.CustomNestedScrollView;
import com.taboola.android.TBLClassicUnit;

public final class NewsCardHolder extends RecyclerView.ViewHolder {
    public TBLClassicUnit taboolaUnit;
    public View errorView;
    public View placeholderView;
    public CustomNestedScrollView scrollView;
    public ProgressBar loadingBar;
    public long retryTime;

    public NewsCardHolder(View view) {
        super(view);
    }
}
