/*
 * A plain mutable record of one card: its key, display title and visible flag.
 */
package app.search;

public final class CardItem {
    public String key;
    public String title;
    public boolean visible;
}
