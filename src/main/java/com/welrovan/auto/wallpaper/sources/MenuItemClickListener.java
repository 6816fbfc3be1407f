/*
 * Long-press handler that shows a source's description as a short toast, or its label when the
 * description is empty.
 */
package com.welrovan.auto.wallpaper.sources;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welrovan.auto.wallpaper.room.Source;

/** Long press on a source's image in ChooseSourceFragment: shows what the source is. */
final class MenuItemClickListener implements View.OnLongClickListener {
    private final ChooseSourceFragment fragment;
    private final Source source;

    MenuItemClickListener(ChooseSourceFragment fragment, Source source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public boolean onLongClick(View v) {
        // A fragment with no context has nothing to show a toast in. Returning false leaves the
        // long press unconsumed.
        if (fragment.getContext() == null) {
            return false;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // label.
        String text = TextUtils.isEmpty(source.description) ? source.label : source.description;
        Toast.makeText(fragment.getContext(), text, Toast.LENGTH_SHORT).show();
        return true;
    }
}
