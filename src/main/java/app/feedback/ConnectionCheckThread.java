/*
 * Thread that builds JSON from the activity's feedbackItems, sends it, and posts the result to
 * backgroundTask. The message has what = 100 when the send returns true, and 200 when it returns
 * false or throws.
 */
package app.feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

public final class ConnectionCheckThread extends Thread {

    public final MainActivity activity;

    public ConnectionCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MainActivity activity = this.activity;
        boolean success = false;
        Message message = new Message();
        try {
            String jsonData = MainActivity.buildFeedbackJson(activity.feedbackItems);
            success = MainActivity.sendFeedback(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (success) {
                message.what = 100;
            } else {
                message.what = 200;
            }
            // The clear runs in finally, so the items are dropped whether or not the send
            // succeeded.
            activity.feedbackItems.clear();
        }
        activity.backgroundTask.sendMessage(message);
    }
}
