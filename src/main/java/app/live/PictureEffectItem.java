package app.live;

/**
 * Describes one picture-effect row: icon resource, title, selection key and custom text, which
 * this constructor leaves off.
 */
public final class PictureEffectItem {
    public final int iconRes;
    public final String title;
    public final String key;
    public final boolean hasCustomText;
    public final String customText;
    public int pageIndex;
    public int pageCount;

    public PictureEffectItem(int icon, String title, String key) {
        super();
        // -1 marks the page position and count as not yet set.
        this.pageIndex = -1;
        this.pageCount = -1;
        this.customText = "";
        this.iconRes = icon;
        this.title = title;
        this.key = key;
        this.hasCustomText = false;
    }
}
