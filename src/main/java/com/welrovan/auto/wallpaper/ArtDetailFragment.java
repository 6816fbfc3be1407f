/*
 * Shows the current artwork image and keeps it in step with the wallpaper preferences. When the
 * current-artwork key changes, the image and dialog message reload and any waiting progress is
 * hidden. The next and info buttons hand their clicks to MultiActionClickListener and
 * ClickActionListener, each with kind 0 and this fragment. onDestroyView removes the pending
 * timeout and the listener, so no callback touches a view that is gone.
 */
package com.welrovan.auto.wallpaper;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.parallax.R;

/**
 * The current artwork of the auto-changing wallpaper, a details dialog, and a "next artwork" button
 * that asks the source for a new one and waits up to 10 s for it.
 */
public class ArtDetailFragment extends Fragment {
    /**
     * A main-looper handler, so timeoutRunnable and the views it touches run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean waitingForResult;
    public AlertDialog dialog;
    private ImageView mArtworkView;
    private View mProgress;

    /** Gives up waiting for the source: the progress goes away. */
    public final Runnable timeoutRunnable = () -> stopWaiting();

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly; a lambda passed inline
     * could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mArtworkListener = (prefs, key) -> {
        if (Prefs.PREF_CURRENT_ARTWORK.equals(key)) {
            showArtwork();
            stopWaiting();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.art_detail_fragment, container, false);
        mArtworkView = view.findViewById(R.id.art_detail_image);
        mProgress = view.findViewById(R.id.art_detail_progress);
        // Built once per view with no message. showArtwork sets the message, so the dialog must
        // exist before the first showArtwork call below.
        dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.art_detail_title)
                .setPositiveButton(android.R.string.ok, null).create();
        view.findViewById(R.id.art_detail_next).setOnClickListener(new MultiActionClickListener(this, 0));
        view.findViewById(R.id.art_detail_info).setOnClickListener(new ClickActionListener(this, 0));
        Prefs.getSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(mArtworkListener);
        showArtwork();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(timeoutRunnable);
        Prefs.getSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(mArtworkListener);
    }

    /** Shows the progress while the source looks for the next artwork. */
    public void startTimeout() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Removing callbacks when none is posted does nothing, so this can run on every artwork
     * change.
     */
    private void stopWaiting() {
        waitingForResult = false;
        handler.removeCallbacks(timeoutRunnable);
        mProgress.setVisibility(View.GONE);
    }

    private void showArtwork() {
        String uri = Prefs.getSharedPreferences(getContext()).getString(Prefs.PREF_CURRENT_ARTWORK, null);
        if (uri != null) {
            mArtworkView.setImageURI(Uri.parse(uri));
        }
        // With no artwork stored, the image keeps whatever it showed before, but the dialog says
        // there is none.
        dialog.setMessage(uri != null ? uri : getString(R.string.art_detail_none));
    }
}
