/*
 * Callbacks that QuickAction and its helpers report clicks and dismissal through.
 */
package com.gallerio.launcher.setting;

public interface QuickAction$onActionListener {
    void onActionClick(int actionId);
    void onDismiss();
    void onTypeClick(String type);
}
