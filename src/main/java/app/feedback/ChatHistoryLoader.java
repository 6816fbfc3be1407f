/*
 * Runnable that merges server replies into the stored chat history, saves the result and stops the
 * feedback service. It makes sure CHATDATA.txt exists under the service's data path, reads it and
 * parses the stored messages into pendingItems. It then puts the replies parsed from replyText in
 * front, serializes the combined list into feedbackList and writes it back to the file.
 * holder.target must be a GetFeedBackService.
 */
package app.feedback;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import app.util4.MultiModeHandler;

import screen.ScreenMetrics;

public final class ChatHistoryLoader implements Runnable {

    public final MultiModeHandler holder;

    public ChatHistoryLoader(MultiModeHandler holder) {
        this.holder = holder;
    }

    @Override
    public synchronized void run() {
        ScreenMetrics.createFile(
                ScreenMetrics.getDataPath(((GetFeedBackService) holder.target), MainActivity.defaultProductName),
                "CHATDATA.txt"
        );
        GetFeedBackService service = (GetFeedBackService) holder.target;
        service.pendingText = ScreenMetrics.readFile(
                ScreenMetrics.getDataPath(service, MainActivity.defaultProductName),
                "CHATDATA.txt"
        );
        // A null or empty file adds no stored messages, but the replies are still merged and
        // saved.
        if (service.pendingText != null && !service.pendingText.equals("")) {
            service.pendingItems.addAll(ScreenMetrics.parseMessages(service.pendingText));
        }
        // Index 0 puts the replies ahead of the stored messages in the saved list.
        service.pendingItems.addAll(0, ScreenMetrics.parseReplies(service.replyText));
        service.feedbackList = ScreenMetrics.serializeMessages(service.pendingItems);
        ScreenMetrics.writeFile(
                ((GetFeedBackService) holder.target).feedbackList.toString(),
                ScreenMetrics.getDataPath((GetFeedBackService) holder.target, MainActivity.defaultProductName),
                "CHATDATA.txt"
        );
        ((GetFeedBackService) holder.target).pendingItems.clear();
        String action = GetFeedBackService.UPDATE_ACTION;
        ((GetFeedBackService) holder.target).stopSelf();
    }
}
