// Replacement of androidx.viewbinding.ViewBinding: a binding that hands out the root view it was made from.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
