/*
 * Maps a clicked row position to a pack in the same list the rows were built from, then starts the
 * icon selection screen for a result, passing it that pack and the component being edited.
 */
package app.iconpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.EditInfoActivity;

import java.util.ArrayList;

import launcher.wrappers.HolderClickHandler;

/**
 * Row click of the icon pack chooser: closes it and opens the chosen pack's icons for the app the
 * icon editor (the handler's target) is editing.
 */
public final class SearchRunnable implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final HolderClickHandler handler;
    public final ArrayList packs;

    public SearchRunnable(Dialog dialog, HolderClickHandler handler, ArrayList packs) {
        this.dialog = dialog;
        this.handler = handler;
        this.packs = packs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // handler.target must be an EditInfoActivity, or this cast throws.
        EditInfoActivity activity = (EditInfoActivity) handler.target;
        Intent intent = new Intent(activity, ChangeIconSelectActivity.class);
        // position indexes packs directly, so the list must keep the order in which ThemeEntry
        // showed it.
        intent.putExtra("icon_pack_package", ((BindingIdLookup) packs.get(position)).packageName);
        // The editor's own component tells the icon screen which app the icon is for.
        intent.putExtra("component_name", activity.componentName);
        ((Activity) activity).startActivityForResult(intent, ChangeIconSelectActivity.REQUEST_CODE);
    }
}
