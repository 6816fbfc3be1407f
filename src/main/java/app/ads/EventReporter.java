/*
 * Base class whose report passes each event and its data to the tracker with the current time in
 * milliseconds.
 */
package app.ads;

import com.ironsource.t_2;
import com.ironsource.v_2;

import java.util.HashMap;

public abstract class EventReporter {

    public final v_2 tracker;

    public EventReporter(v_2 tracker) {
        this.tracker = tracker;
    }

    public final void report(t_2 event, HashMap data) {
        tracker.a(event, data, System.currentTimeMillis());
    }
}
