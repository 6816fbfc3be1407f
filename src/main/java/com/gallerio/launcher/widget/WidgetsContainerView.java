/*
 * The list reads from mWidgets, which setWidgets replaces wholesale before notifying the
 * RecyclerView adapter. loadAllWidgets fills it with the launcher's own widgets first, then every
 * provider AppWidgetManagerCompat reports. The static helpers are shared with WidgetsBottomSheet:
 * bindCell fills one cell, getSpans turns a minimum size into cells of the current page, and
 * addToWorkspace finds room and either stores and binds a launcher widget itself or hands a
 * pending item to the launcher. Preview images come from one static WidgetPreviewLoader.
 */
package com.gallerio.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.UserHandle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.LauncherAppWidgetProviderInfo;
import com.gallerio.launcher.PendingAddItemInfo;
import com.gallerio.launcher.WidgetPreviewLoader;
import com.gallerio.launcher.Workspace;
import com.gallerio.launcher.compat.AppWidgetManagerCompat;
import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of every widget that can be added: the launcher's own and those of the installed apps,
 * each with its preview, name and size. Picking one hands it to the listener; by default it is
 * placed on the home screen page shown now.
 */
public class WidgetsContainerView extends FrameLayout {

    /** Told which widget was picked from the list. */
    public interface OnWidgetSelectedListener {
        void onWidgetSelected(AppWidgetProviderInfo info);
    }

    /**
     * Static, so the list and the sheet cells share one loader.
     */
    private static WidgetPreviewLoader sPreviewLoader;

    private final RecyclerView mList;
    private final ArrayList<AppWidgetProviderInfo> mWidgets = new ArrayList<>();
    private OnWidgetSelectedListener mListener;

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.widget_cell, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AppWidgetProviderInfo info = mWidgets.get(position);
                bindCell(holder.itemView, info);
                // The listener is set on every bind because recycled views come back for other
                // positions; info is the widget at this position when it is bound.
                holder.itemView.setOnClickListener(v -> onWidgetClicked(info));
            }

            @Override
            public int getItemCount() {
                return mWidgets.size();
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnWidgetSelectedListener(OnWidgetSelectedListener listener) {
        mListener = listener;
    }

    /** Fills the list with the launcher's own widgets and those of every installed app. */
    public void loadAllWidgets() {
        ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>(LauncherAppWidgetProviderInfo.getCustomWidgets(getContext()));
        widgets.addAll(AppWidgetManagerCompat.getInstance(getContext()).getAllProviders());
        setWidgets(widgets);
    }

    /**
     * The widgets of one app (of the given profile, or any when null); the launcher's own package
     * offers the launcher's own widgets too.
     */
    public static ArrayList<AppWidgetProviderInfo> getWidgetsForPackage(Context context, String packageName,
            UserHandle user) {
        ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>();
        // Only the launcher's own package lists the launcher widgets, and they come before its
        // provider widgets.
        if (packageName.equals(context.getPackageName())) {
            widgets.addAll(LauncherAppWidgetProviderInfo.getCustomWidgets(context));
        }
        for (AppWidgetProviderInfo info : AppWidgetManagerCompat.getInstance(context).getAllProviders()) {
            if (info.provider.getPackageName().equals(packageName) && (user == null || user.equals(info.getProfile()))) {
                widgets.add(info);
            }
        }
        return widgets;
    }

    public void setWidgets(List<AppWidgetProviderInfo> widgets) {
        mWidgets.clear();
        mWidgets.addAll(widgets);
        // A full notify is used because the whole list is swapped. Since the elements are copied
        // in, later changes to the passed list do not show.
        mList.getAdapter().notifyDataSetChanged();
    }

    public List<AppWidgetProviderInfo> getWidgets() {
        return mWidgets;
    }

    private void onWidgetClicked(AppWidgetProviderInfo info) {
        if (mListener != null) {
            // A listener replaces the default placement entirely; without one, a tap places the
            // widget on the current page.
            mListener.onWidgetSelected(info);
        } else {
            addToWorkspace(Launcher.getLauncher(getContext()), info);
        }
    }

    static WidgetPreviewLoader getPreviewLoader(Context context) {
        // The loader is reused only while its mContext is the same object as the current
        // application context. Otherwise a new loader replaces the cached one.
        if (sPreviewLoader == null || sPreviewLoader.mContext != context.getApplicationContext()) {
            sPreviewLoader = new WidgetPreviewLoader(context);
        }
        return sPreviewLoader;
    }

    /** Shows the widget's preview, name and size (in cells) in a cell of the widget lists. */
    static void bindCell(View cell, AppWidgetProviderInfo info) {
        Context context = cell.getContext();
        ImageView preview = cell.findViewById(R.id.widget_preview);
        int size = context.getResources().getDimensionPixelSize(R.dimen.widget_cell_preview_size);
        // The preview is requested in a square box of widget_cell_preview_size pixels.
        getPreviewLoader(context).getPreview(info, size, size, preview);
        ((TextView) cell.findViewById(R.id.widget_name)).setText(getLabel(context, info));
        Launcher launcher = Launcher.getLauncher(context);
        // The size text is taken from the page shown at bind time.
        int[] span = getSpans(launcher, info);
        ((TextView) cell.findViewById(R.id.widget_dims)).setText(
                context.getString(R.string.widget_dims, span[0], span[1]));
    }

    static String getLabel(Context context, AppWidgetProviderInfo info) {
        // Launcher widgets carry their label directly; other providers' labels are loaded through
        // the package manager.
        return info instanceof LauncherAppWidgetProviderInfo ? info.label : info.loadLabel(context.getPackageManager());
    }

    /** The cells the widget takes on the current page: fixed for the launcher's own, else from its minimum size. */
    static int[] getSpans(Launcher launcher, AppWidgetProviderInfo info) {
        if (info instanceof LauncherAppWidgetProviderInfo && ((LauncherAppWidgetProviderInfo) info).isCustomWidget) {
            LauncherAppWidgetProviderInfo custom = (LauncherAppWidgetProviderInfo) info;
            return new int[]{custom.spanX, custom.spanY};
        }
        CellLayout layout = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        // Clamping to 1 avoids a division by zero when the page has no cell size yet.
        int cellWidth = Math.max(1, layout.getCellWidth());
        int cellHeight = Math.max(1, layout.getCellHeight());
        // Rounds up: with 200 px cells, a minWidth of 250 gives (250 + 199) / 200 = 2 cells. A
        // minWidth of 0 gives 0 and is raised to 1, and anything wider than the grid is capped at
        // its column or row count.
        return new int[]{Math.max(1, Math.min(layout.getCountX(), (info.minWidth + cellWidth - 1) / cellWidth)),
                Math.max(1, Math.min(layout.getCountY(), (info.minHeight + cellHeight - 1) / cellHeight))};
    }

    /**
     * Places the widget in the first free area of the page shown now: the launcher's own widgets
     * get a host id and are drawn at once, the others are bound through the launcher. Returns
     * false when the page has no room.
     */
    public static boolean addToWorkspace(Launcher launcher, AppWidgetProviderInfo info) {
        Workspace workspace = launcher.mWorkspace;
        CellLayout layout = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        int[] span = getSpans(launcher, info);
        int[] cell = new int[2];
        // findCellForSpan writes the top-left cell of a free area into cell. When none fits, the
        // user sees the out-of-space toast and nothing is added.
        if (layout == null || !layout.findCellForSpan(cell, span[0], span[1])) {
            Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Items are stored by screen id, not page index, so the id of the current page is looked
        // up.
        long screenId = workspace.getScreenIdForPageIndex(workspace.getCurrentPage());
        if (info instanceof LauncherAppWidgetProviderInfo && ((LauncherAppWidgetProviderInfo) info).isCustomWidget) {
            LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(info.provider, ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET);
            item.appWidgetId = launcher.getAppWidgetHost().allocateAppWidgetId();
            item.spanX = span[0];
            item.spanY = span[1];
            // The item is written to the database at the found cell on the current screen before
            // it is bound, and the workspace is shown afterwards.
            launcher.getModelWriter().addItemToDatabase(item, Workspace.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
            launcher.bindAppWidget(item);
            launcher.showWorkspace(null, true);
            return true;
        }
        // Other providers go through the launcher's pending-item path with the same cell and span.
        // True is returned once the item is handed over, whatever that path then does.
        PendingAddItemInfo pending = new PendingAddItemInfo();
        pending.componentName = info.provider;
        pending.itemType = ItemInfo.ITEM_TYPE_APPWIDGET;
        pending.user = info.getProfile();
        launcher.addPendingItem(pending, Workspace.CONTAINER_DESKTOP, screenId, cell, span[0], span[1]);
        return true;
    }
}
