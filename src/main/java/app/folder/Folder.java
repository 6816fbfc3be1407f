/*
 * Plain mutable holder: both fields start null and are filled in by whoever builds the folder.
 */
package app.folder;

import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

/**
 * A folder of the media picker: its name (the parent directory of its pictures, or "all pictures")
 * and the pictures in it.
 */
public class Folder {
    public String name;
    public ArrayList<Image> images;
}
