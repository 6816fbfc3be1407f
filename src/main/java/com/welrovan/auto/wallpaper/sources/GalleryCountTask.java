/*
 * Runs the gallery branch of a refresh. It counts the chosen photos in GalleryDatabase on a
 * background thread, then on the main thread either starts the refresh for the gallery item or
 * tells the user that no photos are chosen. Starting shows the fragment's spinner, posts a
 * two-second RefreshTimeoutRunnable on delayHandler and hands items.get(1) to SourceManager.
 */
package com.welrovan.auto.wallpaper.sources;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.parallax.R;

class GalleryCountTask extends AsyncTask<Void, Void, Integer> {
    private final ChooseSourceFragment fragment;
    private final View view;

    /**
     * Brings the refresh button back after the timeout if the spinner is still visible (0 is
     * View.VISIBLE). The error toast appears only while the fragment has an activity.
     */
    class RefreshTimeoutRunnable implements Runnable {
        RefreshTimeoutRunnable() {
        }

        @Override
        public void run() {
            if (GalleryCountTask.this.fragment.refreshProgress.getVisibility() == 0) {
                if (GalleryCountTask.this.fragment.getActivity() != null) {
                    Toast.makeText(GalleryCountTask.this.fragment.getActivity(), GalleryCountTask.this.fragment.getActivity().getResources()
                            .getString(R.string.switch_source_notification_error), Toast.LENGTH_SHORT).show();
                }
                GalleryCountTask.this.fragment.refreshProgress.setVisibility(View.INVISIBLE);
                GalleryCountTask.this.fragment.refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public GalleryCountTask(ChooseSourceFragment feragment, View v) {
        this.fragment = feragment;
        this.view = v;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Falls back to the activity when getContext returns null.
        Context context = this.fragment.getContext();
        if (context == null) {
            context = this.fragment.getActivity();
        }
        return Integer.valueOf(GalleryDatabase.getInstance(context).chosenPhotoDao().getChosenPhotos().size());
    }

    @Override
    protected void onPostExecute(Integer bool) {
        Context context = this.fragment.getContext();

        if (context == null) {
            context = this.fragment.getActivity();
        }
        // Nothing is shown once the fragment has neither a context nor an activity.
        if (context == null) {
            return;
        }

        // The value passed in is the photo count, despite the parameter name. A count of zero
        // gives the refresh_local_tip toast instead of a refresh.
        if (bool > 0) {
            view.setVisibility(View.INVISIBLE);
            this.fragment.refreshProgress.setVisibility(View.VISIBLE);
            this.fragment.delayHandler.postDelayed(new RefreshTimeoutRunnable(), 2000);
            ChooseSourceFragment.currentSource = this.fragment.items.get(1).source;
            SourceManager.currentSource = ChooseSourceFragment.currentSource;
            SourceManager.sendAction(context, 1001);

        } else {
            Toast.makeText(this.fragment.getActivity(), context.getResources().getString(R.string.refresh_local_tip), Toast.LENGTH_SHORT).show();
        }
    }
}
