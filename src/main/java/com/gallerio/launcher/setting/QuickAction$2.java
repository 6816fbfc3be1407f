/*
 * Runnable that closes the owning QuickAction's popup window; QuickAction.dismiss posts it with a
 * delay.
 */
package com.gallerio.launcher.setting;

final class QuickAction$2 implements Runnable {
    final QuickAction quickAction;


    public QuickAction$2(QuickAction quickAction) {
        this.quickAction = quickAction;
    }

    @Override
    public final void run() {
        QuickAction.getPopupWindow(this.quickAction).dismiss();
    }

}
