/*
 * Applies a theme package in up to two passes. The first pass reads the package's theme_wallpaper
 * string, resolves the drawable it names in that package and sets it as wallpaper. It then sets
 * applyStarted and reposts itself after 500 ms. On the reposted pass, applyStarted skips the
 * wallpaper step, so control falls through: the flag is cleared and, unless the item is already
 * marked applied, an in-app broadcast is sent. A missing string or drawable, or any lookup error,
 * goes straight to that broadcast pass.
 */
package app.theme.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import app.wallpaper3.AppUtils;

import com.welrovan.theme.store.ThemeApplyActivity;

import model.ThemeItem;

public final class ThemeApplyRunnable2 implements Runnable
{
    public final ThemeApplyActivity activity;
    public final int position;

    public ThemeApplyRunnable2(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ThemeApplyActivity activity = this.activity;
        ThemeItem item = activity.themeData;
        String packageName = item.packageName;

        boolean success = false;
        try {
            // Reads resources through a context for the theme package, so identifiers are looked
            // up by name inside that package.
            Context context = activity.createPackageContext(packageName, 2);
            Resources resources = context.getResources();

            // 查找 theme_wallpaper 字符串ID
            int wallpaperStringId = resources.getIdentifier("theme_wallpaper", "string", packageName);

            // getIdentifier returns 0 for a missing name, so only positive ids go on.
            if (wallpaperStringId > 0) {
                // 获取壁纸资源名称
                String wallpaperName = resources.getString(wallpaperStringId);
                int wallpaperResId = resources.getIdentifier(wallpaperName, "drawable", packageName);
                // When applyStarted is true, this is the reposted pass, which must not set the
                // wallpaper again.
                if (wallpaperResId > 0 && !activity.applyStarted) {
                    AppUtils.setWallpaperFromResource(activity, resources, wallpaperResId);
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!success) {
            activity.applyStarted = false;
            try {
                boolean alreadyApplied = item.applied;
                if (!alreadyApplied) {
                    // 分支 B：发送自定义广播/Intent
                    Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_PKG", item.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", item.name);

                    String shape = activity.pendingIconShape;
                    if (shape != null) {
                        intent.putExtra("EXTRA_THEME_ICONSHAPE", shape);
                        intent.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", activity.iconShapeFillAll);
                    }

                    // Restricting the intent to this app's package limits receivers to this app.
                    // The action name is also built from that package name.
                    intent.setPackage(activity.getPackageName());
                    intent.putExtra("theme_data", activity.themeData);
                    intent.putExtra("position", position);
                    activity.sendBroadcast(intent);
                }

                // The item is marked applied even when the broadcast was skipped, so later runs do
                // not send it again.
                item.applied = true;

                // Returning here means the broadcast pass never reposts itself, which ends the
                // cycle.
                return;
            } catch (Exception e2) {
                return;
            }
        }

        // 分支 1：准备再次执行，等待 500ms
        activity.applyStarted = true;
        // Reposts this same runnable, so the activity and position carry over to the second pass.
        Handler handler = activity.getWindow().getDecorView().getHandler();
        handler.postDelayed(this, 500L);
    }

}
