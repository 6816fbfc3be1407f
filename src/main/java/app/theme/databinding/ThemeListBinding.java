/*
 * Abstract base that holds thirteen views of a layout as final public fields for the generated
 * subclass and its callers. The constructor stores each view argument in the field at the same
 * position and tells ViewDataBinding that no local fields are observed.
 */
package app.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welrovan.theme.store.DownLoadButton;

public abstract class ThemeListBinding extends ViewDataBinding {
    public final MaterialCheckBox checkBox;
    public final ConstraintLayout bottomContainer;
    /**
     * The divider is typed as a plain View, so only View methods are available on it without a
     * cast.
     */
    public final View divider;
    public final ImageView wallpaperView;
    public final LinearLayout colorContainer;
    public final RecyclerView recyclerView;
    public final TextView themeName;
    public final DownLoadButton downloadButton;
    public final LinearLayout bottomContainerLeft;
    public final TextView sizeText;
    public final TextView likeText;
    public final TextView nameText;
    public final Toolbar toolbar;

    public ThemeListBinding(Object bindingComponent, View root, final MaterialCheckBox checkBox2, final ConstraintLayout bottomContainer2, final View divider2, final ImageView wallpaperView2, final LinearLayout colorContainer2, final RecyclerView recyclerView2, final TextView themeName2, final DownLoadButton downloadButton2, final LinearLayout bottomContainerLeft2, final TextView sizeText2, final TextView likeText2, final TextView nameText2, final Toolbar toolbar2) {
        // The 0 is ViewDataBinding's count of observed local fields, which matches
        // ThemeListBindingImpl.onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Fields are filled strictly by argument position, so a subclass must pass views in the
        // order checkBox, bottomContainer, divider, wallpaperView, colorContainer, recyclerView,
        // themeName, downloadButton, bottomContainerLeft, sizeText, likeText, nameText, toolbar.
        this.checkBox = checkBox2;
        this.bottomContainer = bottomContainer2;
        this.divider = divider2;
        this.wallpaperView = wallpaperView2;
        this.colorContainer = colorContainer2;
        this.recyclerView = recyclerView2;
        this.themeName = themeName2;
        this.downloadButton = downloadButton2;
        this.bottomContainerLeft = bottomContainerLeft2;
        this.sizeText = sizeText2;
        this.likeText = likeText2;
        this.nameText = nameText2;
        this.toolbar = toolbar2;
    }
}
