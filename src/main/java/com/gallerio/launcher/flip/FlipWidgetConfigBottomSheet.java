package com.gallerio.launcher.flip;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.LauncherAppWidgetProviderInfo;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.compat.AppWidgetManagerCompat;
import com.gallerio.launcher.widget.WidgetsContainerView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.parallax.R;

import java.util.ArrayList;

/**
 * The sheet where the pages of a flip widget are chosen: the widgets in the stack (each can be
 * removed) and, after "add", the list of widgets to put in it. Every change is saved at once under
 * the flip widget's id, so the widget rebuilds its pages while the sheet is open.
 */
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
    private static final int REQUEST_BIND_APPWIDGET = 12;

    private Launcher mLauncher;
    private int mWidgetId;
    final int mSpanX, mSpanY, mWidth, mHeight;
    /** Set when the pages changed, so the widget rebuilds them when the sheet stops. */
    public boolean hadChangeWidgetColor;
    final ArrayList<ComponentName> mComponents = new ArrayList<>();
    final ArrayList<Integer> mIds = new ArrayList<>();
    private FlipWidgetAdapter mAdapter;
    private TextView mEmpty;
    private View mProgress;
    private WidgetsContainerView mChoices;
    private int mPendingBindId = -1;

    /** The form the fragment manager rebuilds the sheet with after a rotation or a restore. */
    public FlipWidgetConfigBottomSheet() {
        this(null, -1, 0, 0, 0, 0);
    }

    public FlipWidgetConfigBottomSheet(Launcher launcher, int widgetId, int spanX, int spanY, int width, int height) {
        mLauncher = launcher;
        mWidgetId = widgetId;
        mSpanX = spanX;
        mSpanY = spanY;
        mWidth = width;
        mHeight = height;
        Bundle args = new Bundle();
        args.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A rebuilt sheet takes the new launcher, and the flip widget's id from its arguments
        mLauncher = (Launcher) context;
        mWidgetId = getArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.flip_widget_config_sheet, container, false);
        FlipWidgetView.getFlipWidget(mLauncher, mComponents, mIds, mWidgetId);
        RecyclerView list = root.findViewById(R.id.widget_rv);
        list.setLayoutManager(new LinearLayoutManager(mLauncher));
        mAdapter = new FlipWidgetAdapter(this);
        list.setAdapter(mAdapter);
        mEmpty = root.findViewById(R.id.empty_widget_tv);
        mProgress = root.findViewById(R.id.widget_cfg_progress);
        mChoices = root.findViewById(R.id.flip_widget_container);
        mChoices.setOnWidgetSelectedListener(this::addWidget);
        root.findViewById(R.id.add_widget).setOnClickListener(v -> {
            mProgress.setVisibility(View.VISIBLE);
            LauncherModel model = LauncherAppState.getInstance(mLauncher).getModel();
            // The list is shown once the model's queued work (the widget load) is done
            LauncherModel.runOnWorkerThread(() -> mLauncher.runOnUiThread(() -> onWidgetModelLoaded(this, model)));
        });
        root.findViewById(R.id.widget_done).setOnClickListener(v -> invokeDoneClick(this, v));
        updateEmpty();
        return root;
    }

    /** Shows the widgets that can be put in the stack (every widget but flip widgets). */
    public static void onWidgetModelLoaded(FlipWidgetConfigBottomSheet sheet, LauncherModel model) {
        if (!sheet.isAdded() || !model.isModelLoaded()) {
            return;
        }
        sheet.mProgress.setVisibility(View.GONE);
        sheet.mChoices.loadAllWidgets();
        ArrayList<AppWidgetProviderInfo> choices = new ArrayList<>();
        for (AppWidgetProviderInfo info : sheet.mChoices.getWidgets()) {
            if (!info.provider.getClassName().contains("FlipWidget")) {
                choices.add(info);
            }
        }
        sheet.mChoices.setWidgets(choices);
        sheet.mChoices.setVisibility(View.VISIBLE);
    }

    public static void invokeDoneClick(FlipWidgetConfigBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    /** Takes the page at the position out of the stack; a system widget's id is given back. */
    public static void removeWidgetAt(FlipWidgetConfigBottomSheet sheet, int position) {
        if (position < 0 || position >= sheet.mIds.size()) {
            return;
        }
        int id = sheet.mIds.remove(position);
        if (sheet.mComponents.remove(position) == null) {
            sheet.mLauncher.getAppWidgetHost().deleteAppWidgetId(id);
        }
        sheet.save();
    }

    private void addWidget(AppWidgetProviderInfo info) {
        mChoices.setVisibility(View.GONE);
        int id = mLauncher.getAppWidgetHost().allocateAppWidgetId();
        if (info instanceof LauncherAppWidgetProviderInfo && ((LauncherAppWidgetProviderInfo) info).isCustomWidget) {
            mComponents.add(info.provider);
            mIds.add(id);
            save();
        } else if (AppWidgetManagerCompat.getInstance(mLauncher).bindAppWidgetIdIfAllowed(id, info)) {
            mComponents.add(null);
            mIds.add(id);
            save();
        } else {
            // The user is asked to let the launcher bind the widget
            mPendingBindId = id;
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), REQUEST_BIND_APPWIDGET);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_BIND_APPWIDGET || mPendingBindId == -1) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mComponents.add(null);
            mIds.add(mPendingBindId);
            save();
        } else {
            mLauncher.getAppWidgetHost().deleteAppWidgetId(mPendingBindId);
        }
        mPendingBindId = -1;
    }

    private void save() {
        FlipWidgetView.saveFlipWidget(mLauncher, mComponents, mIds, mWidgetId);
        hadChangeWidgetColor = true;
        mAdapter.notifyDataSetChanged();
        updateEmpty();
    }

    private void updateEmpty() {
        mEmpty.setVisibility(mIds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The label of the page at the position: the launcher's widget or the system widget bound to the id. */
    String getLabel(int position) {
        ComponentName name = mComponents.get(position);
        if (name != null) {
            return LauncherAppWidgetProviderInfo.fromProviderName(mLauncher, name).label;
        }
        AppWidgetProviderInfo info = AppWidgetManagerCompat.getInstance(mLauncher).getLauncherAppWidgetInfo(mIds.get(position));
        return info == null ? "" : info.loadLabel(mLauncher.getPackageManager());
    }

    /** The pages of the stack, each with its remove button. */
    public static final class FlipWidgetAdapter extends RecyclerView.Adapter<FlipWidgetHolder> {
        public final FlipWidgetConfigBottomSheet bottomSheet;

        FlipWidgetAdapter(FlipWidgetConfigBottomSheet bottomSheet) {
            this.bottomSheet = bottomSheet;
        }

        @NonNull
        @Override
        public FlipWidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FlipWidgetHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.flip_widget_config_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FlipWidgetHolder holder, int position) {
            holder.label.setText(bottomSheet.getLabel(position));
            holder.remove.setOnClickListener(new FlipWidgetItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return bottomSheet.mIds.size();
        }
    }

    public static final class FlipWidgetHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final View remove;

        FlipWidgetHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.flip_item_label);
            remove = itemView.findViewById(R.id.flip_item_remove);
        }
    }
}
