/*
 * Bottom sheet offering six ways to add content. Each tapped label launches a picker activity
 * whose result goes to the host Activity, then the sheet dismisses itself. The host's
 * onActivityResult can tell the choices apart only by the request code each branch passes, so
 * those codes must stay in step with it.
 */
package com.tortadex.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import launcher.bindings.SettingsBinding;

public class AddItemSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public SettingsBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every label, settingTitle included, routes to this sheet's onClick.
        binding = SettingsBinding.inflate(inflater, container, false);
        binding.addGifFileLabel.setOnClickListener(this);
        binding.settingTitle.setOnClickListener(this);
        binding.addImageLabel.setOnClickListener(this);
        binding.addVideoLabel.setOnClickListener(this);
        binding.addGifFolderLabel.setOnClickListener(this);
        binding.addVideoBgLabel.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity against the binding, so onClick must not run before
        // onCreateView has set binding.
        if (binding.addGifFileLabel == view) {
            Activity activity = getActivity();
            int maxSelectCount = 1;
            boolean enableCrop = false;
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("max_select_count", maxSelectCount);
            intent.putExtra("extra_enable_crop", enableCrop);
            // The request is started on the Activity rather than the fragment, so the result
            // reaches the Activity's onActivityResult. The sheet itself is dismissed straight
            // afterwards.
            activity.startActivityForResult(intent, 230920);
        } else if (binding.settingTitle == view) {
            Activity activity = getActivity();
            int maxSelectCount = 1;
            boolean enableCrop = false;
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("max_select_count", maxSelectCount);
            intent.putExtra("extra_enable_crop", enableCrop);
            // Same single-image picker as the first label, but with extra_image_gif set and its
            // own request code.
            intent.putExtra("extra_image_gif", true);
            activity.startActivityForResult(intent, 31009);
        } else if (binding.addImageLabel == view) {
            Activity activity = getActivity();
            // Multi-select of up to 100 images, with a select-all option, no fixed count and no
            // cropping.
            int maxSelectCount = 100;
            boolean fixedNumber = false;
            boolean showSelectAll = true;
            boolean enableCrop = false;
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("max_select_count", maxSelectCount);
            intent.putExtra("extra_fixed_number", fixedNumber);
            intent.putExtra("extra_show_select_all", showSelectAll);
            intent.putExtra("extra_enable_crop", enableCrop);
            activity.startActivityForResult(intent, 31011);
        } else if (binding.addVideoLabel == view) {
            Activity activity = getActivity();
            int maxSelectCount = 1;
            Intent intent = new Intent(activity, VideoSelectorActivity.class);
            intent.putExtra("max_select_count", maxSelectCount);
            activity.startActivityForResult(intent, 31010);
        } else if (binding.addVideoBgLabel == view) {
            Activity activity = getActivity();
            int maxSelectCount = 1;
            Intent intent = new Intent(activity, VideoSelectorActivity.class);
            intent.putExtra("max_select_count", maxSelectCount);
            activity.startActivityForResult(intent, 31030);
        } else if (binding.addGifFolderLabel == view) {
            // Opens the system folder chooser. The context is cast to Activity, so the sheet must
            // be shown from an Activity.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            ((Activity) getContext()).startActivityForResult(intent, 31027);
        }
        // Runs after every click, including one on a view that matched no branch.
        dismiss();
    }
}
