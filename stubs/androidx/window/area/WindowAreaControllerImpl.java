// Replacement of androidx.window WindowAreaControllerImpl: only its rear-display session consumer,
// whose two steps (a: session started, b: session ended) the app's merged runnables run on the
// app's executor and hand to the app's callback.
package androidx.window.area;

public final class WindowAreaControllerImpl {

    public static final class RearDisplaySessionConsumer {
        final WindowAreaSessionCallback appCallback;

        public RearDisplaySessionConsumer(WindowAreaSessionCallback appCallback) {
            this.appCallback = appCallback;
        }

        public static void a(RearDisplaySessionConsumer consumer, WindowAreaSession session) {
            consumer.appCallback.onSessionStarted(session);
        }

        public static void b(RearDisplaySessionConsumer consumer) {
            consumer.appCallback.onSessionEnded(null);
        }
    }
}
