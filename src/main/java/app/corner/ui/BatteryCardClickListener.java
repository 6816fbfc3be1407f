/*
 * Single click listener that picks its behaviour from an action code fixed at construction. Each
 * code casts the stored target to one specific activity, adapter or view and performs one UI step:
 * saving a corner style, opening an advanced color picker, toggling a folder list or wallpaper
 * selection mode, launching a tool or a system screen, or showing a theme sort dialog. If the
 * target's class does not match its code, onClick throws ClassCastException. Any code outside 0 to
 * 10 falls to the default branch, which expects an IconShapeSettingActivity.
 */
package app.corner.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;
import com.tortadex.colorpicker.ColorPickerLayout;
import com.tortadex.colorpicker.ColorPickerView;
import com.tortadex.ui.ColorPickerPalette;
import com.gallerio.ad.billing.PrimeActivity;
import com.gallerio.ad.billing.UpgradePrimeDialogActivity;
import com.gallerio.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;

import rounded.corners.roundcorner.CornerStyleActivity;

import app.preview.ShowViewAnimatorListener;
import app.sidebar.ToolIconAdapter;
import app.theme.ui.SortDialogClickListener;
import app.theme.ui.ThemeListAdapter;
import app.task2.PreferenceStore;
import app.wallpaper3.AppUtils;
import app.wallpaper.ItemHolderFactory;
import colorpicker.ColorPickerClickListener;
import colorpicker.ColorPickerDialog;
import colorpicker.ColorSwatchDrawable;

public final class BatteryCardClickListener implements View.OnClickListener {
    /**
     * Typed as Object because every action code expects a different class, so callers must pair
     * target and action correctly.
     */
    public final Object target;
    public final int action;

    public BatteryCardClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                CornerStyleActivity self = (CornerStyleActivity) target;
                // The style the adapter holds as applied is saved with commit, which writes
                // synchronously. That happens before the adapter's listener is updated and the
                // activity finishes.
                int selectedStyle = self.styleAdapter.appliedStyle;
                PreferenceManager.getDefaultSharedPreferences(self)
                        .edit()
                        .putInt("pref_style_selected", selectedStyle)
                        .commit();
                self.styleAdapter.listener.setStyleDrawable(self.styleAdapter.appliedStyle);
                self.finish();
                break;
            }
            case 1: {
                ColorPickerPalette dialog = (ColorPickerPalette) target;
                ColorPickerDialog dialog1 = dialog.pickerDialog;
                // A new picker layout is inflated on every click, so no view state carries over
                // from an earlier press; it is then synced to the dialog's settings below.
                ColorPickerLayout content = (ColorPickerLayout) ((LayoutInflater) dialog1.getActivity().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advanced_colorpicker_layout, null);

                // Toggle the alpha slider and drop the cached shaders so they are rebuilt
                ColorPickerView picker = content.colorPicker;
                // The alpha slider is shown exactly when dialog1.initialized is true.
                if (picker.alphaSliderVisible != dialog1.initialized) {
                    picker.alphaSliderVisible = dialog1.initialized;
                    picker.valShader = null;
                    picker.satShader = null;
                    picker.alphaShader = null;
                    picker.requestLayout();
                }
                // The 9-character limit is two more than the 7-character one, which leaves room
                // for the two alpha digits while the alpha slider is visible.
                if (content.hexEnabled) {
                    if (content.colorPicker.alphaSliderVisible) {
                        content.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    } else {
                        content.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    // The hex text is rewritten after the length filter changes so the field
                    // matches the picker's current color.
                    content.updateHexValue(content.colorPicker.getColor());
                }

                // When not initialized the colour is forced fully opaque. Integer.toHexString
                // drops leading zeros, so the lowest alpha bit is set first to keep at least 7
                // digits, and alpha digits are stripped by length: 0xFF112233 gives "ff112233"
                // and 0x00112233 gives "1112233", both cut to "112233". Both become "#ff112233".
                if (!dialog1.initialized) {
                    String hex = Integer.toHexString(dialog1.selectedColor | 0x01000000);
                    if (hex.length() == 7) {
                        hex = hex.substring(1);
                    } else if (hex.length() == 8) {
                        hex = hex.substring(2);
                    }
                    hex = "#ff" + hex;

                    content.color = Color.parseColor(hex);
                    ColorPickerView colorPicker = content.colorPicker;
                    if (colorPicker != null) {
                        colorPicker.setColor(content.color, false);
                    }
                    ColorSwatchDrawable colorSwatch = content.colorSwatch;
                    if (colorSwatch != null) {
                        colorSwatch.color = content.color;
                        colorSwatch.selectionPaint.setColor(colorSwatch.color);
                        colorSwatch.invalidateSelf();
                    }
                } else {
                    // An initialized dialog keeps its stored color as is, alpha included, with no
                    // forcing to opaque.
                    content.color = dialog1.selectedColor;
                    ColorPickerView colorPicker = content.colorPicker;
                    if (colorPicker != null) {
                        colorPicker.setColor(content.color, false);
                    }
                    ColorSwatchDrawable colorSwatch = content.colorSwatch;
                    if (colorSwatch != null) {
                        colorSwatch.color = content.color;
                        colorSwatch.selectionPaint.setColor(colorSwatch.color);
                        colorSwatch.invalidateSelf();
                    }
                }
                // The hex field is refreshed once more after content.color is set, so the text
                // shows the color just pushed to the picker and swatch.
                content.updateHexValue(content.color);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(dialog1.getActivity(),
                        AppUtils.getDialogTheme(dialog1.getActivity()));
                final int accentColor = dialog1.getResources().getColor(R.color.theme_primary_color);
                // Done hands both the dialog and the new layout to ColorPickerClickListener;
                // Cancel has a null listener, so it only dismisses.
                builder.setView(content)
                        .setPositiveButton(R.string.done, new ColorPickerClickListener(dialog1, content))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            }
            case 2: {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if the view's context is not
                // an Activity. Any exception is ignored, so the click simply does nothing when no
                // app handles the battery usage intent.
                Intent powerIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                powerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ((SidebarContainerView) target).getContext().startActivity(powerIntent);
                } catch (Exception er) {
                }
                break;
            }
            case 3: {
                final ImageSelectorActivity self = (ImageSelectorActivity) target;
                // Clicks that arrive before the folders have loaded are ignored.
                if (self.foldersLoaded) {
                    if (self.folderListShown) {
                        self.hideFolderList();
                    } else if (!self.folderListShown) {
                        self.folderListLayout.setVisibility(View.VISIBLE);
                        // The list slides from its own height up to 0 over 300 ms. folderListShown
                        // is set as soon as the animation starts, so a second click during the
                        // slide takes the hide path.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(self.folderListLayout, "translationY", self.folderListLayout.getHeight(), 0)
                                .setDuration(300);
                        anim.addListener(new ShowViewAnimatorListener(self));
                        anim.start();
                        self.folderListShown = true;
                    }
                }
                break;
            }
            case 4: {
                VideoPreviewActivity self = (VideoPreviewActivity)target;
                self.finish();
                break;
            }
            case 5: {
                WallpaperPickerActivity self = (WallpaperPickerActivity) target;
                // Leaving selection mode hides every selection view, scrolls the tiles back to the
                // top and restores the default bar and actions.
                if (self.selectionMode) {
                    self.selectionBar.setVisibility(View.GONE);
                    self.selectionTitle.setVisibility(View.GONE);
                    self.selectionActions.setVisibility(View.GONE);
                    self.selectionOverlay.setVisibility(View.GONE);
                    self.tileScrollView.scrollTo(0, 0);
                    self.defaultBar.setVisibility(View.VISIBLE);
                    self.defaultActions.setVisibility(View.VISIBLE);
                    self.selectionFooter.setVisibility(View.GONE);
                    self.selectionMode = false;
                } else {
                    self.defaultBar.setVisibility(View.GONE);
                    self.defaultActions.setVisibility(View.GONE);
                    self.defaultHint.setVisibility(View.GONE);
                    // Entering selection mode inserts a newly created tile view at index 0 on each
                    // entry. selectionStarted is set here and never cleared by this listener.
                    self.tileContainer.addView(
                            self.createTileView(
                                    self.tileContainer, new ItemHolderFactory(),
                                    false), 0);
                    self.selectionBar.setVisibility(View.VISIBLE);
                    self.selectionTitle.setVisibility(View.VISIBLE);
                    self.selectionActions.setVisibility(View.VISIBLE);
                    self.selectionFooter.setVisibility(View.VISIBLE);
                    self.selectionStarted = true;
                    self.selectionMode = true;
                }
                break;
            }
            case 6: {
                ToolIconAdapter tab = (ToolIconAdapter) target;
                // Sends the same tools-click event as the camera action in
                // StorageCardClickListener, then launches the calculator and logs it with the
                // "calc" parameter.
                MobclickAgent.onEvent(tab.context, "sidebar_click_tools");
                BubbleTextView.launchCalculator(tab.context);
                AppUtils.logEvent(tab.context, "new_click_sidebar_tools_bar_para", "calc");
                break;
            }
            case 7: {
                UpgradePrimeDialogActivity self = (UpgradePrimeDialogActivity) target;
                // The opt-out is saved only when the checkbox is ticked. This branch opens the
                // prime screen without finishing the dialog activity.
                if (self.noShowPopupCheckBox.isChecked()) {
                    PreferenceStore.getInstance(self).putBooleanAndCommit("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.launchPrimeActivityNew(self);
                OsUtil.onEvent(self.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                break;
            }
            case 8: {
                AppRecommendActivity self = (AppRecommendActivity) target;
                self.finish();
                break;
            }
            case 9: {
                // Only switches to tab 1 when the adapter's activity is a ThemeTabActivity;
                // otherwise the click does nothing.
                Activity activity = ((ThemeListAdapter) target).activity;
                if (activity instanceof ThemeTabActivity) {
                    ((ThemeTabActivity) activity).selectTab(1);
                }
                break;
            }
            case 10: {
                ThemeTabActivity self = (ThemeTabActivity) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(self, R.style.LibTheme_MD_Dialog);
                builder.setTitle(R.string.theme_sort);
                // Maps list positions 0 to 2 to sort codes that happen to equal those positions.
                int[] descsSort = new int[]{0, 1, 2};
                String[] descs = self.getResources().getStringArray(R.array.theme_sort_array);
                int sortIndex = 0;
                SharedPreferences prefs = self.getSharedPreferences("store_pref_file", 0);

                try {
                    // If the stored value has another type, getInt throws ClassCastException and
                    // sortIndex stays 0, so the first option is preselected.
                    sortIndex = prefs.getInt("theme_latest_sort", 0);
                } catch (Exception e) {
                    prefs.edit().remove("theme_latest_sort");
                }

                builder.setSingleChoiceItems(descs, sortIndex, new SortDialogClickListener(self, descsSort));
                Drawable background = builder.getBackground();
                // Corners are set from theme_card_round_corner only when the builder's background
                // is a MaterialShapeDrawable; any other background keeps its default shape.
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable)background;
                    float cornerSize = self.getResources().getDimension(R.dimen.theme_card_round_corner);
                    materialShapeDrawable.setCornerSize(cornerSize);
                }

                builder.show();
                break;
            }
            default:
                IconShapeSettingActivity self = (IconShapeSettingActivity) target;
                self.finish();
                break;
        }
    }
}
