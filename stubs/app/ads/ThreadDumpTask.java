// Stand-in for the IronSource (LevelPlay) ads SDK: ThreadDumpTask (parked by the build in app.ads),
// a job the SDK's crash reporter runs (perform) and then lets go of (release).
package app.ads;

public interface ThreadDumpTask {

    void perform();

    void release();
}
