/*
 * On its own thread, fills the service's userInfo object with the uid, the product name and the
 * saved time. It then sends the object's text to getServerReply together with the message code.
 */
package worker;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import org.json.JSONException;

import screen.ScreenMetrics;

/**
 * Started by each start command of the feedback service: asks the reply host once for the
 * replies of this user, and hands them to the service's handler under the message code given.
 */
public final class TaskThread extends Thread {
    public final GetFeedBackService service;
    public final int what;

    public TaskThread(GetFeedBackService service, int what) {
        this.service = service;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            service.userInfo.put("uid", ScreenMetrics.getUid(service.getApplicationContext()));
            service.userInfo.put("product_name", MainActivity.defaultProductName);
            // Falls back to 0 when no time has been saved yet.
            service.userInfo.put("time", service.cachePrefs.getLong("time", 0L));
        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with whatever fields were
            // set.
            e.printStackTrace();
        }
        service.getServerReply(what, service.userInfo.toString());
    }
}
