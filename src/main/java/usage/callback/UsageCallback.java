package usage.callback;

import java.util.ArrayList;

/**
 * Callback receiving a result list
 */
public interface UsageCallback {
    /**
     * A raw ArrayList, so this interface fixes no element type.
     */
    void onUsageLoaded(ArrayList foregroundEvents);
}
