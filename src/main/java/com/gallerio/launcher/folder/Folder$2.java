/*
 * Click handler for a folder's color controls, with mode selecting the button. Mode 0 ends any
 * name edit and toggles the color picker. Other modes handle a tap on one of five swatches. They
 * clear the selection mark from the swatch matching the folder's current icon color and look up
 * the tapped swatch's color. If it is known, they mark the swatch, save the color on the folder
 * info and in preferences, repaint the folder icon and tint the color icon.
 */
package com.gallerio.launcher.folder;

import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.StringMathContextOutlines;

import app.task2.PreferenceStore;

import com.welrovan.parallax.R;
import com.gallerio.launcher.FolderInfo;

final class Folder$2 implements View.OnClickListener {
    public final int mode;
    final Folder folder;

    public Folder$2(Folder folder, int i) {
        this.mode = i;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Folder target = this.folder;
                if (target.isEditingName()) {
                    target.doneEditingFolderName();
                }
                target.toggleColorPicker();
                return;
            default:
                Folder target2 = this.folder;
                Folder$FolderColor folderColorByView = target2.getFolderColorByView(view);
                // The current icon color is matched against the swatch values to find the swatch
                // that holds the mark. A color of 0 is treated like the first value, and a color
                // matching none of the five leaves every swatch image untouched.
                if (target2.mInfo.mFolderIconColor == -460819 || target2.mInfo.mFolderIconColor == 0) {
                    Folder$FolderColor folderColor1 = Folder$FolderColor.FOLDER_COLOR_1;
                    ((ImageView) Folder.getColorViews(target2).get(folderColor1)).setImageDrawable(null);
                } else if (target2.mInfo.mFolderIconColor == -6630913) {
                    Folder$FolderColor folderColor = Folder$FolderColor.FOLDER_COLOR_2;
                    ((ImageView) Folder.getColorViews(target2).get(folderColor)).setImageDrawable(null);
                } else if (target2.mInfo.mFolderIconColor == -8985682) {
                    Folder$FolderColor folderColor2 = Folder$FolderColor.FOLDER_COLOR_3;
                    ((ImageView) Folder.getColorViews(target2).get(folderColor2)).setImageDrawable(null);
                } else if (target2.mInfo.mFolderIconColor == -1131138) {
                    Folder$FolderColor folderColor3 = Folder$FolderColor.FOLDER_COLOR_4;
                    ((ImageView) Folder.getColorViews(target2).get(folderColor3)).setImageDrawable(null);
                } else if (target2.mInfo.mFolderIconColor == -794227) {
                    Folder$FolderColor folderColor4 = Folder$FolderColor.FOLDER_COLOR_5;
                    ((ImageView) Folder.getColorViews(target2).get(folderColor4)).setImageDrawable(null);
                }
                // -1 means no swatch matched. If the tapped view maps to none of the five colors,
                // color stays -1 and the whole update is skipped, though the picker is still
                // toggled below.
                int color = -1;
                if (folderColorByView == Folder$FolderColor.FOLDER_COLOR_1) {
                    color = Folder$FolderColor.getColorValue(folderColorByView);
                } else if (folderColorByView == Folder$FolderColor.FOLDER_COLOR_2) {
                    color = Folder$FolderColor.getColorValue(folderColorByView);
                } else if (folderColorByView == Folder$FolderColor.FOLDER_COLOR_3) {
                    color = Folder$FolderColor.getColorValue(folderColorByView);
                } else if (folderColorByView == Folder$FolderColor.FOLDER_COLOR_4) {
                    color = Folder$FolderColor.getColorValue(folderColorByView);
                } else if (folderColorByView == Folder$FolderColor.FOLDER_COLOR_5) {
                    color = Folder$FolderColor.getColorValue(folderColorByView);
                }
                if (color != -1) {
                    ((ImageView) view).setImageResource(R.drawable.homescreen_folder_color_selected);
                    FolderInfo target4 = target2.mInfo;
                    target4.mFolderIconColor = color;
                    // The color goes into the "pref_folder_preview_icon" store under a key built
                    // from the folder id and the "folder_icon_color_" prefix, so each folder keeps
                    // its own value.
                    PreferenceStore.getInstance(target2.mLauncher).putIntAndCommit(color, "pref_folder_preview_icon",
                            StringMathContextOutlines.o(target4.id, "folder_icon_color_"));
                    FolderIcon folderIcon = target2.mFolderIcon;
                    // The icon's preview background can be null; in that case the new color is
                    // only stored on the info and the icon is invalidated.
                    if (folderIcon.mBackground != null) {
                        FolderIcon.PreviewBackground.applyFolderColor(folderIcon.mBackground, folderIcon.mInfo.mFolderIconColor);
                    }
                    target2.mFolderIcon.invalidate();
                    Drawable drawable = ((ImageView) Folder.getFolderColorIcon(target2)).getDrawable();
                    // Only a bitmap-backed drawable is tinted. A new BitmapDrawable over the same
                    // bitmap gets an SRC_ATOP filter of the chosen color and replaces the image;
                    // other drawable types keep their old look.
                    if (drawable instanceof BitmapDrawable) {
                        Drawable bitmapDrawable = new BitmapDrawable(target2.getResources(), ((BitmapDrawable) drawable).getBitmap());
                        bitmapDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        ((ImageView) Folder.getFolderColorIcon(target2)).setImageDrawable(bitmapDrawable);
                    }
                }
                // Toggling runs whether or not a color matched, so every swatch tap changes the
                // picker's state.
                target2.toggleColorPicker();
                return;
        }

    }
}
