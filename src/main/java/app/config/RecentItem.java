/*
 * Holds one recommended app as six final strings that the constructor sets once, without checks,
 * so any of them may be null.
 */
package app.config;

/**
 * One of the maker's own apps recommended in place of an ad ("recents" of the ad config): name,
 * icon and banner URLs, package, tracking link and description.
 */
public final class RecentItem {
    public final String appName;
    public final String icon;
    public final String packageName;
    public final String trackLink;
    public final String description;
    public final String bigResource;

    /**
     * All six parameters are strings in a row, so the arguments must follow this order; a swap
     * puts values in the wrong field without a compile error.
     */
    public RecentItem(String appName, String icon, String packageName, String trackLink, String description, String bigResource) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.trackLink = trackLink;
        this.description = description;
        this.bigResource = bigResource;
    }
}
