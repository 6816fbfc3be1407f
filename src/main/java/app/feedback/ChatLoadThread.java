/*
 * Thread that makes sure CHATDATA.txt exists in the activity's data path and reads its contents
 * into pendingMessage. It then posts a message with what = 300 to the activity's backgroundTask
 * handler, so the handler runs only after the read has finished.
 */
package app.feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

import screen.ScreenMetrics;

public final class ChatLoadThread extends Thread {

    public final MainActivity activity;

    public ChatLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    public synchronized void run() {
        ScreenMetrics.createFile(
                ScreenMetrics.getDataPath(this.activity, MainActivity.defaultProductName),
                "CHATDATA.txt"
        );
        this.activity.pendingMessage = ScreenMetrics.readFile(
                ScreenMetrics.getDataPath(this.activity, MainActivity.defaultProductName),
                "CHATDATA.txt"
        );
        Message message = new Message();
        message.what = 300;
        this.activity.backgroundTask.sendMessage(message);
    }
}
