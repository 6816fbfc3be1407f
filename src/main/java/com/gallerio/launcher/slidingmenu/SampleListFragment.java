/*
 * Hosts a sidebar card view inside a fragment and refreshes or pauses its cards as the sliding
 * menu opens and closes. onCreate captures the host activity, onCreateView builds a
 * SidebarContainerView from it and returns that view's root, and onDestroy unregisters the view's
 * receiver when one is set. onSlidMenuOpened posts a delayed runnable once, starts a memory clean
 * task, rereads battery and free storage, refreshes the storage view and fetches the news unit on
 * first open. onSlidMenuClosed scrolls the cards to the top, cancels running tasks and reloads
 * news older than ten minutes. Both menu hooks do nothing until onCreateView has run.
 */
package com.gallerio.launcher.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.activity.MultiActionRunnable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.MemoryCleanTask;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;
import com.taboola.android.TBLClassicUnit;

import app.model.index.DensityUtils;

public class SampleListFragment extends Fragment {
    /**
     * Host activity set in onCreate and used by onCreateView and onDestroy, so it is null before
     * onCreate runs.
     */
    private FragmentActivity mContext;
    /**
     * Created in onCreateView; every menu hook null-checks it, so calls made before the view
     * exists are no-ops.
     */
    public SidebarContainerView sidebarView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.sidebarView = new SidebarContainerView(this.mContext, null);
        return this.sidebarView.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The inner null check skips views that never set a receiver, so only a set receiver is
        // unregistered.
        if (this.sidebarView != null) {
            Context context = this.mContext;
            if (this.sidebarView.receiver != null) {
                context.unregisterReceiver(this.sidebarView.receiver);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        int orientation = this.mContext.getResources().getConfiguration().orientation;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mContext = getActivity();
    }

    public final void onSlidMenuOpened() {
        if (this.sidebarView != null) {
            // The flag is set right after posting, so only the first open schedules the runnable,
            // even if it has not run yet.
            if (!this.sidebarView.toolboxAdded) {
                this.sidebarView.rootView.postDelayed(new MultiActionRunnable(this.sidebarView, 11), 300L);
                this.sidebarView.toolboxAdded = true;
            }
            // All card refreshes below require cardContainer, and each card is checked on its own
            // because its holder or view may be missing.
            if (this.sidebarView.cardContainer != null) {
                if (this.sidebarView.memoryHolder != null && this.sidebarView.memoryHolder.cleanupView != null) {
                    CleanupToolView cleanupToolView = this.sidebarView.memoryHolder.cleanupView;
                    // Each open stores a new task in cleanListener, and onSlidMenuClosed cancels
                    // whichever task is stored there.
                    cleanupToolView.cleanListener = new MemoryCleanTask(cleanupToolView);
                    // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of
                    // queuing it on the serial default executor.
                    cleanupToolView.cleanListener.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                }
                if (this.sidebarView.batteryHolder != null && this.sidebarView.batteryHolder.batteryManageView != null) {
                    BatteryManageView batteryManageView = this.sidebarView.batteryHolder.batteryManageView;
                    // Registering a null receiver only reads the sticky battery broadcast
                    Intent intent = ContextCompat.registerReceiver(batteryManageView.context, null,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
                    // The previous percentage lets the text update only when the level changed,
                    // and it is passed to updateBatteryLevel.
                    int oldPercent = batteryManageView.batteryLevel;
                    if (intent != null && intent.getExtras() != null) {
                        BaseBundle extras = intent.getExtras();
                        batteryManageView.lastLevel = extras.getInt("level");
                        int scale = extras.getInt("scale");
                        // Integer division gives a whole percentage: level 90 with scale 200
                        // yields 90 * 100 / 200 = 45.
                        batteryManageView.batteryLevel = batteryManageView.lastLevel * 100 / scale;
                        if (batteryManageView.batteryLevel != oldPercent) {
                            batteryManageView.availedPowerText.setText(Html.fromHtml(String.format(batteryManageView.context.getResources()
                                    .getString(R.string.remain_power_card2), Integer.valueOf(batteryManageView.batteryLevel), "%")));
                            batteryManageView.updateBatteryLevel(oldPercent);
                        }
                    } else {
                        // Without a sticky broadcast the level falls back to 100, the card shows
                        // the plain battery_manage label, and the gauge is updated even if the
                        // level was already 100.
                        batteryManageView.lastLevel = 100;
                        batteryManageView.batteryLevel = 100;
                        batteryManageView.availedPowerText.setText(batteryManageView.context.getResources().getString(R.string.battery_manage));
                        batteryManageView.updateBatteryLevel(oldPercent);
                    }
                }
                if (this.sidebarView.storageHolder != null && this.sidebarView.storageHolder.storageManageView != null) {
                    StorageManageView storageManageView = this.sidebarView.storageHolder.storageManageView;
                    // Free space on the data partition is formatted as text, and the formatted
                    // string is what gets compared with the last shown value.
                    String availableSize = DensityUtils.formatFileSize(
                            storageManageView.getAvailableBytes(Environment.getDataDirectory().getAbsolutePath()));
                    // storagePath holds the last shown free-space string, so an unchanged size
                    // skips both the text and the arc update.
                    if (!TextUtils.equals(availableSize, storageManageView.storagePath)) {
                        storageManageView.availedStorageText.setText(Html.fromHtml(String.format(storageManageView.context.getResources()
                                .getString(R.string.remain_storage_card2), availableSize)));
                        storageManageView.storagePath = availableSize;
                        // Arc angle proportional to the share of the storage
                        int angle = (int) ((float) storageManageView.usedBytes / storageManageView.totalBytes * 360.0F);
                        // For example, usedBytes 30 with totalBytes 120 gives 0.25 * 360 = 90
                        // degrees.
                        storageManageView.progressView.setSweepAngle(angle);
                    }
                }
                if (this.sidebarView.storageMemoryView != null) {
                    this.sidebarView.storageMemoryView.refresh();
                }
                // A refresh time of -1 means the news feed was never loaded
                if (this.sidebarView.newsHolder != null && this.sidebarView.newsHolder.taboolaUnit != null && this.sidebarView.newsHolder.retryTime == -1) {
                    // On the first open this fetches the feed, shows the loading bar and scroll
                    // view, hides the placeholder and stamps retryTime so the branch is not taken
                    // again.
                    this.sidebarView.newsHolder.taboolaUnit.fetchContent();
                    this.sidebarView.newsHolder.loadingBar.setVisibility(View.VISIBLE);
                    this.sidebarView.newsHolder.scrollView.setVisibility(View.VISIBLE);
                    this.sidebarView.newsHolder.placeholderView.setVisibility(View.INVISIBLE);
                    this.sidebarView.newsHolder.retryTime = System.currentTimeMillis();
                }
            }
        }
    }

    public final void onSlidMenuClosed() {
        if (this.sidebarView != null && this.sidebarView.cardContainer != null) {
            ((ScrollView) this.sidebarView.cardContainer.getParent()).scrollTo(0, 0);
            if (this.sidebarView.memoryHolder != null && this.sidebarView.memoryHolder.cleanupView != null) {
                CleanupToolView cleanupToolView = this.sidebarView.memoryHolder.cleanupView;
                // The task is cancelled with interruption and the field is cleared, so the next
                // open creates a fresh task.
                AsyncTask asyncTask = cleanupToolView.cleanListener;
                if (asyncTask != null) {
                    asyncTask.cancel(true);
                    cleanupToolView.cleanListener = null;
                }
            }
            if (this.sidebarView.storageMemoryView != null) {
                StorageMemoryView storageMemoryView = this.sidebarView.storageMemoryView;
                // The storage view's refresh task is cancelled and cleared in the same way.
                if (storageMemoryView.refreshTask != null) {
                    storageMemoryView.refreshTask.cancel(true);
                    storageMemoryView.refreshTask = null;
                }
            }
            if (this.sidebarView.newsHolder != null && this.sidebarView.newsHolder.taboolaUnit != null) {
                TBLClassicUnit tBLClassicUnit = this.sidebarView.newsHolder.taboolaUnit;
                tBLClassicUnit.scrollTo(0, 0);
                long currentTimeMillis = System.currentTimeMillis();
                // Reload the feed when it was last refreshed more than ten minutes ago
                if (currentTimeMillis - this.sidebarView.newsHolder.retryTime > 600000) {
                    // Closing 660000 ms after the last stamp passes the 600000 threshold and
                    // refreshes the unit, while closing after 300000 ms does not.
                    tBLClassicUnit.refresh();
                    this.sidebarView.newsHolder.loadingBar.setVisibility(View.VISIBLE);
                    // A stamp of -1 means nothing was fetched yet, so the close also fetches and
                    // reveals the scroll view; any current time minus -1 exceeds the threshold, so
                    // this case always reaches here.
                    if (this.sidebarView.newsHolder.retryTime == -1) {
                        tBLClassicUnit.fetchContent();
                        this.sidebarView.newsHolder.scrollView.setVisibility(View.VISIBLE);
                    }
                    this.sidebarView.newsHolder.placeholderView.setVisibility(View.INVISIBLE);
                }
                // The stamp is set on every close, whether or not a reload happened, so the
                // ten-minute window counts from the last close and the next open no longer sees
                // -1.
                this.sidebarView.newsHolder.retryTime = currentTimeMillis;
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
