/*
 * Carries out three popup actions chosen by variant. Variant 0 takes the tapped icon view and
 * fades in a tip beside the popup. It then switches the app drawer to select mode and clicks that
 * view. Variant 1 starts EditInfoActivity with the item's current and original icon bitmaps, or
 * shows an error toast if either is missing. Any other variant shows a widgets bottom sheet for
 * the item.
 */
package com.gallerio.launcher.popup;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.parallax.R;
import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.IconCache;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.ItemInfoWithIcon;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Launcher.State;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.gallerio.launcher.graphics.LauncherIcons;
import com.gallerio.launcher.widget.WidgetsBottomSheet;

    final class SystemShortcut$Select$1 implements android.view.View.OnClickListener {
        /**
         * Also decides what target holds: a View for 0 and an ItemInfo for every other value.
         */
        public final int variant;
        final Object target;
        final Launcher launcher;

        public SystemShortcut$Select$1(ItemInfo itemInfo, Launcher launcher) {
            this.variant = 1;
            this.target = itemInfo;
            this.launcher = launcher;
        }

        public SystemShortcut$Select$1(Launcher launcher, Object obj,
            int i) {
            this.variant = i;
            this.launcher = launcher;
            this.target = obj;
        }

        @Override
        public final void onClick(final View view) {
            int i = this.variant;
            if (i != 0) {
                if (i != 1) {
                    // The sheet is inflated with the drag layer as parent for layout parameters
                    // only, since attachToRoot is false; target must be an ItemInfo here.
                    AbstractFloatingView.closeAllOpenViews(launcher, true);
                    WidgetsBottomSheet popup = (WidgetsBottomSheet) launcher.getLayoutInflater().
                            inflate(R.layout.widgets_bottom_sheet, launcher.getDragLayer(), false);
                    popup.populateAndShow((ItemInfo) target);
                } else {
                    Launcher.State state = Launcher.mState;
                    ItemInfo info = (ItemInfo) target;
                    // Sent to EditInfoActivity as launcher_state; a ShortcutInfo whose intent has
                    // no component counts as on the workspace in any launcher state.
                    boolean onWorkspace = state == Launcher.State.WORKSPACE
                            || (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent.getComponent() == null);
                    IconCache iconCache = LauncherAppState.getInstance(launcher).getIconCache();
                    Bitmap icon = null;
                    Intent.ShortcutIconResource sir2;
                    Bitmap originIcon;
                    // The original icon is taken first from a ShortcutInfo's icon resource; for
                    // other items sir2 stays null and is still sent as icon_resource.
                    if (info instanceof ShortcutInfo) {
                        sir2 = ((ShortcutInfo) info).iconResource;
                        originIcon = LauncherIcons.createIconBitmap(sir2, launcher);
                    } else {
                        sir2 = null;
                        originIcon = null;
                    }
                    if (info instanceof ItemInfoWithIcon) {
                        icon = ((ItemInfoWithIcon) info).iconBitmap;
                    }
                    // If no bitmap came from a resource, the themed icon for the target component
                    // is taken from the icon cache instead.
                    if (originIcon == null) {
                        originIcon = iconCache.getThemeIconFromIconCache(info.getTargetComponent());
                    }
                    // Both bitmaps are required. For example, an item that is not an
                    // ItemInfoWithIcon leaves icon null, so only the toast is shown and the popup
                    // stays open.
                    if (originIcon == null || icon == null) {
                        Toast.makeText(launcher, R.string.edit_icon_go_wrong, Toast.LENGTH_SHORT).show();
                    } else {
                        long mIconId = info.id;
                        // Concatenation turns the title into a String, so a null title is sent as
                        // the text "null".
                        String title = "" + info.title;
                        ComponentName componentName = info.getTargetComponent();
                        String tag = EditInfoActivity.TAG;
                        Intent intent = new Intent(launcher, EditInfoActivity.class);
                        intent.putExtra("icon_id", mIconId);
                        intent.putExtra("icon_title", title);
                        intent.putExtra("icon_bitmap", icon);
                        intent.putExtra("origin_bitmap", originIcon);
                        intent.putExtra("icon_resource", sir2);
                        intent.putExtra("component_name", componentName);
                        intent.putExtra("launcher_state", onWorkspace);
                        intent.putExtra("is_shortcut", false);
                        intent.putExtra("is_regular_color", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcher.startActivity(intent);
                        AbstractFloatingView.closeAllOpenViews(launcher, true);
                    }
                }
            } else {
                AbstractFloatingView topView = AbstractFloatingView.getOpenView(1023, launcher);
                // the target is the icon view the popup was opened for
                View iconView = (View) target;
                    // The tip appears only when the top open view is a PopupContainerWithArrow.
                    // Its position is read from that container before the popups are closed below.
                    if (topView instanceof PopupContainerWithArrow) {
                        PopupContainerWithArrow containerView = (PopupContainerWithArrow) topView;
                        int iconHeight = iconView.getHeight();
                        int width = 0;
                        int height = 0;
                        int delayTime;
                        int animation = PopupContainerWithArrow.sAnimation;
                        LayoutInflater inflater = launcher.getLayoutInflater();
                        final View tipsView = inflater.inflate(R.layout.mult_select_drop_tips_layout, launcher.getDragLayer(), false);
                        DragLayer dragLayer = launcher.getDragLayer();
                        dragLayer.addView(tipsView);
                        // Passing 0 for both specs measures with no limit (UNSPECIFIED, size 0),
                        // so the tip reports its own wanted size.
                        tipsView.measure(width, height);

                        float dropTipHeight = tipsView.getMeasuredHeight();
                        float dropTipWidth = tipsView.getMeasuredWidth();

                        float tipsX;
                        float tipsY;
                        if (containerView != null) {
                            float realX = containerView.getX();
                            // Centres the tip on the popup: with the popup at x 100 and 600 wide,
                            // and a tip 200 wide, tipsX is 100 + (600 - 200) / 2 = 300.
                            tipsX = realX + (containerView.getMeasuredWidth() - dropTipWidth) / 2.0f;

                            float realY = containerView.getY();
                            int containerHeight = containerView.getMeasuredHeight();
                            // Take a popup at y 400 and 500 high, an icon 120 high and a tip 60
                            // high. Above the icon, realY is 400 + 500 - 120 = 780 and tipsY is
                            // 810. Otherwise tipsY is 400 - 30 = 370.
                            if (containerView.mIsAboveIcon) {
                                realY = realY + containerHeight - iconHeight;
                                tipsY =realY + dropTipHeight / 2.0f;
                            }else{
                                tipsY = realY - dropTipHeight / 2.0f;
                            }
                            delayTime = 2000;
                        } else {
                            // Without a container, the tip is centred in the drag layer and the
                            // shorter delay of 1500 is used instead of 2000.
                            tipsX = (dragLayer.getWidth() - dropTipWidth) / 2.0f;
                            tipsY = (dragLayer.getHeight() - dropTipHeight) / 2.0f;
                            delayTime = 1500;
                        }

                        tipsView.setX(tipsX);
                        tipsView.setY(tipsY);

                        // Fades the tip in over 400 ms after a 500 ms start delay; the listener
                        // receives the chosen delay time and the tip view.
                        ObjectAnimator tipsAnimator = ObjectAnimator.ofFloat(tipsView, View.ALPHA, 0.0f, 1.0f);
                        tipsAnimator.setDuration(400L).addListener(new PopupContainerWithArrow$10(delayTime, tipsView));
                        tipsAnimator.setStartDelay(500L);
                        tipsAnimator.start();
                    }

                // The popups close, and select mode is switched on and refreshed, before the icon
                // view is clicked, so the click is handled in select mode.
                AbstractFloatingView.closeAllOpenViews(launcher, true);
                launcher.mAppsView.setSelectMode();
                launcher.mAppsView.updateSelected();
                iconView.callOnClick();
            }
        }
    }
