/*
 * Color-picker callback that saves the chosen background color for this folder in preferences,
 * under a key built from the folder id. It then applies the color to the folder and reports the
 * change through onBackgroundColorChanged.
 */
package com.gallerio.launcher.folder;

import android.content.Context;

import androidx.fragment.app.StringMathContextOutlines;

import app.task2.PreferenceStore;

import colorpicker.dialog.OnColorSelectedListener;

final class Folder$28 implements OnColorSelectedListener {
    final Folder folder;

    public Folder$28(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onColorSelected(int i) {
        Folder target = this.folder;
        Context target2 = target.getContext();
        long id = target.mInfo.id;
        PreferenceStore.getInstance(target2).putIntAndCommit(i, PreferenceStore.getPreferencesName(target2), StringMathContextOutlines.o(id, "pref_folder_background_color_"));
        Folder.applyBackgroundColor(target, i);
        FolderIcon folderIcon = target.mFolderIcon;
        // The icon's preview background is recolored only when a folder icon exists and the style
        // flag is set; otherwise only the folder itself changes.
        if (folderIcon != null && Folder.IS_ONE_UI3_STYLE) {
            FolderIcon.PreviewBackground previewBackground = folderIcon.mBackground;
            previewBackground.setBgColor(i);
            folderIcon.invalidate();
        }
        Folder.onBackgroundColorChanged(target);
    }
}
