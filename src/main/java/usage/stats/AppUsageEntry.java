package usage.stats;

/**
 * Mini model for a summary entry: package name,
 * total foreground time and number of sessions.
 */
public final class AppUsageEntry {
    public final String packageName;
    public int count;
    public long totalTime;

    /**
     * computeSummaries passes count 0 and then increments it once per matching session.
     */
    public AppUsageEntry(int count, long totalTime, String packageName) {
        this.count = count;
        this.totalTime = totalTime;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null)
            return false;

        if (this == o)
            return true;

        AppUsageEntry entry = (AppUsageEntry) o;

        // Equality depends on packageName alone; count and totalTime are ignored here.
        return entry.packageName.equals(packageName);
    }

    @Override
    public int hashCode() {
        // The hash key joins the name and the decimal time, e.g. "pkg" and 42 give "pkg42".
        String value = packageName + totalTime;

        return value.hashCode();
    }
}
