/*
 * Fills its lists and map by walking every entry of one zip once and sorting each entry by its
 * path: the slot file becomes points, and PNGs are decoded and filed by folder and base name.
 * iconFor then resolves an app's icon from iconMap, falling back to iconList, and returns null
 * until load has filled them. A missing zip or a parse failure leaves the shape without slots, and
 * iconSource stays null unless the whole walk finished.
 */
package app.freestyle.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;

import com.lib.request.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A downloaded free-style shape, read from the zip ItemClickListener downloads: "positions.txt"
 * (one "x,y" slot a line, as fractions of the widget), "preview.png", add-button pictures under
 * "add/" and app icons under "icons/" ("icons/<package>.png" for one app, other names shared).
 */
public final class ShapeData {
    public final ArrayList<PointF> positions = new ArrayList<>();
    public final ArrayList<BitmapDrawable> addItemIcons = new ArrayList<>();
    /** Icons for any app, handed out in turn. */
    public final ArrayList<BitmapDrawable> iconList = new ArrayList<>();
    /** Icons by package name. */
    public final HashMap<String, BitmapDrawable> iconMap = new HashMap<>();
    /** Icons already shown, by component key. */
    public final HashMap iconCache = new HashMap();
    public BitmapDrawable preview;
    /** The zip the shape was read from, or null when there is none. */
    public File iconSource;
    /**
     * Supplies the resources that PNGs are decoded against; the context passed to load only
     * locates the zip.
     */
    private final Context context;

    public ShapeData(Context context) {
        this.context = context;
    }

    public void load(Context context, String name) {
        File file = PrefUtils.Companion.getZipFile(context, name);
        // With no zip on disk every list stays empty and iconSource stays null.
        if (!file.isFile()) {
            return;
        }
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String path = entry.getName();
                try (InputStream in = zip.getInputStream(entry)) {
                    if (path.equals("positions.txt")) {
                        Scanner lines = new Scanner(in, "UTF-8");
                        while (lines.hasNextLine()) {
                            // A line "0.25,0.5" gives PointF(0.25, 0.5); blank lines and lines
                            // with any other comma count are skipped, while an unparsable number
                            // throws and ends the load.
                            String[] xy = lines.nextLine().trim().split(",");
                            if (xy.length == 2) {
                                positions.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
                            }
                        }
                    } else if (path.endsWith(".png")) {
                        BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeStream(in));
                        // Strips the folder and ".png": "icons/com.example.app.png" gives
                        // "com.example.app", and "add/plus.png" gives "plus".
                        String base = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                        if (path.equals("preview.png")) {
                            preview = drawable;
                        } else if (path.startsWith("add/")) {
                            addItemIcons.add(drawable);
                        } else if (path.startsWith("icons/") && base.contains(".")) {
                            iconMap.put(base, drawable);
                        } else if (path.startsWith("icons/")) {
                            iconList.add(drawable);
                        }
                    }
                }
            }
            iconSource = file;
        } catch (IOException | NumberFormatException e) {
            // Only the slots are discarded; pictures decoded before the failure stay loaded.
            positions.clear();
        }
    }

    /** The shape's icon for an app: its own one, else one of the shared ones chosen by the package. */
    public BitmapDrawable iconFor(String packageName) {
        BitmapDrawable icon = iconMap.get(packageName);
        if (icon == null && !iconList.isEmpty()) {
            // The same package always maps to the same shared icon: a hash of 7 with three shared
            // icons picks index 1.
            icon = iconList.get(Math.abs(packageName.hashCode()) % iconList.size());
        }
        return icon;
    }
}
