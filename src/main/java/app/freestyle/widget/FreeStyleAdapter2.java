/*
 * Builds the views for a freestyle app widget. Slots come either from a named shape (bean plus
 * ShapeData positions) or from a supplied list of cell rectangles. getItem returns, for a slot id,
 * the assigned app's icon view or an "add" placeholder. App icons come from the shape's own icon
 * set, through a per-key cache and a background loader. Otherwise the app's own icon is measured
 * and re-masked to a common shape. getItemCount and getPosition pick their source by whether bean
 * is set.
 */
package app.freestyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.util.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.gallerio.compat.ThumbnailLoader;
import com.gallerio.launcher.locker.LayoutHelper;

import app.wallpaper3.AppUtils;
import app.util4.TaskExecutor;
import app.model.index.AppEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class FreeStyleAdapter2 extends AppGridAdapter implements ItemAdapter {
    /**
     * Shared by all instances; only touched inside synchronized blocks on itself, so one caller's
     * setBitmap, draw and restore sequence never interleaves with another's.
     */
    public static final Canvas scratchCanvas = new Canvas();
    /**
     * Loaded lazily and scaled to the size of the first icon that needs it; later icons of other
     * sizes reuse it, stretched by setBounds.
     */
    public static BitmapDrawable maskDrawable;
    public FreeStyleItemBean bean;
    public ShapeData data;
    public int index = -1;
    /**
     * Used only when there is no bean; defaults to 13 and is reset to the rectangle count by the
     * list constructor.
     */
    public int count = 13;
    public ArrayList itemRects;
    public int columnCount;
    public boolean showTitle = false;

    /**
     * Shape mode: itemRects stays null, so every slot position comes from the loaded ShapeData.
     */
    public FreeStyleAdapter2(Context context, FreeStyleItemBean bean) {
        super(context);
        this.bean = bean;
        this.data = new ShapeData(context);
        this.data.load(context, bean.getName());
    }

    @Override
    public final int getItemCount() {
        // With a shape, the count is the number of stored positions and ignores count entirely.
        return this.bean != null ? ((ShapeData) this.data).positions.size() : this.count;
    }

    @Override
    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getSpacing() {
        return this.selected;
    }

    @Override
    public final void setItemCount(int count) {
        // Only the rectangle layout can be resized, and never beyond its rectangles: asking for 20
        // with 13 rectangles yields 13.
        if (this.bean == null) {
            FreeStyleAdapter2.this.count = Math.min(count, this.itemRects.size());
        }

    }

    @Override
    public final int getMaxItems() {
        return this.index;
    }

    @Override
    public final CellPosition getPosition(int id) {
        // Shape positions are stored as PointF and converted, while rectangle mode returns the
        // stored CellPosition itself.
        if (this.bean != null) {
            PointF pointF = (PointF) data.positions.get(id);
            return new CellPosition(pointF.x, pointF.y);
        } else {
            return (CellPosition) this.itemRects.get(id);
        }
    }

    @Override
    public final void bindShape(ImageView imageView) {
        // Uses the shape's own preview when it has one; otherwise LayoutHelper draws the shape for
        // this adapter.
        BitmapDrawable bitmapDrawable = data != null ? data.preview : null;
        if (bitmapDrawable != null) {
            imageView.setImageDrawable(bitmapDrawable);
        } else {
            LayoutHelper.bindShape(this, imageView);
        }
    }

    @Override
    public final int getBaseOffset() {
        return this.columnCount;
    }

    @Override
    public final void setShowMode() {
        this.mode = 1;
    }

    @Override
    public final void setShowLabels(boolean b) {
        FreeStyleAdapter2.this.showTitle = b;
    }

    @Override
    public final void setScale(float scale) {
        // Whenever shape data exists the scale is pinned to 1.0, so only the rectangle layout
        // honours the requested scale.
        super.setScale(this.data != null ? 1.0F : scale);
    }

    @Override
    public final View getItem(int id) {
        // Item width is an eighth of the screen, capped at the icon dimension: 1080 px across with
        // a 150 px icon gives min(135, 150) = 135.
        int size = Math.min(this.screenWidth / 8, this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size));

        // Only the first item whose position equals id is used. If no app entry matches it, null
        // is returned rather than a placeholder; the placeholder is built only when no item claims
        // the slot at all.
        for (FreeStyleAppInfo info : (List<FreeStyleAppInfo>) this.items) {
            if (info.position != id) {
                continue;
            }

            ComponentKey key = info.componentKey;
            AppEntry item = null;
            Iterator iterator = this.appList.iterator();

            while (iterator.hasNext()) {
                AppEntry entry = (AppEntry) iterator.next();
                // An entry matches only when both the component name and the user handle agree, so
                // the same app under another profile is a different entry.
                if (key.componentName.equals(entry.component) && key.user.equals(entry.user)) {
                    item = entry;
                    break;
                }
            }

            View addView;
            if (item == null) {
                addView = null;
            } else {
                // Mode 0 is the default edit layout; setShowMode switches to 1 for the display
                // layout.
                switch (this.mode) {
                    case 0:
                        addView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                        break;
                    case 1:
                        addView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                        break;
                    default:
                        addView = null;
                        break;
                }

                ImageView icon = addView.findViewById(R.id.icon);
                TextView title = addView.findViewById(R.id.title);
                // The key is set on the icon too because the shape branch reads it back from the
                // icon as the cache key.
                addView.setTag(key);
                icon.setTag(key);
                if (this.data != null && (AppUtils.isNotEmpty(this.data.iconList)
                        || this.data.iconMap != null && !this.data.iconMap.isEmpty()
                        || this.data.iconSource != null)) {
                    // The shape supplies its own icons: use the cache or load them in the background.
                    ShapeData shapeData = this.data;
                    ComponentKey tag = (ComponentKey) icon.getTag();
                    if (tag != null) {
                        HashMap cache = shapeData.iconCache;
                        BitmapHolder holder = (BitmapHolder) cache.get(tag);
                        Bitmap cached;
                        // A holder with no bitmap yet still starts another load, so a repeated
                        // bind before the first load finishes queues a second one.
                        if (holder != null && (cached = holder.bitmap) != null) {
                            icon.setImageBitmap(cached);
                        } else {
                            if (holder == null) {
                                // The holder goes into the cache before the load starts, so later
                                // binds of the same key find it.
                                holder = new BitmapHolder();
                                cache.put(tag, holder);
                            }

                            // The holder and the icon view go to ThumbnailLoader on TaskExecutor,
                            // so the decoding does not run on this thread.
                            TaskExecutor.execute(new ThumbnailLoader(shapeData, tag, holder, icon, 1));
                        }
                    }
                } else {
                    Bitmap badged = item.icon;
                    Rect rectResult = new Rect(0, 0, badged.getWidth(), badged.getHeight());
                    int height = badged.getHeight();
                    int width = badged.getWidth();
                    int horizontalCount = 0;
                    int verticalCount = 0;
                    int diagonalCount = 0;
                    int antiDiagonalCount = 0;
                    // Counts opaque pixels along the middle row, middle column and both diagonals
                    // to estimate the icon's shape.
                    for (int i = 0; i < width; i++) {
                        // A pixel counts as opaque when it is non-zero with alpha of at least 200.
                        int rowPixel = badged.getPixel(i, height / 2);
                        if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                            horizontalCount++;
                        }

                        int halfWidth = width / 2;
                        // The same index walks the column, so the column read needs the icon to be
                        // at least as tall as it is wide.
                        int columnPixel = badged.getPixel(halfWidth, i);
                        if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                            verticalCount++;
                        }

                        // Diagonals are sampled only up to the centre, one from the top-left
                        // corner and one from the bottom-left, and are doubled below to stand for
                        // full lengths.
                        if (i < halfWidth) {
                            int diagonalPixel = badged.getPixel(i, i);
                            if (diagonalPixel != 0 && Color.alpha(diagonalPixel) >= 200) {
                                diagonalCount++;
                            }

                            int antiDiagonalPixel = badged.getPixel(i, width - 1 - i);
                            if (antiDiagonalPixel != 0 && Color.alpha(antiDiagonalPixel) >= 200) {
                                antiDiagonalCount++;
                            }
                        }
                    }

                    int diagonal = diagonalCount * 2;
                    int antiDiagonal = antiDiagonalCount * 2;
                    // Equal row and column counts give 1.0. If both counts are zero this is NaN,
                    // but the fill test below then replaces it, since 0 is below 0.782.
                    float ratio = Math.min(horizontalCount, verticalCount) * 1.0F / Math.max(horizontalCount, verticalCount);
                    float widthF = width;
                    // 0.819 marks the icon as not filling its square: a 192-pixel icon with 140
                    // opaque pixels across the middle gives 140/192 ≈ 0.73, under 0.782, so it is
                    // marked.
                    if (Math.min(horizontalCount * 1.0F / widthF, verticalCount * 1.0F / height) < 0.782) {
                        ratio = 0.819F;
                    }

                    // Diagonals that differ by more than 20 pixels mean an asymmetric outline,
                    // which is also marked.
                    if (ratio != 0.819F && Math.abs(diagonal - antiDiagonal) > 20) {
                        ratio = 0.819F;
                    }

                    if (ratio != 0.819F && (Math.abs(horizontalCount - verticalCount) <= 10 || Math.abs(diagonal - antiDiagonal) <= 12)) {
                        int minDiagonal = Math.min(diagonal, antiDiagonal);
                        // For a near-symmetric icon, a middle width clearly longer than the
                        // diagonal implies (about 1.414 × the shorter diagonal) means cut corners:
                        // 180 across with a diagonal of 110 gives 180 − 155.5 = 24.5 > 10, so it
                        // is marked.
                        if (Math.min(horizontalCount, verticalCount) - minDiagonal * 1.414 > 10.0) {
                            ratio = 0.819F;
                        }
                    }

                    // The second entry is the enlargement that makes the opaque span cover the
                    // width, damped by 0.908: a 192-pixel icon with a 160-pixel span gives 1.2 ×
                    // 0.908 ≈ 1.09.
                    float[] scales = {ratio, widthF * 1.0F / Math.min(horizontalCount, verticalCount) * 0.908F};
                    Canvas holderCanvas = FreeStyleAdapter2.scratchCanvas;
                    Bitmap result;
                    synchronized (holderCanvas) {
                        // The 0.819 marker and any naturally low ratio both fall under 0.83 and
                        // take the shrink path.
                        if (scales[0] < 0.83F) {
                            // Shrinks the icon and places the mask shape behind it.
                            BitmapDrawable source = new BitmapDrawable(badged);
                            source.setBounds(rectResult);
                            result = Bitmap.createBitmap(rectResult.width(), rectResult.height(), Bitmap.Config.ARGB_8888);
                            holderCanvas.setBitmap(result);
                            holderCanvas.save();
                            holderCanvas.scale(0.75F, 0.75F, rectResult.width() / 2, rectResult.height() / 2);
                            source.draw(holderCanvas);
                            holderCanvas.restore();
                            if (FreeStyleAdapter2.maskDrawable == null) {
                                FreeStyleAdapter2.maskDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.freestyle_shape_q_mask);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(FreeStyleAdapter2.maskDrawable.getBitmap(), badged.getWidth(), badged.getHeight(), false);
                                FreeStyleAdapter2.maskDrawable = new BitmapDrawable(scaledBitmap);
                            }

                            BitmapDrawable mask = FreeStyleAdapter2.maskDrawable;
                            if (mask != null) {
                                mask.setBounds(rectResult);
                                // A colour of -1 tints the mask solid white, and DST_OVER draws it
                                // only where the shrunken icon left pixels uncovered, giving a
                                // white backing plate.
                                mask.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                                mask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                                mask.draw(holderCanvas);
                            }
                        } else {
                            // Enlarges the icon and clips it to the mask shape.
                            float iconScale = scales[1];
                            BitmapDrawable source = new BitmapDrawable(badged);
                            source.setBounds(rectResult);
                            result = Bitmap.createBitmap(rectResult.width(), rectResult.height(), Bitmap.Config.ARGB_8888);
                            holderCanvas.setBitmap(result);
                            holderCanvas.save();
                            holderCanvas.scale(iconScale, iconScale, rectResult.width() / 2, rectResult.height() / 2);
                            source.draw(holderCanvas);
                            holderCanvas.restore();
                            if (FreeStyleAdapter2.maskDrawable == null) {
                                FreeStyleAdapter2.maskDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.freestyle_shape_q_mask);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(FreeStyleAdapter2.maskDrawable.getBitmap(), badged.getWidth(), badged.getHeight(), false);
                                FreeStyleAdapter2.maskDrawable = new BitmapDrawable(scaledBitmap);
                            }

                            BitmapDrawable mask = FreeStyleAdapter2.maskDrawable;
                            if (mask != null) {
                                mask.setBounds(rectResult);
                                // DST_IN keeps the enlarged icon's pixels only where the mask is
                                // opaque, cutting it to the mask outline.
                                mask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                mask.draw(holderCanvas);
                            }
                        }
                    }

                    icon.setImageBitmap(result);
                }

                addView.setOnTouchListener(this.touchListener);
                if (FreeStyleAdapter2.this.showTitle) {
                    title.setText(item.title);
                } else {
                    // 8 is View.GONE, so a hidden title takes no space in the item layout.
                    title.setVisibility(8);
                }
            }

            if (addView == null) {
                return null;
            }

            addView.setScaleY(this.scale);
            addView.setScaleX(this.scale);
            addView.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView.setOnClickListener(this.clickListener);
            // The slot id becomes the view id, which lets listeners tell which slot was touched.
            addView.setId(id);
            return addView;
        }

        // No item claims this slot, so an "add" placeholder is shown instead.
        View v = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
        if (data != null) {
            BitmapDrawable b = null;
            if (AppUtils.isNotEmpty(data.addItemIcons)) {
                // With several add icons one is picked at random on each call, so a rebind can
                // show a different one.
                b = (BitmapDrawable) data.addItemIcons.get((new Random()).nextInt(data.addItemIcons.size()));
            }

            if (b != null) {
                ((ImageView) v).setImageDrawable(b);
            }
        }

        // The placeholder is square, unlike app items, whose height follows their content.
        v.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        v.setOnClickListener(this.clickListener);
        v.setId(id);
        v.setScaleX(this.scale);
        v.setScaleY(this.scale);
        return v;
    }

    /**
     * Rectangle mode: there is no bean or ShapeData, so positions and the count come from the
     * given CellPosition list. columnCount is reported by getBaseOffset and layoutType by
     * getMaxItems.
     */
    public FreeStyleAdapter2(Context context, ArrayList arrayList, int columnCount, int layoutType) {
        super(context);
        this.itemRects = arrayList;
        this.count = this.itemRects.size();
        this.columnCount = columnCount;
        this.index = layoutType;
    }
}
