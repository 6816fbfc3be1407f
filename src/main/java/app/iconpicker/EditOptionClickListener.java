/*
 * Handles taps on the icon-edit options of an EditInfoActivity; each listener is bound to one
 * option number and reads and writes a shared EditSelectionState. Option 0 restores the original
 * icon and label, 1 opens a dialog listing installed icon packs, 2 launches the image picker, and
 * options from 3 up cut the current icon with a bundled mask drawable. Before masking, checkHm
 * measures the icon to choose how far to enlarge it, and updateIconBitmap may first reshape it to
 * the dock shape.
 */
package app.iconpicker;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.List;

import launcher.wrappers.HolderClickHandler;
import app.util4.DisplayUtils;
import shape.DockShape;
import shape.ShapeDetector;
import shape.ShapeInfo;
import shape.ShapeUtils;
import app.wallpaper3.AppUtils;

public final class EditOptionClickListener implements View.OnClickListener {
    public final EditSelectionState state;
    /**
     * Which action this listener performs; from 3 up it is also the index into state.resourceIds
     * and the value stored in state.selected.
     */
    public final int option;

    public EditOptionClickListener(EditSelectionState state, int option) {
        super();
        this.state = state;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        // Cleared on every tap and set again only by option 0, so the flag reflects whether the
        // last option chosen was the restore.
        state.activity.restoredOriginal = false;
        int offset = state.itemOffset;
        int previousSelection;
        if (this.option == 0) {
            state.activity.restoredOriginal = true;
            if (state.activity.checkBox.isChecked()) {
                state.activity.checkBox.setChecked(false);
            }

            try {
                // Nothing is restored without an original icon; the label is reset only when a
                // component is known, using the package's application label with the cursor placed
                // at its end.
                if (state.activity.originalIcon != null) {
                    state.activity.iconView.setImageBitmap(state.activity.originalIcon);
                    state.activity.currentIcon = state.activity.originalIcon;
                    if (state.activity.componentName != null) {
                        PackageManager packageManager = state.activity.getPackageManager();
                        PackageInfo appPackage = packageManager.getPackageInfo(state.activity.componentName.getPackageName(), 0);
                        state.activity.labelEdit.setText(appPackage.applicationInfo.loadLabel(packageManager));
                        state.activity.labelEdit.setSelection(appPackage.applicationInfo.loadLabel(packageManager).length());
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is no longer installed leaves the label as it was; the selection
                // is still cleared below.
                e.printStackTrace();
            }

            previousSelection = state.selected;
            // With nothing selected there is no row to redraw; otherwise the old row at offset
            // plus selection, for example option 5 at position 6, is refreshed after selected goes
            // back to -1.
            if (previousSelection < 0) {
                return;
            }

            state.selected = -1;
            state.activity.adapter.notifyItemChanged(offset + previousSelection);
        } else if (this.option == 1) {
            // The lookup gets mode 1 and the activity as context before the package queries that
            // read them.
            final LayoutIdLookup lookup = new LayoutIdLookup();
            lookup.mode = 1;
            HolderClickHandler clickHandler = new HolderClickHandler(state.activity, 5);
            lookup.context = state.activity;
            lookup.inflater = (LayoutInflater) state.activity.getSystemService("layout_inflater");
            PackageManager packageManager = lookup.context.getPackageManager();
            ArrayList filteredThemePackages = new ArrayList(5);
            lookup.context.getResources();
            // mode was just set to 1, so the five queries always run.
            if (lookup.mode != 0 && lookup.mode == 1) {
                // Every package answering the first intent is added without a duplicate check; the
                // later four queries add only packages that LayoutIdLookup.containsPackage does
                // not find in the list so far, so a package seen twice keeps its first entry.
                List<ResolveInfo> packages = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
                ResolveInfo info;

                for (int i = 0; i < packages.size(); ++i) {
                    info = packages.get(i);
                    String name = info.loadLabel(packageManager).toString();
                    String appName = info.activityInfo.packageName;
                    BindingIdLookup theme = new BindingIdLookup(info.loadIcon(packageManager), name, appName);
                    filteredThemePackages.add(theme);
                }

                packages = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);

                BindingIdLookup theme;
                for (int i = 0; i < packages.size(); ++i) {
                    info = packages.get(i);
                    String name = info.loadLabel(packageManager).toString();
                    String appName = info.activityInfo.packageName;
                    theme = new BindingIdLookup(info.loadIcon(packageManager), name, appName);
                    if (!LayoutIdLookup.containsPackage(filteredThemePackages, theme)) {
                        filteredThemePackages.add(theme);
                    }
                }

                packages = packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);

                for (int i = 0; i < packages.size(); ++i) {
                    info = packages.get(i);
                    String name = info.loadLabel(packageManager).toString();
                    String appName = info.activityInfo.packageName;
                    theme = new BindingIdLookup(info.loadIcon(packageManager), name, appName);
                    if (!LayoutIdLookup.containsPackage(filteredThemePackages, theme)) {
                        filteredThemePackages.add(theme);
                    }
                }

                // The last two sources are matched by category on a MAIN intent rather than by
                // action.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                packages = packageManager.queryIntentActivities(intent, 0);

                for (int i = 0; i < packages.size(); ++i) {
                    info = packages.get(i);
                    String name = info.loadLabel(packageManager).toString();
                    String appName = info.activityInfo.packageName;
                    theme = new BindingIdLookup(info.loadIcon(packageManager), name, appName);
                    if (!LayoutIdLookup.containsPackage(filteredThemePackages, theme)) {
                        filteredThemePackages.add(theme);
                    }
                }

                Intent intent2 = new Intent("android.intent.action.MAIN");
                intent2.addCategory("com.anddoes.launcher.THEME");
                packages = packageManager.queryIntentActivities(intent2, 0);

                for (int i = 0; i < packages.size(); ++i) {
                    info = packages.get(i);
                    String name = info.loadLabel(packageManager).toString();
                    String appName = info.activityInfo.packageName;
                    theme = new BindingIdLookup(info.loadIcon(packageManager), name, appName);
                    if (!LayoutIdLookup.containsPackage(filteredThemePackages, theme)) {
                        filteredThemePackages.add(theme);
                    }
                }
            }

            ThemeEntry adapter = new ThemeEntry(lookup, lookup.context, filteredThemePackages);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(state.activity,
                    R.style.Theme_MaterialComponents_Light_Dialog_Alert);
            builder.setTitle(R.string.pref_icon_theme_title);
            // When AppUtils.isNotEmpty rejects the list, the dialog shows a text message instead
            // of the adapter rows.
            if (!AppUtils.isNotEmpty(filteredThemePackages)) {
                builder.setMessage("You don't have any icon pack now");
            } else {
                builder.setAdapter(adapter, null);
            }

            // The corner radius from material_dialog_corner is applied only when the builder's
            // background is a MaterialShapeDrawable.
            Drawable background = builder.getBackground();
            if (background instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background)
                        .setCornerSize(lookup.context.getResources().getDimension(R.dimen.material_dialog_corner));
            }

            ListView listView;
            AlertDialog alertDialog = builder.create();
            // The null check covers a dialog built without a list; SearchRunnable receives the
            // dialog, the click handler and the same package list the adapter shows.
            listView = alertDialog.getListView();
            if (listView != null) {
                listView.setOnItemClickListener(
                        new SearchRunnable(alertDialog, clickHandler, filteredThemePackages));
            }

            alertDialog.show();
            // Opening the dialog clears any mask selection, as options 0 and 2 do.
            previousSelection = state.selected;
            if (previousSelection < 0) {
                return;
            }

            state.selected = -1;
            state.activity.adapter.notifyItemChanged(offset
                    + previousSelection);

        } else {
            if (this.option == 2) {
                // Requests images only from the photo picker; the picked image arrives through the
                // callback pickImageLauncher was registered with, not here.
                state.activity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                previousSelection = state.selected;

                if (previousSelection < 0) {
                    return;
                }

                state.selected = -1;
                state.activity.adapter.notifyItemChanged(offset
                        + previousSelection);

                return;
            }

            if (this.option >= 3) {
                ArrayList resIds = this.state.resourceIds;
                // Options at or above the id count are ignored.
                if (this.option < resIds.size()) {
                    int selectedPrevious;
                    // Masks always start from the unmasked source, alternateIcon when
                    // useAlternateIcon is set and currentIcon otherwise, and the masked result
                    // below is never written back, so picking another mask replaces the previous
                    // one instead of stacking on it.
                    state.activity.baseIcon = state.activity.useAlternateIcon ?
                            state.activity.alternateIcon :
                            state.activity.currentIcon;
                    selectedPrevious = state.selected;
                    state.selected = this.option;
                    RecyclerView.Adapter adapter = state.activity.adapter;
                    // Only a change of selection redraws rows, the old position and the new one;
                    // when nothing was selected the old position is -1 + 1 = 0, the first row.
                    // Tapping the same mask again skips the redraw but still recomposes the icon.
                    if (adapter != null && selectedPrevious != this.option) {
                        adapter.notifyItemChanged(selectedPrevious + offset);
                        state.activity.adapter.notifyItemChanged(offset
                                + state.selected);
                    }

                    // The mask is decoded from the resource id at index option; it is later
                    // stretched to the icon's bounds, so its own size does not matter.
                    Bitmap extrahierteMaske = BitmapFactory.decodeResource(state.activity.getResources(),
                            (Integer) resIds.get(this.option));
                    // When DisplayUtils.flagFour is set, the icon's shape is detected with scale
                    // forced to 1.0, and a reshaped bitmap from updateIconBitmap, if any, becomes
                    // the base for masking.
                    if (DisplayUtils.flagFour) {
                        ShapeInfo[] result = new ShapeInfo[1];
                        ShapeDetector.detect(state.activity.baseIcon, result);
                        result[0].scale = 1.0F;
                        Bitmap cachedBitmap = this.updateIconBitmap(state.activity.baseIcon, result[0]);
                        if (cachedBitmap != null) {
                            state.activity.baseIcon = cachedBitmap;
                        }
                    }

                    // A filled icon (result[0] positive) is enlarged by the measured factor; any
                    // other icon, including one checkHm could not read, uses a fixed 1.2.
                    float[] resultHm = this.checkHm(state.activity.baseIcon);
                    float mKoeffizient = 1.2F;
                    if (resultHm[0] > 0.0F) {
                        mKoeffizient = resultHm[1];
                    }

                    Rect aussesMaskaus = new Rect(0, 0, state.activity.baseIcon.getWidth(),
                            state.activity.baseIcon.getHeight());
                    BitmapDrawable iconDrawable = new BitmapDrawable(this.state.activity.baseIcon);
                    iconDrawable.setBounds(aussesMaskaus);
                    Bitmap drawingBitmap = Bitmap
                            .createBitmap(this.state.activity.baseIcon.getWidth(),
                                    this.state.activity.baseIcon.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                    // The icon is scaled about the canvas centre so enlargement pushes its
                    // transparent margin outside the mask; save and restore keep that scale off
                    // the mask drawn next.
                    Canvas canvas = new Canvas(drawingBitmap);
                    canvas.save();
                    canvas.scale(mKoeffizient, mKoeffizient, (float) (aussesMaskaus.width() / 2),
                            (float) (aussesMaskaus.height() / 2));
                    iconDrawable.draw(canvas);
                    canvas.restore();
                    BitmapDrawable maskLayerDrawable = new BitmapDrawable(
                            this.state.activity.getResources(),
                            (Bitmap) extrahierteMaske);
                    // The mask is drawn with DST_IN, which keeps icon pixels only where the mask
                    // is opaque by multiplying their alpha by the mask's, so the mask's shape cuts
                    // out the scaled icon.
                    maskLayerDrawable.setBounds(aussesMaskaus);

                    ((BitmapDrawable) maskLayerDrawable).getPaint()
                            .setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    ((BitmapDrawable) maskLayerDrawable).draw(canvas);
                    // The composed bitmap goes through DisplayUtils.drawableToBitmap and is only
                    // displayed; no activity field is given the masked result here.
                    BitmapDrawable resultDrawable = new BitmapDrawable(drawingBitmap);
                    Bitmap finalBitmap = DisplayUtils
                            .drawableToBitmap(resultDrawable, this.state.activity);
                    this.state.activity.iconView.setImageBitmap(finalBitmap);
                    return;
                }
            }
        }

    }

    // Scans the centre lines and the diagonal of the icon.
    // [0]: 1 if the icon fills its box evenly, else -1; [1]: scale for the mask;
    // [2]: 1 if the outline looks round, else -1; [3]: uniform corner colour, or -1.
    private float[] checkHm(Bitmap bitmap) {
        // All four entries stay 0 for a null or recycled bitmap, so the caller treats it as not
        // filled and uses its default scale.
        float[] result = new float[4];
        if (bitmap != null && !bitmap.isRecycled()) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            double topGap = 0.0D;
            double diagonalGap = 0.0D;
            int horizontalCount = 0;
            int verticalCount = 0;
            boolean topEdgeFound = false;
            boolean diagonalEdgeFound = false;
            int cornerColor = -1;

            // Walks pos along three lines at once, the middle row, the middle column and the main
            // diagonal, stopping at the shorter side; pixels count as opaque at alpha 200 or more.
            for (int pos = 0; pos < width && pos < height; ++pos) {
                int pixel = bitmap.getPixel(pos, height / 2);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    ++horizontalCount;
                }

                int halfWidth = width / 2;
                pixel = bitmap.getPixel(halfWidth, pos);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    ++verticalCount;
                }

                // topGap counts transparent pixels down the middle column until the first
                // non-transparent one, looking only at the top half.
                if (pos < halfWidth) {
                    if (!topEdgeFound && Color.alpha(pixel) == 0) {
                        topGap += 1.0D;
                    } else {
                        topEdgeFound = true;
                    }
                }

                pixel = bitmap.getPixel(pos, pos);
                if (pixel != 0) {
                    Color.alpha(pixel);
                }

                if (pos < halfWidth) {
                    if (!diagonalEdgeFound && Color.alpha(pixel) == 0) {
                        // diagonalGap becomes the last transparent diagonal index times the square
                        // root of 2, the distance along the diagonal from the corner.
                        diagonalGap = pos / Math.cos(Math.PI / 4D);
                    } else {
                        if (!diagonalEdgeFound) {
                            // sample the four corners a little inside the first opaque diagonal pixel
                            int inset = pos + 4 >= width ? 0 : 4;
                            int near = pos + inset;

                            // Only the first opaque diagonal pixel triggers the corner check;
                            // without an inset near the edge the right and bottom coordinates can
                            // reach width or height, getPixel then throws, and the catch leaves
                            // cornerColor at -1.
                            try {
                                int topLeft = bitmap.getPixel(near, near);
                                int right = width - pos - inset;
                                int topRight = bitmap.getPixel(right, near);
                                int bottom = height - pos - inset;
                                int bottomLeft = bitmap.getPixel(near, bottom);
                                int bottomRight = bitmap.getPixel(right, bottom);
                                int maxRed = Math
                                        .max(Math.max(Color.red(topLeft), Color.red(bottomLeft)),
                                                Math.max(Color.red(topRight), Color.red(bottomRight)));
                                int minRed = Math.min(Math.min(Color.red(topLeft), Color.red(bottomLeft)),
                                        Math.min(Color.red(topRight), Color.red(bottomRight)));
                                int maxBlue = Math.max(Math.max(Color.blue(topLeft), Color.blue(bottomLeft)),
                                        Math.max(Color.blue(topRight), Color.blue(bottomRight)));
                                int minBlue = Math.min(Math.min(Color.blue(topLeft), Color.blue(bottomLeft)),
                                        Math.min(Color.blue(topRight), Color.blue(bottomRight)));
                                int maxGreen = Math.max(Math.max(Color.green(topLeft), Color.green(bottomLeft)),
                                        Math.max(Color.green(topRight), Color.green(bottomRight)));
                                int minGreen = Math.min(Math.min(Color.green(topLeft), Color.green(bottomLeft)),
                                        Math.min(Color.green(topRight), Color.green(bottomRight)));
                                // The corners count as one colour when every channel varies by at
                                // most 5 across the four samples; the top-left sample is then
                                // reported.
                                if (Math.abs(maxRed - minRed) <= 5 && Math.abs(maxBlue - minBlue) <= 5
                                        && Math.abs(maxGreen - minGreen) <= 5) {
                                    cornerColor = topLeft;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        diagonalEdgeFound = true;
                    }
                }
            }

            // A circle touches the top of its box but leaves a gap at the corner, so both measures
            // come out near the radius: for a 100-pixel circle, 50 - 0 = 50 against 70.7 - 14 ×
            // 1.414 ≈ 50, within 4, so it is round; a full square gives 50 against 70 and is not.
            double diagonal = width / Math.cos(Math.PI / 4D);
            boolean round = Math.abs((int) (width / 2 - topGap)
                    - (int) (diagonal / 2.0D - diagonalGap)) < 4;

            float horizontalRatio = (float) horizontalCount * 1.0F / (float) width;
            float verticalRatio = (float) verticalCount * 1.0F / (float) height;
            boolean filled;
            // Filled means the opaque spans across the middle row and middle column match to
            // within 1% of their sides and each covers more than 45% of it.
            if (Math.abs(horizontalRatio - verticalRatio) < 0.01F && Math.min(horizontalRatio, verticalRatio) > 0.45F) {
                filled = true;
            } else {
                filled = false;
            }

            // The scale brings the shorter opaque span to 105% of the height, and round icons get
            // a further 1.3: spans of 80 on a 100-pixel icon give 1.05 / 0.8 = 1.3125, or about
            // 1.71 when round.
            float scale = 1.05F / ((float) Math.min(verticalCount, horizontalCount) * 1.0F / (float) height);
            if (round) {
                scale *= 1.3F;
            }

            result[0] = filled ? 1.0F : -1.0F;
            result[1] = scale;
            result[2] = round ? 1.0F : -1.0F;
            result[3] = cornerColor;
        }

        return result;
    }

    // Reshapes the icon to the current dock shape, or returns null when that is not needed.
    private Bitmap updateIconBitmap(Bitmap bitmap, ShapeInfo iconInfo) {
        DockShape dockShape = DockShape.current;
        boolean hasAlpha;
        // The icon counts as translucent when its centre pixel has alpha below 249.
        if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2))
                < 249) {
            hasAlpha = true;
        } else {
            hasAlpha = false;
        }

        boolean adaptive = dockShape.isAdaptive();
        // Because && binds tighter than ||, null is returned for a translucent centre, for any
        // icon matching fallbackShape, for an opaque icon matching opaqueShape, and for an icon
        // matching adaptiveShape while the dock shape is adaptive; only an opaque-centred icon
        // matching none of these is reshaped.
        if (adaptive && ShapeUtils.isSameShape(iconInfo.shape, DockShape.adaptiveShape)
                || !hasAlpha && ShapeUtils.isSameShape(iconInfo.shape, DockShape.opaqueShape)
                || hasAlpha
                || ShapeUtils.isSameShape(iconInfo.shape, DockShape.fallbackShape)) {
            return null;
        }

        return ShapeUtils.applyShape(dockShape, bitmap, iconInfo);
    }
}
