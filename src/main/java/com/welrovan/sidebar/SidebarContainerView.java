/*
 * Builds and refreshes a scrolling column of sidebar cards: a tool grid, favourite apps, memory
 * cleanup, storage, battery and a news feed. The constructor inflates the layout, insets it below
 * the status bar and registers a receiver for update and close actions. refreshCards reloads the
 * favourites from the "sidebar_pref" file, moves any tools saved by label into them, empties the
 * card container and re-adds each enabled card in a fixed order. Each card holder is built on its
 * first refresh and cached in a field, so later refreshes only re-attach the same views; the
 * storage card has one exception, described on addStorageCard.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sidebar.ToolIconAdapter;
import app.wallpaper3.AppUtils;
import app.compat.DeviceBarHelper;
import app.compat.SystemBarHelper;
import app.corner.ui.BatteryCardClickListener;
import app.corner.ui.StorageCardClickListener;
import app.util4.DisplayUtils;
import ui.sidebar.CleanupToolHolder;
import ui.sidebar.NewsCardHolder;
import ui.sidebar.TaboolaUnitListener;
import ui.sidebar.ToolCollectionHolder;
import ui.sidebar.ToolFavoritesHolder;
import app.model.index.DensityUtils;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.CustomNestedScrollView;
import com.welrovan.sidebar.view.MemoryCleanTask;
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;

import java.util.ArrayList;

public class SidebarContainerView extends LinearLayout {
    public static final int defaultIndex = 0;
    /**
     * Holds one BubbleTextView per tool. It is filled once when the tool grid is first built and
     * handed to ToolIconAdapter as its item list, so the adapter and this field share the same
     * list.
     */
    public final ArrayList bubbleViews = new ArrayList();
    public final LayoutInflater inflater;
    /**
     * Parent of every card; refreshCards empties it and refills it on each call.
     */
    public final LinearLayout cardContainer;
    public final View rootView;
    /**
     * Opened on the "sidebar_pref" file; its show flags decide which cards are added, and each
     * flag counts as true when it was never written.
     */
    public final SharedPreferences prefs;

    /**
     * The holders and views below stay null until their card is first shown, and are then reused
     * on every later refresh instead of being rebuilt.
     */
    public BatteryCardHolder batteryHolder;
    public CleanupToolHolder memoryHolder;
    public StorageManageHolder storageHolder;
    public StorageMemoryView storageMemoryView;
    public NewsCardHolder newsHolder;
    public ToolCollectionHolder toolCollectionHolder;
    public ToolIconAdapter toolIconAdapter;

    public ToolFavoritesHolder toolFavoritesHolder;

    public final SidebarBroadcastReceiver receiver;
    /**
     * Parallel to toolLabels: index i of both arrays forms one tool, so both must keep the same
     * length and order, because the grid loop runs over toolLabels.length and reads this array
     * with the same index.
     */
    public final int[] toolIcons = new int[]{R.drawable.sidebar_tools_music, R.drawable.sidebar_tools_camera, R.drawable.sidebar_tools_calculator, R.drawable.sidebar_tools_ring, R.drawable.sidebar_tools_eye_protection};
    public final int[] toolLabels = new int[]{R.string.tool_music, R.string.tool_camera, R.string.tool_calc, R.string.tool_alarm, R.string.tool_eye_protect};
    // 被用户指定的ComponentName列表，存到sidebar_pref的sidebar_favorites
    public final ArrayList favorites = new ArrayList();
    public boolean toolboxAdded = false;
    public View loadingView;

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.sidebar_activity, this, false);
        cardContainer = (LinearLayout) rootView.findViewById(R.id.sider_list);
        loadingView = rootView.findViewById(R.id.sidebar_loading);
        this.prefs = context.getSharedPreferences("sidebar_pref", 0);
        // Mode 1 leaves the content without side padding; any other mode insets both sides by
        // sidebar_container_padding. Both keep a top inset equal to the status bar height so the
        // cards start below it.
        if (1 == DensityUtils.getSideBarMode(context)) {
            rootView.setPadding(0, DeviceBarHelper.getStatusBarHeight(context), 0, 0);
        } else {
            int spacing = getResources().getDimensionPixelSize(R.dimen.sidebar_container_padding);
            rootView.setPadding(spacing, DeviceBarHelper.getStatusBarHeight(context), spacing, 0);
        }
        // SiderBarConfigActivity sends action_update_sidebar when it is left, so registering for
        // it here lets setting changes reach this receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_tools_view_eye_protection");
        intentFilter.addAction("action_update_sidebar");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        receiver = new SidebarBroadcastReceiver(this, 0);
        ContextCompat.registerReceiver(getContext(), receiver, intentFilter, 4);
    }
    /**
     * Writes each component as its flattened string followed by ";;", so two entries become
     * "a/.A;;b/.B;;" and an empty list stores an empty string. refreshCards splits on the same
     * separator, and Java's split drops the trailing empty piece. The list must hold only
     * ComponentName objects, or the cast throws. commit writes synchronously, so the value is
     * stored before the method returns.
     */
    public static void saveFavorites(Context context, ArrayList list) {
        SharedPreferences sp = context.getSharedPreferences("sidebar_pref", 0);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(((ComponentName) list.get(i)).flattenToString());
            stringBuilder.append(";;");
        }
        String favorites = new String(stringBuilder);
        sp.edit().putString("sidebar_favorites", favorites).commit();
    }

    /**
     * Adds the battery card when showBatteryManage is on. The card is built only once: its layout
     * goes inside a SidebarItemBaseView, gets 10dp side margins, and the battery level is read at
     * that moment only, so later refreshes re-attach the cached view without reading the level
     * again.
     */
    public final void addBatteryCard(Context context, LinearLayout listItemContainer) {
        if (prefs.getBoolean("showBatteryManage", true)) {
            if (batteryHolder == null) {
                SidebarItemBaseView itemBase = (SidebarItemBaseView) inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                // Inflating with attachToRoot true returns the root, so batteryLayout is the
                // SidebarItemBaseView itself. That is why the cast in the else branch below holds,
                // and why findViewById searches inside the item base.
                View batteryLayout = inflater.inflate(R.layout.battery_manage_view, itemBase, true);
                BatteryCardHolder holder = new BatteryCardHolder(batteryLayout);
                RelativeLayout battMgRL = (RelativeLayout) batteryLayout.findViewById(R.id.battery_manage_view);
                holder.batteryManageView = (BatteryManageView) batteryLayout.findViewById(R.id.battery_view);
                holder.rootView = batteryLayout;
                holder.context = context;
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) battMgRL.getLayoutParams();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                marginLayoutParams.leftMargin = SystemBarHelper.dpToPx(10.0f, displayMetrics);
                marginLayoutParams.rightMargin = SystemBarHelper.dpToPx(10.0f, displayMetrics);
                marginLayoutParams.bottomMargin = SystemBarHelper.dpToPx(0, displayMetrics);
                RelativeLayout.LayoutParams layoutParams_batt = (RelativeLayout.LayoutParams) holder.batteryManageView.getLayoutParams();
                layoutParams_batt.leftMargin = SystemBarHelper.dpToPx(0, displayMetrics);
                holder.batteryManageView.setLayoutParams(layoutParams_batt);

                // 仅增加一个分隔线
                RelativeLayout.LayoutParams layoutParams_divider = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
                layoutParams_divider.addRule(12);
                View divider = new View(context);
                // Only sidebar mode 1 attaches the divider; other modes let the item base view
                // apply its own style instead, and the divider built above is not added.
                if (DensityUtils.getSideBarMode(context) == 1) {
                    int sideBarColor = SystemBarHelper.getSideScreenColor(context);
                    int dividerColor = context.getResources().getColor(R.color.news_item_divide_blur);
                    if (sideBarColor != Color.WHITE) {
                        // A non-white side screen colour tints the divider colour through
                        // withAlpha; with a white side screen the plain divider colour is used.
                        dividerColor = SystemBarHelper.withAlpha(sideBarColor, dividerColor);
                    }
                    divider.setBackgroundColor(dividerColor);
                    battMgRL.addView(divider, layoutParams_divider);
                } else {
                    ((SidebarItemBaseView) batteryLayout).applyStyle();
                }

                this.batteryHolder = holder;
                holder.itemView.setVisibility(0);

                // 读取当前电量并刷新显示
                BatteryManageView batteryView = this.batteryHolder.batteryManageView;
                int oldPercent = batteryView.batteryLevel;
                // Registering a null receiver for the sticky battery broadcast returns the last
                // such intent without keeping any registration, which is how the current level is
                // read synchronously here.
                Intent batteryStatus = ContextCompat.registerReceiver(batteryView.context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
                if (batteryStatus != null && batteryStatus.getExtras() != null) {
                    batteryView.lastLevel = batteryStatus.getExtras().getInt("level");
                    int scale = batteryStatus.getExtras().getInt("scale");
                    // The percent is level * 100 / scale in integer arithmetic: level 45 of scale
                    // 50 gives 90, and level 2 of scale 3 gives 66. The text and the drawn level
                    // are updated only when this value differs from the previous percent.
                    if ((batteryView.batteryLevel = batteryView.lastLevel * 100 / scale) != oldPercent) {
                        batteryView.availedPowerText.setText(Html.fromHtml(String.format(batteryView.context.getResources().getString(R.string.remain_power_card2), Integer.valueOf(batteryView.batteryLevel), "%")));
                        batteryView.updateBatteryLevel(oldPercent);
                    }
                } else {
                    // When no battery intent or extras are available, the card shows a full level
                    // and the plain battery_manage title instead of a percentage.
                    batteryView.lastLevel = 100;
                    batteryView.batteryLevel = 100;
                    batteryView.availedPowerText.setText(batteryView.context.getResources().getString(R.string.battery_manage));
                    batteryView.updateBatteryLevel(oldPercent);
                }
                this.batteryHolder.rootView.setOnClickListener(new BatteryCardClickListener(this, 2));
            }
            // Runs on every refresh. refreshCards has just emptied the container, so the cached
            // view has no parent and can be added again.
            listItemContainer.addView(this.batteryHolder.itemView);
        }
    }

    /**
     * Adds the favourites card when showFavorites is on.
     */
    public final void addFavoritesCard(Context context, LinearLayout listItemContainer) {
        if (prefs.getBoolean("showFavorites", true)) {
            if (this.toolFavoritesHolder == null) {
                SidebarItemBaseView itemBase = (SidebarItemBaseView) inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                View toolListLayout = inflater.inflate(R.layout.tool_list, itemBase, true);
                this.toolFavoritesHolder = new ToolFavoritesHolder(context, toolListLayout);
                // updateItems receives the shared favorites list only when the holder is first
                // built; later refreshes just re-attach the view.
                toolFavoritesHolder.updateItems(favorites);
            }
            listItemContainer.addView(this.toolFavoritesHolder.itemView);
        }
    }

    /**
     * Adds the memory card when showMemoryClean is on, built once like the battery card.
     */
    public final void addMemoryCard(Context context, LinearLayout listItemContainer) {
        if (prefs.getBoolean("showMemoryClean", true)) {
            if (this.memoryHolder == null) {
                SidebarItemBaseView itemBase = (SidebarItemBaseView) inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                View cleanToolLayout = inflater.inflate(R.layout.memory_clean_viewholder, itemBase, true);
                CleanupToolHolder holder = new CleanupToolHolder(cleanToolLayout);
                RelativeLayout memCleanView = (RelativeLayout) cleanToolLayout.findViewById(R.id.memory_clean_view);
                holder.cleanupView = (CleanupToolView) cleanToolLayout.findViewById(R.id.clean_tool_view);
                holder.context = context;
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) memCleanView.getLayoutParams();
                marginLayoutParams.leftMargin = SystemBarHelper.dpToPx(10.0f, displayMetrics);
                marginLayoutParams.rightMargin = SystemBarHelper.dpToPx(10.0f, displayMetrics);
                marginLayoutParams.bottomMargin = SystemBarHelper.dpToPx(0, displayMetrics);
                marginLayoutParams.topMargin = SystemBarHelper.dpToPx(0, displayMetrics);


                // 仅增加一个分隔线
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
                layoutParams.addRule(12);
                View divider = new View(context);
                // Unlike the battery card, this card attaches the divider in every mode. In modes
                // other than 1 the divider keeps no background colour, and the item base view
                // applies its style as well.
                if (DensityUtils.getSideBarMode(context) == 1) {
                    int sideBarColor = SystemBarHelper.getSideScreenColor(context);
                    int dividerColor = context.getResources().getColor(R.color.news_item_divide_blur);
                    if (sideBarColor != Color.WHITE) {
                        dividerColor = SystemBarHelper.withAlpha(sideBarColor, dividerColor);
                    }
                    divider.setBackgroundColor(dividerColor);
                } else {
                    ((SidebarItemBaseView) holder.itemView).applyStyle();
                }
                memCleanView.addView(divider, layoutParams);
                this.memoryHolder = holder;
                (holder.cleanupView.cleanListener = new MemoryCleanTask(holder.cleanupView))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
            }
            listItemContainer.addView(this.memoryHolder.itemView);
        }
    }

    /**
     * The package "com.welrovan.android13" gets a fresh StorageMemoryView on every refresh. All
     * other packages reuse one StorageManageHolder that is built and measured once.
     */
    public final void addStorageCard(Context context, LinearLayout listItemContainer) {
        View itemView;
        if (prefs.getBoolean("showStorageManage", true)) {
            if ("com.welrovan.android13".equals(context.getPackageName())) {
                this.storageMemoryView = new StorageMemoryView(context, null);
                this.storageMemoryView.refresh();
                itemView = this.storageMemoryView;
            } else {
                RelativeLayout storageMgRL;
                DisplayMetrics displayMetrics;
                // Built once, so the free space and the used fraction below are measured only when
                // the holder is created.
                if (this.storageHolder == null) {
                    SidebarItemBaseView itemBase = (SidebarItemBaseView) inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                    View storageLayout = inflater.inflate(R.layout.storage_manage_view, itemBase, true);
                    StorageManageHolder holder = new StorageManageHolder(storageLayout);
                    storageMgRL = (RelativeLayout) storageLayout.findViewById(R.id.storage_manage_view);
                    holder.storageManageView = (StorageManageView) storageLayout.findViewById(R.id.storage_view);
                    holder.rootView = storageLayout;
                    holder.context = context;
                    DisplayMetrics displayMetrics2 = context.getResources().getDisplayMetrics();
                    int densityDpi = displayMetrics2.densityDpi;
                    int widthPixels = displayMetrics2.widthPixels;
                    int heightPixels = displayMetrics2.heightPixels;
                    // 获取屏幕对角线的长度,单位为px
                    Math.sqrt((heightPixels * heightPixels) + (widthPixels * widthPixels));
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) storageMgRL.getLayoutParams();
                    displayMetrics = context.getResources().getDisplayMetrics();
                    marginLayoutParams.leftMargin = SystemBarHelper.dpToPx(10.0f, displayMetrics);
                    marginLayoutParams.rightMargin = SystemBarHelper.dpToPx(10.0f, displayMetrics);
                    marginLayoutParams.bottomMargin = SystemBarHelper.dpToPx(0, displayMetrics);

                    // 仅增加一个分隔线
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
                    layoutParams.addRule(12);
                    View divider = new View(context);
                    if (DensityUtils.getSideBarMode(context) == 1) {
                        int sideBarColor = SystemBarHelper.getSideScreenColor(context);
                        if (sideBarColor != Color.WHITE) {
                            divider.setBackgroundColor(SystemBarHelper.withAlpha(sideBarColor, context.getResources().getColor(R.color.news_item_divide_blur)));
                        } else {
                            divider.setBackgroundColor(context.getResources().getColor(R.color.news_item_divide_blur));
                        }
                    } else {
                        ((SidebarItemBaseView) storageLayout).applyStyle();
                    }
                    storageMgRL.addView(divider, layoutParams);
                    this.storageHolder = holder;
                    holder.itemView.setVisibility(0);
                    StorageManageView storageManageView = this.storageHolder.storageManageView;
                    String filePath = Environment.getDataDirectory().getAbsolutePath();
                    // Free space is measured on the device data directory and formatted into the
                    // card text.
                    storageManageView.storagePath = DensityUtils.formatFileSize(storageManageView.getAvailableBytes(filePath));
                    storageManageView.availedStorageText.setText(Html.fromHtml(String.format(storageManageView.context.getResources().getString(R.string.remain_storage_card2), storageManageView.storagePath)));
                    // The ring value is the used fraction scaled to 360 and taken from the view's
                    // usedBytes and totalBytes; for example, 32 GB used of 64 GB gives 0.5 * 360 =
                    // 180.
                    storageManageView.progressView.setBatteryLevel((int) (((((float) storageManageView.usedBytes) / ((float) storageManageView.totalBytes)) * 360.0f)));

                    this.storageHolder.rootView.setOnClickListener(new StorageCardClickListener(context, 1));
                }
                itemView = this.storageHolder.itemView;
            }
            // Receives either the freshly built StorageMemoryView or the cached holder view,
            // depending on the package check above.
            listItemContainer.addView(itemView);
        }
    }

    // 这里刷新
    public final void refreshCards() {
        // Rebuilds the visible column in this order: reload favourites, empty the container, move
        // label-saved tools into favourites, then add the tool grid (mode 1 only), favourites,
        // memory, storage, battery and news cards. Favourites are loaded first so that a
        // favourites card built for the first time receives the current list.
        Context context = getContext();
        LayoutInflater.from(context);
        // Clearing and refilling happen inside one block locked on the list, so other code that
        // also locks on favorites sees either the old or the new contents.
        synchronized (favorites) {
            this.favorites.clear();
            // loadFavorites
            ArrayList arrayList = this.favorites;
            ArrayList favorites = new ArrayList();
            SharedPreferences sp = context.getSharedPreferences("sidebar_pref", 0);
            String favorRaw = sp.getString("sidebar_favorites", "");
            if (!TextUtils.isEmpty(favorRaw)) {
                // Entries that ComponentName.unflattenFromString cannot parse come back null and
                // are skipped, so a damaged entry drops only itself.
                String[] favorArr = favorRaw.split(";;");
                for (String s : favorArr) {
                    if (s != null) {
                        ComponentName unflattened = ComponentName.unflattenFromString(s);
                        if (unflattened != null) {
                            favorites.add(unflattened);
                        }
                    }
                }
            }
            arrayList.addAll(favorites);
        }

        LinearLayout listItemContainer = this.cardContainer;
        // Removing every card first detaches the cached card views, which lets the add methods
        // below attach them again without a view having two parents.
        listItemContainer.removeAllViews();

        // 工具栏
        Context contextCopy = getContext();
        ArrayList selectedToolList = new ArrayList();
        SharedPreferences pref = contextCopy.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
        // Reads up to five tool names from the keys saved_tool_0 to saved_tool_4; missing or empty
        // entries are skipped.
        for (int i = 0; i < 5; i++) {
            String targetPrefKey = "saved_tool_" + i;
            String choice = pref.getString(targetPrefKey, null);
            if (!TextUtils.isEmpty(choice)) {
                selectedToolList.add(choice);
            }
        }

        // 把旧版按名称保存的工具迁移到收藏列表
        if (AppUtils.isNotEmpty(selectedToolList)) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // Each launcher activity whose label equals a saved name is appended to favorites.
                // The list is not checked for that component first, so a component that is already
                // there gets a second entry.
                for (ResolveInfo info : packageManager.queryIntentActivities(intent, 1)) {
                    if (selectedToolList.contains(info.loadLabel(packageManager).toString()) && info.activityInfo != null) {
                        ActivityInfo activityInfo = info.activityInfo;
                        this.favorites.add(new ComponentName(activityInfo.packageName, activityInfo.name));
                    }
                }
                // The saved keys are removed only after matching. If anything in this block
                // throws, the keys stay, and the same migration runs again on the next refresh.
                SharedPreferences.Editor editor = context.getSharedPreferences("sidebar_pref", 0).edit();
                for (int i = 0; i < 5; i++) {
                    editor.remove("saved_tool_" + i);
                }
                // saveFavorites commits the new list before this editor commits the key removals,
                // so the list is already stored when the old keys disappear.
                saveFavorites(context, this.favorites);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 工具条
        if (DensityUtils.getSideBarMode(context) == 1 && prefs.getBoolean("showToolbox", true)) {
            if (this.toolCollectionHolder == null) {
                for (int i = 0; i < this.toolLabels.length; i++) {
                    BubbleTextView bubbleTextView = new BubbleTextView(context);
                    bubbleTextView.setText(this.toolLabels[i]);
                    // Each icon goes in the top compound drawable slot, so it sits above its
                    // label.
                    bubbleTextView.setCompoundDrawables(null, getResources().getDrawable(this.toolIcons[i]), null, null);
                    bubbleTextView.context = context;
                    this.bubbleViews.add(bubbleTextView);
                }

                ToolIconAdapter toolIconAdapterLocal = new ToolIconAdapter();
                toolIconAdapterLocal.context = context;
                toolIconAdapterLocal.items = this.bubbleViews;
                toolIconAdapterLocal.inflater = LayoutInflater.from(context);
                this.toolIconAdapter = toolIconAdapterLocal;

                SidebarItemBaseView itemBase = (SidebarItemBaseView) inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                View toolListLayout = inflater.inflate(R.layout.tool_list, itemBase, true);
                ToolCollectionHolder toolCollectionHolder = new ToolCollectionHolder(toolListLayout);
                RelativeLayout toolCollRL = (RelativeLayout) toolListLayout.findViewById(R.id.tool_list_view);
                toolCollectionHolder.recyclerView = (RecyclerView) toolListLayout.findViewById(R.id.sidebar_tool_collection);
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) toolCollRL.getLayoutParams();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                // The grid row has no side margins and an 8dp top margin, unlike the 10dp side
                // margins of the other cards.
                marginLayoutParams.topMargin = SystemBarHelper.dpToPx(8.0f, displayMetrics);

                // 仅增加一个分隔线
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
                layoutParams.addRule(12);
                layoutParams.leftMargin = (int) (context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2));
                layoutParams.rightMargin = (int) (context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2));
                View divider = new View(context);
                if (DensityUtils.getSideBarMode(context) == 1) {
                    int sideBarColor = SystemBarHelper.getSideScreenColor(context);
                    if (sideBarColor != Color.WHITE) {
                        divider.setBackgroundColor(SystemBarHelper.withAlpha(sideBarColor, context.getResources().getColor(R.color.news_item_divide_blur)));
                    } else {
                        divider.setBackgroundColor(context.getResources().getColor(R.color.news_item_divide_blur));
                    }
                } else {
                    ((SidebarItemBaseView) toolCollectionHolder.itemView).applyStyle();
                }
                toolCollRL.addView(divider, layoutParams);

                this.toolCollectionHolder = toolCollectionHolder;
                RecyclerView recyclerView = toolCollectionHolder.recyclerView;
                // Five columns match the five tools, so they fit in a single row.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                this.toolCollectionHolder.recyclerView.setAdapter(this.toolIconAdapter);
            }
            listItemContainer.addView(this.toolCollectionHolder.itemView);
        }

        addFavoritesCard(context, listItemContainer);
        addMemoryCard(context, listItemContainer);
        addStorageCard(context, listItemContainer);
        addBatteryCard(context, listItemContainer);

        // The news card is built once. The feed library is initialised, the holder's views are
        // looked up, and a fetch is started with the unit hidden and the progress bar shown.
        if (prefs.getBoolean("load_news", true)) {
            if (this.newsHolder == null) {
                TBLPublisherInfo tblPublisherInfo = new TBLPublisherInfo("your-taboola-publisher-id");
                Taboola.init(tblPublisherInfo);
                View taboolaNewsLayout = inflater.inflate(R.layout.sidebar_taboola_item, listItemContainer, false);
                NewsCardHolder taboolaViewHolder = new NewsCardHolder(taboolaNewsLayout);
                // retryTime starts at -1 and becomes the fetch start time only if every step in
                // the try block succeeds. Any exception is swallowed and leaves the value at -1.
                taboolaViewHolder.retryTime = -1;
                View newsContainer = taboolaNewsLayout.findViewById(R.id.news_container);
                taboolaViewHolder.placeholderView = newsContainer;
                // When the layout has no news_container, the feed is not set up, yet the holder is
                // still cached and its view is still added below.
                if (newsContainer != null) {
                    taboolaViewHolder.scrollView = (CustomNestedScrollView) taboolaNewsLayout.findViewById(R.id.taboola_scrollview);
                    taboolaViewHolder.scrollView.contentView = taboolaViewHolder.placeholderView;
                    taboolaViewHolder.taboolaUnit = (TBLClassicUnit) taboolaNewsLayout.findViewById(R.id.taboola_view);
                    ProgressBar loadingBar = (ProgressBar) taboolaNewsLayout.findViewById(R.id.progress_bar);
                    taboolaViewHolder.loadingBar = loadingBar;
                    View loadingFailTip = taboolaNewsLayout.findViewById(R.id.loading_news_fail);
                    taboolaViewHolder.errorView = loadingFailTip;
                    try {
                        TBLClassicPage classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
                        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                        TaboolaUnitListener taboolaUnitListener = new TaboolaUnitListener(taboolaViewHolder);
                        classicPage.addUnitToPage(taboolaViewHolder.taboolaUnit, "Below Homepage Thumbnails App", "alternating-thumbnails-a", 2, taboolaUnitListener);
                        taboolaViewHolder.taboolaUnit.setVisibility(View.INVISIBLE);
                        taboolaViewHolder.loadingBar.setVisibility(View.VISIBLE);
                        taboolaViewHolder.errorView.setVisibility(View.INVISIBLE);
                        taboolaViewHolder.taboolaUnit.fetchContent();
                        taboolaViewHolder.taboolaUnit.setHapticFeedbackEnabled(false);
                        taboolaViewHolder.retryTime = System.currentTimeMillis();
                    } catch (Exception e) {
                    }
                }
                this.newsHolder = taboolaViewHolder;
                // Mode 1 gives the news layout 16dp side padding, because the constructor leaves
                // the container without side padding in that mode.
                if (DensityUtils.getSideBarMode(context) == 1) {
                    int padingEnd = DisplayUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
                    taboolaNewsLayout.setPadding(padingEnd, taboolaNewsLayout.getPaddingTop(), padingEnd, taboolaNewsLayout.getPaddingBottom());
                }
            }
            listItemContainer.addView(this.newsHolder.itemView);
        }
    }
}
