/*
 * Serves two roles, selected by mode and the untyped tag. As an item operator, mode 0 matches only
 * the item identical to the tag, while other modes mark each folder whose id is in the tag set as
 * changed and never match. As a billing listener, the tag must hold a weak reference to the
 * launcher, and purchase results set its prime-user state.
 */
package com.gallerio.launcher

import android.view.View
import app.billing.BillingSetupListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.q_2
import com.gallerio.launcher.setting.LauncherPrefs
import java.lang.ref.WeakReference

private class WorkspaceModeBillingListener @JvmOverloads constructor(private var tag: Any? = null,
                                                                     private val mode: Int = 1) : BillingSetupListener, Workspace.ItemOperator {

    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        when (mode) {
            0 -> return info === tag
            else -> {
                if (info is FolderInfo && (tag as HashSet<Long>).contains(info.id)) {
                    info.itemsChanged(false)
                }
                return false
            }
        }
    }

    override fun onBillingClientSetupFinished() {

    }

    override fun onPurchasesUpdated(purchases: ArrayList<q_2>?) {
        // If the launcher has already been collected, the update is ignored.
        val l = (tag as WeakReference<Launcher>).get()
        if (l == null) {
            return
        }
        // Only purchased entries count. The one-time product stores its own flag, while any of the
        // listed subscription products sets isSub. That flag is written even when false, so a list
        // with no subscriptions clears it, and a null list writes nothing. mIsPrimeUser is only
        // ever set true here.
        var isSub = false
        if (purchases != null) {
            for (i in 0 until purchases.size) {
                val purchase = purchases[i] as Purchase
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    continue
                }
                if (purchase.products.contains("oreo_p_prime_key")) {
                    LauncherPrefs.putBoolean(l, "is_purchased", true)
                    l.mIsPrimeUser = true
                }
                if (purchase.products.contains("p_launcher_subs_per_month") ||
                        purchase.products.contains("p_launcher_subs_per_half_year") ||
                        purchase.products.contains("p_launcher_subs_per_year") ||
                        purchase.products.contains("note_8_launcher_prime_key")) {
                    isSub = true
                    l.mIsPrimeUser = true
                }
            }
            LauncherPrefs.putBoolean(l, "is_sub_user", isSub)
        }
    }

}
