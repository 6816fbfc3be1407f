// Replacement of androidx.core OnApplyWindowInsetsListener: insets callback on the compat insets type.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
