/*
 * Bundles several unrelated jobs into one Runnable, selected by mode, with an untyped target and
 * extra. Mode 0 shows a toast with the next update time. Modes 1 and 2 forward both arguments to a
 * static helper. Mode 3 stores a generated Palette in a one-slot array. Any other mode loads an
 * icon pack for ChangeIconSelectActivity, groups drawable identifiers into rows of five with
 * header rows, appends them to the list passed as extra, and posts an IconListUpdater to the UI
 * thread with that list and a success flag.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.palette.graphics.Palette;

import app.iconpicker.IconListUpdater;
import app.iconpicker.IconSelectAdapter;
import app.wallpaper3.AppUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.sidebar.SwitchComparator;
import app.freestyle.widget.BitmapHolder;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.PaletteBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class IconTaskRunner implements Runnable {

    /**
     * Its required type depends on mode; a mismatch throws ClassCastException in run.
     */
    public final Object target;
    // Selects which task run() performs.
    public final int mode;
    public final Object extra;

    public IconTaskRunner(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    public final void run() {
        switch (mode) {
            case 0:
                Uri sourceUri = FeaturedArtSource.SOURCE_URI;
                FeaturedArtSource featuredArtSource = (FeaturedArtSource) target;
                featuredArtSource.getClass();
                // Duration 1 is Toast.LENGTH_LONG, and extra must be a String.
                Toast.makeText(featuredArtSource, "Next update time: " + ((String) extra), 1).show();
                break;
            case 1:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) extra);
                break;
            case 2:
                JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) extra);
                break;
            case 3:
                BitmapHolder bitmapHolder = (BitmapHolder) target;
                bitmapHolder.getClass();
                // The result goes into slot 0 of the caller's array, which needs at least one
                // element; the caller reads it once run returns.
                Palette palette = PaletteBuilder.getInstance().generate(bitmapHolder.bitmap);
                ((Palette[]) extra)[0] = palette;
                break;
            default:
                ChangeIconSelectActivity activity = (ChangeIconSelectActivity) target;
                int requestCode = ChangeIconSelectActivity.REQUEST_CODE;
                activity.getClass();
                boolean loaded = false;
                // Any exception while loading leaves loaded false. No rows are built, and the
                // updater gets the extra list unchanged.
                try {
                    activity.iconPack.init(activity, activity.iconPackPackageName);
                    activity.iconPack.loadIcons();
                    activity.iconList = activity.iconPack.iconNames;
                    // When the pack gives no icon names, the sorted keys of iconMap are used
                    // instead, and each key is later translated through iconMap.
                    if (!AppUtils.isNotEmpty(activity.iconList)) {
                        HashMap iconMap = activity.iconPack.iconMap;
                        if (iconMap != null) {
                            activity.iconList = new ArrayList(iconMap.keySet());
                            Collections.sort(activity.iconList, new SwitchComparator(2));
                        }
                    }
                    loaded = true;
                } catch (Exception ignored) {
                }
                ArrayList result = (ArrayList) extra;
                if (loaded) {
                    IconSelectAdapter adapter = activity.adapter;
                    adapter.getClass();
                    ArrayList rows = new ArrayList();
                    ArrayList row = new ArrayList();
                    ChangeIconSelectActivity owner = adapter.activity;
                    ArrayList iconNames = owner.iconPack.iconNames;
                    HashMap iconMap = owner.iconPack.iconMap;
                    ComponentName componentName = owner.componentName;
                    // If the pack maps this activity's component, a one-cell "image" row goes
                    // first.
                    if (componentName != null && iconMap != null && iconMap.get(componentName.toString()) != null) {
                        row.add("image");
                        rows.add(new ArrayList(row));
                        row.clear();
                    }

                    HashSet seen = new HashSet();
                    // An entry starting with "<>" is a header: any partial row is flushed first,
                    // and the header gets a row of its own. Other entries fill rows of five. For
                    // example, 7 icons, then a header, then 2 icons give rows of 5, 2, header, 2.
                    for (int index = 0; index < owner.iconList.size(); index++) {
                        String iconName = (String) owner.iconList.get(index);
                        if (iconName == null || !iconName.startsWith("<>")) {
                            if (row.size() < 5) {
                                // With no icon-name list, entries are iconMap keys and are mapped
                                // to drawable names. With no map at all, every entry becomes null
                                // and is skipped.
                                if (!AppUtils.isNotEmpty(iconNames)) {
                                    if (iconMap != null) {
                                        iconName = (String) iconMap.get(iconName);
                                    } else {
                                        iconName = null;
                                    }
                                }
                                // Names already placed are skipped, even under a later header, and
                                // names with no drawable resource (identifier 0) never enter a
                                // row.
                                if (iconName != null && !seen.contains(iconName)) {
                                    int identifier = owner.iconPackResources.getIdentifier(iconName, "drawable", owner.iconPackPackageName);
                                    if (identifier > 0) {
                                        seen.add(iconName);
                                        // The resource identifier is stored as a decimal string.
                                        row.add("" + identifier);
                                        if (row.size() == 5) {
                                            rows.add(new ArrayList(row));
                                            row.clear();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (row.size() > 0) {
                                rows.add(new ArrayList(row));
                                row.clear();
                            }
                            row.add(iconName);
                            rows.add(new ArrayList(row));
                            row.clear();
                        }
                    }
                    // Flushes the last partial row so trailing icons are not lost.
                    if (row.size() > 0) {
                        rows.add(new ArrayList(row));
                        row.clear();
                    }
                    result.addAll(rows);
                }
                // Posted on success and on failure; the loaded flag tells the updater which case
                // occurred.
                activity.runOnUiThread(new IconListUpdater(activity, result, loaded));
                break;
        }
    }
}
