/*
 * onCreate wires a two-column grid to a FreeStyleAdapter whose item list is styleItems itself,
 * then asks Request for the free-style list. Answers arrive on the callback, where styles turns
 * them into style beans that are posted to the recycler view and handed to a SelectStyleListener
 * on the main thread. A failure only hides the progress view. Whether a pick returns a result
 * depends on selectCallback, which is set only when there is a calling activity.
 */
package com.midelor.freestyle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.freestyle.FreeStyleAdapter;
import app.freestyle.GridSpacingDecoration;
import app.freestyle.SelectStyleListener;
import launcher.wrappers.HolderClickHandler;

/**
 * Lists the downloadable free-style widget styles, two previews a row. Picking one opens its
 * settings for the widget, or, when this screen was started for a result, returns it.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    public View progressView;
    public RecyclerView recyclerView;
    /**
     * The adapter shares this list by reference, so changes to it are what the adapter shows.
     */
    public final ArrayList styleItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_select_style);
        progressView = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_view);
        int spacing = getResources().getDimensionPixelSize(R.dimen.freestyle_style_spacing);
        FreeStyleAdapter adapter = new FreeStyleAdapter();
        adapter.items = styleItems;
        // Item padding is three times the grid spacing that the decoration uses.
        adapter.padding = spacing * 3;
        adapter.colors = new int[]{0xFF5C8DF6, 0xFFF6A35C, 0xFF5CC98D, 0xFFC95CF6};
        adapter.widgetId = getIntent().getIntExtra("appWidgetId", 0);
        adapter.widgetType = getIntent().getIntExtra("extra_widget_type", 0);
        // getCallingActivity is non-null only when the screen was started with
        // startActivityForResult, so only then does a pick go back through HolderClickHandler.
        if (getCallingActivity() != null) {
            adapter.selectCallback = new HolderClickHandler(this, 0);
        }
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        decoration.spacing = spacing;
        // This must match the two spans of the GridLayoutManager below so the decoration spaces
        // the right columns.
        decoration.spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        final SelectStyleListener listener = new SelectStyleListener(this);
        Request.Callback<FreeStyleItemBean> callback = new Request.Callback<FreeStyleItemBean>() {
            @Override
            public void onResult(ArrayList<NodeBean<FreeStyleItemBean>> nodes) {
                // The list is converted on the callback's thread, then posted so the listener runs
                // on the main thread.
                recyclerView.post(new androidx.window.area.PayloadActionRunnable(8, listener, styles(nodes)));
            }

            @Override
            public void onUpgrade(ArrayList<NodeBean<FreeStyleItemBean>> nodes) {
                // onUpgrade is handled exactly like onResult.
                recyclerView.post(new androidx.window.area.PayloadActionRunnable(8, listener, styles(nodes)));
            }

            @Override
            public void onFail(Throwable e) {
                recyclerView.post(() -> progressView.setVisibility(View.GONE));
            }
        };
        // The base address can be overridden by the freestyle.res_url system property.
        Request.Companion.newRetrofitReqData(this, System.getProperty("freestyle.res_url", "https://res.widgets.example/freestyle/"),
                "free_style", "free-style", callback, FreeStyleItemBean.class);
    }

    /** The style each node of the list describes. */
    static ArrayList<FreeStyleItemBean> styles(ArrayList<NodeBean<FreeStyleItemBean>> nodes) {
        ArrayList<FreeStyleItemBean> styles = new ArrayList<>();
        for (NodeBean<FreeStyleItemBean> node : nodes) {
            // There is one bean per node, in list order, and an empty list gives an empty result.
            styles.add(node.getResources());
        }
        return styles;
    }
}
