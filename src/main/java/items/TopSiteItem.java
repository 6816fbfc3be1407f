/*
 * Plain holder with public mutable fields; the empty constructor leaves all three null until they
 * are set.
 */
package items;

/** A top-site tile of the search screen: its title, the address of its icon and the page it opens. */
public class TopSiteItem {
    public String title;
    public String iconUrl;
    public String url;

    /** An empty tile whose fields the site-list parser fills in one by one. */
    public TopSiteItem() {
        this(null, null, null);
    }

    public TopSiteItem(String title, String iconUrl, String url) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.url = url;
    }
}
