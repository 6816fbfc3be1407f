/*
 * Holds one untyped target whose role is picked by the int type, and implements several unrelated
 * callback interfaces by casting that target and delegating to it. A method whose cast does not
 * match the target's class throws ClassCastException. The view-group callbacks forward to static
 * helpers on AdComponentFrameLayout, passing the target first. Other methods manage an observer
 * set, a bounded item pool, a lock or a tab switch, and a shared instance with a SparseArray
 * target is created lazily.
 */
package launcher.wrappers;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.j0_2;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.gallerio.launcher.allapps.AllAppsContainerView;

import favorite.AppInstallListener;
import favorite.FavoriteStore;

import app.util4.StringCallback;

import sync.ChangeObserver;
import sync.LockHolder;

import fragment.FragmentHost;
import fragment.HostFragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import image.transition.ResourceTransition;
import image.transition.TransitionFactory;


import app.theme.ui.CompletionListener;

import pool.ReusableItem;

public final class HolderClickHandler implements AdComponentViewParentApi, StringCallback, FragmentHost, TransitionFactory, CompletionListener {
    // selects which role the target object plays for this instance
    public final int type;

    public Object target;

    /**
     * Ids 6 and 16 allocate their own target, an insertion-ordered observer set or an item pool.
     * Any other id leaves target null until it is assigned.
     */
    public HolderClickHandler(int id) {
        type = id;
        switch (id) {
            case 6:
                this.target = new LinkedHashSet<ChangeObserver>();
                break;
            case 16:
                this.target = new ArrayDeque<ReusableItem>();
                break;
        }
    }

    public static volatile HolderClickHandler instance;

    public static HolderClickHandler getInstance() {
        // Double-checked locking with a volatile field: the outer check skips the lock once the
        // instance exists, and the inner check stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (HolderClickHandler.class) {
                if (instance == null) {
                    HolderClickHandler handler = new HolderClickHandler(0);
                    // The target is set before the handler is published, so no thread sees the
                    // type-0 handler without its SparseArray.
                    handler.target = new SparseArray<>();
                    instance = handler;
                }
            }
        }
        return instance;
    }

    @Override
    public ResourceTransition createTransition(int source, boolean first) {
        // The target must be a TransitionFactory, and its result is wrapped in a j0_2 along with
        // this handler and the value 8.
        ResourceTransition transition = ((TransitionFactory) target).createTransition(source, first);
        return new j0_2(8, this, transition);
    }

    @Override
    public void addView(View view) {
        // Casts the target to AdComponentFrameLayout and hands the call to one of its static
        // helpers; the view-group methods below each follow this pattern.
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) target, view);
    }

    public void onCancel() {
    }

    @Override // app.util4.StringCallback
    public void back(String str) {
        // The string argument is ignored, and every listener in nonFavorites must be an
        // AllAppsContainerView. Changing the list during the loop throws
        // ConcurrentModificationException.
        ArrayList<AppInstallListener> arrayList = ((FavoriteStore) target).nonFavorites;
        for (AppInstallListener listener : arrayList) {
            ((AllAppsContainerView) listener).onAppInstallChange();
        }
    }

    @Override
    public void bringChildToFront(View child) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.target, child);
    }

    /**
     * Locks this handler rather than the set, and removing an absent observer leaves the set
     * unchanged.
     */
    public synchronized void removeListener(@NonNull ChangeObserver observer) {
        ((LinkedHashSet<ChangeObserver>) this.target).remove(observer);
    }

    @Override
    public Object getValue() {
        return this.target;
    }

    public ReusableItem obtain() {
        ReusableItem item;
        synchronized (((ArrayDeque<ReusableItem>) this.target)) {
            // poll returns null on an empty pool, and that case yields a fresh ReusableItem.
            item = ((ArrayDeque<ReusableItem>) this.target).poll();
        }
        return item == null ? new ReusableItem() : item;
    }

    public void recycle(ReusableItem item) {
        synchronized (((ArrayDeque<ReusableItem>) this.target)) {
            // Caps the pool at ten: with ten items queued, the returned item is dropped.
            // ArrayDeque rejects a null item with NullPointerException.
            if (((ArrayDeque<ReusableItem>) this.target).size() < 10) {
                ((ArrayDeque<ReusableItem>) this.target).offer(item);
            }
        }
    }

    public void awaitIdle() {
        // The empty block only acquires and releases the target's monitor, so the call returns
        // once no other thread holds that lock.
        synchronized (((LockHolder) this.target)) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.target);
    }

    @Override // app.theme.ui.CompletionListener
    public void onComplete() {
        // Type 13 selects page 2 of a MineTabActivity and type 14 selects tab 1 of a
        // ThemeTabActivity. Every other type selects tab 0 of a WallpaperTabActivity.
        switch (type) {
            case 13:
                ((MineTabActivity) target).selectPage(2);
                break;
            case 14:
                ((ThemeTabActivity) target).selectTab(1);
                break;
            default:
                ((WallpaperTabActivity) target).selectTab(0);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.target);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.target, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(@NonNull View view, int visibility) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.target, view, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.target, hasFocus);
    }

    @Override
    public void addView(View view, int index) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.target, view, index);
    }

    @Override
    @NonNull
    public String toString() {
        switch (this.type) {
            case 7:
                HostFragment fragment = (HostFragment) this.target;
                return super.toString() + "{fragment=" + fragment + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void addView(View view, int width, int height) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.target, view, width, height);
    }

    @Override
    public void setLayoutParams(@NonNull ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.target, layoutParams);
    }

    @Override
    public void addView(View view, @NonNull ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.target, view, layoutParams);
    }

    @Override
    public void setMeasuredDimension(int width, int height) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.target, width, height);
    }

    /**
     * Takes the target first and the type second, and unlike the int-only constructor it allocates
     * nothing.
     */
    public HolderClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void addView(View view, int index, @Nullable ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.target, view, index, layoutParams);
    }
}
