/*
 * Holds five fixed ARGB values in the order the folder's picker shows them; getColorValue returns
 * the value of a constant.
 */
package com.gallerio.launcher.folder;

/** The five colours the folder's picker offers for its icon. */
public enum Folder$FolderColor {
    FOLDER_COLOR_1(0xfff8f7ed),
    FOLDER_COLOR_2(0xff9ad1ff),
    FOLDER_COLOR_3(0xff76e3ae),
    FOLDER_COLOR_4(0xffeebd7e),
    FOLDER_COLOR_5(0xfff3e18d);

    private final int mColor;

    Folder$FolderColor(int color) {
        mColor = color;
    }

    public static int getColorValue(Folder$FolderColor folderColor) {
        return folderColor.mColor;
    }
}
