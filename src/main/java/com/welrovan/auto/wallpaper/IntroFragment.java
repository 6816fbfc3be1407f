/*
 * Inflates the intro layout and wires its activate button to MultiActionClickListener with kind 1
 * and this fragment, which carries out the click; the fragment keeps no state of its own.
 */
package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.parallax.R;

/** First screen of the auto-changing wallpaper: its button opens the system preview of the wallpaper service. */
public class IntroFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auto_wallpaper_intro_fragment, container, false);
        view.findViewById(R.id.intro_activate).setOnClickListener(new MultiActionClickListener(this, 1));
        return view;
    }
}
