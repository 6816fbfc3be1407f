/*
 * Shows a purchase screen offering a one-time buy and a yearly subscription, and records purchase
 * results in LauncherPrefs. onCreate first redirects any instance that is not PrimeActivityNew to
 * that subclass. It then binds the layout, registers two receivers and creates a BillingManager
 * that reports back to this activity. When setup finishes, onBillingClientSetupFinished runs a
 * query task whose results arrive through a, b and onPurchasesUpdated, where a and b rewrite the
 * yearly price label. Tapping either container starts a PurchaseLauncher and shows a loading
 * dialog, which the back key or a ten-second timer removes, and onDestroy unregisters both
 * receivers and destroys the manager.
 */
package com.gallerio.ad.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.billing.BillingManager
import app.billing.BillingSetupListener
import app.billing.PurchaseLauncher
import app.billing.QueryPurchasesTask
import app.billing.QuerySubscriptionsTask
import app.billing.SnapPageScrollListener
import app.billing.SpacingDecoration
import com.android.billingclient.api.i_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.w_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrovan.parallax.R
import com.gallerio.launcher.setting.LauncherPrefs
import com.gallerio.launcher.util.OsUtil
import com.umeng.analytics.MobclickAgent
import app.wallpaper3.AppUtils
import app.corner.ui.BroadcastDispatcher
import app.corner.ui.DispatchClickListener
import app.util4.DisplayUtils
import app.task2.PreferenceStore
import pricing.PriceUtils
import app.icons.FinishReceiver

/**
 * Open so PrimeActivityNew can extend it; the activity is its own setup listener, the click
 * listener for both purchase containers and the target of the callback overrides below.
 */
open class PrimeActivity : AppCompatActivity(), BillingSetupListener, View.OnClickListener,
    w_2, p_2 {
    
    /**
     * Assigned in onCreate and released in onDestroy; the other methods dereference it with !!, so
     * they must run only after onCreate has set it.
     */
    var billingManager: BillingManager? = null
    
    /**
     * Null until onCreate registers it for the purchase-fail action; kept so onDestroy can
     * unregister it.
     */
    private var purchaseFailReceiver: BroadcastDispatcher? = null
    
    private var oneTimeBuyContainer: View? = null
    private var yearSubContainer: View? = null
    /**
     * Price label, also used in onClick as the view whose postDelayed schedules the dialog
     * timeout.
     */
    @JvmField
    var yearSubTextView: TextView? = null
    
    /**
     * Non-null while the progress dialog from onClick is showing; dismissLoadingDialog sets it
     * back to null.
     */
    private var loadingDialog: AlertDialog? = null
    
    /**
     * Registered for the receiver_finish action in onCreate and unregistered in onDestroy.
     */
    private val finishReceiver = FinishReceiver(this, 2)

    /**
     * Runs only when billingResult.a is 0 and the list is non-empty; for the element whose a()
     * equals the yearly subscription id, a non-empty price in its b JSON is stored through
     * PriceUtils and shown, so a price of 9.99 becomes "Yearly plan: 9.99/year".
     */
    override fun a(billingResult: i_2, skuDetailsList: ArrayList<*>?) {
        if (billingResult.a == 0 && AppUtils.isNotEmpty(skuDetailsList)) {
            for (i in 0 until skuDetailsList!!.size) {
                // The nullable cast skips null elements, but a non-null element of another type
                // still throws ClassCastException.
                val skuDetails = skuDetailsList[i] as u_2?
                if (skuDetails != null && TextUtils.equals("p_launcher_subs_per_year", skuDetails.a())
                    && yearSubTextView != null
                ) {
                    val json = skuDetails.b
                    if (!TextUtils.isEmpty(json.optString("price"))) {
                        PriceUtils.updatePrice(this, json.optString("price"))
                        // Posted with runOnUiThread so the view is changed on the main thread
                        // whichever thread delivers the callback.
                        runOnUiThread {
                            yearSubTextView!!.text = "Yearly plan: ${skuDetails.b.optString("price")}/year"
                        }
                    }
                }
            }
        }
    }

    /**
     * For elements whose c equals pref_year_sub_price, takes field a of the first l_2 in the first
     * offer's nested b.a list, then shows and stores it; the casts are unchecked, so an element of
     * another type throws.
     */
    override fun b(billingResult: i_2, productDetailsList: ArrayList<*>?) {
        if (billingResult.a == 0 && AppUtils.isNotEmpty(productDetailsList)) {
            for (i in 0 until productDetailsList!!.size) {
                val productDetails = productDetailsList[i] as o_2
                if (TextUtils.equals("pref_year_sub_price", productDetails.c)) {
                    val offers = productDetails.h
                    // Both the offer list and the nested list are checked before index 0 is read,
                    // so an element with no offers or no nested entries is skipped.
                    if (AppUtils.isNotEmpty(offers) && (offers[0] as n_2).b.a.size > 0) {
                        val price = ((offers[0] as n_2).b.a[0] as l_2).a
                        runOnUiThread { yearSubTextView!!.text = "Yearly plan: $price/year" }
                        PriceUtils.updatePrice(this, price)
                    }
                }
            }
        }
    }
    
    /**
     * Returns true only when it actually closed a showing dialog, which lets onBackPressed consume
     * the key; a finishing or destroyed activity, or a dialog that is not showing, yields false
     * and leaves the field unchanged.
     */
    fun dismissLoadingDialog(): Boolean {
        if (isFinishing) {
            return false
        }
        if (isDestroyed) {
            return false
        }
        if (null != loadingDialog && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
            loadingDialog = null
            return true
        }
        return false
    }
    
    /**
     * Chooses the task by whether billingClient.a("fff").a is 0: if so, both the one-time key and
     * the yearly subscription are queried, otherwise only the subscription; either task runs at
     * once when connected or is passed to startServiceConnection.
     */
    override fun onBillingClientSetupFinished() {
        billingManager!!.billingClient.a("fff");
        if (billingManager!!.billingClient.a("fff").a == 0) {
            val _inapps = arrayListOf<String>()
            val _subscriptions = arrayListOf<String>()
            _subscriptions.add("p_launcher_subs_per_year")
            _inapps.add("oreo_p_prime_key")
            val manager = billingManager!!
            val task = QueryPurchasesTask(
                manager,
                _inapps,
                this,
                _subscriptions
            )
            if (manager.isServiceConnected) {
                task.run()
            } else {
                manager.startServiceConnection(task)
            }
        } else {
            val _subscriptions = arrayListOf<String>()
            _subscriptions.add("p_launcher_subs_per_year")
            val manager = billingManager!!
            val task = QuerySubscriptionsTask(
                manager,
                _subscriptions,
                this
            )
            if (manager.isServiceConnected) {
                task.run()
            } else {
                manager.startServiceConnection(task)
            }
        }
    }
    
    /**
     * For either container, a user whom OsUtil reports as prime gets a toast and nothing more;
     * otherwise a PurchaseLauncher with the matching product id and type ("inapp" or "subs") runs
     * now or is passed to startServiceConnection.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.one_time_buy_container) {
            if (OsUtil.isPrimeUser(this)) {
                Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                return
            }
            val manager = billingManager!!
            val launcher = PurchaseLauncher(
                manager,
                "oreo_p_prime_key",
                "inapp"
            )
            if (!manager.isServiceConnected) {
                manager.startServiceConnection(launcher)
            } else {
                launcher.run()
            }
        } else if (id == R.id.year_sub_container) {
            if (OsUtil.isPrimeUser(this)) {
                Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                return
            }
            val manager = billingManager!!
            val launcher = PurchaseLauncher(
                manager,
                "p_launcher_subs_per_year",
                "subs"
            )
            if (!manager.isServiceConnected) {
                manager.startServiceConnection(launcher)
            } else {
                launcher.run()
            }
        }
        // Reached after a purchase flow starts; the dialog is transparent, undimmed and not closed
        // by touches outside it.
        val builder = MaterialAlertDialogBuilder(
            this,
            AppUtils.getDialogTheme(this)
        )
        builder.setView(R.layout.prime_loading_progress)
        builder.setBackground(ColorDrawable(Color.TRANSPARENT))
        loadingDialog = builder.show()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.window!!.setDimAmount(0.0f)
        // Ten seconds later the dialog is dismissed if it is still showing, so the screen does not
        // stay blocked when no result arrives; after the activity closes, dismissLoadingDialog's
        // isFinishing and isDestroyed checks return before the dialog is touched.
        yearSubTextView!!.postDelayed(
            { dismissLoadingDialog() },
            10000,
        )
    }
    
    /**
     * Only PrimeActivityNew gets past the first check; a plain PrimeActivity starts
     * PrimeActivityNew in a new task, prints any start failure and finishes before any setup, so
     * its fields stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 判断当前活动是否为 PrimeActivityNew
        if (this is PrimeActivityNew) {
            // 当前活动是 PrimeActivityNew，继续执行后续代码
        } else {
            val intent = Intent()
            val componentName = ComponentName(this, PrimeActivityNew::class.java)
            intent.component = componentName
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val exceptionOrNull = kotlin.runCatching { startActivity(intent) }.exceptionOrNull()
            exceptionOrNull?.printStackTrace()
            finish()
            return
        }
        // The cast gives access to the subclass's binding property for the rest of onCreate.
        this as PrimeActivityNew
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_prime_s20)
        // Returns the horizontal feature list to its first page 100 ms after creation.
        binding!!.root.postDelayed({
            binding!!.recyclerView.smoothScrollToPosition(0)
        }, 100)

        binding!!.recyclerView.addItemDecoration(SpacingDecoration(this))
        // The PagerSnapHelper and the horizontal LinearLayoutManager make the list move one page
        // at a time; SnapPageScrollListener receives the same helper and manager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding!!.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.addOnScrollListener(SnapPageScrollListener(snapHelper,this,layoutManager))
        DisplayUtils.applyStatusBarStyle(this.window);
        DisplayUtils.applyNavigationBarStyle(this.window);
        val finishIntentFilter = IntentFilter()
        finishIntentFilter.addAction("receiver_finish")
        // A registration failure is ignored, and the unregister in onDestroy is also guarded.
        try {
            ContextCompat.registerReceiver(
                this,
                finishReceiver,
                finishIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (ignore: Exception) {
        }
        this.window.setBackgroundDrawable(null)
        oneTimeBuyContainer = findViewById(R.id.one_time_buy_container)
        yearSubContainer = findViewById(R.id.year_sub_container)
        yearSubTextView = findViewById(R.id.year_sub_textview)
        yearSubTextView!!.isSelected = true
        // Shows the last saved yearly price before any query returns; if reading the preference
        // throws, the stored value is removed and the label keeps its layout text.
        var yearSub = ""
        try {
            yearSub = PreferenceStore.getInstance(this).getString(
                PreferenceStore.getPreferencesName(this),
                "pref_year_sub_price",
                "",
            )
        } catch (e: Exception) {
            PreferenceStore.getInstance(this).remove2(
                PreferenceStore.getPreferencesName(this),
                "pref_year_sub_price",
            )
        }
        if (!TextUtils.isEmpty(yearSub)) {
            yearSubTextView!!.text = "Yearly plan: ${yearSub}/year"
        }
        // The ?. call skips the listener when the layout has no close view.
        findViewById<View?>(R.id.close)?.setOnClickListener(
            DispatchClickListener(
                this,
                8
            )
        )
        oneTimeBuyContainer!!.setOnClickListener(this)
        yearSubContainer!!.setOnClickListener(this)
        // This activity is passed twice; the callbacks that follow use billingManager with !!,
        // which depends on it being assigned here.
        billingManager = BillingManager(this, this)
        // Registered without export for the purchase-fail action; unlike finishReceiver, a
        // registration error here is not caught.
        purchaseFailReceiver = BroadcastDispatcher(this, 4).apply {

            ContextCompat.registerReceiver(
                this@PrimeActivity,
                this,
                IntentFilter("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
    
    /**
     * A monthly, half-year or yearly subscription id sets both flags and stops the scan, while the
     * one-time key only writes is_purchased; the list [yearly sub, one-time key] therefore stops
     * before is_purchased is written. is_sub_user is written every time, so a null list stores
     * false.
     */
    override fun onPurchasesUpdated(purchases: ArrayList<q_2>?) {
        var isPurchasedSuccess = false
        var isSubSuccess = false
        if (null != purchases) {
            for (i in 0..<purchases.size) {
                val p = purchases[i]
                if (p.a().contains("p_launcher_subs_per_month") || p.a()
                        .contains("p_launcher_subs_per_half_year") || p.a()
                        .contains("p_launcher_subs_per_year")
                ) {
                    isPurchasedSuccess = true
                    isSubSuccess = true
                    break
                } else if (p.a().contains("oreo_p_prime_key")) {
                    LauncherPrefs.putBoolean(this, "is_purchased", true)
                    isPurchasedSuccess = true
                }
            }
        }
        if (isPurchasedSuccess) {
            Toast.makeText(
                this@PrimeActivity,
                R.string.prime_user,
                Toast.LENGTH_LONG
            ).show()
        }
        LauncherPrefs.putBoolean(this@PrimeActivity, "is_sub_user", isSubSuccess)
    }
    
    /**
     * If a loading dialog is open, the back press only closes it; the activity closes only when no
     * dialog is showing.
     */
    override fun onBackPressed() {
        if (dismissLoadingDialog()) {
            return
        }
        super.onBackPressed()
    }
    
    /**
     * Each unregister is wrapped because the receiver may never have been registered, as when
     * onCreate redirected and finished early; a null manager or receiver is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(finishReceiver)
        } catch (ignore: Exception) {
        }
        billingManager?.destroy()
        val receiver = purchaseFailReceiver
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (ignore: Exception) {

            }
        }
    }

    /**
     * Opens PrimeActivityNew from any context; FLAG_ACTIVITY_NEW_TASK allows contexts that are not
     * activities, and a start failure is only printed.
     */
    companion object Launcher {
        @Suppress("unused")
        @JvmStatic
        fun launchPrimeActivityNew(context: Context) {
            val intent = Intent()
            val componentName = ComponentName(context, PrimeActivityNew::class.java)
            intent.component = componentName
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            runCatching { context.startActivity(intent) }.exceptionOrNull()?.printStackTrace()
        }
    }

    /**
     * Reports resume and pause to MobclickAgent so that its session tracking follows the activity
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
    
}
