/*
 * Download completion handler that repeats ItemClickListener's final step for one style. It
 * reaches the adapter through the stored listener. It then either returns the bean and position as
 * a result to the select-style activity, or launches the settings screen.
 */
package app.freestyle;

import android.content.Intent;
import android.view.View;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import launcher.wrappers.HolderClickHandler;

public final class ItemDownloadCallback implements Request.DownloadCallback {
    public final FreeStyleItemBean bean;
    public final ItemClickListener owner;
    public final View view;

    public ItemDownloadCallback(ItemClickListener itemClickListener, FreeStyleItemBean freeStyleItemBean, View view) {
        this.owner = itemClickListener;
        this.bean = freeStyleItemBean;
        this.view = view;
    }

    @Override // com.lib.request.Request.DownloadCallback
    public final void onSuc() {
        ItemClickListener itemClickListener = this.owner;
        FreeStyleAdapter freeStyleAdapter = itemClickListener.adapter;
        // selectCallback is read when the download completes, not at click time, so its value at
        // completion decides the path.
        HolderClickHandler holderClickHandler = freeStyleAdapter.selectCallback;
        FreeStyleItemBean freeStyleItemBean = this.bean;
        View view = this.view;
        int i = itemClickListener.position;
        if (holderClickHandler != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_select_position", i);
            intent.putExtra("item_name", freeStyleItemBean);
            FreeStyleSelectStyleActivity freeStyleSelectStyleActivity = (FreeStyleSelectStyleActivity) holderClickHandler.target;
            freeStyleSelectStyleActivity.setResult(-1, intent);
            freeStyleSelectStyleActivity.finish();
            return;
        }
        // The stored clicked view supplies the Context for launching the settings screen.
        FreeStyleSettingActivity.launch(view.getContext(), freeStyleAdapter.widgetType, freeStyleAdapter.widgetId, i, freeStyleItemBean);
    }
}
