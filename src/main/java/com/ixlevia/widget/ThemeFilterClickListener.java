/*
 * One click handler shared by many screens. The constructor fixes type and target, and onClick
 * casts target to the class that type expects and runs that screen's action, so a mismatched pair
 * fails with a ClassCastException on the first click. Types 0–12 cover a floating menu, a color
 * palette, image selection, a wallpaper list, video wallpaper, sidebar tools, an upgrade dialog,
 * free-style widget setup, app recommendation, a theme filter popup, theme likes, a 3D wallpaper
 * broadcast and an icon-shape switch. Any other type hides a NativeRootView. Every case ends the
 * method.
 */
package com.ixlevia.widget;

import callbacks.ItemSelectListener;
import presets.PresetSettingsCallback;

import android.animation.ValueAnimator;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.background.FileDownloadTask;
import app.wallpaper3.AppUtils;
import app.search.morph.BackgroundTask;
import app.freestyle.widget.AppGridAdapter;
import app.freestyle.widget.FreeStyleAdapter2;
import app.freestyle.widget.FreeStyleShapes;
import app.freestyle.widget.ItemAdapter;
import app.sidebar.ToolIconAdapter;
import app.task2.PreferenceStore;
import app.theme.ui.AlphaAnimRunnable;
import themefilter.FilterConfirmListener;
import app.theme.ui.PopupDismissListener;
import app.util4.DisplayUtils;
import app.wallpaper2.WallpaperUtils;

import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.NativeRootView;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.gardelia.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;
import com.welrovan.theme.store.util.FlowLayout;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.tortadex.wallpaper.WallpaperListActivity;
import com.gallerio.ad.billing.UpgradePrimeDialogActivity;
import com.gallerio.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;
import app.freestyle.ItemClickListener;

import colorpicker.dialog.ColorPickerDialogFragment;
import colorpicker.dialog.ColorSelectionForwarder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import drawable.ProgressDrawable;



import video.wallpaper.ui.VideoDownloadTask;

import model.ThemeItem;

public final class ThemeFilterClickListener implements View.OnClickListener
{

    /**
     * Selects the branch in onClick. It is final, so one listener instance always performs the
     * same action.
     */
    public final int type;
    /**
     * The object the branch acts on. It is held as Object and cast on each click, so it must match
     * the class that type expects.
     */
    public final Object target;

    public ThemeFilterClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(View view)
    {
        switch (type) {
            default:
                NativeRootView nativeRootView = (NativeRootView) target;
                // Catch-all for every type outside 0–12. 8 is View.GONE, so the NativeRootView
                // stops taking layout space rather than only turning invisible.
                nativeRootView.setVisibility(8);
                return;
            case 0:
                FloatingActionMenu fm = (FloatingActionMenu) target;
                // An expanded menu just collapses. The expand path sets expanded at once, so a
                // second click while items are still appearing collapses instead of repeating the
                // expansion.
                if (fm.expanded)
                    fm.collapse();
                else if (!fm.expanded) {
                    fm.expanded = true;
                    ProgressDrawable drawable = fm.progressDrawable;
                    // The progress animator sits in the value holder of drawable.animation. It is
                    // cancelled before its values, duration and interpolator are replaced, then
                    // started from startValue to endValue.
                    ItemSelectListener itemSelectListener = drawable.animation;
                    ((ValueAnimator) ((PresetSettingsCallback) itemSelectListener.value).target).cancel();
                    float from = drawable.startValue;
                    float to = drawable.endValue;
                    PresetSettingsCallback holder = (PresetSettingsCallback) itemSelectListener.value;
                    ((ValueAnimator) holder.target).setFloatValues(new float[]{
                            from, to
                    });
                    // animDuration drives only the progress animation; the item stagger below uses
                    // itemDelay.
                    long value = fm.animDuration;
                    ((ValueAnimator) holder.target).setDuration(value);
                    OvershootInterpolator interpolator = drawable.overshootInterpolator;
                    ((ValueAnimator) holder.target).setInterpolator(interpolator);
                    ((ValueAnimator) holder.target).start();
                    // Walks children from the last index down and counts only non-main children
                    // toward the delay. Example: with four children and the main button at index
                    // 3, indices 2, 1 and 0 are posted after 0, itemDelay and 2×itemDelay ms. If
                    // the main button were at index 0, indices 3, 2 and 1 would get those delays.
                    for (int delayIndex = 0, index = fm.childCount - 1; index >= 0; index--)
                    {
                        View child = fm.getChildAt(index);
                        if (child != fm.mainButton)
                        {
                            // Each child gets its own BackgroundTask with 2 as its second
                            // argument. It is posted on the menu's handler rather than run now, so
                            // the tasks fire in order of their delays.
                            fm.handler.postDelayed(new BackgroundTask(child, 2), fm.itemDelay * delayIndex);
                            delayIndex++;
                        }
                    }

                    fm.requestFocus();
                }
                return;
            case 1:
                ColorPickerPalette colorpickerpalette = (ColorPickerPalette) target;
                ColorPickerDialogFragment colorpickerdialogfragment = colorpickerpalette.dialog;
                // Opens a fresh picker dialog on the original dialog's activity, preset to that
                // dialog's selectedColor. The listener is a ColorSelectionForwarder built on the
                // original fragment.
                ColorPickerDialogFragment.show(colorpickerdialogfragment.getActivity(), colorpickerdialogfragment.selectedColor, new ColorSelectionForwarder(colorpickerdialogfragment));
                return;
            case 2:
                if (((ImageSelectorActivity) target).selectedImages != null);
                ImageSelectorActivity imageselectoractivity = (ImageSelectorActivity) target;
                imageselectoractivity.confirmSelection();
                return;
            case 3:
                WallpaperListActivity wallpaperlistactivity = (WallpaperListActivity) target;
                // The click is treated exactly as a Back press, so any onBackPressed override in
                // the activity applies.
                wallpaperlistactivity.onBackPressed();
                return;
            case 4:
                // isPlaying splits the button's two roles. While the preview plays, the click sets
                // the video as wallpaper; otherwise it starts the video download.
                if (((VideoPreviewActivity) target).player.isPlaying()) {
                    VideoPreviewActivity videopreviewactivity = (VideoPreviewActivity) target;
                    Context context = videopreviewactivity.getApplicationContext();
                    WallpaperManager wallpapermanager = WallpaperManager.getInstance(context);
                    WallpaperInfo wallpaperinfo = wallpapermanager.getWallpaperInfo();
                    // getWallpaperInfo is null when no live wallpaper is set. When the current
                    // live wallpaper comes from this package, only a broadcast and saved settings
                    // are used. Otherwise the wallpaper is applied through wallpaperSetter.
                    if (wallpaperinfo != null && wallpaperinfo.getPackageName().equals(videopreviewactivity.getPackageName())) {
                        // setPackage keeps the change_video broadcast inside this app, so only its
                        // own receivers get it.
                        Intent intent = new Intent("change_video");
                        intent.setPackage(videopreviewactivity.getPackageName());
                        videopreviewactivity.sendBroadcast(intent);
                        WallpaperUtils.saveVideoPath(videopreviewactivity.hostActivity, videopreviewactivity.videoPath);
                        WallpaperUtils.saveVideoName(videopreviewactivity.hostActivity, videopreviewactivity.fileName);
                        // The thumbnail is refreshed only when an image URL exists. The old file
                        // is deleted first and a new copy is fetched into the same folder under
                        // the same name. Example: a fileName of sea gives
                        // type_video_wallpapersea.png under
                        // storagePath/.ThemePlay/wallpaper/thumb.
                        if (videopreviewactivity.imageUrl != null) {
                            String videoName = videopreviewactivity.fileName;
                            File file = new File((new StringBuilder()).append(KKStoreTabHostActivity.storagePath).append(File.separator).append(".ThemePlay/wallpaper/thumb").append(File.separator).append("type_video_wallpaper").append(videoName).append(".png").toString());
                            if (file.exists())
                                file.delete();
                            String thumbDir = (new StringBuilder()).append(KKStoreTabHostActivity.storagePath).append(File.separator).append(".ThemePlay/wallpaper/thumb").toString();
                            String thumbName = (new StringBuilder()).append("type_video_wallpaper").append(videoName).append(".png").toString();
                            try
                            {
                                FileDownloadTask thumbTask = new FileDownloadTask(videopreviewactivity.imageUrl, thumbDir, thumbName);
                                Void params[] = new Void[0];
                                // An exception while creating or starting the task is ignored, and
                                // the toast and finish still follow.
                                thumbTask.execute(params);
                            }
                            catch (Exception exception) { }
                        }
                        // second_set is shown when this package's wallpaper was already active;
                        // first_set below follows a fresh apply.
                        WallpaperUtils.makeCompatResToast(videopreviewactivity.hostActivity, R.string.second_set, 1).show();
                    } else {
                        WallpaperUtils.saveVideoPath(videopreviewactivity.hostActivity, videopreviewactivity.videoPath);
                        WallpaperUtils.saveVideoName(videopreviewactivity.hostActivity, videopreviewactivity.fileName);
                        videopreviewactivity.wallpaperSetter.apply(videopreviewactivity.hostActivity);
                        WallpaperUtils.makeCompatResToast(videopreviewactivity.hostActivity, R.string.first_set, 1).show();
                    }
                    // Both wallpaper branches close the preview after setting it.
                    videopreviewactivity.finish();
                } else {
                    VideoPreviewActivity videopreviewactivity1 = (VideoPreviewActivity) target;
                    // Disabling the button first keeps a second tap from starting another download
                    // while this one runs.
                    videopreviewactivity1.progressButton.setClickable(false);
                    String videoUrl = videopreviewactivity1.videoUrl;
                    String imageUrl = videopreviewactivity1.imageUrl;
                    String videoFileName = videopreviewactivity1.fileName;
                    DownloadProgressButton downloadprogressbutton = videopreviewactivity1.progressButton;
                    // The task is filled field by field with the URLs, file name, button and
                    // activity, and is stored as downloadTask before it starts.
                    VideoDownloadTask videodownloadtask = new VideoDownloadTask();
                    videodownloadtask.context = videopreviewactivity1;
                    videodownloadtask.videoUrl = videoUrl;
                    videodownloadtask.imageUrl = imageUrl;
                    videodownloadtask.fileName = videoFileName;
                    videodownloadtask.progressButton = downloadprogressbutton;
                    videodownloadtask.activityRef = new WeakReference(videopreviewactivity1);
                    videopreviewactivity1.downloadTask = videodownloadtask;
                    String downloadParams[] = new String[0];
                    // Started with an empty parameter array, because all input comes from the
                    // fields set above.
                    videodownloadtask.execute(downloadParams);
                    Context context1 = videopreviewactivity1.getApplicationContext();
                    AppUtils.logEvent(context1, "video_wp_click_download");
                }
                return;
            case 5:
                // Sidebar clock tool: reports the click to analytics, opens the alarm clock, then
                // logs a second event with ring as its value.
                ToolIconAdapter toolIconAdapter = (ToolIconAdapter) target;
                MobclickAgent.onEvent(toolIconAdapter.context, "sidebar_click_tools");
                BubbleTextView.openAlarmClock(toolIconAdapter.context);
                AppUtils.logEvent(toolIconAdapter.context, "new_click_sidebar_tools_bar_para", "ring");
                break;
            case 6:
                UpgradePrimeDialogActivity upgradeprimedialogactivity = (UpgradePrimeDialogActivity) target;
                // The do-not-show choice is stored only when the box is checked. An unchecked box
                // leaves any true value stored earlier as it is.
                if (upgradeprimedialogactivity.noShowPopupCheckBox.isChecked()) {
                    PreferenceStore preferenceStore = PreferenceStore.getInstance(upgradeprimedialogactivity);
                    // Written as true under no_show_popup_prime in the launcher_extra_pre_name
                    // store.
                    preferenceStore.putBooleanAndCommit("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                int defaultValue = UpgradePrimeDialogActivity.defaultValue;
                OsUtil.onEvent(upgradeprimedialogactivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "later");
                // Any click, checked or not, logs the later choice and closes the dialog.
                upgradeprimedialogactivity.finish();
                return;
            case 7:
                FreeStyleSettingActivity freestylesettingactivity = (FreeStyleSettingActivity) target;
                // Only the ok view saves. Any other view wired to this listener closes the
                // activity without saving or setting a result.
                if (view.getId() == R.id.ok) {
                    AppGridAdapter adapter = freestylesettingactivity.adapter;
                    int widgetId;
                    String config;
                    // The shape config is the adapter's bean as Gson JSON when the adapter is a
                    // FreeStyleAdapter2 with a bean. In every other case an empty string is saved.
                    if (adapter instanceof FreeStyleAdapter2 && ((FreeStyleAdapter2) adapter).bean != null) {
                        widgetId = freestylesettingactivity.widgetId;
                        config = (new Gson()).toJson(((FreeStyleAdapter2) freestylesettingactivity.adapter).bean);
                    } else {
                        widgetId = freestylesettingactivity.widgetId;
                        config = "";
                    }
                    FreeStyleShapes.saveConfig(freestylesettingactivity, widgetId, config);
                    // The adapter is cast to ItemAdapter here, so it must implement that type even
                    // when it is not a FreeStyleAdapter2.
                    FreeStyleShapes.saveSwitchPattern(freestylesettingactivity, freestylesettingactivity.widgetId, ((ItemAdapter) freestylesettingactivity.adapter).getMaxItems());
                    FreeStyleShapes.saveSelectedApps(freestylesettingactivity, freestylesettingactivity.widgetId, freestylesettingactivity.selectedApps);
                    FreeStyleShapes.saveAppsCount(freestylesettingactivity, freestylesettingactivity.widgetId, ((ItemAdapter) freestylesettingactivity.adapter).getItemCount());
                    // Seek bar progress is stored offset by 80: progress 0 saves 80 and progress
                    // 40 saves 120. The icon size below uses the same offset.
                    FreeStyleShapes.saveShapeSize(freestylesettingactivity, freestylesettingactivity.widgetId, freestylesettingactivity.shapeSizeSeekBar.getProgress() + 80);
                    FreeStyleShapes.saveIconSize(freestylesettingactivity, freestylesettingactivity.widgetId, freestylesettingactivity.iconSizeSeekBar.getProgress() + 80);
                    FreeStyleShapes.saveEnableAppTitle(freestylesettingactivity, freestylesettingactivity.widgetId, freestylesettingactivity.enableAppTitle);
                    // The widget on the home screen rebinds with what was saved
                    freestylesettingactivity.sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                            .putExtra("appWidgetId", freestylesettingactivity.widgetId).setPackage(freestylesettingactivity.getPackageName()));
                    // -1 is Activity.RESULT_OK. It is set only after every value is saved and the
                    // broadcast is sent.
                    freestylesettingactivity.setResult(-1);
                }
                freestylesettingactivity.finish();
                break;
            case 8:
                AppRecommendActivity apprecommendactivity = (AppRecommendActivity) target;
                String packageName = apprecommendactivity.appItem.packageName;
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // First tries the store app directly through a market: URI, pinned to the
                // com.android.vending package.
                Uri uri = Uri.parse((new StringBuilder()).append("market://details?id=").append(packageName).toString());
                intent2.setData(uri);
                intent2.setPackage("com.android.vending");
                // resolveActivity returns null when no installed activity handles that intent,
                // which leads straight to the web fallback.
                ComponentName componentName = intent2.resolveActivity(apprecommendactivity.getPackageManager());
                // The labelled block lets a successful start skip the fallback. A start that
                // throws drops through to it.
                openStore: {
                    if (componentName != null) {
                        intent2.setComponent(componentName);
                        try {
                            apprecommendactivity.startActivity(intent2);
                            break openStore;
                        }
                        catch (Exception exception1) { }
                    }
                    // fall back to the web store page
                    intent2.setComponent(null);
                    String webUrl = (new StringBuilder()).append("https://play.google.com/store/apps/details?id=").append(packageName).toString();
                    Uri uri2 = Uri.parse(webUrl);
                    intent2.setData(uri2);
                    // Clearing the package lets any app that handles https links open the page,
                    // not only the store app.
                    intent2.setPackage(null);
                    DisplayUtils.startActivitySafely(apprecommendactivity, intent2);
                }
                // Every click, whichever path opened the store, adds the package to the
                // pref_last_click_pkg set in mix_ad_pref. As a set, it keeps a repeated package
                // once.
                String clickedPackage = apprecommendactivity.appItem.packageName;
                SharedPreferences sharedpreferences = apprecommendactivity.getSharedPreferences("mix_ad_pref", 0);
                Set<String> set1 = sharedpreferences.getStringSet("pref_last_click_pkg", new HashSet<>());
                set1.add(clickedPackage);
                sharedpreferences.edit().putStringSet("pref_last_click_pkg", set1).commit();
                AppUtils.logEvent(apprecommendactivity, "ad_ourapp_click_p", apprecommendactivity.appItem.packageName);
                return;
            case 9:
                int filterPopupState = NewThemeTabActivity.DEFAULT_VALUE;
                NewThemeTabActivity themeTabActivity = (NewThemeTabActivity) target;
                // The popup size follows the display width: 90% wide and 1.4 times that tall.
                // Example: a 1080 px display gives 972 × 1360, with 1360.8 truncated.
                int popupWidth = (int) ((float) themeTabActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9F);
                int popupHeight = (int) ((float) popupWidth * 1.4F);
                View popupView = LayoutInflater.from(themeTabActivity).inflate(R.layout.new_theme_filter_popup, themeTabActivity.rootLayout, false);
                LinearLayout linearlayout = (LinearLayout) popupView.findViewById(R.id.pop_filter_bottom);
                TextView textview = (TextView) popupView.findViewById(R.id.pop_filter_bottom_cancel);
                TextView textview1 = (TextView) popupView.findViewById(R.id.pop_filter_bottom_confirm);
                FlowLayout flowlayout = (FlowLayout) popupView.findViewById(R.id.pop_filter_style_fl);
                FlowLayout flowlayout1 = (FlowLayout) popupView.findViewById(R.id.pop_filter_shape_fl);
                FlowLayout flowlayout2 = (FlowLayout) popupView.findViewById(R.id.pop_filter_color_fl);
                FlowLayout flowlayout3 = (FlowLayout) popupView.findViewById(R.id.pop_filter_life_fl);
                // All four selections are cleared before being rebuilt from selectedLabels, so a
                // category with no selected label stays null.
                themeTabActivity.selectedStyle = null;
                themeTabActivity.selectedShape = null;
                themeTabActivity.selectedColor = null;
                themeTabActivity.selectedLife = null;
                // Each label is matched against style, then shape, then color, then life names,
                // stopping at the first list that contains it. Its index in that list, as a
                // string, becomes the selection. Example: label Red at index 2 of colorNames gives
                // selectedColor "2". If two labels fall in one category, the later one wins.
                for(int labelIndex = 0; labelIndex < themeTabActivity.selectedLabels.size(); labelIndex++) {
                    String label = (String)themeTabActivity.selectedLabels.get(labelIndex);
                    boolean matched = false;
                    for(int styleIndex = 0; styleIndex < themeTabActivity.styleNames.size(); styleIndex++)
                        if(label.equals((String)themeTabActivity.styleNames.get(styleIndex))) {
                            themeTabActivity.selectedStyle = String.valueOf(styleIndex);
                            matched = true;
                            break;
                        }

                    if(!matched) {
                        for(int shapeIndex = 0; shapeIndex < themeTabActivity.shapeNames.size(); shapeIndex++)
                            if(label.equals((String)themeTabActivity.shapeNames.get(shapeIndex))) {
                                themeTabActivity.selectedShape = String.valueOf(shapeIndex);
                                matched = true;
                                break;
                            }

                    }
                    if(!matched) {
                        for(int colorIndex = 0; colorIndex < themeTabActivity.colorNames.size(); colorIndex++)
                            if(label.equals((String)themeTabActivity.colorNames.get(colorIndex))) {
                                themeTabActivity.selectedColor = String.valueOf(colorIndex);
                                matched = true;
                                break;
                            }

                    }
                    if(!matched) {
                        for(int lifeIndex = 0; lifeIndex < themeTabActivity.lifeNames.size(); lifeIndex++)
                            if(label.equals((String)themeTabActivity.lifeNames.get(lifeIndex))) {
                                themeTabActivity.selectedLife = String.valueOf(lifeIndex);
                                break;
                            }

                    }
                }

                // Each flow layout is filled from its name list along with the matching index
                // string, which is null when nothing was selected in that category.
                themeTabActivity.populateFilterLabels(themeTabActivity.styleNames, flowlayout, themeTabActivity.selectedStyle);
                themeTabActivity.populateFilterLabels(themeTabActivity.shapeNames, flowlayout1, themeTabActivity.selectedShape);
                themeTabActivity.populateFilterLabels(themeTabActivity.colorNames, flowlayout2, themeTabActivity.selectedColor);
                themeTabActivity.populateFilterLabels(themeTabActivity.lifeNames, flowlayout3, themeTabActivity.selectedLife);
                android.view.ViewGroup.LayoutParams layoutparams = linearlayout.getLayoutParams();
                // The bottom bar takes about a tenth of the popup height: 1360 / 9.66 gives 140
                // px. It is set before the popup is shown, so the first layout uses it.
                layoutparams.height = (int)((float)popupHeight / 9.66F);
                // true makes the popup focusable, so Back presses and key input go to it rather
                // than to the activity.
                PopupWindow popupwindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
                // Fully transparent background. Together with setOutsideTouchable, it lets taps
                // outside close the popup.
                popupwindow.setBackgroundDrawable(new ColorDrawable(0));
                popupwindow.setAnimationStyle(R.style.animTranslate);
                popupwindow.setOutsideTouchable(true);
                popupwindow.setTouchable(true);
                // 17 is Gravity.CENTER, so with zero offsets the popup sits in the middle of
                // rootLayout's window.
                popupwindow.showAtLocation(themeTabActivity.rootLayout, 17, 0, 0);
                AlphaAnimRunnable alphaanimrunnable = new AlphaAnimRunnable(themeTabActivity, true);
                // AlphaAnimRunnable runs on a new thread of its own, not on the UI thread.
                Thread thread = new Thread(alphaanimrunnable);
                thread.start();
                // Confirm gets all four layouts and the popup. Cancel gets the popup through
                // ItemClickListener type 9. Dismissal is handed to a PopupDismissListener built on
                // the activity.
                textview1.setOnClickListener(new FilterConfirmListener(themeTabActivity, flowlayout, flowlayout1, flowlayout2, flowlayout3, popupwindow));
                textview.setOnClickListener(new ItemClickListener(popupwindow, 9));
                popupwindow.setOnDismissListener(new PopupDismissListener(themeTabActivity));
                break;
            case 10:
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) target;
                String tId;
                // Likes are keyed by package name for online themes (onlineId set) and by themeId
                // otherwise. The stored count is read with the item's own count passed in
                // alongside that key.
                if (themeApplyActivity.themeData.onlineId != null) {
                    tId = themeApplyActivity.themeData.packageName;
                    themeApplyActivity.likeCount = ThemeIconManager.getThemeLikeNum(themeApplyActivity, themeApplyActivity.themeData.onlineLikeNum, tId);
                    tId = themeApplyActivity.themeData.packageName;
                } else {
                    tId = String.valueOf(themeApplyActivity.themeData.themeId);
                    themeApplyActivity.likeCount = ThemeIconManager.getThemeLikeNum(themeApplyActivity, themeApplyActivity.themeData.likeCount, tId);
                    tId = String.valueOf(themeApplyActivity.themeData.themeId);
                }
                // The stored like flag, not themeData.liked, decides whether this click likes or
                // unlikes.
                themeApplyActivity.liked = ThemeIconManager.getThemeIsLike(themeApplyActivity, tId);
                // Liking adds one everywhere: the label, the stored count, the item's count field,
                // the filled heart and the stored flag. Example: a stored count of 10, not yet
                // liked, shows 11, stores 11 and marks the theme liked. A second click reads liked
                // and goes back to 10.
                if (!themeApplyActivity.liked) {
                    ThemeIconManager.setLikeNumAdd(themeApplyActivity.themeData);
                    themeApplyActivity.binding.likeCountText.setText(String.valueOf(themeApplyActivity.likeCount + 1));
                    ThemeItem addedItem = themeApplyActivity.themeData;
                    // The key is rebuilt with the same onlineId rule, so the count and the flag
                    // stay under the key they were read with.
                    ThemeIconManager.setThemeLikeNum(themeApplyActivity, themeApplyActivity.likeCount + 1, addedItem.onlineId != null ? addedItem.packageName : String.valueOf(addedItem.themeId));
                    if (themeApplyActivity.themeData.onlineId != null) {
                        themeApplyActivity.themeData.onlineLikeNum = themeApplyActivity.likeCount + 1;
                    } else {
                        themeApplyActivity.themeData.likeCount = themeApplyActivity.likeCount + 1;
                    }
                    themeApplyActivity.binding.loveIcon.setImageResource(R.drawable.ic_love_selected);
                    ThemeItem likedItem = themeApplyActivity.themeData;
                    ThemeIconManager.setThemeIsLike(themeApplyActivity, likedItem.onlineId != null ? likedItem.packageName : String.valueOf(likedItem.themeId), true);
                    themeApplyActivity.themeData.liked = true;
                } else {
                    // Unliking mirrors the branch above with minus one, the outline heart and the
                    // flag set to false.
                    ThemeIconManager.setLikeNumMin(themeApplyActivity.themeData);
                    themeApplyActivity.binding.likeCountText.setText(String.valueOf(themeApplyActivity.likeCount - 1));
                    ThemeItem removedItem = themeApplyActivity.themeData;
                    ThemeIconManager.setThemeLikeNum(themeApplyActivity, themeApplyActivity.likeCount - 1, removedItem.onlineId != null ? removedItem.packageName : String.valueOf(removedItem.themeId));
                    if (themeApplyActivity.themeData.onlineId != null) {
                        themeApplyActivity.themeData.onlineLikeNum = themeApplyActivity.likeCount - 1;
                    } else {
                        themeApplyActivity.themeData.likeCount = themeApplyActivity.likeCount - 1;
                    }
                    themeApplyActivity.binding.loveIcon.setImageResource(R.drawable.ic_love);
                    ThemeItem unlikedItem = themeApplyActivity.themeData;
                    ThemeIconManager.setThemeIsLike(themeApplyActivity, unlikedItem.onlineId != null ? unlikedItem.packageName : String.valueOf(unlikedItem.themeId), false);
                    themeApplyActivity.themeData.liked = false;
                }
                break;
            case 11:
                Intent intent1 = new Intent();
                boolean winnerLauncher = WallpaperTabActivity.isWinnerLauncher;
                // The open_wallpaper3d broadcast is limited to this app's package, so only its own
                // receivers see it.
                intent1.setAction("open_wallpaper3d");
                WallpaperTabActivity wallpapertabactivity = (WallpaperTabActivity) target;
                String pkg = wallpapertabactivity.getPackageName();

                intent1.setPackage(pkg);
                wallpapertabactivity.sendBroadcast(intent1);
                break;
            case 12:
                IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) target;
                // toggle flips the switch's checked state, so any change listener on it runs as if
                // the user had tapped it.
                iconShapeSettingActivity.binding.enableIconShape.toggle();
                break;

        }
    }
}
