/*
 * AppWidgetHostView for the search widget. It substitutes the app's own search layout when the
 * widget cannot be shown and recovers from layout failures.
 */
package com.gallerio.launcher.qsb;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.parallax.R;

public class QsbWidgetHostView extends AppWidgetHostView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Shown in place of a widget that fails to load, so the launcher's own search bar layout still
     * appears.
     */
    @Override
    public final View getErrorView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.qsb_search, this, false);
    }

    @Override
    public final void onLayout(boolean z6, int i10, int i11, int i12, int i13) {
        try {
            super.onLayout(z6, i10, i11, i12, i13);
        } catch (RuntimeException unused) {
            post(new Runnable() {
                @Override
                public final void run() {
                    final QsbWidgetHostView qsbWidgetHostView = QsbWidgetHostView.this;
                    final String packageName = qsbWidgetHostView.getAppWidgetInfo().provider.getPackageName();
                    qsbWidgetHostView.updateAppWidget(new RemoteViews(packageName, 0));
                }
            });
        }
    }

    @Override
    public final void updateAppWidget(RemoteViews remoteViews) {
        Resources resources = getResources();
        int i10 = resources.getConfiguration().orientation;
        super.updateAppWidget(remoteViews);
    }

    public QsbWidgetHostView(Context context) {
        super(context);
    }

    /**
     * The attribute set and style attribute are ignored; each constructor passes only the context
     * to the parent.
     */
    public QsbWidgetHostView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context);
    }

    public QsbWidgetHostView(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int i10) {
        super(context);
    }
}
