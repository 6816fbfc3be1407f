package com.welrovan.auto.wallpaper.room;

import android.net.Uri;

/** The artwork a source has published: its image and its title. */
public class Artwork {
    public Uri imageUri;
    public String title;
}
