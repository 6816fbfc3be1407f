/*
 * Touch listener that sets enabled to true on every CacheEntry in the activity's messages and then
 * refreshes the adapter, so every server row is redrawn with the normal message styling.
 */
package app.feedback;

import android.view.MotionEvent;
import android.view.View;

import com.example.feedback_client.MainActivity;

import app.model.CacheEntry;

public final class UnreadClearListener implements android.view.View.OnTouchListener {

    public final MainActivity activity;

    public UnreadClearListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int index = 0;
        while (index < this.activity.messages.size()) {
            ((CacheEntry) this.activity.messages.get(index)).enabled = true;
            index += 1;
        }
        this.activity.feedbackAdapter.notifyDataSetChanged();
        String productName = MainActivity.defaultProductName;
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
