package app.freestyle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.io.File;

import app.launcher.ui.DualButtonDialog;
import launcher.wrappers.HolderClickHandler;

public final class ItemClickListener implements View.OnClickListener {
    public final FreeStyleAdapter adapter;
    public final int position;
    /** Kind 5: the rate dialog's later button (dismisses it, then runs its primary listener). */
    private final DualButtonDialog dialog;

    public ItemClickListener(FreeStyleAdapter freeStyleAdapter, int i) {
        this.adapter = freeStyleAdapter;
        this.position = i;
        this.dialog = null;
    }

    public ItemClickListener(DualButtonDialog dialog, int kind) {
        this.adapter = null;
        this.position = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            if (dialog.primaryClickListener != null) {
                dialog.primaryClickListener.onClick(view);
            }
            return;
        }
        FreeStyleAdapter freeStyleAdapter = this.adapter;
        int size = freeStyleAdapter.items.size();
        int i = this.position;
        if (i < size) {
            FreeStyleItemBean freeStyleItemBean = (FreeStyleItemBean) freeStyleAdapter.items.get(i);
            File fileD = PrefUtils.Companion.getZipFile(freeStyleAdapter.recyclerView.getContext(), freeStyleItemBean.getName());
            // Style package not available locally yet: download it first
            if (!fileD.exists() || fileD.length() == 0) {
                Toast.makeText(freeStyleAdapter.recyclerView.getContext(), "Loading", 0).show();
                Request.Companion companion = Request.Companion;
                Context context = freeStyleAdapter.recyclerView.getContext();
                String zip_url = freeStyleItemBean.getZip_url();
                ItemDownloadCallback itemDownloadCallback = new ItemDownloadCallback(this, freeStyleItemBean, view);
                companion.getClass();
                // Returns at once; the select or launch step runs later in
                // ItemDownloadCallback.onSuc.
                Request.Companion.downloadResource(context, zip_url, fileD, itemDownloadCallback);
                return;
            }
            // This tail matches ItemDownloadCallback.onSuc, so keep the two identical.
            HolderClickHandler holderClickHandler = freeStyleAdapter.selectCallback;
            if (holderClickHandler != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_select_position", i);
                intent.putExtra("item_name", freeStyleItemBean);
                FreeStyleSelectStyleActivity freeStyleSelectStyleActivity = (FreeStyleSelectStyleActivity) holderClickHandler.target;
                freeStyleSelectStyleActivity.setResult(-1, intent);
                freeStyleSelectStyleActivity.finish();
                return;
            }
            FreeStyleSettingActivity.launch(view.getContext(), freeStyleAdapter.widgetType, freeStyleAdapter.widgetId, i, freeStyleItemBean);
        }
    }
}
