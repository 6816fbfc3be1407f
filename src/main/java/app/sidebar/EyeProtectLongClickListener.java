/*
 * A long press opens EyeProtectionActivity inside this package and logs a click event. It returns
 * true even when starting the activity throws, so the long press always counts as consumed and no
 * ordinary click follows.
 */
package app.sidebar;

import android.content.Intent;
import android.view.View;

import app.wallpaper3.AppUtils;

import com.welrovan.sidebar.EyeProtectionActivity;

public final class EyeProtectLongClickListener implements View.OnLongClickListener {
    public final ToolIconAdapter owner;

    public EyeProtectLongClickListener(ToolIconAdapter owner) {
        this.owner = owner;
    }

    public final boolean onLongClick(View view) {
        try {
            ToolIconAdapter adapter = this.owner;
            Intent intent = new Intent(adapter.context, EyeProtectionActivity.class);
            intent.setPackage(adapter.context.getPackageName());
            adapter.context.startActivity(intent);
            AppUtils.logEvent(adapter.context, "new_click_sidebar_tools_bar_para", "EyeProtect");
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
