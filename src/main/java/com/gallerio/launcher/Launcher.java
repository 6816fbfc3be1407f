/*
 * Builds its views in onCreate and starts the model's loader, then receives the results through
 * the bind methods. These place pages, icons, folders and widgets in the workspace and keep the
 * drawer's app list. While the activity is paused, binds are queued by waitUntilResume and
 * replayed in onResume once mPaused is cleared. The static mState, together with the overview
 * panel's visibility, tracks which screen shows and gates back presses and long presses. Widgets
 * arrive through the picker or the bind permission screen, come back in onActivityResult, and are
 * saved through the model writer before they are bound.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.gallerio.launcher.slidingmenu.lib.app.SlidingFragmentActivity;

import com.gallerio.launcher.dragndrop.DragController;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.gallerio.launcher.dragndrop.DragOptions;
import com.gallerio.launcher.model.ModelWriter;
import com.gallerio.launcher.model.PackageItemInfo;
import com.gallerio.launcher.util.ComponentKey;
import com.gallerio.launcher.util.MultiHashMap;
import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The home screen activity (HOME and MAIN): it shows the workspace pages with the dock under
 * them, asks the model to load the saved items and the installed apps, binds what comes back as
 * icons, and starts apps when their icons are tapped.
 */
public class Launcher extends com.gallerio.launcher.slidingmenu.BaseActivity implements LauncherModel$Callbacks, View.OnClickListener, View.OnLongClickListener {

    /** Which screen the launcher shows. */
    public enum State {
        /**
         * In this class only WORKSPACE, WORKSPACE_SPRING_LOADED and APPS are ever assigned; the
         * other spring-loaded values are only tested when leaving that mode.
         */
        NONE, WORKSPACE, WORKSPACE_SPRING_LOADED, APPS, APPS_SPRING_LOADED, WIDGETS, WIDGETS_SPRING_LOADED
    }

    /**
     * Static, so every Launcher instance in the process shares it; onCreate sets it back to
     * WORKSPACE.
     */
    public static State mState = State.WORKSPACE;
    /** Set by the billing listener once a purchase is seen. */
    public boolean mIsPrimeUser;

    public View mLauncherView;
    public DragLayer mDragLayer;
    public DragController mDragController;
    public Workspace mWorkspace;
    public Hotseat mHotseat;
    public DropTargetBar mDropTargetBar;
    public LauncherModel mModel;
    /** The sizes of the home screen's parts in the current orientation. */
    private DeviceProfile mDeviceProfile;
    /** The first-run tutorial over the home screen, while it shows. */
    public com.gallerio.launcher.view.TeachingView mTeachView;
    /** The black layer between the wallpaper and the pages ("pref_desktop_darker_overlay", percent). */
    private View mDarkerOverlay;
    /** The colours taken from the wallpaper, which the clock's text follows. */
    public com.gallerio.launcher.anim.PropertyListBuilder mExtractedColors;
    /** Tells the launcher of Home presses, which close the side menu. */
    private com.gallerio.launcher.util.HomeListener mHomeListener;
    /** The widget providers by package, as the model last bound them. */
    public MultiHashMap<PackageItemInfo, AppWidgetProviderInfo> mAllWidgets;
    /**
     * Made in onCreate. It listens for widget updates only between onStart and onStop, and it
     * allocates and frees the ids used when adding widgets.
     */
    private LauncherAppWidgetHost mAppWidgetHost;
    /**
     * The last full app list the model bound, kept in step by the add, update and remove binds. A
     * drawer created later, or shown again after the hidden-apps screen, is filled from it. Null
     * until bindAllApplications runs.
     */
    public ArrayList<AppInfo> mTmpAppsList;
    /** The app drawer, made when it first opens. */
    public com.gallerio.launcher.allapps.AllAppsContainerView mAppsView;
    /** Builds the page layers once the first frame is drawn. */
    public final Runnable mBuildLayersRunnable = new Launcher$1(0, this);
    /** The edit panel with the store, wallpaper, widget, settings and home page buttons. */
    public ViewGroup mOverviewPanel;
    /** The app shortcuts of each app, for the long-press popup. */
    public MultiHashMap<ComponentKey, String> mDeepShortcutMap = new MultiHashMap<>();
    /** True while the first-run tutorial (TeachingView) is showing; clearing it stops the tutorial. */
    public static boolean isShowTeachingView;
    /** How often the user dismissed the launcher's prompt. */
    private static int sDismissCount;
    /**
     * Main-thread handler for delayed work: removing the loading cover, the restart after resume,
     * the widget add after the bind screen, and delayed exits from spring-loaded mode.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Binds waiting for onResume, in arrival order. onResume and runPendingTask copy and clear the
     * list before running its entries.
     */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    /**
     * Starts true, so binds that arrive before the first onResume are queued.
     */
    private boolean mPaused = true;
    /**
     * True from creation, and again from startBinding, until finishBindingItems runs; while it is
     * true, onLongClick ignores workspace items and empty spots.
     */
    private boolean mWorkspaceLoading = true;
    /**
     * Reused by every app start to hold the tapped icon's visible rect.
     */
    private final Rect mTmpRect = new Rect();
    /** The widget list shown while a widget is picked; hidden once the widget lands. */
    public View mWidgetsView;
    /** Set when a theme has been applied: the home screen loads again, in the new icons, when it shows. */
    private static boolean sThemeApplied;
    /** The blurred home screen shown under an open quick menu. */
    private BlurWorkspaceView mBlurView;
    /** The handle that opens the app drawer, bounced by the tutorial. */
    private View mAllAppsButton;
    /** Lifts the view that has the keyboard focus a little, so it shows which one is chosen. */
    public final View.OnFocusChangeListener mFocusHandler = (v, hasFocus) ->
            v.animate().scaleX(hasFocus ? 1.1f : 1f).scaleY(hasFocus ? 1.1f : 1f).setDuration(150).start();
    /** The unread notifications of the apps, for their badges. */
    private com.gallerio.launcher.popup.PopupDataProvider mPopupDataProvider;

    /**
     * Request codes of the widget picker and bind screens. They must differ from 1101, 3003, 4001
     * and 4002, which onActivityResult handles first.
     */
    private static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    /** The widget waiting for the user's permission to bind it. */
    private PendingAddItemInfo mPendingAddInfo;
    /** The page the home button returns to. */
    private static final String PREF_DEFAULT_PAGE = "pref_default_page";
    /** Set once the first start has laid out the installed apps. */
    private static final String PREF_FIRST_LOAD = "pref_first_load_cfg";
    /** How long the ad loading cover stays up. */
    private static final long CHAYE_LOADING_MILLIS = 1500;

    /**
     * Unwraps one level only. A context that is neither a Launcher nor a ContextWrapper whose base
     * context is a Launcher makes the cast throw ClassCastException.
     */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    /** A widget with a photo frame, which takes the picture the user picks for it. */
    public interface PhotoFrame {
        void onPhotoSelect(android.net.Uri uri);
    }

    /** The clock widget whose photo frame asked for a picture. */
    public com.gallerio.launcher.widget.custom.BasicWidget customClockWeatherWidgetView;
    /** Picks one image from the gallery for that widget's photo frame. */
    public androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> imageSinglePick;

    /**
     * Registered in onCreate for the actions listed there, and unregistered in onDestroy.
     */
    private final android.content.BroadcastReceiver mLauncherReceiver = new Launcher$48(this);

    /**
     * Settings read once per process (InvariantDeviceProfile) or as icons are bound (dock labels): a change restarts
     * the launcher when it shows again.
     */
    private static final java.util.List<String> PROFILE_KEYS = java.util.Arrays.asList("ui_desktop_grid_layout",
            "pref_drawer_grid_row_size", "pref_drawer_grid_cloumn_size", "ui_desktop_icon_scale", "ui_drawer_icon_scale",
            "pref_dock_show_label");
    /**
     * Set by mProfileListener and acted on in onResume; nothing in this class clears it.
     */
    private boolean mRestartOnResume;
    /**
     * Held in a field because shared preferences keep only weak references to their listeners; a
     * listener created inline could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mProfileListener = (prefs, key) -> {
        if (PROFILE_KEYS.contains(key)) {
            mRestartOnResume = true;
        }
    };

    /**
     * The order matters. The photo picker is registered before the activity starts, and the model
     * and profile are fetched before the views are built. The views exist before the loader starts
     * binding into them, and the popup provider exists before it is handed to the notification
     * listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult must run before the activity reaches STARTED, which is why it
        // comes first. A cancelled pick gives a null uri and changes nothing.
        imageSinglePick = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null && customClockWeatherWidgetView instanceof PhotoFrame) {
                ((PhotoFrame) customClockWeatherWidgetView).onPhotoSelect(uri);
            }
        });
        // A new launcher starts on its pages, whatever state the last one was left in
        mState = State.WORKSPACE;
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mProfileListener);
        LauncherAppState app = LauncherAppState.getInstance(this);
        // setLauncher returns the shared model, which from then on sends its binds to this
        // activity.
        mModel = app.setLauncher(this);
        // Chosen once, by the orientation at creation.
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        mExtractedColors = new com.gallerio.launcher.anim.PropertyListBuilder(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        mDragController = new DragController(this);
        // Inflated without a parent so setupViews can look up its children before setContentView
        // attaches it.
        mLauncherView = LayoutInflater.from(this).inflate(R.layout.launcher, null);
        setupViews();
        setContentView(mLauncherView);
        // Counts drawn frames, so the dock's icon animations start from their first drawn frame
        FirstFrameAnimatorHelper.initializeDrawListener(getWindow().getDecorView());
        // With the sidebar on, its cards lie behind the home screen in the sliding menu
        if (isSideBar) {
            android.widget.FrameLayout menuFrame = new android.widget.FrameLayout(this);
            menuFrame.setId(R.id.sidebar_menu_frame);
            setBehindContentView(menuFrame);
            com.gallerio.launcher.slidingmenu.SampleListFragment sidebar = new com.gallerio.launcher.slidingmenu.SampleListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.sidebar_menu_frame, sidebar).commit();
            getSlidingMenu().setOnOpenedListener(sidebar::onSlidMenuOpened);
            getSlidingMenu().setOnClosedListener(sidebar::onSlidMenuClosed);
        }
        // The first start shows the terms over the hidden home screen; their button opens the quick setup
        if (com.gallerio.launcher.setting.LauncherPrefs.getBooleanCustomDefault(this, "pref_first_run_welcome", true)) {
            // Added as the last child of the root, so it is drawn over the drag layer and
            // everything else.
            com.gallerio.launcher.welcomeguide.LauncherLoadingTermsView terms = (com.gallerio.launcher.welcomeguide.LauncherLoadingTermsView)
                    LayoutInflater.from(this).inflate(R.layout.launcher_loading_terms, (ViewGroup) mLauncherView, false);
            ((ViewGroup) mLauncherView).addView(terms);
            terms.setLauncher(this);
            terms.setBrother(mDragLayer);
            // The setup's wallpaper page waits for the bundled wallpapers and lists the store's guide wallpapers
            LauncherModel.sWorker.post(() -> {
                com.gallerio.launcher.welcomeguide.WallpaperSelectFragment.loadWallpapers(this);
                com.gallerio.launcher.welcomeguide.WallpaperSelectFragment.addMoreWallpaperItems(this);
            });
        }
        // Started after setupViews, because the binds it triggers use mWorkspace and mHotseat.
        mModel.startLoader();
        mPopupDataProvider = new com.gallerio.launcher.popup.PopupDataProvider(this);
        registerNotificationListener(this);
        mHomeListener = new com.gallerio.launcher.util.HomeListener(this);
        mHomeListener.setOnHomePressedListener(new Launcher$49(this, 0));
        // Watching stops in onDestroy.
        mHomeListener.startWatch();
        // Theme applies, icon edits and settings changes reach the home screen as broadcasts
        android.content.IntentFilter filter = new android.content.IntentFilter(getPackageName() + ".ACTION_APPLY_THEME");
        filter.addAction("_editinfo_action");
        filter.addAction(getPackageName() + ".action_register_notification_listener");
        filter.addAction("quick_setting_destroy");
        filter.addAction("action_change_desktop_darker_overlay_opacity");
        androidx.core.content.ContextCompat.registerReceiver(this, mLauncherReceiver, filter, 4);
    }

    /** Has the notification listener report unread notifications to the launcher's badges. */
    public static void registerNotificationListener(Launcher launcher) {
        // Reads the launcher's provider as it is at call time, so call it after onCreate has
        // created the provider.
        com.gallerio.launcher.notification.NotificationListener.setNotificationsChangedListener(launcher.mPopupDataProvider);
    }

    /** Opens the folder of the tapped folder icon. */
    public void openFolder(com.gallerio.launcher.folder.FolderIcon folderIcon) {
        // A tap on a folder that is already open does nothing.
        com.gallerio.launcher.folder.Folder folder = folderIcon.getFolder();
        if (!folder.isOpen()) {
            folder.animateOpen();
        }
    }

    public com.gallerio.launcher.popup.PopupDataProvider getPopupDataProvider() {
        return mPopupDataProvider;
    }

    /** Redraws the badges of the icons of the given apps and of the folders holding them. */
    public void updateIconBadges(java.util.Set<com.gallerio.launcher.util.PackageUserKey> updatedBadges) {
        // Two passes over the workspace items. In the first, BadgeItemOperator records ids in
        // folderIds. In the second, those ids, widened from Integer to Long, go to
        // WorkspaceDualOperator.
        HashSet<Integer> folderIds = new HashSet<>();
        BadgeItemOperator op = new BadgeItemOperator(new com.gallerio.launcher.util.PackageUserKey(null), updatedBadges, new String[0], folderIds);
        mWorkspace.mapOverItems(true, op::evaluate);
        HashSet<Long> ids = new HashSet<>();
        for (Integer id : folderIds) {
            ids.add(id.longValue());
        }
        mWorkspace.mapOverItems(false, new WorkspaceDualOperator(mWorkspace, ids));
        // The drawer is told only if it has been created.
        if (mAppsView != null) {
            mAppsView.updateIconBadges(updatedBadges);
        }
    }

    private void setupViews() {
        // Runs on the freshly inflated view, before setContentView. The drag layer is set up
        // first, then the workspace, then the drop bar, all with the same drag controller.
        mDragLayer = (DragLayer) mLauncherView.findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mHotseat = (Hotseat) mDragLayer.findViewById(R.id.hotseat);
        mDropTargetBar = (DropTargetBar) mDragLayer.findViewById(R.id.drop_target_bar);
        mDragLayer.setup(this, mDragController);
        mWorkspace.setup(mDragController);
        // The dots under the pages follow them
        mWorkspace.initParentViews(mDragLayer);
        // Added after the workspace, so the buttons are found first when the drag is over them
        mDropTargetBar.setup(mDragController);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(this);
        // The dock gets one cell per hotseat icon, which equals the grid's column count.
        mHotseat.resetLayout(idp.numHotseatIcons);
        // Long presses on the dock layout and on the workspace reach onLongClick, which opens
        // overview only for the workspace or a page that is not the dock.
        mHotseat.getLayout().setOnLongClickListener(this);
        mWorkspace.setOnLongClickListener(this);
        mOverviewPanel = (ViewGroup) mDragLayer.findViewById(R.id.overview_panel);
        mOverviewPanel.findViewById(R.id.store_button).setOnClickListener(new Launcher$15(this));
        mOverviewPanel.findViewById(R.id.wallpaper_button).setOnClickListener(new Launcher$16(this));
        mOverviewPanel.findViewById(R.id.widget_button).setOnClickListener(new Launcher$17(this));
        mOverviewPanel.findViewById(R.id.settings_button).setOnClickListener(new Launcher$18(this));
        mOverviewPanel.findViewById(R.id.home_page_button).setOnClickListener(new Launcher$19(this));
    }

    /** The widgets of the key's app, or null when it has none. */
    public java.util.List<android.appwidget.AppWidgetProviderInfo> getWidgetsForPackageUser(com.gallerio.launcher.util.PackageUserKey key) {
        // An app with no widgets gives null rather than an empty list, so callers must test for
        // null.
        java.util.List<android.appwidget.AppWidgetProviderInfo> widgets = com.gallerio.launcher.widget.WidgetsContainerView
                .getWidgetsForPackage(this, key.mPackageName, key.mUser);
        return widgets.isEmpty() ? null : widgets;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    /** The icon cache, which recolours the adapted icons to the wallpaper's tones. */
    public static IconCache getColorAdapterTarget(Launcher launcher) {
        return LauncherAppState.getInstance(launcher).getIconCache();
    }

    public static void showDarkerOverlay(Launcher launcher) {
        // The overlay is made once and inserted at index 0, below every other child of the drag
        // layer.
        if (launcher.mDarkerOverlay == null) {
            launcher.mDarkerOverlay = new View(launcher);
            launcher.mDragLayer.addView(launcher.mDarkerOverlay, 0, new DragLayer.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The setting is a percent, default 20, turned into alpha with integer math: 20 gives 51
        // and 100 gives 255.
        int opacity = com.gallerio.launcher.setting.LauncherPrefs.getIntCustomDefault(launcher, 20, "pref_desktop_darker_overlay");
        launcher.mDarkerOverlay.setBackgroundColor(android.graphics.Color.argb(opacity * 255 / 100, 0, 0, 0));
    }

    public static void hideDarkerOverlay(Launcher launcher) {
        // Dropping the reference makes the next showDarkerOverlay create and insert a fresh view.
        if (launcher.mDarkerOverlay != null) {
            launcher.mDragLayer.removeView(launcher.mDarkerOverlay);
            launcher.mDarkerOverlay = null;
        }
    }

    public ViewGroup getOverviewPanel() {
        return mOverviewPanel;
    }

    /** The bar over the pages in overview mode, when the layout has one. */
    public View getOverviewPanelTop() {
        // Null when the layout has no view with this id.
        return mDragLayer.findViewById(R.id.overview_panel_top);
    }

    /**
     * The package check the settings screens run after Utilities.abx: a copy of the app under
     * another package than the one its resources were built for is told to exit.
     */
    public static void checkPkg(android.app.Activity activity) {
        if (!TextUtils.equals(activity.getPackageName(), R.class.getPackage().getName())) {
            Intent intent = new Intent("com.gallerio.launcher.broadcast.action_exit_launcher");
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    public void setAllAppsButton(View button) {
        mAllAppsButton = button;
    }

    /** Bounces the app drawer handle once, to show where the drawer opens from. */
    public void showDiscoveryBounce() {
        // Moves the handle up by half its height and back over 600 ms; does nothing until
        // setAllAppsButton has been called.
        if (mAllAppsButton != null) {
            android.animation.ObjectAnimator.ofFloat(mAllAppsButton, View.TRANSLATION_Y, 0f,
                    -mAllAppsButton.getHeight() / 2f, 0f).setDuration(600).start();
        }
    }

    /** Blurs the home screen under a quick menu; the caller names the pressed item to keep sharp. */
    public BlurWorkspaceView addBlurWorkspace() {
        // Any earlier blur view is removed first, so at most one is attached. The new one is added
        // last, on top of the drag layer's other children.
        removeBlurWorkspace();
        mBlurView = new BlurWorkspaceView(this, mDragLayer);
        mDragLayer.addView(mBlurView, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mBlurView;
    }

    public void removeBlurWorkspace() {
        if (mBlurView != null) {
            mDragLayer.removeView(mBlurView);
            mBlurView = null;
        }
    }

    /**
     * Consumed once in onStart, which clears it. It is static, so it holds until a launcher
     * starts.
     */
    public static void onThemeApplied() {
        sThemeApplied = true;
    }

    /** Gives the drawer entry of the app a new icon and title (the icon editor's result). */
    public void resetComponentNameAppInfo(ComponentName component, android.graphics.Bitmap icon, String title) {
        // Only the drawer's entries change, for every user's copy of the component. Workspace
        // icons are untouched, and the drawer is not asked to redraw here. Nothing happens if the
        // drawer has not been created.
        if (mAppsView == null) {
            return;
        }
        for (AppInfo app : mAppsView.mApps.getApps()) {
            if (component.equals(app.componentName)) {
                app.iconBitmap = icon;
                app.title = title;
            }
        }
    }

    /** Hides the status bar over the home screen. */
    public void hideNotificationBar() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The dialog over the icon of a missing app: opens the app's store page. */
    public static void handlePackageDialogAction(Launcher launcher, View anchor, String packageName) {
        // With no app that can open the store page, a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            launcher.startActivity(intent, launcher.getActivityLaunchOptions(anchor));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** A widget drop has ended: the empty page added for the drag goes if it stayed empty. */
    public static void onWidgetDropFinished(Launcher launcher) {
        launcher.mWorkspace.removeExtraEmptyScreen(true, false);
    }

    /** Ends a widget drop that waited for the bind screen: added on OK, its id freed otherwise. */
    public void completeTwoStageWidgetDrop(int resultCode, int appWidgetId, com.gallerio.launcher.util.PendingRequestArgs requestArgs) {
        // A cancelled bind frees the allocated id, so it does not stay allocated.
        if (resultCode == RESULT_OK) {
            completeAddAppWidget(appWidgetId, requestArgs, null, null);
        } else {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
        }
    }

    /** Covers the home screen with a spinner while a full-screen ad gets ready; it goes by itself. */
    public void showChayeLoadingLayout() {
        // Added last, so it covers the home screen, and removed by the main handler after
        // CHAYE_LOADING_MILLIS.
        View loading = LayoutInflater.from(this).inflate(R.layout.chaye_loading_layout, mDragLayer, false);
        mDragLayer.addView(loading);
        mHandler.postDelayed(() -> mDragLayer.removeView(loading), CHAYE_LOADING_MILLIS);
    }

    /** Shows the pages small with the edit panel under them. */
    public void showOverviewMode(boolean animated) {
        // mState stays WORKSPACE in overview, which is why onBackPressed and showWorkspace also
        // check the panel's visibility.
        mWorkspace.setState(Workspace.STATE_OVERVIEW, animated);
        mOverviewPanel.setVisibility(View.VISIBLE);
        // The panel takes the dock's place
        mHotseat.setVisibility(View.INVISIBLE);
        mState = State.WORKSPACE;
    }

    public void onClickWallpaperPicker(View v) {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivityOrToast(Intent.createChooser(pickWallpaper, getString(R.string.wallpaper_button_text)));
    }

    /** Opens the system's widget picker; the chosen widget is placed on the current page. */
    public void onClickAddWidgetButton(View v) {
        // The id is allocated before the picker because the pick intent must carry it; if no
        // picker exists, the id is freed at once.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickSettingsButton(View v) {
        startActivityOrToast(new Intent(this, com.gallerio.launcher.setting.SettingsActivity.class));
    }

    /** Makes the page shown now the home page that the home button returns to. */
    public void onClickHomePageButton(View v) {
        // Applied to the workspace now and saved, so finishBindingItems restores it after the next
        // load.
        int page = mWorkspace.getCurrentPage();
        mWorkspace.setDefaultPage(page);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_DEFAULT_PAGE, page).apply();
        Toast.makeText(this, R.string.home_page_set, Toast.LENGTH_SHORT).show();
    }

    /** Opens the app's search screen (the search bar and the search gesture). */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // All arguments are ignored; the same screen opens for every query.
        startActivityOrToast(new Intent(this, com.example.search.SearchActivity.class));
    }

    /** Starts voice search (the search bar's microphone and the voice gesture). */
    public void startVoice() {
        // NEW_TASK with CLEAR_TOP reuses an existing instance of the target in its task and clears
        // what lies above it.
        startActivityOrToast(new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * A security refusal is caught as well as a missing activity, so both end in the same toast.
     */
    private void startActivityOrToast(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The special request codes are checked first, and each returns. Only the two widget request
     * codes reach the widget handling below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pending is a static field of the widget class. When it is null, the result falls through
        // and no later check matches these codes.
        if ((requestCode == 4001 || requestCode == 4002) && resultCode == RESULT_OK
                && app.freestyle.FreeStyleWidgetView.pending != null) {
            // A free-style widget's settings (4002) or its picked apps (4001) are saved: it redraws
            app.freestyle.FreeStyleWidgetView.pending.saveAppsAndRefresh(requestCode == 4001 && data != null
                    ? data.getParcelableArrayListExtra("extra_selected") : null);
            return;
        }
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The right pattern for the locked hidden apps: their screen opens over the hidden home screen, as unlocked
            mDragLayer.setVisibility(View.INVISIBLE);
            HideAppsShowActivity.startActivity(this);
            return;
        }
        if (requestCode == 3003 && resultCode == RESULT_OK && data != null) {
            // The sidebar's favourites picked in ChoseAppsActivity are saved; its cards and favourites show them
            ArrayList<ComponentName> favorites = new ArrayList<>();
            // Each entry of the extra is read as a ComponentKey and only its component is kept, so
            // the user part is dropped.
            for (Object key : data.getParcelableArrayListExtra("extra_selected")) {
                favorites.add(((ComponentKey) key).componentName);
            }
            com.welrovan.sidebar.SidebarContainerView.saveFavorites(this, favorites);
            // The sidebar is refreshed only when its fragment is attached and has built its view;
            // otherwise only the saved favourites change.
            androidx.fragment.app.Fragment menu = getSupportFragmentManager().findFragmentById(R.id.sidebar_menu_frame);
            if (menu instanceof com.gallerio.launcher.slidingmenu.SampleListFragment
                    && ((com.gallerio.launcher.slidingmenu.SampleListFragment) menu).sidebarView != null) {
                com.welrovan.sidebar.SidebarContainerView sidebar = ((com.gallerio.launcher.slidingmenu.SampleListFragment) menu).sidebarView;
                sidebar.refreshCards();
                if (sidebar.toolFavoritesHolder != null) {
                    sidebar.toolFavoritesHolder.updateItems(sidebar.favorites);
                }
            }
            return;
        }
        // A result with no data returns here, even for the widget codes.
        if ((requestCode != REQUEST_PICK_APPWIDGET && requestCode != REQUEST_BIND_APPWIDGET) || data == null) {
            return;
        }
        // -1 stands for no id, so there is nothing to free below.
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // A cancel frees the id so it does not stay allocated.
        if (resultCode != RESULT_OK) {
            if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        // mPendingAddInfo is cleared before posting, so a later result cannot reuse it; the add is
        // posted instead of running inside onActivityResult.
        if (requestCode == REQUEST_BIND_APPWIDGET && mPendingAddInfo != null) {
            PendingAddItemInfo pending = mPendingAddInfo;
            mPendingAddInfo = null;
            // Added once the launcher is back, then the spring-loaded mode ends
            mHandler.post(new Launcher$12(this, appWidgetId,
                    com.gallerio.launcher.util.PendingRequestArgs.forWidgetInfo(appWidgetId, pending), null, resultCode));
            return;
        }
        // A picked widget is placed on the current page. If its provider cannot be found, the
        // method ends here.
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (provider == null) {
            return;
        }
        // The widget takes the first free area of its minimum size on the current page
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        // The span is the ceiling of the minimum size over the cell size, clamped to 1..count;
        // Math.max(1, ...) guards against a zero cell size before layout. A 250 px minimum width
        // with 120 px cells gives (250 + 119) / 120 = 3 columns.
        int spanX = Math.max(1, Math.min(layout.getCountX(), (provider.minWidth + layout.getCellWidth() - 1) / Math.max(1, layout.getCellWidth())));
        int spanY = Math.max(1, Math.min(layout.getCountY(), (provider.minHeight + layout.getCellHeight() - 1) / Math.max(1, layout.getCellHeight())));
        // With no free area of that span, the id is freed and the user is told.
        if (!layout.findCellForSpan(cell, spanX, spanY)) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        completeAddAppWidget(appWidgetId, Workspace.CONTAINER_DESKTOP,
                mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage()), cell[0], cell[1], spanX, spanY);
    }

    /** Saves and shows a bound widget at the given place. */
    /** Adds the bound widget at the place its request args hold (hostView, if any, is replaced by a new one). */
    public void completeAddAppWidget(int appWidgetId, com.gallerio.launcher.util.PendingRequestArgs args,
            AppWidgetHostView hostView, AppWidgetProviderInfo appWidgetInfo) {
        // Only the container, screen, cell and span held in args are used.
        completeAddAppWidget(appWidgetId, args.container, args.screenId, args.cellX, args.cellY, args.spanX, args.spanY);
    }

    private void completeAddAppWidget(int appWidgetId, long container, long screenId, int cellX, int cellY,
            int spanX, int spanY) {
        // A provider that no longer resolves frees the id, and nothing is saved.
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (provider == null) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
        info.spanX = spanX;
        info.spanY = spanY;
        info.user = provider.getProfile();
        // Saved first, then bound; showWorkspace then leaves overview or spring-loaded mode.
        getModelWriter().addItemToDatabase(info, container, screenId, cellX, cellY);
        bindAppWidget(info);
        showWorkspace(null, true);
    }

    /**
     * Adds an item dropped from the widget list at the cell: the widget is bound to a new id, after
     * asking the user for the permission when the launcher may not bind it by itself.
     */
    public void addPendingItem(PendingAddItemInfo info, long container, long screenId, int[] cell, int spanX, int spanY) {
        // The place is written into info first, so it travels with mPendingAddInfo through the
        // permission screen and comes back through PendingRequestArgs.forWidgetInfo.
        info.container = container;
        info.screenId = screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        info.spanX = spanX;
        info.spanY = spanY;
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        // bindAppWidgetIdIfAllowed returns true when the launcher may bind without asking, and
        // then the widget is added at once.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            completeAddAppWidget(appWidgetId, container, screenId, cell[0], cell[1], spanX, spanY);
            return;
        }
        mPendingAddInfo = info;
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
        try {
            startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            // If the bind screen cannot start, the pending info is dropped and the id freed, and
            // no message is shown.
            mPendingAddInfo = null;
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the queued binds run, so each replayed bind passes waitUntilResume and
        // runs instead of queueing itself again.
        mPaused = false;
        // A double tap on the pages runs its gesture unless Settings > Gestures gives it None (0)
        Workspace.mDoubleTapGestureOn = !"0".equals(com.gallerio.launcher.setting.LauncherPrefs
                .getStringCustomDefault(this, "pref_gesture_desktop_double_tap", "13"));
        if (mRestartOnResume) {
            // The process ends and the system starts the home screen again with the new grid and sizes; the wait
            // lets the screen that closed (the settings, the first-run guide) store what it still puts
            mHandler.postDelayed(new Launcher$3(this, 1), 1000);
        }
        // Binds that arrived while paused run now
        ArrayList<Runnable> callbacks = new ArrayList<>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
        // Back from the hidden-apps screen: the home screen shows again and the drawer leaves out the apps now hidden
        if (HideAppsShowActivity.isHideAppsShow) {
            HideAppsShowActivity.isHideAppsShow = false;
            com.gallerio.launcher.setting.LauncherPrefs.putBoolean(this, "pref_hide_apps_isshowing", false);
            mDragLayer.setVisibility(View.VISIBLE);
            if (mAppsView != null && mTmpAppsList != null) {
                mAppsView.setApps(mTmpAppsList);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, binds are queued and any drag in progress is cancelled.
        mPaused = true;
        mDragController.cancelDrag();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Widgets receive updates only while the activity is started.
        mAppWidgetHost.startListening();
        // The flag set by onThemeApplied is consumed once. The icon cache is reset before the
        // loader reruns, so the rebind uses the new icons.
        if (sThemeApplied) {
            sThemeApplied = false;
            LauncherAppState.getInstance(this).resetIconCache();
            mModel.startLoader();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations and stops the loader, so the model no longer binds to
        // this instance.
        unregisterReceiver(mLauncherReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mProfileListener);
        mHomeListener.stopWatch();
        mModel.stopLoader();
        LauncherAnimUtils.onDestroyActivity();
    }

    @Override
    public void onBackPressed() {
        // Back closes open floating views first. Otherwise it returns from the drawer,
        // spring-loaded mode or overview to the pages, and only on the plain pages does it scroll
        // to the default screen.
        if (AbstractFloatingView.getOpenView(AbstractFloatingView.TYPE_ALL, this) != null) {
            AbstractFloatingView.closeAllOpenViews(this);
        } else if (mState != State.WORKSPACE || mOverviewPanel.getVisibility() == View.VISIBLE) {
            showWorkspace(null, true);
        } else {
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public DropTargetBar getDropTargetBar() {
        return mDropTargetBar;
    }

    /** Runs r the next time the launcher resumes. */
    public void addOnResumeCallback(Runnable r) {
        // Unlike waitUntilResume, it adds even when the activity is not paused and does not remove
        // an earlier copy, so the same Runnable can be queued twice. It runs at the next onResume
        // or runPendingTask.
        mBindOnResumeCallbacks.add(r);
    }

    /** Takes an item's view off the workspace or dock; deleteFromDb also forgets the item. */
    public boolean removeItem(View v, ItemInfo itemInfo, boolean deleteFromDb) {
        // Shortcuts and folders are taken off their page and, when asked, deleted from the
        // database (a folder together with its contents); a shortcut view that is a drop target is
        // also unregistered. Any other item type is left alone, and false is returned.
        if (itemInfo instanceof ShortcutInfo) {
            if (v != null) {
                CellLayout cl = mWorkspace.getParentCellLayoutForView(v);
                if (cl != null) {
                    cl.removeView(v);
                }
                if (v instanceof DropTarget) {
                    mDragController.removeDropTarget((DropTarget) v);
                }
            }
            if (deleteFromDb) {
                getModelWriter().deleteItemFromDatabase(itemInfo);
            }
            return true;
        } else if (itemInfo instanceof FolderInfo) {
            if (v != null) {
                CellLayout cl = mWorkspace.getParentCellLayoutForView(v);
                if (cl != null) {
                    cl.removeView(v);
                }
            }
            if (deleteFromDb) {
                getModelWriter().deleteFolderAndContentsFromDatabase((FolderInfo) itemInfo);
            }
            return true;
        }
        return false;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public ModelWriter getModelWriter() {
        return mModel.getWriter();
    }

    public boolean isWorkspaceLoading() {
        return mWorkspaceLoading;
    }

    /** The page or the dock holding items of the given container and screen. */
    public CellLayout getCellLayout(long container, long screenId) {
        // For the dock the screen id is ignored, and the result is null when there is no dock.
        if (container == Workspace.CONTAINER_HOTSEAT) {
            return mHotseat != null ? mHotseat.getLayout() : null;
        }
        return mWorkspace.getScreenWithId(screenId);
    }

    /** The view that takes focus when the launcher is shown: the current page. */
    public static View getFocusTargetView(Launcher launcher) {
        // Falls back to the workspace itself when the current page index has no child.
        View page = launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        return page != null ? page : launcher.mWorkspace;
    }

    /** The view's bounds on screen, where an app started from it opens from. */
    public static Rect getViewBounds(View v) {
        // Screen coordinates of the view at its current size.
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        return new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight());
    }

    /** Options that make the started activity grow out of the view. */
    public Bundle getActivityLaunchOptions(View v) {
        // The reveal starts at the view's top-left corner and grows to its measured size.
        return android.app.ActivityOptions.makeClipRevealAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight()).toBundle();
    }

    public static int getDismissCount() {
        return sDismissCount;
    }

    public static void setDismissCount(int count) {
        sDismissCount = count;
    }

    // ---- state ----

    /** Opens the app drawer over the workspace. */
    public void showAppsView(boolean animated, boolean updatePredictedApps) {
        // The drawer is created on the first open, filled from mTmpAppsList if the apps are
        // already bound, and kept afterwards; later opens only reset it.
        AbstractFloatingView.closeAllOpenViews(this, animated);
        if (mAppsView == null) {
            mAppsView = new com.gallerio.launcher.allapps.AllAppsContainerView(this, null);
            mDragLayer.addView(mAppsView, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mTmpAppsList != null) {
                mAppsView.setApps(mTmpAppsList);
            }
        }
        mAppsView.reset();
        if (animated) {
            mAppsView.setAlpha(0f);
            mAppsView.animate().alpha(1f).setDuration(200).start();
        }
        mState = State.APPS;
    }

    /**
     * The drawer is hidden, not removed, so the next showAppsView reuses it. The workspace state
     * is reset only if something differs, but the panel and dock are set every time.
     * onCompleteRunnable runs at once, not at the end of an animation.
     */
    public void showWorkspace(Runnable onCompleteRunnable, boolean animated) {
        if (mAppsView != null) {
            mAppsView.setVisibility(View.GONE);
        }
        if (mState != State.WORKSPACE || mWorkspace.mState != Workspace.STATE_NORMAL
                || mOverviewPanel.getVisibility() == View.VISIBLE) {
            mWorkspace.setState(Workspace.STATE_NORMAL, animated);
            mWorkspace.setVisibility(View.VISIBLE);
        }
        mState = State.WORKSPACE;
        mOverviewPanel.setVisibility(View.GONE);
        mHotseat.setVisibility(View.VISIBLE);
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }

    public void enterSpringLoadedDragMode() {
        // Entering a second time does nothing.
        if (mState == State.WORKSPACE_SPRING_LOADED) {
            return;
        }
        mWorkspace.setState(Workspace.STATE_SPRING_LOADED, true);
        mState = State.WORKSPACE_SPRING_LOADED;
    }

    /** Leaves the spring-loaded state after delay ms; successfulDrop tells whether it ended in a drop. */
    public void exitSpringLoadedDragModeDelayed(int delay, Runnable onCompleteRunnable, boolean successfulDrop) {
        // The state is checked when the method is called, not when the posted action runs. A
        // successful drop returns to the pages with the runnable; otherwise
        // exitSpringLoadedDragMode checks the state again, and the runnable runs either way.
        if (mState != State.WORKSPACE_SPRING_LOADED && mState != State.APPS_SPRING_LOADED
                && mState != State.WIDGETS_SPRING_LOADED) {
            return;
        }
        mHandler.postDelayed(() -> {
            if (successfulDrop) {
                showWorkspace(onCompleteRunnable, true);
            } else {
                exitSpringLoadedDragMode();
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
            }
        }, delay);
    }

    public void exitSpringLoadedDragMode() {
        if (mState == State.WORKSPACE_SPRING_LOADED || mState == State.APPS_SPRING_LOADED
                || mState == State.WIDGETS_SPRING_LOADED) {
            showWorkspace(null, true);
        }
    }

    /** Called by the workspace when a drag of one of its items begins. */
    public void onDragStarted() {
        enterSpringLoadedDragMode();
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        // Ignores views not attached to a window and taps during a workspace state change.
        // Otherwise it dispatches on the tag: shortcut and app tags start their intent, folder
        // icons open, and the drawer handle opens the drawer.
        if (v.getWindowToken() == null || mWorkspace.isSwitchingState()) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startAppShortcutOrInfoActivity(v, ((ShortcutInfo) tag).getIntent());
        } else if (tag instanceof AppInfo) {
            startAppShortcutOrInfoActivity(v, ((AppInfo) tag).getIntent());
        } else if (v instanceof com.gallerio.launcher.folder.FolderIcon) {
            openFolder((com.gallerio.launcher.folder.FolderIcon) v);
        } else if (v == mAllAppsButton) {
            showAppsView(true, false);
        }
    }

    private void startAppShortcutOrInfoActivity(View v, Intent intent) {
        if (intent == null) {
            return;
        }
        // NEW_TASK lets another app start from the launcher, and the source bounds tell the system
        // where the launch animation begins.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getGlobalVisibleRect(mTmpRect);
        intent.setSourceBounds(mTmpRect);
        // An app ticked in App lock opens through the lock screen, which starts it after the right pattern
        String locked = com.gallerio.launcher.setting.LauncherPrefs.getStringCustomDefault(this, "pref_app_lock_selected_apps", "");
        if (intent.getComponent() != null && java.util.Arrays.asList(locked.split(";")).contains(intent.getComponent().flattenToString())) {
            com.gallerio.launcher.locker.UnlockPatternActivity.startUnlockActivity(this,
                    v.getTag() instanceof ItemInfoWithIcon ? ((ItemInfoWithIcon) v.getTag()).iconBitmap : null, intent, -1);
            return;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // In the drawer, a long press shows the popup and returns whether one opened; no drag
        // starts here.
        if (mState == State.APPS && v instanceof BubbleTextView && !mDragController.isDragging()) {
            // In the drawer a long press opens the app's popup
            return com.gallerio.launcher.popup.PopupContainerWithArrow.showForIcon((BubbleTextView) v) != null;
        }
        // Overview keeps mState at WORKSPACE, so long presses still work there.
        if (isWorkspaceLoading() || mState != State.WORKSPACE || mDragController.isDragging()) {
            return false;
        }
        Object tag = v.getTag();
        // An item view on a page: apps and folders show their popup, launcher-drawn widgets show a
        // two-item menu, and in every case the drag starts as well.
        if (tag instanceof ItemInfo && v.getParent() instanceof ShortcutAndWidgetContainer) {
            // A long press on an item picks it up, and an app's or a folder's icon opens its popup
            if (v instanceof BubbleTextView || v instanceof com.gallerio.launcher.folder.FolderIcon) {
                com.gallerio.launcher.popup.PopupContainerWithArrow.showForIcon(v);
            } else if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).isCustomWidget()) {
                // The launcher's own widgets offer their settings and removal
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) tag;
                mWorkspace.mQuickAction = new com.gallerio.launcher.setting.QuickAction(this, v, rect, v,
                        new WorkspaceQuickActionListener(mWorkspace, info.providerName.getClassName(), v, info, new View[1]));
                mWorkspace.mQuickAction.setItemNum(2);
                mWorkspace.mQuickAction.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit);
                mWorkspace.mQuickAction.addItem(102, R.drawable.qm_remove, R.string.quickmenu_remove);
                mWorkspace.mQuickAction.show();
            }
            mWorkspace.startDrag(new CellLayout.CellInfo(v, (ItemInfo) tag), new DragOptions());
            return true;
        }
        // && binds tighter than ||, so this matches a page that is not the dock, or the workspace
        // itself; a long press on the dock's empty space returns false.
        if (v instanceof CellLayout && !((CellLayout) v).isHotseat() || v == mWorkspace) {
            // A long press on an empty spot opens the edit panel
            showOverviewMode(true);
            return true;
        }
        return false;
    }

    // ---- model callbacks ----

    /** Runs the bind now, or when the activity resumes if it is paused. */
    private boolean waitUntilResume(Runnable run) {
        // Returns true when the bind was queued, which tells the caller to stop. Removing before
        // adding keeps an equal Runnable queued only once, at the end of the list.
        if (mPaused) {
            mBindOnResumeCallbacks.remove(run);
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    /**
     * Drops the queued binds without running them.
     */
    public void clearPendingBinds() {
        mBindOnResumeCallbacks.clear();
    }

    /** Runs the binds that waited for the activity to resume, as onResume does. */
    public static void runPendingTask(Launcher launcher) {
        // Runs the queue whether or not the activity is paused.
        ArrayList<Runnable> callbacks = new ArrayList<>(launcher.mBindOnResumeCallbacks);
        launcher.mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
    }

    /** The model is about to bind the workspace: old items are cleared. */
    public void startBinding() {
        // Clears the pages and the dock and sets mWorkspaceLoading, which blocks long presses
        // until finishBindingItems.
        AbstractFloatingView.closeAllOpenViews(this, true);
        mWorkspaceLoading = true;
        mWorkspace.removeAllWorkspaceScreens();
        if (mHotseat != null) {
            mHotseat.resetLayout(LauncherAppState.getIDP(this).numHotseatIcons);
        }
    }

    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        // FIRST_SCREEN_ID always becomes a page, placed in front when it is absent from the list.
        // [3, 5] gives the pages FIRST_SCREEN_ID, 3, 5, and an empty list gives just that one
        // page.
        if (orderedScreenIds.isEmpty()) {
            mWorkspace.insertNewWorkspaceScreen(Workspace.FIRST_SCREEN_ID);
        }
        for (Long id : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(id);
        }
        if (!orderedScreenIds.isEmpty() && !orderedScreenIds.contains(Workspace.FIRST_SCREEN_ID)) {
            mWorkspace.insertNewWorkspaceScreen(Workspace.FIRST_SCREEN_ID, 0);
        }
    }

    /** Binds items[start, end) as views in their pages or the dock. */
    public void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons) {
        if (waitUntilResume(new Launcher$32(this, items, start, end, forceAnimateIcons))) {
            return;
        }
        // Dock items are skipped when there is no dock. A desktop shortcut whose cell already
        // holds a view is deleted from the database and not shown; dock cells are not checked.
        for (int i = start; i < end; i++) {
            ItemInfo item = items.get(i);
            if (item.container == Workspace.CONTAINER_HOTSEAT && mHotseat == null) {
                continue;
            }
            if (item instanceof ShortcutInfo) {
                View view = createShortcut((ShortcutInfo) item);
                if (item.container == Workspace.CONTAINER_DESKTOP) {
                    CellLayout cl = mWorkspace.getScreenWithId(item.screenId);
                    if (cl != null && cl.isOccupied(item.cellX, item.cellY)) {
                        // Two items in one cell: the later one is dropped from the database
                        getModelWriter().deleteItemFromDatabase(item);
                        continue;
                    }
                }
                mWorkspace.addInScreenFromBind(view, item);
            } else if (item instanceof LauncherAppWidgetInfo) {
                // Widgets go through bindAppWidget, which can queue itself on its own.
                bindAppWidget((LauncherAppWidgetInfo) item);
            } else if (item instanceof FolderInfo) {
                // Folder icons are inflated against the current page whatever page they belong to;
                // addInScreenFromBind then places them.
                View folder = com.gallerio.launcher.folder.FolderIcon.fromXml(0, this,
                        (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), (FolderInfo) item);
                mWorkspace.addInScreenFromBind(folder, item);
            }
        }
        // One layout request for the whole batch.
        mWorkspace.requestLayout();
    }

    /** A new icon view for a workspace or dock item. */
    public View createShortcut(ShortcutInfo info) {
        return createShortcut((ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
    }

    public View createShortcut(ViewGroup parent, ShortcutInfo info) {
        // Inflated with attachToRoot false, so parent only supplies layout params and the caller
        // places the view.
        BubbleTextView favorite = (BubbleTextView) getLayoutInflater().inflate(R.layout.app_icon, parent, false);
        favorite.applyFromShortcutInfo(info);
        // Taps reach onClick, which starts the item's intent.
        favorite.setOnClickListener(this);
        favorite.setOnKeyListener(new IconKeyEventListener());
        return favorite;
    }

    public void finishFirstPageBind(Object executor) {
        // Re-applies the current page once the first page's items are in.
        mWorkspace.setCurrentPage(mWorkspace.getCurrentPage());
    }

    public void finishBindingItems() {
        // Ends the loading state so long presses work again. The saved home page (default 0)
        // becomes the default page, while the current page is kept.
        mWorkspaceLoading = false;
        mWorkspace.setDefaultPage(PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_DEFAULT_PAGE, 0));
        mWorkspace.setCurrentPage(mWorkspace.getCurrentPage());
        // The loading spinner goes once the items are in
        mHandler.post(new Launcher$14(0, this));
        // The layers runnable waits 500 ms after the items are in.
        mWorkspace.postDelayed(mBuildLayersRunnable, 500);
    }

    /** Rebinds widgets whose provider became available again. */
    public void bindWidgetsRestored(ArrayList<LauncherAppWidgetInfo> widgets) {
        for (LauncherAppWidgetInfo info : widgets) {
            // The old view, if any, is taken off its page before the new one is bound, so the
            // widget does not show twice.
            View view = mWorkspace.getViewForTag(info);
            if (view != null) {
                CellLayout cl = mWorkspace.getParentCellLayoutForView(view);
                if (cl != null) {
                    cl.removeView(view);
                }
            }
            bindAppWidget(info);
        }
    }

    public void bindDeepShortcutMap(MultiHashMap<ComponentKey, String> deepShortcutMap) {
        mDeepShortcutMap = deepShortcutMap;
    }

    /** Adds newly installed apps to the workspace, on new screens when needed. */
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        // Missing screens are created before any items are bound into them. Items without
        // animation are bound first and animated ones after; then the page of the last animated
        // item is shown and the new icons bounce.
        if (waitUntilResume(new Launcher$31(this, newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        if (newScreens != null) {
            for (Long id : newScreens) {
                if (mWorkspace.getScreenWithId(id) == null) {
                    mWorkspace.insertNewWorkspaceScreen(id);
                }
            }
        }
        if (addNotAnimated != null && !addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null && !addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
            // Shows the page of the last new app, then pops its new icons in
            ItemInfo last = addAnimated.get(addAnimated.size() - 1);
            ArrayList<View> newViews = new ArrayList<>();
            // Views are looked up after bindItems has placed them, so items that got no view, such
            // as one deleted for an occupied cell, are left out of the bounce.
            for (ItemInfo info : addAnimated) {
                View view = mWorkspace.getViewForTag(info);
                if (view != null) {
                    newViews.add(view);
                }
            }
            mWorkspace.post(new Launcher$34(this, mWorkspace.getPageIndexForScreenId(last.screenId),
                    () -> bounceNewIcons(newViews)));
        }
        // mTmpAppsList and the drawer are updated separately, because the drawer may not exist
        // yet.
        if (addedApps != null && !addedApps.isEmpty() && mTmpAppsList != null) {
            // the drawer made later shows them too
            mTmpAppsList.addAll(addedApps);
        }
        if (addedApps != null && !addedApps.isEmpty() && mAppsView != null) {
            mAppsView.addOrUpdateApps(addedApps);
        }
        // Runs after every add, whatever was added.
        mWorkspace.removeExtraEmptyScreen(false, false);
    }

    private void bounceNewIcons(ArrayList<View> views) {
        for (View view : views) {
            // Each icon grows from nothing to full size over 450 ms and overshoots slightly at the
            // end.
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(450)
                    .setInterpolator(new android.view.animation.OvershootInterpolator()).start();
        }
    }

    /** Keeps the list of all apps; the drawer shows it. On the first start the apps are laid out. */
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // The list object itself is kept, and later binds edit it in place.
        mTmpAppsList = apps;
        if (mAppsView != null) {
            mAppsView.setApps(apps);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is saved before the workspace is checked, so a first load that finds items
        // already placed only sets the flag.
        if (!prefs.getBoolean(PREF_FIRST_LOAD, false)) {
            prefs.edit().putBoolean(PREF_FIRST_LOAD, true).apply();
            if (isWorkspaceEmpty()) {
                addDefaultLayout(apps);
            }
        }
    }

    private boolean isWorkspaceEmpty() {
        // Counts the children of every page and of the dock; any item at all means the workspace
        // is not empty.
        for (CellLayout layout : mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            if (layout.getShortcutsAndWidgets().getChildCount() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first layout of a new home screen: the dock takes the first apps (by name), the pages
     * the rest, row by row, as many pages as they need. The items are saved, then bound.
     */
    private void addDefaultLayout(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> sorted = new ArrayList<>(apps);
        sorted.sort(LauncherModel.getAppNameComparator());
        InvariantDeviceProfile idp = LauncherAppState.getIDP(this);
        ArrayList<ItemInfo> items = new ArrayList<>();
        ArrayList<Long> newScreens = new ArrayList<>();
        // With 4 dock slots and a grid of 4 columns by 5 rows (20 per page), app 0 goes to dock
        // slot 0 and app 4 to screen 0, cell (0, 0). App 27 has index 23, so it goes to screen 1,
        // cell 3, which is (3, 0).
        int perPage = idp.numColumns * idp.numRows;
        for (int i = 0; i < sorted.size(); i++) {
            ShortcutInfo item = sorted.get(i).makeShortcut();
            if (i < idp.numHotseatIcons) {
                // In the dock the screen id is the slot
                getModelWriter().addItemToDatabase(item, Workspace.CONTAINER_HOTSEAT, i, i, 0);
            } else {
                int index = i - idp.numHotseatIcons;
                long screenId = index / perPage;
                // Screen ids are page indexes counted from 0; only ids with no page yet become new
                // screens, each listed once.
                if (mWorkspace.getScreenWithId(screenId) == null && !newScreens.contains(screenId)) {
                    newScreens.add(screenId);
                }
                int cell = index % perPage;
                getModelWriter().addItemToDatabase(item, Workspace.CONTAINER_DESKTOP, screenId,
                        cell % idp.numColumns, cell / idp.numColumns);
            }
            items.add(item);
        }
        // The new ids are appended to the current screen order, which is saved before the items
        // are bound.
        if (!newScreens.isEmpty()) {
            ArrayList<Long> order = new ArrayList<>(mWorkspace.getScreenOrder());
            for (Long id : newScreens) {
                if (!order.contains(id)) {
                    order.add(id);
                }
            }
            getModelWriter().updateWorkspaceScreenOrder(order);
        }
        // All default-layout items are bound without animation.
        bindAppsAdded(newScreens, items, null, null);
    }

    /** Redraws the icons of updated shortcuts. */
    public void bindShortcutsChanged(ArrayList<ShortcutInfo> updated, ArrayList<ShortcutInfo> removed, UserHandle user) {
        if (waitUntilResume(new Launcher$42(this, updated, removed, user))) {
            return;
        }
        if (!updated.isEmpty()) {
            // Matching uses ShortcutInfo's equals and hashCode through the set; only views showing
            // an updated item are redrawn.
            HashSet<ShortcutInfo> updates = new HashSet<>(updated);
            mWorkspace.mapOverItems(true, (view, info) -> {
                if (info instanceof ShortcutInfo && view instanceof BubbleTextView && updates.contains(info)) {
                    ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) info, true);
                }
                return false;
            });
        }
    }

    /** Removes the icons of uninstalled packages or components. */
    public void bindWorkspaceComponentsRemoved(HashSet<String> packageNames, HashSet<ComponentName> components, UserHandle user) {
        if (waitUntilResume(new Launcher$44(this, packageNames, components, user))) {
            return;
        }
        // An item is removed when it belongs to the same user and its package or its exact
        // component is in the sets.
        mWorkspace.removeItemsMatching((info, cn) -> user.equals(info.user)
                && (packageNames.contains(cn.getPackageName()) || components.contains(cn)));
    }

    /** Replaces the drawer entries of updated apps. */
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        // An updated app with no entry in mTmpAppsList is not added to it, while the drawer gets
        // the whole list through addOrUpdateApps.
        if (waitUntilResume(new Launcher$40(this, apps, 0))) {
            return;
        }
        if (mTmpAppsList != null) {
            for (AppInfo app : apps) {
                for (int i = 0; i < mTmpAppsList.size(); i++) {
                    AppInfo old = mTmpAppsList.get(i);
                    // Matches both component and user, so another user's copy of the same app
                    // stays untouched.
                    if (old.componentName.equals(app.componentName) && old.user.equals(app.user)) {
                        mTmpAppsList.set(i, app);
                    }
                }
            }
        }
        if (mAppsView != null) {
            mAppsView.addOrUpdateApps(apps);
        }
    }

    /** Drops the drawer entries of removed apps. */
    public void bindAppInfosRemoved(ArrayList<AppInfo> appInfos) {
        if (waitUntilResume(new Launcher$40(this, appInfos, 1))) {
            return;
        }
        if (mTmpAppsList != null) {
            // Removed from the kept list and from the drawer, whichever of them exist.
            mTmpAppsList.removeAll(appInfos);
        }
        if (mAppsView != null) {
            mAppsView.removeApps(appInfos);
        }
    }

    /** Places a widget on its page: one of the system's widget providers or one of the launcher's own. */
    public void bindAppWidget(LauncherAppWidgetInfo item) {
        // While the launcher is paused the bind waits for its return
        if (waitUntilResume(new Launcher$35(0, this, item))) {
            return;
        }
        // Launcher-drawn widgets are checked first, so they need no valid id or restore state.
        // Their host view gets a provider info built from their provider name.
        if (item.isCustomWidget()) {
            // The launcher's own widgets are drawn by the launcher from their layout
            AppWidgetHostView view = mAppWidgetHost.createView(this, item.appWidgetId,
                    LauncherAppWidgetProviderInfo.fromProviderName(this, item.providerName));
            view.setTag(item);
            mWorkspace.addInScreenFromBind(view, item);
            return;
        }
        // A negative id has nothing to host; the item is skipped without a message and stays in
        // the database.
        if (item.appWidgetId < 0) {
            return;
        }
        if (item.restoreStatus != 0) {
            // Restored, but its app is not there yet: a placeholder holds the place
            PendingAppWidgetHostView pending = new PendingAppWidgetHostView(this, item);
            pending.setTag(item);
            mWorkspace.addInScreenFromBind(pending, item);
            return;
        }
        // A provider that no longer resolves deletes the item's row instead of showing it.
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
        if (appWidgetInfo == null) {
            // The provider is gone: the widget is forgotten
            getModelWriter().deleteItemFromDatabase(item);
            return;
        }
        AppWidgetHostView view = mAppWidgetHost.createView(this, item.appWidgetId, appWidgetInfo);
        view.setTag(item);
        mWorkspace.addInScreenFromBind(view, item);
    }

    /** Refreshes the icons and widget placeholders of items whose restore state changed. */
    public void bindRestoreItemsChange(HashSet<ItemInfo> updates) {
        mWorkspace.mapOverItems(true, new Launcher$49(updates, 0));
    }

    public void bindAllWidgets(MultiHashMap<PackageItemInfo, AppWidgetProviderInfo> allWidgets) {
        // Replaced each time the model binds its widget list.
        mAllWidgets = allWidgets;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }
}
