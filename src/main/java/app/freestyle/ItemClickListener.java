/*
 * Click handler with two modes, chosen by constructor. With a FreeStyleAdapter, it opens the style
 * at its position. A missing or empty local zip is downloaded first, and ItemDownloadCallback
 * finishes the job afterwards. Otherwise the pick goes back as a result to the select-style
 * screen, or on to the settings screen. Without an adapter, position holds a kind code and target
 * is the object acted on.
 */
package app.freestyle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.applist.AppListAdapter;
import app.applist.AppViewHolder;
import app.launcher.ui.DualButtonDialog;
import com.gallerio.launcher.util.ComponentKey;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.io.File;

import launcher.wrappers.HolderClickHandler;

public final class ItemClickListener implements View.OnClickListener {
    public final FreeStyleAdapter adapter;
    /**
     * The item index in adapter mode, or the kind code when adapter is null.
     */
    public final int position;
    /** For the other kinds (adapter null): 1 toggles an app row of an AppListAdapter, 5 is the
     *  rate dialog's later button (dismiss, then its primary listener), 9 closes a PopupWindow. */
    public final Object target;
    public final RecyclerView.ViewHolder holder;
    public final ComponentKey key;

    /**
     * Adapter mode; target, holder and key stay null.
     */
    public ItemClickListener(FreeStyleAdapter freeStyleAdapter, int i) {
        this.adapter = freeStyleAdapter;
        this.position = i;
        this.target = null;
        this.holder = null;
        this.key = null;
    }

    public ItemClickListener(Object target, int kind) {
        this(target, null, null, kind);
    }

    /**
     * Kind mode; holder and key are read only by kind 1.
     */
    public ItemClickListener(Object target, RecyclerView.ViewHolder holder, ComponentKey key, int kind) {
        this.adapter = null;
        this.position = kind;
        this.target = target;
        this.holder = holder;
        this.key = key;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.adapter == null) {
            // Any kind other than 1 or 5 is handled as a popup dismissal.
            switch (this.position) {
                case 1: {
                    // A second click on a selected app removes it again.
                    java.util.List<ComponentKey> keys = ((AppListAdapter) this.target).activity.selectedKeys;
                    // remove returns true when the key was present, so checked is true only for a
                    // newly added key: clicking an unselected app adds it and checks its mark.
                    boolean checked = !keys.remove(this.key);
                    if (checked) {
                        keys.add(this.key);
                    }
                    ((AppViewHolder) this.holder).binding.mark.setChecked(checked);
                    return;
                }
                case 5: {
                    // The rate dialog's later button: dismiss first, then run its primary listener.
                    DualButtonDialog dialog = (DualButtonDialog) this.target;
                    dialog.dismiss();
                    View.OnClickListener listener = dialog.primaryClickListener;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    return;
                }
                default:
                    ((PopupWindow) this.target).dismiss();
                    return;
            }
        }
        FreeStyleAdapter freeStyleAdapter = this.adapter;
        int size = freeStyleAdapter.items.size();
        int i = this.position;
        // A position past the current list size does nothing.
        if (i < size) {
            FreeStyleItemBean freeStyleItemBean = (FreeStyleItemBean) freeStyleAdapter.items.get(i);
            // The local zip is located by the bean's name.
            File fileD = PrefUtils.Companion.getZipFile(freeStyleAdapter.recyclerView.getContext(), freeStyleItemBean.getName());
            // Style package not available locally yet: download it first
            if (!fileD.exists() || fileD.length() == 0) {
                Toast.makeText(freeStyleAdapter.recyclerView.getContext(), "Loading", 0).show();
                Request.Companion companion = Request.Companion;
                Context context = freeStyleAdapter.recyclerView.getContext();
                String zip_url = freeStyleItemBean.getZip_url();
                // The callback keeps this listener, the bean and the view, so the same selection
                // step can run once the download ends.
                ItemDownloadCallback itemDownloadCallback = new ItemDownloadCallback(this, freeStyleItemBean, view);
                companion.getClass();
                Request.Companion.downloadResource(context, zip_url, fileD, itemDownloadCallback);
                return;
            }
            // A non-null selectCallback means select mode: the position and bean go back as
            // RESULT_OK (-1) and the select activity closes.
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
            // Otherwise the settings screen opens with the adapter's widget type and id plus this
            // position and bean.
            FreeStyleSettingActivity.launch(view.getContext(), freeStyleAdapter.widgetType, freeStyleAdapter.widgetId, i, freeStyleItemBean);
        }
    }
}
