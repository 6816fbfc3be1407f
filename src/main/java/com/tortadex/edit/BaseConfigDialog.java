/*
 * Builds a bottom sheet that edits the settings of the editor's configured layers, one layer at a
 * time. onCreate picks the layers and makes the first one current. onCreateView inflates the
 * sheet, fills the controls through refreshSettings and sets up the horizontal layer strip driven
 * by LayerAdapter. refreshSettings reads currentConfig, so it relies on onCreate having run first.
 * The layer select and delete listeners change currentConfig and currentLayer and then call it
 * again to rebind every control, while onStart stretches the sheet to full height and stops
 * dragging from hiding it.
 */
package com.tortadex.edit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.parallax.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.gif.GifItem;
import com.welrovan.sidebar.SidebarActionClickListener;
import com.welrovan.sidebar.SidebarItemClickListener;

import app.live.EffectSlot;
import app.live.BaseEffectView;

import java.util.ArrayList;

/**
 * Bottom sheet that edits layer settings. effects, configs and layers are parallel lists kept in
 * the same order; syncLayers is the editor renderer's whole list, which also holds them.
 */
public class BaseConfigDialog extends BottomSheetDialogFragment {
    public ArrayList<EffectSlot> effects;
    public ArrayList<BaseConfigItem> configs;
    public ArrayList<BaseEffectView> layers;
    public ArrayList<EffectSlot> syncLayers;
    public BaseConfigItem currentConfig;
    public BaseEffectView currentLayer;
    public View contentView;
    public BottomSheetBehavior<View> bottomSheetBehavior;

    public final SheetStateCallback bottomSheetCallback
            = new SheetStateCallback(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.base_bottom_cfg_layout, container, false);
        // refreshSettings looks up every control through contentView, so it must follow the
        // inflate above.
        refreshSettings();
        LayerAdapter adapter = new LayerAdapter(this);
        RecyclerView layRv = contentView.findViewById(R.id.layer_rv);
        layRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        layRv.setAdapter(adapter);
        ImageView firstLayer = contentView.findViewById(R.id.layer_up);
        ImageView lastLayer = contentView.findViewById(R.id.layer_down);
        // move the selected layer one step towards the end, or towards the start; syncLayers may
        // hold other layers too, so the listeners find its slots by item, not by position
        firstLayer.setOnClickListener(new SidebarItemClickListener(1, this, adapter));
        lastLayer.setOnClickListener(new SidebarActionClickListener(2, this, adapter));
        return contentView;
    }

    /**
     * Rebinds every control to currentConfig. It runs on creation and again after each layer
     * select or delete, so it replaces listeners rather than adding more.
     */
    @SuppressLint("SetTextI18n")
    public void refreshSettings() {
        AppCompatSeekBar seekBar = contentView.findViewById(R.id.alpha_seekbar);
        // Detaching the listener before setProgress keeps the programmatic update from firing a
        // change callback; the new listener is attached only once the value is in place.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(100);
        TextView alphaTv = contentView.findViewById(R.id.alpha_tv);
        // Alpha is held as a fraction and shown as a percentage: alpha 0.5 gives progress 50 on
        // the 0–100 bar, and the label shows that progress rather than the raw value.
        seekBar.setProgress((int) (currentConfig.alpha * 100));
        alphaTv.setText(seekBar.getProgress() + "");
        seekBar.setOnSeekBarChangeListener(new PreviewSeekListener(0, this, alphaTv));
        AppCompatSeekBar rotateSeekBar = contentView.findViewById(R.id.rotate_seekbar);
        rotateSeekBar.setMax(360);
        rotateSeekBar.setOnSeekBarChangeListener(null);
        // The angle is truncated to whole degrees on a 0–360 bar, so 90.7 becomes 90, and the
        // label applies the same cast so the two match.
        rotateSeekBar.setProgress((int) (currentConfig.angle));
        TextView rotateTv = contentView.findViewById(R.id.rotate_tv);
        rotateTv.setText((int)currentConfig.angle + "");
        rotateSeekBar.setOnSeekBarChangeListener(new AngleSeekListener(this, rotateTv));
        // setup parallax seek bar
        SwitchCompat parallaxSwitch = contentView.findViewById(R.id.user_parallax);
        AppCompatSeekBar seekBarX = contentView.findViewById(R.id.x_seekbar);
        AppCompatSeekBar seekBarY = contentView.findViewById(R.id.y_seekbar);
        AppCompatSeekBar seekBarZ = contentView.findViewById(R.id.z_seekbar);
        seekBarX.setOnSeekBarChangeListener(null);
        seekBarY.setOnSeekBarChangeListener(null);
        seekBarZ.setOnSeekBarChangeListener(null);

        TextView xTv = contentView.findViewById(R.id.x_tv);
        TextView yTv = contentView.findViewById(R.id.y_tv);
        TextView zTv = contentView.findViewById(R.id.z_tv);
        // The switch listener is attached before setChecked, so restoring a config whose
        // parallaxMode differs from the switch's present state fires it.
        parallaxSwitch.setOnCheckedChangeListener(new CheckedToggleListener(this, seekBarX, seekBarY, seekBarZ));
        if (currentConfig != null) {
            parallaxSwitch.setChecked(currentConfig.parallaxMode);
        }
        // Unlike the alpha and rotation bars, these listeners are attached before the setProgress
        // calls below, so loading the offsets does reach them.
        seekBarX.setOnSeekBarChangeListener(new ParallaxXSeekListener(this, xTv));
        seekBarY.setOnSeekBarChangeListener(new ParallaxYSeekListener(this, yTv));
        seekBarZ.setOnSeekBarChangeListener(new PreviewSeekListener(1, this, zTv));
        // Offsets map to progress as offset × 10 + 10, so an offset of −1 lands at 0, 0 at 10 and
        // 0.5 at 15.
        seekBarX.setProgress((int) (currentConfig.parallaxOffsetX * 10 + 10));
        seekBarY.setProgress((int) (currentConfig.parallaxOffsetY * 10 + 10));
        seekBarZ.setProgress((int) (currentConfig.parallaxOffsetZ * 10 + 10));
        ViewGroup configParent = contentView.findViewById(R.id.config_parent);
        View gifContainer = contentView.findViewById(R.id.gif_cfg_container);
        // Any existing gif panel is removed before a fresh one is inflated, so repeated calls
        // never stack panels and the lookups below find only the new views. For other configs the
        // leftover panel is simply removed.
        if (currentConfig instanceof GifItem) {
            GifItem gifItem = (GifItem) currentConfig;
            if (gifContainer != null) {
                ((ViewGroup) gifContainer.getParent()).removeView(gifContainer);
            }
            LayoutInflater.from(getContext()).inflate(R.layout.base_botoom_gif_cfg_layout, configParent, true);
            // setup gif playback settings
            SwitchCompat gifPlayWhenClick = configParent.findViewById(R.id.play_when_click);
            EditText frameTimesEt = configParent.findViewById(R.id.frame_times);
            EditText beginTimesEt = configParent.findViewById(R.id.begin_times);
            EditText intervalTimesEt = configParent.findViewById(R.id.interval_times);
            frameTimesEt.addTextChangedListener(new InputTextWatcher(gifItem, 0));
            // When playback is tied to clicks, both the frame-times field and its parent start
            // disabled.
            if (gifItem.playWhenClick) {
                frameTimesEt.setEnabled(false);
                ((ViewGroup) frameTimesEt.getParent()).setEnabled(false);
            }
            gifPlayWhenClick.setOnCheckedChangeListener(new CheckedToggleListener(gifItem, frameTimesEt, beginTimesEt,
                    intervalTimesEt));
            GifWidthWatcher beginTimesTw = new GifWidthWatcher(gifItem);
            GifHeightWatcher beginIntervalTw = new GifHeightWatcher(gifItem);
            beginTimesEt.addTextChangedListener(beginTimesTw);
            intervalTimesEt.addTextChangedListener(beginIntervalTw);
        } else if (gifContainer != null) {
            ((ViewGroup) gifContainer.getParent()).removeView(gifContainer);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor's layers that take settings (drawn by a BaseEffectView with a config), in the
        // order of syncLayers, the whole list the editor's renderer draws; the first is current.
        syncLayers = ((EditActivity) requireActivity()).renderer.effects;
        effects = new ArrayList<>();
        configs = new ArrayList<>();
        layers = new ArrayList<>();
        for (EffectSlot slot : syncLayers) {
            if (slot.effect instanceof BaseEffectView && ((BaseEffectView) slot.effect).selectedItem != null) {
                effects.add(slot);
                layers.add((BaseEffectView) slot.effect);
                configs.add(((BaseEffectView) slot.effect).selectedItem);
            }
        }
        // onCreate expects at least one layer with a selected config at this point; the first
        // becomes current and is flagged selected.
        currentLayer = layers.get(0);
        currentLayer.selected = true;
        currentConfig = currentLayer.selectedItem;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dim amount of 0 leaves the editor behind the sheet undimmed while settings change.
        dialog.getWindow().setDimAmount(0f);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet); // Bottom sheet container
            // MATCH_PARENT makes the sheet container fill the window height, and
            // setHideable(false) keeps a downward drag from dismissing it through the hidden
            // state.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
            sheetBehavior.setHideable(false);
        }
        View view = getView(); // Dialog fragment root view
        if (view != null)
            view.post(new androidx.window.area.PayloadActionRunnable(2, this, view)); // post on UI looper handler
    }
}
