/*
 * Holds direct references to the views of a hotword panel: a list, a content row, a loading image,
 * a refresh button and an outer frame. A subclass receives these views already located and passes
 * them through the constructor, and the fields never change afterwards.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HotwordLayoutBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LinearLayout contentLayout;
    public final ImageView loadingIcon;
    public final ImageButton refreshButton;
    public final FrameLayout container;
    /**
     * Passed to ViewDataBinding as its count of observed local fields, so this binding watches no
     * data fields.
     */
    public static final int ROOT_ID = 0;

    public HotwordLayoutBinding(Object bindingComponent, View root, RecyclerView recyclerView, LinearLayout contentLayout, ImageView loadingIcon, ImageButton refreshButton, FrameLayout container) {
        super(bindingComponent, root, ROOT_ID);
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.loadingIcon = loadingIcon;
        this.refreshButton = refreshButton;
        this.container = container;
    }
}
