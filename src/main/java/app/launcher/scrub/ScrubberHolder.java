/*
 * Pairs a BaseRecyclerViewScrubber with an int position; both are fixed in the constructor.
 */
package app.launcher.scrub;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

public final class ScrubberHolder {
    public final BaseRecyclerViewScrubber scrubber;
    public final int position;

    public ScrubberHolder(BaseRecyclerViewScrubber scrubber, int position) {
        this.scrubber = scrubber;
        this.position = position;
    }
}
