package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.parallax.R;

/** The one-time tutorial of the auto-changing wallpaper; its button stores "seen_tutorial". */
public class TutorialFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auto_wallpaper_tutorial_fragment, container, false);
        view.findViewById(R.id.tutorial_done).setOnClickListener(new MultiActionClickListener(this, 2));
        return view;
    }
}
