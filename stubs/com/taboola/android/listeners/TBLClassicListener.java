// Stand-in for the Taboola SDK: TBLClassicListener, told how a unit's fetch ends and of the unit's
// events. Under the stand-in only onAdReceiveFail comes; the defaults note events in the log, and
// clicks are left to the SDK (onItemClick answers true).
package com.taboola.android.listeners;

import android.util.Log;

public abstract class TBLClassicListener {

    private static final String TAG = "TBLClassicListener";

    public void onAdReceiveSuccess() {
        Log.v(TAG, "content received");
    }

    public void onAdReceiveFail(String error) {
        Log.v(TAG, "no content: " + error);
    }

    public void onEvent(int actionType, String data) {
        Log.v(TAG, "event " + actionType + " " + data);
    }

    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        Log.v(TAG, "item clicked: " + clickUrl);
        return true;
    }

    public void onResize(int height) {
        Log.v(TAG, "resized to " + height);
    }

    public void onTaboolaWidgetOnTop() {
        Log.v(TAG, "widget on top");
    }

    public void onUpdateContentCompleted() {
        Log.v(TAG, "content updated");
    }
}
