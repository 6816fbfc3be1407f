/*
 * Handler bound to the given Looper with no added behavior, so posted Runnables simply run on that
 * looper's thread.
 */
package app.task2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    public MessageHandler(Looper looper) {
        super(looper);
    }
}
