/*
 * Lets the theme list stand in as a BaseAd channel. loadAd rebuilds items from ThemeCache on each
 * call, and getAd hands out no object, so callers must rely on isReady alone.
 */
package ads;

import android.content.Context;
import app.util3.Defaults;
import app.iconpicker.ThemeCache;
import app.util4.TaskExecutor;

import java.util.ArrayList;

/**
 * 主题列表虚拟广告通道
 * 它不发起真实广告请求, 而是把主题列表当作可展示内容:
 * isReady 需要有主题且 loadedCount 大于 0, getAd 返回 null
 */
public final class ThemeListLoader extends BaseAd {
    public int loadedCount;
    public ArrayList items = new ArrayList();

    @Override
    public boolean isReady() {
        return items.size() > 0 && loadedCount > 0;
    }

    @Override
    public Object getAd() {
        toString();
        int debugFlag = Defaults.UNSET;
        return null;
    }

    @Override
    public void loadAd(Context ctx) {
        toString();
        int debugFlag = Defaults.UNSET;
        // Clearing first means a failed load leaves items empty and isReady false. For example, if
        // ThemeCache.themes is null, addAll throws, the exception is printed and items stays
        // empty.
        items.clear();
        try {
            final ArrayList themes = ThemeCache.themes;
            // The reload task is handed to TaskExecutor and nothing waits for it, so items
            // receives ThemeCache.themes as it stands when addAll runs.
            TaskExecutor.execute(new androidx.core.app.CacheReloadRunnable(ctx, 19));
            items.addAll(ThemeCache.themes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
