/*
 * Handles the rate dialog's later button by logging one event through OsUtil.onEvent, tagged first
 * or again; unlike SearchRunnable it stores nothing and opens nothing.
 */
package app.billing;

import android.content.Context;
import android.view.View;

import com.gallerio.launcher.util.OsUtil;

/** The rate dialog's later button: records that the user put the rating off. */
public final class ThemeEntry implements View.OnClickListener {
    private final Context context;
    private final boolean firstShow;

    public ThemeEntry(Context context, boolean firstShow) {
        this.context = context;
        this.firstShow = firstShow;
    }

    @Override
    public void onClick(View view) {
        OsUtil.onEvent(context, "prime_rate_click_later", firstShow ? "first" : "again");
    }
}
