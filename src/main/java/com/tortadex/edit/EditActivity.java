package com.tortadex.edit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.JalraRoItem;
import com.welrovan.parallax.R;

import java.util.ArrayList;

/**
 * DIY live-wallpaper editor: shows the wallpaper's layers on the effect canvas; imports (a picked
 * folder copied off the UI thread) hand their layers back through applyItems.
 */
public class EditActivity extends AppCompatActivity {
    public EffectContainerView effectContainer;
    /** The layers being edited, in drawing order. */
    public ArrayList<JalraRoItem> effectItems = new ArrayList<>();
    /** Set once a layer is added, changed or removed since opening. */
    public boolean modified;
    private View mBusyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        effectContainer = findViewById(R.id.effect_container);
        mBusyView = findViewById(R.id.edit_progress);
        setBusy(false);
    }

    /** Shows the given layers on the canvas and makes them the edited list. */
    public void applyItems(ArrayList<JalraRoItem> items) {
        effectItems = new ArrayList<>(items);
        effectContainer.setItems(items);
    }

    /** Shows the progress view and blocks the canvas while a long import runs. */
    public void setBusy(boolean busy) {
        mBusyView.setVisibility(busy ? View.VISIBLE : View.GONE);
        effectContainer.setEnabled(!busy);
    }
}
