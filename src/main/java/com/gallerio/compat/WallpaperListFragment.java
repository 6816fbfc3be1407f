/*
 * A fragment that builds its UI in code: a two-column RecyclerView with a centred ProgressBar over
 * it, switched by loadingState. reloadWallpapers copies the given list into items, keeping only
 * downloaded entries when wallpaperType is 8, and then shows the list. A tapped cell either uses
 * its wallpaper at once or first downloads and unpacks its zip through ZipDownloadTask; using it
 * stores its type and name through LauncherHelper and finishes the host activity.
 */
package com.gallerio.compat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LauncherHelper;
import app.wallpaper3.AppUtils;

import com.bumptech.glide.Glide;
import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

import download.DownloadListener;
import download.MessageCallback;
import download.ZipDownloadTask;

/**
 * One page of the parallax wallpaper screen: a grid of wallpapers with their preview and name.
 * wallpaperType 8 ("mine") lists only the downloaded ones, any other type all of them. A tap
 * fetches and unpacks a wallpaper not yet downloaded, then makes it the launcher's live wallpaper
 * (its type and name preferences) and closes the screen.
 */
public final class WallpaperListFragment extends Fragment {
    /**
     * Read on every reload; 8 is the one value that filters.
     */
    public int wallpaperType;
    public final ArrayList<WallpaperItem> items = new ArrayList<>();
    private ProgressBar progress;
    private RecyclerView list;
    /**
     * Kept apart from the views so a state set before onCreateView is applied once the views
     * exist.
     */
    private int loadingState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 2));
        list.setAdapter(new ItemAdapter());
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, here and below.
        root.addView(list, new FrameLayout.LayoutParams(-1, -1));
        progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setLoadingState(loadingState);
        return root;
    }

    /** 0 shows the progress instead of the list; any other state shows the list. */
    public void setLoadingState(int state) {
        loadingState = state;
        // Before the view exists only the state is recorded.
        if (progress != null) {
            progress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            list.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void reloadWallpapers(ArrayList wallpapers) {
        // Items are replaced wholesale, so the caller's list is the sole source; it is not kept.
        items.clear();
        Context context = getContext();
        for (Object o : wallpapers) {
            WallpaperItem item = (WallpaperItem) o;
            // With type 8 and no context, such as a detached fragment, nothing is kept and the
            // page comes up empty.
            if (wallpaperType != 8 || (context != null && AppUtils.isWallpaperDownloaded(context, item.name))) {
                items.add(item);
            }
        }
        // The list is shown even when the filter leaves it empty.
        setLoadingState(1);
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, -2)); // the whole column wide
            // Preview height is half the screen width, about one square column; for example 540 px
            // on a 1080 px wide screen.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 2;
            cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(-1, size));
            cell.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WallpaperItem item = items.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            // A local preview path is preferred over the remote URL.
            Glide.with(cell).load(item.previewPath != null ? item.previewPath : item.previewUrl)
                    .into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(item.name);
            cell.setOnClickListener(v -> {
                // Checked again at tap time, so a wallpaper that finished downloading after
                // binding is used without fetching.
                if (AppUtils.isWallpaperDownloaded(v.getContext(), item.name)) {
                    use(item);
                    return;
                }
                // fetch its zip into the download folder and unpack it there, as the home screen's
                // LiveWallpaperDisplayView does, then use it
                String dir = AppUtils.getDownloadDir(v.getContext());
                ArrayList<MessageCallback> files = new ArrayList<>();
                files.add(new MessageCallback(item.url, dir, item.name + ".zip", dir));
                ZipDownloadTask task = new ZipDownloadTask(files);
                task.listener = new DownloadListener() {
                    @Override
                    public void onProgress(int percent) {
                        // the wallpaper is small; the screen closes once it is unpacked
                    }

                    @Override
                    public void onSuccess(Object paths) {
                        use(item);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(v.getContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    }
                };
                // Runs on the shared thread pool, so several taps can download in parallel.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });
        }

        private void use(WallpaperItem item) {
            // A download can finish after the fragment left its activity; then nothing is stored.
            if (getActivity() == null) {
                return;
            }
            // Type and name are written before finishing, so the launcher reads both once this
            // screen is gone.
            LauncherHelper.setLiveWallpaperType(getActivity(), item.type);
            LauncherHelper.setLiveWallpaperName(getActivity(), item.name);
            getActivity().finish();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
