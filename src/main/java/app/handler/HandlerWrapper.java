/*
 * Forwards every message to the wrapped target handler and swallows
 * WindowManager.BadTokenException, so a message that arrives after its window's token is gone does
 * not propagate the exception. The target field must be set before any message arrives.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public final class HandlerWrapper extends Handler {
    public final int mode;
    public Handler target;

    public HandlerWrapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                try {
                    target.handleMessage(msg);
                } catch (WindowManager.BadTokenException ex) {
                    // window token is no longer valid
                }
                break;


            default:
                try {
                    target.handleMessage(msg);
                } catch (WindowManager.BadTokenException ex) {
                    // window token is no longer valid
                }
                break;
        }
    }
}
