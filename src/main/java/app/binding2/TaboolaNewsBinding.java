/*
 * Holds the views of a news feed screen: an outer relative layout, a custom news view, a progress
 * bar, a nested scroll view and a classic unit view from the news library. The constructor's
 * parameter order differs from the field order, so callers must pass the news view second and the
 * progress bar third.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.example.search.view.TaboolaNewsView;
import com.taboola.android.TBLClassicUnit;

public abstract class TaboolaNewsBinding extends ViewDataBinding {

    public final RelativeLayout newsContainer;
    public final ProgressBar progressBar;
    public final NestedScrollView scrollView;
    public final TaboolaNewsView taboolaView;
    public final TBLClassicUnit taboolaUnit;
    public static final int ROOT_ID = 0;

    public TaboolaNewsBinding(Object bindingComponent, View root, RelativeLayout newsContainer, TaboolaNewsView taboolaView, ProgressBar progressBar, NestedScrollView scrollView, TBLClassicUnit taboolaUnit) {
        super(bindingComponent, root, ROOT_ID);
        this.newsContainer = newsContainer;
        this.taboolaView = taboolaView;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.taboolaUnit = taboolaUnit;
    }
}
