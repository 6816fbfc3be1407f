/*
 * Handles a click on a row from one of three list adapters, and kind decides how the adapter and
 * the clicked object are cast. Kind 0 opens a top site's URL and kind 1 starts a launcher intent
 * from the tools list. Any other value handles a favorites slot: it opens the app picker for an
 * add or empty slot, or otherwise starts the item's intent. The adapter and target must be of the
 * types their branch casts to, or a ClassCastException follows.
 */
package launcher.cards;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.UserWrapper;
import app.model.index.DensityUtils;
import app.sidebar.ToolIconAdapter;
import app.task2.PreferenceStore;
import com.example.search.SearchActivity;
import com.gallerio.launcher.ChoseAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.gallerio.launcher.util.ComponentKey;
import com.umeng.analytics.MobclickAgent;

import items.TopSiteItem;
import ui.sidebar.FavoriteItem;
import ui.sidebar.FavoritesAdapter;

import java.util.ArrayList;

public final class ItemClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0 and 1 goes to the favorites branch.
     */
    public final int kind;

    public final RecyclerView.Adapter adapter;
    /**
     * A TopSiteViewHolder for kind 0, a BubbleTextView for kind 1 and a FavoriteItem otherwise.
     */
    public final Object target;

    public ItemClickHandler(RecyclerView.Adapter adapter, Object clicked, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.target = clicked;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The holder's position indexes the activity's topSiteList, not the adapter's own
                // list, so both must hold the same sites in the same order.
                int position = ((TopSiteViewHolder) target).getPosition();

                TopSitesAdapter topSitesAdapter = (TopSitesAdapter) adapter;
                SearchActivity activity = topSitesAdapter.listener.activity;
                DensityUtils.openUrl(activity, ((TopSiteItem) activity.topSiteList.get(position)).url);
                // An analytics event is recorded after the URL has been handed off.
                MobclickAgent.onEvent(activity.self, "search_homepage_websites");
                break;
            case 1:
                ToolIconAdapter toolIconAdapter = (ToolIconAdapter) adapter;
                MobclickAgent.onEvent(toolIconAdapter.context, "sidebar_click_tools");
                BubbleTextView clickedView = (BubbleTextView) target;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName((String) null, (String) null));
                intent.addFlags(268435456);
                toolIconAdapter.context.startActivity(intent);
                break;
            default:
                FavoriteItem item = (FavoriteItem) target;
                FavoritesAdapter favoritesAdapter = (FavoritesAdapter) adapter;
                if (item.isAddSlot || item.isEmptySlot) {
                    // Every favorite that already has a component is collected as a ComponentKey
                    // for the current user and handed to the picker. Slots without a component are
                    // skipped.
                    ArrayList preHiddenList = new ArrayList();
                    for (int i = 0; i < favoritesAdapter.holder.items.size(); i++) {
                        ComponentName componentName = ((FavoriteItem) favoritesAdapter.holder.items.get(i)).component;
                        if (componentName != null) {
                            preHiddenList.add(new ComponentKey(componentName, UserWrapper.myUser().userHandle));
                        }
                    }
                    PreferenceStore instance = PreferenceStore.getInstance(favoritesAdapter.holder.context);
                    String fileName = PreferenceStore.getPreferencesName(favoritesAdapter.holder.context);
                    // The holder's context must be an Activity for this cast. The stored hide-apps
                    // preference, empty when unset, is passed along with a title and fixed numeric
                    // arguments.
                    ChoseAppsActivity.start((Activity) favoritesAdapter.holder.context, preHiddenList,
                            instance.getString(fileName, "pref_hide_apps", ""),
                            "Select favorites", 3003, 9);
                    return;
                } else if (item.intent != null) {
                    // A failure to start the intent, for example when no activity matches, is
                    // swallowed, so the click does nothing instead of crashing.
                    try {
                        favoritesAdapter.holder.context.startActivity(item.intent);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
