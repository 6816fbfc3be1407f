/*
 * Plain mutable record of five public fields with no constructor logic or checks.
 */
package app.model;

// 缓存条目
public final class CacheEntry {
    public String path;
    public String label;
    public int type;
    public boolean enabled;
    public long timestamp;
}
