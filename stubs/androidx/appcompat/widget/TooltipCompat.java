// Replacement of androidx.appcompat TooltipCompat: tooltip text set on the platform View.
package androidx.appcompat.widget;

import android.view.View;

public class TooltipCompat {
    public static void setTooltipText(View view, CharSequence tooltipText) {
        // This needs API 26; androidx TooltipCompat falls back below it.
        view.setTooltipText(tooltipText);
    }
}
