package usage.stats;

/**
 * This UsageSession is a meaningful subset of app usage
 * events describing the foreground time of a specific app
 */
public final class UsageSession {
    public String packageName;
    /**
     * Sum in milliseconds of foreground-to-background gaps over one run of events.
     */
    public long foregroundTime;
}
