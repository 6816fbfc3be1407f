/*
 * Holds a folder's name and an untyped list of images, and prints both in toString.
 */
package model.folder;

import java.util.ArrayList;

public final class Folder2 {
    public String name;
    public ArrayList images;

    @Override
    public final String toString() {
        return "Folder{name='" + this.name + "', images=" + this.images + "}";
    }
}
