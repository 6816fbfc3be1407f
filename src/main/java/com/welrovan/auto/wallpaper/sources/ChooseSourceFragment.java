/*
 * Shows the auto-wallpaper sources as a horizontal row of selectable items and lets the user
 * switch, refresh or configure them. Room LiveData drives it: the current-source observer calls
 * selectSource, which scrolls to the item and highlights it, while rebuildItems inflates one view
 * per SourceView and wires its listeners. The pref_change_wallpaper_form preference decides which
 * item counts as active, with item 0 for online wallpaper and item 1 for my photos. A refresh
 * click hands the chosen Source to SourceManager and shows a spinner until a wallpaper-changed
 * broadcast or a timeout brings the button back, and a lock-screen checkbox runs SetWallpaperTask.
 */
package com.welrovan.auto.wallpaper.sources;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.welrovan.auto.wallpaper.api.MuzeiContract;
import com.welrovan.auto.wallpaper.event.WallpaperSetSucEvent;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GalleryArtSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.room.SourceDao;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.util.ObservableHorizontalScrollView;
import com.welrovan.auto.wallpaper.util.WallpaperUtils;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSourceFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * One entry per source row. The code treats index 0 as the online source and index 1 as the
     * gallery source, so every call to items.get(1) needs at least two entries.
     */
    public final ArrayList<SourceView> items = new ArrayList<>();
    public final Handler mainHandler = new Handler();
    public final RectF itemBounds = new RectF();
    public final Paint circlePaint = new Paint();
    public final Paint maskPaint = new Paint();
    public ImageView refreshButton;
    public ProgressBar refreshProgress;
    /**
     * Component of the source last passed to selectSource, or null. onSourceClicked compares
     * against it to tell a re-click from a switch.
     */
    public ComponentName selectedComponent;
    public ObjectAnimator scrollAnimator;
    public int animDuration;
    public int itemWidth;
    public int imageSize;
    public int estimatedItemHeight;
    public ObservableHorizontalScrollView scroller;
    public ViewGroup sourceContainer;
    /**
     * Source chosen in onSourceClicked while it still needs setup. It survives recreation through
     * onSaveInstanceState and is consumed by onActivityResult for request code 1.
     */
    public ComponentName pendingSource;
    /**
     * 0 for the online item, 1 for the my-photos item and -1 when the preference holds another
     * value. It drives the scroll position and the branch onRefreshClicked takes.
     */
    public int selectedIndex;
    /**
     * Set when a source with a setup activity is clicked, so that noPhotosTipReceiver shows its
     * tip at most once per click.
     */
    public boolean pendingLocalTip;
    public LiveData sourcesLiveData;
    /**
     * Static, so it outlives this fragment. Every refresh copies it into
     * SourceManager.currentSource before sending the action.
     */
    public static Source currentSource;
    public boolean noPhotosReceiverRegistered;
    public boolean wallpaperReceiverRegistered;

    public SharedPreferences prefs;
    public CheckBox bottomCheckBox;
    public String wallpaperForm;
    public ProgressDialog progressDialog;
    public Activity hostActivity;

    /**
     * Registered in onAttach for the show_no_selected_photos_tip action. It reacts only after a
     * source click has armed pendingLocalTip.
     */
    public final BroadcastReceiver noPhotosTipReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!pendingLocalTip)
                return;
             // The tip appears only when the gallery item at index 1 is the selected source. The
             // flag is then cleared so later broadcasts stay silent.
             if (items.get(1) != null && items.get(1).source.selected) {
                Toast.makeText(getContext(), getResources().getString(R.string.refresh_local_tip), Toast.LENGTH_SHORT).show();
                pendingLocalTip = false;
            }
        }

    };

    /**
     * Ends the refresh spinner as soon as the system reports a wallpaper change, ahead of the
     * timeouts posted by onRefreshClicked and GalleryCountTask. The visibility check leaves the
     * views alone when no refresh is running.
     */
    public final BroadcastReceiver wallpaperChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (refreshProgress != null && refreshButton != null) {
                if (refreshProgress.getVisibility() == View.VISIBLE && refreshButton.getVisibility() == View.INVISIBLE) {
                    refreshProgress.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Implemented by the host context or the parent fragment. onSourceClicked looks for it when
     * the already selected source is tapped again.
     */
    public interface Callbacks {
        void onCurrentSourceClicked();
    }

    /**
     * Per-source holder. source and icon must be set before rebuildItems runs, and rebuildItems
     * fills the view fields, so those stay null until the first rebuild.
     */
    public class SourceView {
        public Source source;
        public View itemView;
        public Drawable icon;
        public View imageView;
        public View settingsButton;
        public CheckBox lockscreenCheckBox;
        public View lockscreenContainer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_choose_source_fragment, container, false);
    }

    /**
     * Centres the row inside the fragment view. It does nothing until the view has a non-zero
     * width, which is why LayoutListener calls it again on the first layout pass.
     */
    public final void updateContainerPadding() {
        int width = getView() != null ? getView().getWidth() : 0;
        if (width == 0) {
            return;
        }

        // Vertical centring uses the estimated item height: a 1600 px view with a 400 px estimate
        // gives 600 px of top padding, and a view shorter than the estimate gets 0.
        int topPadding = Math.max(0, (getView().getHeight() - estimatedItemHeight) / 2);
        int size = items.size();
        int minSidePadding = getResources()
                .getDimensionPixelSize(R.dimen.settings_choose_source_min_side_padding);
        int sidePadding;
        // When all items fit with the minimum margin on both sides, they are centred as a block.
        // For example, width 1080, itemWidth 300, two items and a 40 px minimum give 600 + 80 <
        // 1080 and a padding of (1080 - 600) / 2 - 1 = 239.
        if ((itemWidth * size + minSidePadding * 2) < width) {
            sidePadding = (width - size * itemWidth) / 2 - 1;
        } else {
            // Otherwise each side gets half the space left beside one item. Five items of 300 on a
            // 1080 width give (1080 - 300) / 2 = 390, so the first and last item can each be
            // scrolled to the centre.
            sidePadding = Math.max(0, (width - itemWidth) / 2);
        }
        sourceContainer.setPadding(sidePadding, topPadding, sidePadding, 0);
    }

    /**
     * Tints the item's icon, status text and check mark for the selected or unselected look, then
     * refreshes the status text and the settings button. Items whose view is not inflated yet are
     * skipped.
     */
    public final void updateItemState(boolean selected, SourceView item) {
        if (item == null || item.itemView == null)
            return;

        View focusBorderView = item.itemView.findViewById(R.id.source_image);
        TextView sourceStatus = (TextView) item.itemView.findViewById(R.id.source_status);
        sourceStatus.setVisibility(View.VISIBLE);
        Drawable icon = item.icon;
        ImageView sourceStatusCheckbox = (ImageView) item.itemView.findViewById(R.id.source_status_checkbox);
        // The same icon drawable becomes the image background, so its colour filter decides how
        // the image area looks.
        if (selected) {
            icon.setColorFilter(Color.parseColor("#86ffab"), PorterDuff.Mode.SRC_ATOP);
            sourceStatus.setTextColor(Color.parseColor("#86ffab"));
            sourceStatusCheckbox.setColorFilter(null);
            sourceStatusCheckbox.setVisibility(View.VISIBLE);
        } else {
            icon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            sourceStatus.setTextColor(Color.parseColor("#ffffff"));
            sourceStatusCheckbox.setColorFilter(Color.WHITE);
            sourceStatusCheckbox.setVisibility(View.INVISIBLE);
        }
        focusBorderView.setBackground(icon);
        Source source = item.source;
        if (!selected && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int targetSdkVersion = source.targetSdkVersion;
        }
        item.itemView.animate()
                .alpha(1f)
                .setDuration(animDuration);
        updateStatusText(item);
        animateSettingsButton(item.settingsButton, selected && source.settingsActivity != null);
    }

    /**
     * Called by the current-source observer and at the end of rebuildItems, possibly with null. A
     * null source clears selectedComponent.
     */
    public final void selectSource(Source source) {
        ComponentName oldSource = selectedComponent;
        selectedComponent = source != null ? source.componentName : null;
        // Selecting the same component again only refreshes its status text, without scrolling or
        // restyling.
        if (oldSource != null && oldSource.equals(selectedComponent)) {
            for (SourceView item : items) {
                if (item.source.componentName.equals(selectedComponent)) {
                    if (item.itemView == null) {
                        continue;
                    }
                    updateStatusText(item);
                }
            }
        } else {
            // Finds the new component's position. selectedIndex keeps its earlier value when no
            // item matches.
            int i = -1;
            for (SourceView item : items) {
                i++;
                if (item.source.componentName.equals(oldSource)) {
                    continue;
                }
                if (item.source.componentName.equals(selectedComponent)) {
                    selectedIndex = i;
                }
            }
            // Any running scroll is cancelled first so two animators don't fight over scrollX.
            // Index 1 with itemWidth 300 scrolls to 300, and the side padding from
            // updateContainerPadding turns that into a centred item.
            if (selectedIndex >= 0) {
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                }
                scrollAnimator = ObjectAnimator.ofInt(scroller, "scrollX", selectedIndex * itemWidth);
                scrollAnimator.setDuration(animDuration);
                scrollAnimator.start();
            }

            // The highlight follows the preference, not the selected component. The early return
            // keeps items.get(1) from failing while fewer than two sources are loaded.
            wallpaperForm = prefs.getString("pref_change_wallpaper_form", "Form online wallpaper");
            if (items.size() < 2) return;
            if (TextUtils.equals(wallpaperForm, "Form online wallpaper")) {
                updateItemState(true, items.get(0));
                updateItemState(false, items.get(1));
            } else {
                updateItemState(true, items.get(1));
                updateItemState(false, items.get(0));
            }
        }
    }

    /**
     * Sets the status line from the source label: the Featured art label maps to the online text
     * and every other label to the gallery text. It then re-reads selectedIndex from the
     * preference.
     */
    public final void updateStatusText(SourceView item) {
        if (item.itemView == null) {
            return;
        }
        boolean select = TextUtils.equals(item.source.label, "Featured art");
        ((TextView) item.itemView.findViewById(R.id.source_status)).setText(
                select ? R.string.source_from_online
                        : R.string.source_from_gallery);
        wallpaperForm = prefs.getString("pref_change_wallpaper_form", "Form online wallpaper");
        // Any preference value other than the two known forms gives -1. That sends
        // onRefreshClicked to its fallback branch and makes LayoutListener skip the initial
        // scroll.
        selectedIndex = TextUtils.equals(wallpaperForm, "Form online wallpaper")
                ? 0 : TextUtils.equals(wallpaperForm, "Form my photos") ? 1 : -1;
    }

    /**
     * Starts an immediate wallpaper change for the active source. The spinner replaces the button
     * until wallpaperChangedReceiver or a timeout brings the button back.
     */
    public final void onRefreshClicked(View view) {
        wallpaperForm = prefs.getString("pref_change_wallpaper_form", "Form online wallpaper");
        if (TextUtils.equals(wallpaperForm, "Form online wallpaper")) {
            selectedIndex = 0;
        } else if (TextUtils.equals(wallpaperForm, "Form my photos")) {
            selectedIndex = 1;
        }
        // For the online source, the 8-second timeout reports an error only if the spinner is
        // still visible, meaning no wallpaper-changed broadcast arrived in time. It does nothing
        // once the fragment is detached.
        if (selectedIndex == 0) {
            view.setVisibility(View.INVISIBLE);
            refreshProgress.setVisibility(View.VISIBLE);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (refreshProgress.getVisibility() == View.VISIBLE) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.switch_source_notification_error),
                                Toast.LENGTH_SHORT).show();
                        refreshProgress.setVisibility(View.INVISIBLE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                }
            }, 8000);
            // Item 0 becomes the current source in both places before the action is sent, so
            // SourceManager works on the online source.
            currentSource = items.get(0).source;
            SourceManager.currentSource = currentSource;
            SourceManager.sendAction(getContext(), 1001);

        } else if (selectedIndex == 1) {
            // The gallery path first counts the chosen photos off the main thread.
            // GalleryCountTask shows the spinner only when there is at least one photo.
            new GalleryCountTask(this, view).execute();
        } else {
            // Fallback when the preference matches neither form. This 5-second runnable does not
            // check the spinner, so it shows the error toast whenever the fragment is still
            // attached, and item 0 is used as the source.
            view.setVisibility(View.INVISIBLE);
            refreshProgress.setVisibility(View.VISIBLE);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.switch_source_notification_error),
                            Toast.LENGTH_SHORT).show();
                    refreshProgress.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);

                }
            }, 5000);
            currentSource = items.get(0).source;
            SourceManager.currentSource = currentSource;
            SourceManager.sendAction(getContext(), 1001);
        }

        MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_refresh");
    }

    public final Handler delayHandler = new Handler();

    /**
     * Handles a tap on a source image or status row. Tapping the selected source again goes to the
     * Callbacks host instead of switching.
     */
    public final void onSourceClicked(Source source) {
        if (source.componentName.equals(selectedComponent)) {
            if (getContext() instanceof Callbacks) {
                ((Callbacks) getContext()).onCurrentSourceClicked();
            } else {
                Fragment parent = getParentFragment();
                if (parent instanceof Callbacks) {
                    // A parent fragment that implements Callbacks leads to a fresh selectSource
                    // call for the same component, not to onCurrentSourceClicked.
                    SourceManager.selectSource(getContext(), source.componentName, null);
                }
            }
            return;
        }
        // Sources with a setup activity also arm the no-photos tip and remember the component in
        // pendingSource. Both paths then select through SourceManager and log an analytics event
        // chosen by the source's class name.
        if (source.setupActivity != null) {
            pendingLocalTip = true;
            pendingSource = source.componentName;
            SourceManager.selectSource(getContext(), pendingSource, null);
            if (pendingSource == null) {
                return;
            }
            if (TextUtils.equals(FeaturedArtSource.class.getName(), pendingSource.getClassName())) {
                MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_online");
            } else if (TextUtils.equals(GalleryArtSource.class.getName(), pendingSource.getClassName())) {
                MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_local");
            }
        } else {
            SourceManager.selectSource(getContext(), source.componentName, null);
            if (TextUtils.equals(FeaturedArtSource.class.getName(), source.componentName.getClassName())) {
                MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_online");
            } else if (TextUtils.equals(GalleryArtSource.class.getName(), source.componentName.getClassName())) {
                MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_local");
            }

        }
    }

    /**
     * Moves the settings button to its shown or hidden pose with zero duration and delay, so the
     * change happens at once. The early return skips a view that is already in the requested
     * visibility.
     */
    public final void animateSettingsButton(final View view, final boolean visible) {
        if (visible && view.getVisibility() == View.VISIBLE
                || !visible && view.getVisibility() == View.INVISIBLE) {
            return;
        }
        // The view is made visible before animating so that a hide runs from the visible state.
        // The end action receives the view and the flag.
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(visible
                        ? 0
                        : -getResources().getDimensionPixelSize(
                        R.dimen.settings_choose_source_settings_button_animate_distance))
                .alpha(visible ? 1 : 0)
                .rotation(!visible ? -90 : 0)
                .setDuration(0)
                .setStartDelay(0)
                .withLayer()
                .withEndAction(new NameComparator
                        (view, visible));

    }

    /**
     * Inflates a fresh item view for every SourceView and wires its listeners. It does nothing
     * until the container exists and the fragment is added.
     */
    public final void rebuildItems() {
        wallpaperForm = prefs.getString("pref_change_wallpaper_form", "Form online wallpaper");
        if (sourceContainer == null || !isAdded()) {
            return;
        }
        // Old views are dropped first, since every pass replaces each SourceView's itemView.
        sourceContainer.removeAllViews();
        for (SourceView item : items) {
            item.itemView = getLayoutInflater().inflate(R.layout.settings_choose_source_item, sourceContainer, false);
            View imageView = item.itemView.findViewById(R.id.source_image);
            item.imageView = imageView;
            SourceView sourceView = item;
            Source source = item.source;
            // The image and the status row share one click listener
            BaseLiveWallpaper clickListener = new BaseLiveWallpaper(this, source, sourceView);
            imageView.setOnClickListener(clickListener);
            View statusView = item.itemView.findViewById(R.id.source_status_container);
            if (statusView != null) {
                statusView.setOnClickListener(clickListener);
            }
            item.imageView.setOnLongClickListener(new MenuItemClickListener(this, source));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int targetSdkVersion = source.targetSdkVersion;
            }
            // Each item starts fully opaque with a white-tinted icon. updateItemState later
            // switches the selected one to the highlight colour.
            item.itemView.setAlpha(1f);
            item.icon.setColorFilter(Color.parseColor("#ffffffff"), PorterDuff.Mode.SRC_ATOP);
            item.imageView.setBackground(item.icon);

            item.settingsButton = item.itemView.findViewById(R.id.source_settings_button);
            // The lock-screen row is hidden, but its checkbox still mirrors
            // check_is_apply_lockscreen and reports to onCheckedChanged.
            item.lockscreenContainer = item.itemView.findViewById(R.id.check_is_apply_lookscreen);
            item.lockscreenContainer.setVisibility(View.GONE);

            item.lockscreenCheckBox = (CheckBox) item.itemView.findViewById(R.id.check_is_apply_lookscreen_check);

            boolean isLockScreen = prefs.getBoolean("check_is_apply_lockscreen", false);

            item.lockscreenCheckBox.setChecked(isLockScreen);
            item.lockscreenCheckBox.setOnCheckedChangeListener(this);

            TooltipCompat.setTooltipText(item.settingsButton, item.settingsButton.getContentDescription());
            item.settingsButton.setOnClickListener(new LoadDataHandler(this, source));

            // Items 0 and 1 are restyled on every pass. On early passes a later item's view may
            // still be null or left from the previous build, but the last pass sees all the new
            // views. This needs at least two items.
            if (TextUtils.equals(wallpaperForm, "Form online wallpaper")) {
                updateItemState(true, items.get(0));
                updateItemState(false, items.get(1));
                animateSettingsButton(item.settingsButton, false);

            } else if (TextUtils.equals(wallpaperForm, "Form my photos")) {
                updateItemState(true, items.get(1));
                updateItemState(false, items.get(0));
                // Settings buttons are hidden for the online form and shown for the my-photos
                // form.
                animateSettingsButton(item.settingsButton, true);
            }
            sourceContainer.addView(item.itemView);
        }
        // the items may come after the first layout: centre them now that they are there
        updateContainerPadding();
        // Re-applies the current source from the LiveData set in onAttach. Its value can still be
        // null, which clears the selection.
        selectSource((Source) sourcesLiveData.getValue());
    }

    /**
     * Finds the views, loads prefs and builds the items. prefs must be set before rebuildItems,
     * because rebuildItems and selectSource both read it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.requestFitSystemWindows();

        refreshButton = (ImageView) view.findViewById(R.id.source_refresh);
        refreshButton.setOnClickListener(this);
        refreshProgress = (ProgressBar) view.findViewById(R.id.pb_refresh);
        scroller = (ObservableHorizontalScrollView) view.findViewById(R.id.source_scroller);
        scroller.callbacks = new ScrollerCallback(this);
        sourceContainer = (ViewGroup) view.findViewById(R.id.source_container);
        ImageView storeImageView = (ImageView) view.findViewById(R.id.iv_store);
        storeImageView.setOnClickListener(this);

        bottomCheckBox = (CheckBox) view.findViewById(R.id.bottom_checked);
        prefs = Prefs.getSharedPreferences(getContext());
        boolean every = prefs.getBoolean("pref_change_wallpaper_every", false);
        bottomCheckBox.setChecked(every);
        rebuildItems();

        // The listener is attached after setChecked, so restoring the saved state neither selects
        // nor disables a source.
        bottomCheckBox.setOnCheckedChangeListener(new WallpaperEveryListener(this));
        view.setVisibility(View.VISIBLE);
        // LayoutListener finishes the centring and scrolling once the view has real dimensions.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));

        view.setAlpha(1f);
        view.animate().alpha(1).setDuration(500);
        // The guard keeps a recreated view from registering the same fragment twice. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Registers each receiver once, guarded by its flag, and observes the Room source tables with
     * this fragment as lifecycle owner. The observers therefore receive values only while the
     * fragment is started, by which time onViewCreated has set prefs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
        if (!noPhotosReceiverRegistered) {
            ContextCompat.registerReceiver(hostActivity, noPhotosTipReceiver, new IntentFilter("show_no_selected_photos_tip"), 4);
            noPhotosReceiverRegistered = true;
        }
        if (!wallpaperReceiverRegistered) {
            ContextCompat.registerReceiver(hostActivity, wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED), 2);
            wallpaperReceiverRegistered = true;
        }

        SourceDao sourceDao = MuzeiDatabase.getInstance(context).sourceDao();
        sourceDao.getSources().observe(this, new AppItem(this));
        sourcesLiveData = sourceDao.getCurrentSource();
        // Every change of the current source goes through selectSource.
        sourcesLiveData.observe(this, source -> selectSource((Source) source));
    }

    /**
     * Restores pendingSource and loads the animation time and item sizes that the layout and
     * scroll code use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            pendingSource = savedInstanceState.getParcelable("currentInitialSetupSource");
        }

        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.settings_choose_source_item_width);
        estimatedItemHeight = getResources().getDimensionPixelSize(R.dimen.settings_choose_source_item_estimated_height);

        imageSize = getResources().getDimensionPixelSize(R.dimen.settings_choose_source_item_image_size);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        Resources res = getResources();
        Drawable notSelected = ResourcesCompat.getDrawable(getResources(), R.drawable.wall_disabled_sel, null);
        // Draws a white anti-aliased circle of imageSize on a square bitmap, then composites the
        // wall_disabled_sel drawable over it through a layer saved with the SRC-mode paint.
        Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        itemBounds.set(0, 0, imageSize, imageSize);
        canvas.drawOval(itemBounds, circlePaint);
        if (notSelected != null) {
            canvas.saveLayer(0, 0, imageSize, imageSize,
                    maskPaint, Canvas.ALL_SAVE_FLAG);
            notSelected.setBounds(0, 0, imageSize, imageSize);
            notSelected.draw(canvas);
            canvas.restore();
        }
        Drawable icon = new BitmapDrawable(res, bitmap);
    }

    /**
     * Unregisters the receivers that onAttach registered on the same activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (noPhotosReceiverRegistered && noPhotosTipReceiver != null) {
            hostActivity.unregisterReceiver(noPhotosTipReceiver);
        }
        if (wallpaperReceiverRegistered && wallpaperChangedReceiver != null) {
            hostActivity.unregisterReceiver(wallpaperChangedReceiver);
        }

    }

    /**
     * Routes clicks from the refresh button and the store image; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.source_refresh) {
            onRefreshClicked(v);
        } else if (v.getId() == R.id.iv_store) {
            KKStoreTabHostActivity.launch(getContext(), "WALLPAPER", false);
        }
    }

    /**
     * Drops pending mainHandler messages and stops EventBus delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request codes 1 and 2 repeat the tap on item 0 or item 1, and code 3 repeats the refresh.
     * Each happens only when the first permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onSourceClicked(items.get(0).source);
                }
                break;

            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onSourceClicked(items.get(1).source);
                }
                break;
            case 3:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onRefreshClicked(refreshButton);
                }
                break;
            case 4:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
        }
    }

    /**
     * Request code 1 returns from a setup activity. On RESULT_OK the remembered pendingSource is
     * selected and logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    if (pendingSource != null) {
                        SourceManager.selectSource(getContext(), pendingSource, null);
                        if (pendingSource == null) {
                            break;
                        }
                        if (TextUtils.equals(FeaturedArtSource.class.getName(), pendingSource.getClassName())) {
                            MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_online");
                        } else if (TextUtils.equals(GalleryArtSource.class.getName(), pendingSource.getClassName())) {
                            MobclickAgent.onEvent(getContext(), "auto_wallpaper_click_local");
                        }
                    }
                }
                // Cleared for every result of request code 1, so a later result can't select a
                // stale source.
                pendingSource = null;
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * Saved under the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("currentInitialSetupSource", pendingSource);
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        if (context != null) {
            MobclickAgent.onPause(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (context != null) {
            MobclickAgent.onResume(context);
        }
    }

    /**
     * Handles the lock-screen checkbox. Checking probes by reflection whether WallpaperManager has
     * getWallpaperFile(int) and, if it does, starts SetWallpaperTask. In every case the new state
     * is committed to check_is_apply_lockscreen.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            try {
                WallpaperManager.class.getMethod("getWallpaperFile", new Class[]{Integer.TYPE});
            } catch (NoSuchMethodException e) {
                Toast.makeText(getContext(), "Cannot apply wallpaper on lockscreen", Toast.LENGTH_SHORT).show();
                prefs.edit().putBoolean("check_is_apply_lockscreen", isChecked).commit();
                return;
            }
            new SetWallpaperTask(getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            prefs.edit().putBoolean("check_is_apply_lockscreen", isChecked).commit();
        }else {
            Toast.makeText(getContext(), "Cannot apply wallpaper on lockscreen", Toast.LENGTH_SHORT).show();
            prefs.edit().putBoolean("check_is_apply_lockscreen", isChecked).commit();
        }
    }

    /**
     * Copies the current artwork to the lock screen. onPreExecute decodes it on the main thread,
     * and doInBackground scales it and sets it.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        private final int target;
        private Bitmap bitmap = null;

        public SetWallpaperTask(Context context) {
            this.context = context;
            // target is always FLAG_LOCK, whose value is 2, so doInBackground takes the
            // lock-screen-only branch.
            this.target = WallpaperManager.FLAG_LOCK;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A failed open or decode leaves bitmap null and returns before the dialog check.
                InputStream in = new BufferedInputStream(context.getContentResolver().openInputStream(MuzeiContract.Artwork.a));
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The dialog is only dismissed here once the host activity is missing, finishing or destroyed
            if (hostActivity != null && (hostActivity == null || !hostActivity.isFinishing())) {
                if (hostActivity == null || !hostActivity.isDestroyed()) {
                    return;
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        /**
         * Scales the decoded bitmap to twice the screen width and the taller of the two reported
         * heights, then sets it as wallpaper. Any failure returns false.
         */
        @Override
        protected Boolean doInBackground(Void[] voidArr) {
            Context context = this.context;
            try {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeigh = displayMetrics.heightPixels;

                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
                int realHeight = metrics.heightPixels;

                // Real metrics include the system bars: a reported height of 2160 and a real
                // height of 2340 give 2340.
                if (screenHeigh < realHeight) screenHeigh = realHeight;
                // A 1080 px wide screen with a 2340 px height gives a target of 2160 × 2340.
                PointF pointF = new PointF(2 * screenWidth, screenHeigh);
                Bitmap fitBitmap = WallpaperUtils.fitBitmapToSize(bitmap, pointF);

                // The save broadcast is sent before the wallpaper is set.
                WallpaperUtils.sendWallpaperSaveBroadcast(context);
                int target = this.target;
                if (target == 3) {
                    WallpaperUtils.setWallpaperBitmap(context, fitBitmap, pointF, WallpaperManager.FLAG_SYSTEM);
                    WallpaperUtils.setWallpaperBitmap(context, fitBitmap, pointF, WallpaperManager.FLAG_LOCK);
                } else if (target == 2) {
                    WallpaperUtils.setWallpaperBitmap(context, fitBitmap, pointF, WallpaperManager.FLAG_LOCK);
                }
                return true;
            } catch (OutOfMemoryError e2) {
                System.gc();
                e2.printStackTrace();
                return false;
            } catch (Exception e3) {
                e3.printStackTrace();
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(1001);
                }
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Intent intent;
            super.onPostExecute(bool);
            if (bool != null && bool) {
                intent = new Intent();
                intent.putExtra("order", "finish");
            }
        }
    }

    /**
     * Closes progressDialog when a WallpaperSetSucEvent arrives on the main thread, but only while
     * the host activity is neither finishing nor destroyed. A failing dismiss is ignored and the
     * field is still cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WallpaperSetSucEvent event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (hostActivity != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                progressDialog = null;
            }
        }
    }


}
