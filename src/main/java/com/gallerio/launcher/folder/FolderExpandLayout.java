/*
 * Shows a folder's contents as a small fixed grid of icons over the home screen page, sized from
 * the page's cell dimensions. Inflation must finish first, so onFinishInflate has found the
 * RecyclerView before setupLayout picks a 3-column grid (expandStyle 0) or a 4-column grid from
 * the folder's expandStyle. onMeasure then sizes the view and shifts it left so it stays on the
 * page, storing the per-slot size that the inner Adapter reads while binding. The Adapter keeps a
 * sorted copy of the folder's shortcuts and binds a fixed number of slots: in-range slots show an
 * icon, extra slots are blank, and the last slot becomes a stacked preview. Taps and long presses
 * go to the Launcher when the context is one.
 */
package com.gallerio.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.StringMathContextOutlines;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;

public class FolderExpandLayout extends ConstraintLayout {

    /**
     * itemWidth and itemHeight are written only in onMeasure and read by the Adapter when binding,
     * so binds before the first measure see 0.
     */
    private RecyclerView recyclerView;
    private int itemWidth;
    private int itemHeight;

    /**
     * 0 gives a 3x3 grid two cells wide; 1 gives one row of four, three cells wide; any other
     * value still gets four columns from setupLayout but default measuring.
     */
    public int expandStyle = 0;
    private FolderInfo folderInfo;

    /**
     * Whatever StringMathContextOutlines.h returns for the context; every use checks instanceof
     * Launcher first, so any other context makes taps and long presses do nothing.
     */
    private final Context launcher;
    private FolderIcon folderIcon;

    public FolderExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = StringMathContextOutlines.h(context);
        LauncherAppState.getInstance(context);
        setBackground(getResources().getDrawable(R.drawable.folder_expand_cell_round_bg));
    }

    /**
     * Needs onFinishInflate to have run, since recyclerView is dereferenced without a null check;
     * the adapter keeps folderInfo.contents itself, so later content changes show after
     * notifyDataSetChanged.
     */
    public final void setupLayout(final FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        folderInfo = folderIcon.mInfo;
        expandStyle = folderInfo.expandStyle;
        if (expandStyle == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));

        }

        Adapter adapter = new Adapter(this, folderInfo.contents);
        recyclerView.setAdapter(adapter);

        // Long presses on the list's own area hand the folder icon to the Launcher; returning
        // false leaves the event unconsumed.
        recyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (launcher instanceof Launcher) {
                    ((Launcher) launcher).onLongClick(folderIcon);
                }
                return false;
            }
        });
    }

    /**
     * Does nothing before inflation or before setupLayout sets an adapter; re-sorting first makes
     * the sorted copy pick up added or removed shortcuts.
     */
    public final void notifyDataSetChanged() {
        if (recyclerView != null) {
            @SuppressWarnings("unchecked")
            Adapter adapter = (Adapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.resortInfos();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.folder_expand_rv);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (folderIcon == null) {

            return;
        }
        // Example: cell 200x220, icon paddings 10 and 10, iconBitmapSize 120 gives width 380 and
        // height 340, so each of the nine slots is 126x113 after integer division.
        if (expandStyle == 0) {
            // The folder icon's grandparent must be a CellLayout, otherwise this cast throws.
            CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
            int cellWidth = cellLayout.mCellWidth;
            int cellHeight = cellLayout.mCellHeight;
            int width = 2 * cellWidth - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
            int height = cellHeight + LauncherAppState.getIDP(getContext()).iconBitmapSize;

            itemWidth = width / 3;
            itemHeight = height / 3;
            int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(ws, hs);
            setMeasuredDimension(width, height);
            fitInPage(cellLayout, 2);
        } else if (expandStyle == 1) {
            CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
            int cellWidth = cellLayout.mCellWidth;
            int width = 3 * cellWidth - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
            int height = LauncherAppState.getIDP(getContext()).iconBitmapSize;

            itemWidth = width / 4;
            itemHeight = height;
            int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(ws, hs);
            setMeasuredDimension(width, height);
            fitInPage(cellLayout, 3);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Opens toward the left as far as its spanX cells from the folder's column would pass the page's edge;
     * the page's items do not clip it to the folder's own cell.
     */
    private void fitInPage(CellLayout cellLayout, int spanX) {
        ((ViewGroup) folderIcon.getParent()).setClipChildren(false);
        // Example: 4 columns, folder at cellX 3, spanX 2 gives overflow 3+2-4=1, so it moves one
        // cell width left; at cellX 1 the result is negative, max gives 0 and nothing moves.
        setTranslationX(-Math.max(0, folderInfo.cellX + spanX - cellLayout.getCountX()) * cellLayout.mCellWidth);
    }

    /**
     * Raw adapter type, so each holder is cast to FolderExpandItemHolder when bound.
     */
    @SuppressWarnings("rawtypes")
    final class Adapter extends RecyclerView.Adapter{

        final FolderExpandLayout expandLayout;

        /**
         * infos is the folder's contents list itself; sortInfos is a sorted copy that decides
         * which shortcut fills each slot and which three form the preview.
         */
        private final ArrayList<ShortcutInfo> infos;
        private ArrayList<ShortcutInfo> sortInfos;

        public Adapter(FolderExpandLayout expandLayout, ArrayList contents) {
            this.expandLayout = expandLayout;
            infos = contents;
            sortInfos = new ArrayList<>(infos);
            Folder.GridComparator gridComparator = new Folder.GridComparator();
            gridComparator.mNumCols = 3;
            Collections.sort(sortInfos, gridComparator);
        }

        /**
         * Builds a fresh copy instead of sorting in place, so the folder's own list order is
         * untouched.
         */
        public void resortInfos() {
            sortInfos = new ArrayList<>(infos);
            Folder.GridComparator gridComparator = new Folder.GridComparator();
            gridComparator.mNumCols = 3;
            Collections.sort(sortInfos, gridComparator);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BubbleTextView inflate = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.app_icon, parent, false);
            inflate.setTextVisibility(false);
            FolderExpandItemHolder itemHolder = new FolderExpandItemHolder(inflate);
            itemHolder.bubbleTextView = inflate;
            return itemHolder;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final FolderExpandItemHolder itemHolder = (FolderExpandItemHolder) holder;
            BubbleTextView bubbleTextView = itemHolder.bubbleTextView;
            ViewGroup.LayoutParams lp = bubbleTextView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Slot size comes from the last onMeasure of the outer layout.
            lp.width = getItemWidth(expandLayout);
            lp.height = getItemHeight(expandLayout);
            // A long press on any slot hands the folder icon, not the tapped shortcut, to the
            // Launcher.
            bubbleTextView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getLauncher(expandLayout) instanceof Launcher) {
                        ((Launcher) getLauncher(expandLayout)).onLongClick(getFolderIcon(expandLayout));
                    }
                    return false;
                }
            });
            // Slots past the shortcut count are cleared, since holders are reused; e.g. 5
            // shortcuts in the 3x3 grid leave positions 5 to 8 blank, and tapping one opens the
            // folder.
            if (sortInfos.size() <= position) {

                bubbleTextView.setCompoundDrawables(null, null, null, null);
                bubbleTextView.setTextVisibility(false);
                bubbleTextView.setCompoundDrawablePadding(0);

                bubbleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemHolder.getBindingAdapterPosition();
                        if (getLauncher(expandLayout) instanceof Launcher) {
                            ((Launcher) getLauncher(expandLayout)).onClick(getFolderIcon(expandLayout));
                        }
                    }
                });
                return;
            }
            ShortcutInfo info = sortInfos.get(position);
            // Example: 10 shortcuts in the 3x3 grid put sorted index 8 in front, index 9 in the
            // middle layer, and leave icons[2] null.
            if ((expandLayout.expandStyle == 0 && 8 == position) || (expandLayout.expandStyle == 1 && 3 == position)) {
                // Last cell shows a stacked preview of this and the next two icons
                Bitmap[] icons = new Bitmap[3];
                icons[0] = info.iconBitmap;
                if (sortInfos.size() > position + 1) {
                    ShortcutInfo shortcutInfo = sortInfos.get(position + 1);
                    icons[1] = shortcutInfo.iconBitmap;
                }
                if (sortInfos.size() > position + 2) {
                    ShortcutInfo shortcutInfo = sortInfos.get(position + 2);
                    icons[2] = shortcutInfo.iconBitmap;
                }
                // The stack is drawn into a new ARGB bitmap the same size as the front icon, with
                // antialiasing and bitmap filtering.
                Canvas canvas = new Canvas();
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                Bitmap bitmap = icons[0];
                Bitmap createBm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);

                canvas.setBitmap(createBm);
                int width = bitmap.getWidth();
                // Shrinking to 75% leaves room for the three layers; the pivot uses width/2 for
                // both axes.
                canvas.scale(0.75f, 0.75f, width / 2, width / 2);
                // Back layer sits 5% of width up-left, e.g. 5px for a 100px icon; with no third
                // icon it shows a half-transparent white silhouette of the front icon.
                if (icons[2] != null) {
                    canvas.translate(-0.05f * width, -0.05f * width);
                    canvas.drawBitmap(icons[2], 0, 0, null);
                } else {
                    Paint mDefaultPaint = new Paint();
                    mDefaultPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                    mDefaultPaint.setAlpha(128);
                    canvas.translate(-0.05f * width, -0.05f * width);
                    canvas.drawBitmap(bitmap, 0, 0, mDefaultPaint);
                }
                // The middle layer returns to the origin and draws the second icon or, when
                // absent, the same silhouette of the front icon.
                Paint defaultPaint = null;
                if (icons[1] != null) {
                    defaultPaint = null;
                    canvas.translate(0.05f * width, 0.05f * width);
                    bitmap = icons[1];
                } else {
                    defaultPaint = new Paint();
                    defaultPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                    canvas.translate(0.05f * width, 0.05f * width);
                    defaultPaint.setAlpha(128);
                }
                canvas.drawBitmap(bitmap, 0, 0, defaultPaint);
                // The front icon is drawn last, 5% down-right, so the layers step diagonally with
                // it on top.
                canvas.translate(0.05f * width, 0.05f * width);
                canvas.drawBitmap(icons[0], 0, 0, null);
                Drawable drawable = new BitmapDrawable(createBm);
                Rect bounds = new Rect(0, 0, createBm.getWidth(), createBm.getHeight());
                drawable.setBounds(bounds);
                bubbleTextView.setIcon(drawable);
                bubbleTextView.updateIconScale(0.8f);
                int widthHeight = drawable.getBounds().width();
                // Equal top and bottom padding centres the icon vertically; e.g. slot height 113
                // and icon width 90 give 11 each.
                bubbleTextView.setPadding(0, (getItemHeight(expandLayout) - widthHeight) / 2, 0, (getItemHeight(expandLayout) - widthHeight) / 2);
            } else {
                bubbleTextView.applyFromShortcutInfo(info, false);
                bubbleTextView.updateIconScale(0.8f);
                int widthHeight = bubbleTextView.getIcon().getBounds().width();
                bubbleTextView.setPadding(0, (getItemHeight(expandLayout) - widthHeight) / 2,
                        0, (getItemHeight(expandLayout) - widthHeight) / 2);
            }
            // Both filled branches end with no label or drawable padding so only the icon shows.
            bubbleTextView.setTextVisibility(false);
            bubbleTextView.setCompoundDrawablePadding(0);
            bubbleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the holder's current slot decides: the
                    // last slot opens the folder, others pass the tapped view to Launcher.onClick.
                    int adapterPosition = itemHolder.getBindingAdapterPosition();
                    if (getLauncher(expandLayout) instanceof Launcher) {
                        if ((expandLayout.expandStyle == 0 && 8 == adapterPosition) || (expandLayout.expandStyle == 1 && 3 == adapterPosition)) {
                            ((Launcher) getLauncher(expandLayout)).onClick(getFolderIcon(expandLayout));
                        } else {
                            ((Launcher) getLauncher(expandLayout)).onClick(v);
                        }
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            // The slot count is fixed, 9 or 4, whatever the number of shortcuts; missing ones bind
            // as blank slots.
            return expandLayout.expandStyle == 0 ? 9 : 4;
        }
    }

    /**
     * bubbleTextView is set by onCreateViewHolder right after construction.
     */
    static final class FolderExpandItemHolder extends RecyclerView.ViewHolder {
        BubbleTextView bubbleTextView;
        public FolderExpandItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * These static accessors give the Adapter the outer layout's state through its explicit
     * expandLayout reference.
     */
    public static int getItemWidth(FolderExpandLayout layout) {
        return layout.itemWidth;
    }
    public static int getItemHeight(FolderExpandLayout layout) {
        return layout.itemHeight;
    }
    public static Context getLauncher(FolderExpandLayout layout) {
        return layout.launcher;
    }
    public static FolderIcon getFolderIcon(FolderExpandLayout layout) {
        return layout.folderIcon;
    }
}
