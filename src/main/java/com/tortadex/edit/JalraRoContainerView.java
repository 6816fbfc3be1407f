/*
 * Builds one page of the effect picker as a four-column grid of effect items and registers it with
 * the canvas view whose layers it edits. The constructor needs the items, the mode passed to
 * EffectAdapter and the layer index. The index is stored as the view tag, so whoever holds the
 * page can find the layer again. When effectContainer is given, the page adds itself to that
 * container's list of pages.
 */
package com.tortadex.edit;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

/**
 * One page of the effect picker: a grid of the effects of one kind (mode) that edits the layer at
 * index (kept as the tag) of the editor canvas effectContainer.
 */
public class JalraRoContainerView extends FrameLayout {
    public final EffectContainerView effectContainer;
    public final EffectAdapter adapter;

    public JalraRoContainerView(Context context, EffectContainerView effectContainer, ArrayList<JalraRoItem> items,
            int mode, int index) {
        super(context);
        this.effectContainer = effectContainer;
        // The layer index lives in the view tag, so callers read it back with getTag() rather than
        // from a field.
        setTag(index);
        adapter = new EffectAdapter(this, items, mode);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (effectContainer != null) {
            // A null effectContainer is allowed; the page is then built but registered nowhere.
            effectContainer.containers.add(this);
        }
    }
}
