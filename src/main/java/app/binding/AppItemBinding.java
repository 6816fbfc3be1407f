/*
 * Binding base that exposes an item view's app name text, icon and mark checkbox; subclasses pass
 * these views in and the base keeps them.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AppItemBinding extends ViewDataBinding {

    public final TextView appName;

    public final ImageView icon;

    public final CheckBox mark;

    public AppItemBinding(Object obj, View view, TextView textView, ImageView imageView,
                          CheckBox checkBox) {
        // Zero observable local fields are registered.
        super(obj, view, 0);
        this.appName = textView;
        this.icon = imageView;
        this.mark = checkBox;
    }
}
