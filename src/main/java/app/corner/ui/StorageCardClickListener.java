/*
 * Click listener that, like BatteryCardClickListener, picks its behaviour from an action code
 * fixed at construction and casts the stored target to the class that code expects. The actions
 * cover the about screen's rate link, the storage manager, weather widget and image selector
 * callbacks, a search analytics event and the sidebar camera tool. Any other code opens the
 * free-style widget style picker. A target of the wrong type makes onClick throw
 * ClassCastException.
 */
package app.corner.ui;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.example.search.SearchActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.StorageManageActivity;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import app.freestyle.FreeStyleWidgetView;
import app.wallpaper3.AppUtils;
import app.sidebar.ToolIconAdapter;
import app.util4.DisplayUtils;
import rounded.corners.roundcorner.AboutActivity;

public final class StorageCardClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public StorageCardClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // The intent is started from the clicked view's context; the target only supplies
                // the package name for the store link.
                Context context = v.getContext();
                String packageName = ((AboutActivity) target).getPackageName();
                Intent rateIntent
                        = new Intent(Intent.ACTION_VIEW);
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.setData(Uri.parse("market://details?id=" + packageName));
                // The first attempt pins the intent to the store app package. If that start
                // throws, the package is cleared so any app handling market: links can open it,
                // and a toast appears only when that fails too.
                rateIntent.setPackage("com.android.vending");
                try {
                    context.startActivity(rateIntent);
                } catch (Exception e) {
                    rateIntent.setPackage(null);
                    try {
                        context.startActivity(rateIntent);
                    } catch (Exception e1) {
                        Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 1: {
                // The target must itself be a Context, since it both starts the activity and
                // receives the two analytics events.
                Context context = (Context) target;
                context.startActivity(new Intent(context, StorageManageActivity.class));
                MobclickAgent.onEvent(context, "sidebar_click_storage");
                MobclickAgent.onEvent(context, "new_click_sidebar_storage");
                break;
            }
            case 2: {
                ((WidgetWeatherActivity) target).onClick(v);
                break;
            }
            case 3: {
                ((ImageSelectorActivity) target).confirmSelection();
                break;
            }
            case 4: {
                MobclickAgent.onEvent(((SearchActivity) target).self, "search_SE_toolbar");
                break;
            }
            case 5: {
                ToolIconAdapter tab = (ToolIconAdapter) target;
                MobclickAgent.onEvent(tab.context, "sidebar_click_tools");
                // The click event is already sent before this block; if openCamera throws, the
                // trace is printed and the camera logEvent is skipped.
                try {
                    BubbleTextView.openCamera(tab.context);
                    AppUtils.logEvent(tab.context, "new_click_sidebar_tools_bar_para", "camera");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                final FreeStyleWidgetView self = ((FreeStyleWidgetView) target);
                DisplayMetrics dm = self.getResources().getDisplayMetrics();
                final int EXPECTED_ICON_SIZE_DP = 48;
                // 48dp is converted with this view's display metrics, so the picker receives the
                // desktop icon size in pixels for the current screen.
                final int iconSize = (int)DisplayUtils.dpToPx(EXPECTED_ICON_SIZE_DP, dm);
                Context context = self.getContext();
                final int widgetId = self.widgetId;
                Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
                // The widget id tells the picker which widget to style, and the drop flag is
                // always true from this listener.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                intent.putExtra("extra_is_drop_widget", true);
                intent.putExtra("extra_desktop_icon_size", iconSize);
                context.startActivity(intent);
                break;
            }
        }
    }
}
