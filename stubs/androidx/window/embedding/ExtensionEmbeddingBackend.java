// Replacement of androidx.window ExtensionEmbeddingBackend: only its split listener wrapper, whose
// step a hands the splits that hold the wrapper's activity to the app's consumer.
package androidx.window.embedding;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ExtensionEmbeddingBackend {

    public static final class SplitListenerWrapper {
        final Activity activity;
        final Consumer<List<SplitInfo>> callback;

        public SplitListenerWrapper(Activity activity, Consumer<List<SplitInfo>> callback) {
            this.activity = activity;
            this.callback = callback;
        }

        public static void a(SplitListenerWrapper wrapper, List<SplitInfo> splits) {
            List<SplitInfo> mine = new ArrayList<>();
            if (splits != null) {
                for (SplitInfo info : splits) {
                    if (info.contains(wrapper.activity)) mine.add(info);
                }
            }
            // Sent every time here; the library skips repeats of its last list and uses the app's
            // executor.
            wrapper.callback.accept(mine);
        }
    }
}
