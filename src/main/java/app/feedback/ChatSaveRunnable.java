/*
 * Runnable that writes the activity's cachedFeedbacks text to CHATDATA.txt in its data path and
 * then clears that field.
 */
package app.feedback;

import com.example.feedback_client.MainActivity;

import screen.ScreenMetrics;

public final class ChatSaveRunnable implements Runnable {

    public final MainActivity activity;

    public ChatSaveRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        String productName = MainActivity.defaultProductName;
        // cachedFeedbacks must be non-null when run starts, because toString is called on it for
        // the write.
        ScreenMetrics.writeFile(
                this.activity.cachedFeedbacks.toString(),
                ScreenMetrics.getDataPath(this.activity, MainActivity.defaultProductName),
                "CHATDATA.txt"
        );
        if (this.activity.cachedFeedbacks != null) {
            this.activity.cachedFeedbacks = null;
        }
    }
}
