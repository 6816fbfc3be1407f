/*
 * Builds an open folder's card entirely in code: a header with the editable name, a colour button
 * and a rename button, a hidden row of colour swatches, the paged apps and a footer of page dots.
 * bind ties the card to a FolderInfo, and the info's listener callbacks rebuild the pages on every
 * add or remove. animateOpen puts the card in the drag layer and registers it as a drop target;
 * closing goes through handleClose and ends in onCloseComplete, which undoes both. Name and colour
 * edits are written straight through the model writer.
 */
package com.gallerio.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.DropTarget;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.gallerio.launcher.pageindicators.PageIndicatorDots;
import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;

/**
 * An open folder: its editable name, its apps on pages and a row of colours for the folder's
 * icon. It opens over the workspace in the drag layer, growing out of its icon, and takes apps
 * dropped on it.
 */
public class Folder extends AbstractFloatingView implements FolderInfo.FolderListener, DropTarget,
        com.gallerio.launcher.DragSource, View.OnLongClickListener {
    /**
     * STATE_NONE until the folder first closes; STATE_ANIMATING while it opens or closes,
     * STATE_OPEN once the open animation ends, and STATE_SMALL once it has closed.
     */
    public static final int STATE_NONE = -1, STATE_SMALL = 0, STATE_ANIMATING = 1, STATE_OPEN = 2;
    /**
     * Delay handed to mOnExitAlarm when a drag leaves the folder; a drag that comes back before it
     * passes cancels the close.
     */
    private static final int ON_EXIT_CLOSE_DELAY = 400;

    public Launcher mLauncher;
    public com.gallerio.launcher.dragndrop.DragController mDragController;
    public FolderInfo mInfo;
    public FolderIcon mFolderIcon;
    public FolderPagedView mContent;
    public EditText mFolderName;
    public LinearLayout mColorPicker;
    private final LinearLayout mHeader, mFooter;
    private final ImageView mColorPickerButton, mOptionsButton;
    /** The mark under the colour button while the row of colours is shown. */
    private final ColorPickerIndicator mColorPickerIndicator;
    /**
     * Each picker colour mapped to its swatch view; the constructor fills it in enum order and
     * getFolderColorByView reads it.
     */
    private final EnumMap<Folder$FolderColor, View> mColorViews = new EnumMap<>(Folder$FolderColor.class);
    public final PageIndicatorDots mPageIndicator;
    /** A colour picked for the open folder also colours its icon's background. */
    public static final boolean IS_ONE_UI3_STYLE = true;
    public int mState = STATE_NONE;
    /**
     * Item views returned by mContent.bindItems; replaced on every bind, add and remove.
     */
    private ArrayList<View> mItems = new ArrayList<>();
    /** Ranks of the free cell and of the cell under the dragged app while an app is dragged in. */
    public int mEmptyCellRank, mTargetRank;
    /** Closes the folder a while after a dragged app has left it. */
    private final com.gallerio.launcher.Alarm mOnExitAlarm = new com.gallerio.launcher.Alarm();
    /** A drop completion put off until the folder has closed. */
    public Runnable mDeferredAction;
    /** The open animation: the folder grows from 0.8 of its size where it stands. */
    private final Interpolator mOpenInterpolator = new DecelerateInterpolator(1.5f);
    private final Interpolator mSecondaryOpenInterpolator = new AccelerateDecelerateInterpolator();
    private float mStartScaleX = 0.8f, mStartScaleY = 0.8f, mStartTranslationX, mStartTranslationY;
    /** The icon preview keeps its size and place while it fades. */
    private float mIconTargetScaleX = 1f, mIconTargetScaleY = 1f, mIconTargetTranslationX, mIconTargetTranslationY;

    /** Orders items as they read on a grid of mNumCols columns: row by row, then by column. */
    public static class GridComparator implements Comparator<ItemInfo> {
        public int mNumCols;

        @Override
        public int compare(ItemInfo lhs, ItemInfo rhs) {
            // Reading position: with mNumCols 4, cell (1,2) gives 9 and cell (3,1) gives 7, so
            // (3,1) comes first. mNumCols must be set before sorting: at 0 the row drops out and
            // items sort by column only.
            return Integer.compare(lhs.cellY * mNumCols + lhs.cellX, rhs.cellY * mNumCols + rhs.cellX);
        }
    }

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp in pixels, for example 32 at density 2. It sets the padding and the card's corner
        // radius, and doubled it sets every button and swatch size.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xf0303030);
        bg.setCornerRadius(pad);
        // The background stays a GradientDrawable, because applyBackgroundColor casts it back to
        // one to recolour it.
        setBackground(bg);
        mFolderName = new EditText(context);
        mFolderName.setId(R.id.folder_name);
        mFolderName.setGravity(Gravity.CENTER);
        mFolderName.setTextColor(0xffffffff);
        mFolderName.setHintTextColor(0xb3ffffff);
        mFolderName.setHint(R.string.folder_hint_text);
        mFolderName.setSingleLine(true);
        mFolderName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mFolderName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mFolderName.setCustomSelectionActionModeCallback(new Folder$1());
        // The keyboard's Done key saves the name, and returning true consumes the action.
        mFolderName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doneEditingFolderName(true);
                return true;
            }
            return false;
        });
        // Losing focus, for example when another view is touched, also saves the name.
        mFolderName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                doneEditingFolderName(true);
            }
        });
        // The header: the name, the button with the icon's colour that opens the picker, and the
        // button that starts renaming
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the name all the width the two buttons leave.
        mHeader.addView(mFolderName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mColorPickerButton = new ImageView(context);
        // Shows the default colour until bind shows the folder's own.
        mColorPickerButton.setImageDrawable(swatch(FolderIcon.DEFAULT_COLOR, pad));
        mColorPickerButton.setOnClickListener(v -> toggleColorPicker());
        mHeader.addView(mColorPickerButton, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        mOptionsButton = new ImageView(context);
        mOptionsButton.setImageResource(R.drawable.qm_edit);
        mOptionsButton.setContentDescription(context.getString(R.string.quickmenu_edit));
        // Renaming only needs the name field to take focus.
        mOptionsButton.setOnClickListener(v -> mFolderName.requestFocus());
        LinearLayout.LayoutParams optionsLp = new LinearLayout.LayoutParams(pad * 2, pad * 2);
        optionsLp.leftMargin = pad / 2;
        mHeader.addView(mOptionsButton, optionsLp);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The indicator gets the colour button so it can centre its triangle under it; it starts
        // hidden.
        mColorPickerIndicator = new ColorPickerIndicator(context, mColorPickerButton);
        addView(mColorPickerIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 2));
        mColorPicker = new LinearLayout(context);
        mColorPicker.setGravity(Gravity.CENTER);
        mColorPicker.setVisibility(GONE);
        for (Folder$FolderColor folderColor : Folder$FolderColor.values()) {
            int color = Folder$FolderColor.getColorValue(folderColor);
            ImageView swatch = new ImageView(context);
            swatch.setBackground(swatch(color, pad));
            // Each swatch keeps its own colour. A tap applies it, and because the row is showing
            // when a swatch is tapped, the toggle hides the row.
            swatch.setOnClickListener(v -> {
                setFolderColor(color);
                toggleColorPicker();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pad * 2, pad * 2);
            lp.setMargins(pad / 4, pad / 2, pad / 4, pad / 2);
            mColorPicker.addView(swatch, lp);
            mColorViews.put(folderColor, swatch);
        }
        addView(mColorPicker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new FolderPagedView(context, null);
        mContent.setId(R.id.folder_content);
        mContent.setFolder(this);
        // Height 0 with weight 1 fills what the other rows leave; animateOpen replaces this with a
        // fixed height.
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The footer: dots for the folder's pages
        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mPageIndicator = new PageIndicatorDots(context);
        mFooter.addView(mPageIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pad));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent.setPageIndicator(mPageIndicator);
    }

    /** A new, closed folder of the launcher. */
    public static Folder fromXml(Launcher launcher) {
        // The constructor leaves mLauncher and mDragController null; they are set here, and
        // animateOpen, onLongClick and the drop code need them.
        Folder folder = new Folder(launcher, null);
        folder.mLauncher = launcher;
        folder.mDragController = launcher.getDragController();
        return folder;
    }

    public void setFolderIcon(FolderIcon icon) {
        mFolderIcon = icon;
    }

    /** The view that takes the folder's touches: its pages when they are there. */
    public View getRealTouchView() {
        return mContent != null ? mContent : this;
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    /** Shows the folder's name and apps, and follows its changes. */
    public void bind(FolderInfo info) {
        mInfo = info;
        // Builds the pages from the folder's contents and keeps their views in mItems.
        mItems = mContent.bindItems(info.contents);
        mFolderName.setText(info.title);
        // A stored colour of 0 means none was chosen, so the button shows the default colour.
        mColorPickerButton.setImageDrawable(swatch(info.mFolderIconColor != 0 ? info.mFolderIconColor : FolderIcon.DEFAULT_COLOR, getPaddingLeft()));
        // From here on the folder hears the info's adds, removes and title changes.
        info.addListener(this);
    }

    public ArrayList<View> getItemsInReadingOrder() {
        return mItems;
    }

    public int getItemCount() {
        return mItems.size();
    }

    /** Opens the folder over the workspace, growing out of its icon. */
    public void animateOpen() {
        if (isOpen()) {
            return;
        }
        // Other floating views are closed first, so this folder is the only one open.
        AbstractFloatingView.closeAllOpenViews(mLauncher);
        DragLayer dragLayer = mLauncher.getDragLayer();
        // The folder joins the drag layer only when it has no parent, centred and with side
        // margins equal to its padding.
        if (getParent() == null) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.leftMargin = lp.rightMargin = getPaddingLeft();
            dragLayer.addView(this, lp);
        }
        // The pages take half the screen's height (they would fill any height they were given)
        LayoutParams contentLp = (LayoutParams) mContent.getLayoutParams();
        // With weight 0 the fixed height wins, so a 2000-pixel drag layer gives 1000-pixel pages;
        // a drag layer that has not been laid out yet gives 0.
        contentLp.height = dragLayer.getHeight() / 2;
        contentLp.weight = 0;
        mIsOpen = true;
        mInfo.opened = true;
        // The folder is a drop target while it is open; onCloseComplete removes it again.
        mLauncher.getDragController().addDropTarget(this);
        if (mFolderIcon != null) {
            // The icon hides while the open folder stands in for it.
            mFolderIcon.setVisibility(INVISIBLE);
        }
        mState = STATE_ANIMATING;
        // The card starts faded out at 0.8 scale and grows to full size over 200 ms; mState
        // becomes STATE_OPEN only when that animation ends.
        setAlpha(0f);
        setScaleX(0.8f);
        setScaleY(0.8f);
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mState = STATE_OPEN;
            }
        }).start();
    }

    @Override
    protected void handleClose(boolean animate) {
        mIsOpen = false;
        // The name is saved before any close, animated or not.
        doneEditingFolderName(true);
        // Without animation the cleanup runs at once; otherwise it waits for the 150 ms fade and
        // shrink to end.
        if (!animate) {
            onCloseComplete();
            return;
        }
        mState = STATE_ANIMATING;
        animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onCloseComplete();
            }
        }).start();
    }

    static void onCloseComplete(Folder folder) {
        folder.onCloseComplete();
    }

    static Interpolator getOpenInterpolator(Folder folder) {
        return folder.mOpenInterpolator;
    }

    static Interpolator getSecondaryOpenInterpolator(Folder folder) {
        return folder.mSecondaryOpenInterpolator;
    }

    static float getStartScaleX(Folder folder) {
        return folder.mStartScaleX;
    }

    static float getStartScaleY(Folder folder) {
        return folder.mStartScaleY;
    }

    static float getStartTranslationX(Folder folder) {
        return folder.mStartTranslationX;
    }

    static float getStartTranslationY(Folder folder) {
        return folder.mStartTranslationY;
    }

    static float getIconTargetScaleX(Folder folder) {
        return folder.mIconTargetScaleX;
    }

    static float getIconTargetScaleY(Folder folder) {
        return folder.mIconTargetScaleY;
    }

    static float getIconTargetTranslationX(Folder folder) {
        return folder.mIconTargetTranslationX;
    }

    static float getIconTargetTranslationY(Folder folder) {
        return folder.mIconTargetTranslationY;
    }

    /** The launcher's shared image of the folder icon that the open animation moves. */
    static PreviewImageView getIconPreview(Folder folder) {
        return PreviewImageView.get(folder.mLauncher);
    }

    /** Takes the closed folder off the drag layer and shows its icon again. */
    void onCloseComplete() {
        // A view's animator keeps its listener, so the close listener is cleared here; otherwise
        // it would run again at the end of any later animation that sets no listener.
        animate().setListener(null);
        // Works whether or not the folder was ever added to a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mLauncher.getDragController().removeDropTarget(this);
        mState = STATE_SMALL;
        mInfo.opened = false;
        if (mFolderIcon != null) {
            mFolderIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // The type is a bit mask, so a query for several types matches when TYPE_FOLDER is one of
        // them.
        return (type & TYPE_FOLDER) != 0;
    }

    /** Saves the edited name as the folder's title. */
    public void doneEditingFolderName(boolean commit) {
        // Nothing is saved before bind or when commit is false.
        if (mInfo == null || !commit) {
            return;
        }
        String name = mFolderName.getText().toString();
        // A null title counts as empty, and the database is written only when the name really
        // changed, so Done, focus loss and close together write once.
        if (!name.contentEquals(mInfo.title == null ? "" : mInfo.title)) {
            mInfo.setTitle(name);
            mLauncher.getModelWriter().updateItemInDatabase(mInfo);
        }
    }

    public boolean isEditingName() {
        return mFolderName.hasFocus();
    }

    public void doneEditingFolderName() {
        doneEditingFolderName(true);
    }

    /** Shows or hides the row of colours for the folder's icon. */
    public void toggleColorPicker() {
        // Only the swatch row changes here; the indicator under the button keeps its state.
        mColorPicker.setVisibility(mColorPicker.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** An app dragged over the closed folder's icon: it would join at the end. */
    public void beginExternalDrag() {
        // Ranks start at 0, so with 5 apps both ranks become 5, the cell after the last app.
        mEmptyCellRank = mInfo.contents.size();
        mTargetRank = mEmptyCellRank;
    }

    /** A long press on an app of the open folder picks it up. */
    @Override
    public boolean onLongClick(View v) {
        // Only an app (ShortcutInfo) of the open folder can be picked up, and not while another
        // drag is running.
        if (!isOpen() || mDragController.isDragging() || !(v.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        // A view that has not been laid out still gets a 1x1 image, since Bitmap.createBitmap
        // rejects a width or height of 0.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        // The view has been drawn into the drag image, and is now hidden so its cell looks empty
        // until onDropCompleted shows it again.
        v.setVisibility(INVISIBLE);
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        // The drag is anchored at the view's centre in drag-layer coordinates, and the default
        // options carry no pre-drag condition.
        mDragController.startDrag(v, b, this, v.getTag(), loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2,
                new com.gallerio.launcher.dragndrop.DragOptions());
        return true;
    }

    /** An app dragged out of the folder and dropped elsewhere leaves it (App info and Uninstall only show it). */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // Undoes the hiding from onLongClick, whatever the outcome of the drop.
        d.originalView.setVisibility(VISIBLE);
        // The app leaves the folder only after a successful drop elsewhere, not on App info or
        // Uninstall, and only if it is still among the folder's contents.
        if (success && target != this && !(target instanceof com.gallerio.launcher.InfoDropTarget)
                && !(target instanceof com.gallerio.launcher.UninstallDropTarget)
                && d.dragInfo instanceof ShortcutInfo && mInfo.contents.contains(d.dragInfo)) {
            mInfo.remove((ShortcutInfo) d.dragInfo, true);
        }
        // The drag is over: the home screen leaves its spring-loaded state
        mLauncher.exitSpringLoadedDragModeDelayed(success ? 500 : 0, null, success);
    }

    /** Shows the folder's title again as its name (after the hint was cleared). */
    static void refreshFolderName(Folder folder) {
        folder.mFolderName.setText(folder.mInfo.title);
        folder.mFolderName.setHint(R.string.folder_hint_text);
    }

    /** Ends a drag that left the open folder: the folder closes. */
    public void completeDragExit() {
        if (isOpen()) {
            close(true);
        }
    }

    /** The colour picker's choice: the icon's background colour, saved with the folder. */
    public void setFolderColor(int color) {
        // The colour is stored on the info and written at once, then shown on the header button
        // and painted on the icon's background, which is redrawn.
        mInfo.mFolderIconColor = color;
        mLauncher.getModelWriter().updateItemInDatabase(mInfo);
        mColorPickerButton.setImageDrawable(swatch(color, getPaddingLeft()));
        if (mFolderIcon != null) {
            FolderIcon.PreviewBackground.applyFolderColor(mFolderIcon.mBackground, color);
            mFolderIcon.invalidate();
        }
    }

    /** A swatch of the colour list (ColorListView): the folder takes its colour and the picker closes. */
    public void onColorSelected(int color) {
        // Unlike the toggle, this always hides the row.
        setFolderColor(color);
        mColorPicker.setVisibility(GONE);
    }

    /** The colour list's own-colour entry: the header's picker of colours opens or closes. */
    public void onCustomColorSelected() {
        toggleColorPicker();
    }

    /** A round dot of the colour, with a white ring, pad * 2 across. */
    private static GradientDrawable swatch(int color, int pad) {
        // With pad 32 this gives a 64-pixel dot with a 4-pixel white ring (pad / 8).
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setStroke(pad / 8, 0xffffffff);
        dot.setSize(pad * 2, pad * 2);
        return dot;
    }

    /** The picker colour whose swatch is the view, or null. */
    public Folder$FolderColor getFolderColorByView(View view) {
        // Compares views by identity across the five swatches; a view that is not one of them
        // gives null.
        for (java.util.Map.Entry<Folder$FolderColor, View> entry : mColorViews.entrySet()) {
            if (entry.getValue() == view) {
                return entry.getKey();
            }
        }
        return null;
    }

    static EnumMap<Folder$FolderColor, View> getColorViews(Folder folder) {
        return folder.mColorViews;
    }

    /** The header button that shows the icon's colour. */
    static View getFolderColorIcon(Folder folder) {
        return folder.mColorPickerButton;
    }

    /**
     * Returns the same view as getFolderColorIcon.
     */
    static View getColorPickerButton(Folder folder) {
        return folder.mColorPickerButton;
    }

    static View getOptionsButton(Folder folder) {
        return folder.mOptionsButton;
    }

    static ColorPickerIndicator getColorPickerIndicator(Folder folder) {
        return folder.mColorPickerIndicator;
    }

    static View getColorPickerView(Folder folder) {
        return folder.mColorPicker;
    }

    static View getHeaderView(Folder folder) {
        return folder.mHeader;
    }

    static View getFooter(Folder folder) {
        return folder.mFooter;
    }

    /** Colours the open folder's card. */
    static void applyBackgroundColor(Folder folder, int color) {
        ((GradientDrawable) folder.getBackground()).setColor(color);
    }

    /** Tells the folder's listeners (its icon) to show the new colour. */
    static void onBackgroundColorChanged(Folder folder) {
        folder.mInfo.itemsChanged(false);
    }

    // ---- FolderListener ----

    @Override
    public void onAdd(ShortcutInfo item, int rank) {
        // Every add rebuilds all pages from the info's contents, so mItems follows the new order.
        mItems = mContent.bindItems(mInfo.contents);
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        mItems = mContent.bindItems(mInfo.contents);
        // At one app or none, the folder closes if it is open, and the rest is posted to the
        // workspace so it runs after this removal has returned.
        if (mInfo.contents.size() <= 1) {
            // A folder of one app gives way to the app's icon; an empty one goes
            if (isOpen()) {
                close(true);
            }
            mLauncher.getWorkspace().post(new Folder$5(this, 1));
        }
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // A title change from elsewhere does not overwrite the name while the user is editing it.
        if (!mFolderName.hasFocus()) {
            mFolderName.setText(title);
        }
    }

    @Override
    public void onItemsChanged(boolean animate) {
    }

    // ---- DropTarget: an app dropped on the open folder joins it ----

    @Override
    public boolean isDropEnabled() {
        // Drops are taken only while the folder is open, although it stays registered until
        // onCloseComplete.
        return isOpen();
    }

    @Override
    public boolean acceptDrop(DropTarget.DragObject d) {
        // Any app not already in this folder is accepted; an app whose container is this folder's
        // id is refused.
        ItemInfo info = (ItemInfo) d.dragInfo;
        return info instanceof ShortcutInfo && info.container != mInfo.id;
    }

    @Override
    public void onDrop(DropTarget.DragObject d) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        // The database records the move to this folder first (screen 0, cell unchanged); mInfo.add
        // then fires onAdd, which rebuilds the pages.
        mLauncher.getModelWriter().addOrMoveItemInDatabase(item, mInfo.id, 0, item.cellX, item.cellY);
        mInfo.add(item, true);
    }

    @Override
    public void onDragEnter(DropTarget.DragObject d) {
        // A drag that comes back before ON_EXIT_CLOSE_DELAY cancels the pending close.
        mOnExitAlarm.cancelAlarm();
    }

    @Override
    public void onDragOver(DropTarget.DragObject d) {
    }

    @Override
    public void onDragExit(DropTarget.DragObject d) {
        // A drag that has left the folder closes it, so the app can be dropped on the home screen
        if (!d.dragComplete) {
            // Only reached when the exit is not part of a finished drop; the alarm goes off after
            // ON_EXIT_CLOSE_DELAY.
            mOnExitAlarm.setOnAlarmListener(new Folder$14(this));
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
        }
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // getHitRect is relative to the parent, which is the drag layer whenever the folder is
        // shown, since animateOpen adds it there.
        getHitRect(outRect);
    }

    /** A small white triangle pointing up at the colour button. */
    static final class ColorPickerIndicator extends View {
        private final View mAnchor;
        private final android.graphics.Paint mPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        private final android.graphics.Path mPath = new android.graphics.Path();

        ColorPickerIndicator(Context context, View anchor) {
            super(context);
            mAnchor = anchor;
            mPaint.setColor(0xffffffff);
            setVisibility(GONE);
        }

        /** Fades in, or fades out and then goes. */
        void animVisible(boolean visible) {
            if (visible) {
                // Alpha goes to 0 before the view shows, and the listener is cleared so a pending
                // fade-out cannot set GONE after this fade-in.
                setAlpha(0f);
                setVisibility(VISIBLE);
                animate().alpha(1f).setDuration(150).setListener(null).start();
            } else {
                animate().alpha(0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }
                }).start();
            }
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            View header = (View) mAnchor.getParent();
            // Moves the button's centre from the header's coordinates into the indicator's, since
            // both sit in the folder: a header left of 32, button left of 500 and width of 64,
            // with an indicator left of 32, give cx 532.
            float cx = (header == null ? 0 : header.getLeft()) + mAnchor.getLeft() + mAnchor.getWidth() / 2f - getLeft();
            float h = getHeight();
            mPath.reset();
            // The apex is at the top. With a height of 16 the base runs from cx - 16 to cx + 16
            // along the bottom, so the triangle is twice as wide as it is high.
            mPath.moveTo(cx, 0);
            mPath.lineTo(cx + h, h);
            mPath.lineTo(cx - h, h);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
