/*
 * Sends a view click to one of nine actions selected by methodIndex, casting the receiver to the
 * screen or widget type that index expects. The actions include asking for an artwork action with
 * a timeout, opening the live-wallpaper picker, marking the tutorial as seen, refreshing gallery
 * settings, choosing the eye-protection end time and opening several activities. Any index outside
 * 0 to 7 dismisses a SetDefaultLauncherDialog. If the receiver's type is wrong for its index, the
 * click throws ClassCastException.
 */
package com.welrovan.auto.wallpaper

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.example.search.CardManager
import com.example.search.SearchActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.welrovan.auto.wallpaper.event.WallpaperPrefChangeEvent
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.settings.Prefs
import com.welrovan.auto.wallpaper.sources.SourceManager
import com.welrovan.parallax.R
import com.welrovan.sidebar.EyeProtectionActivity
import com.welrovan.sidebar.SidebarActionClickListener
import com.gallerio.compat.ParallaxWallpaperActivity
import com.gallerio.launcher.dialog.SetDefaultLauncherDialog
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.gallerio.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView
import com.umeng.analytics.MobclickAgent
import com.weather.widget.WidgetWeatherActivity
import app.util4.DisplayUtils
import app.compat.DeviceBarHelper
import org.greenrobot.eventbus.EventBus
import app.model.index.DensityUtils

// Click listener shared by several screens; methodIndex selects the action.
class MultiActionClickListener(
    private val receiver: Any,
    private val methodIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (methodIndex) {
            0 -> (receiver as ArtDetailFragment).run {
                // A fragment with no context drops the click.
                val ctx = context ?: return@run
                SourceManager.sendAction(ctx, 1001)
                waitingForResult = true
                // Removing the pending timeoutRunnable before posting it again keeps only one
                // scheduled. Each click therefore restarts the 10000 ms wait.
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, 10000)
                startTimeout()
            }
            1 -> (receiver as IntroFragment).run {
                // The first attempt previews this service's component directly. If no activity
                // handles that, the generic chooser is tried, and if that is missing too, a long
                // toast reports the error.
                try {
                    startActivity(
                        Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                            .putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", ComponentName(context, MuzeiWallpaperService::class.java))
                            .addFlags(268435456)
                    )
                }
                catch (e: ActivityNotFoundException) {
                    try {
                        startActivity(
                            Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
                                .addFlags(268435456)
                        )
                    }
                    catch (e2: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show()
                    }
                }
            }
            2 -> (receiver as TutorialFragment).run {
                // commit() writes synchronously, so the flag is already stored when the event
                // reaches subscribers.
                Prefs.getPreferences(context).edit().putBoolean("seen_tutorial", true).commit()
                EventBus.getDefault().post(
                    WallpaperPrefChangeEvent("seen_tutorial", true)
                )
            }
            3 -> (receiver as GallerySettingsActivity).run {
                refreshSettings()
            }
            4 -> (receiver as EyeProtectionActivity).run {
                // The checks run in this order. A Xiaomi device (exact, case-sensitive brand
                // match) on MIUI above 8 or Nougat or later without the op permission gets the
                // Xiaomi dialog. Otherwise, Nougat or later without overlay permission gets the
                // overlay dialog. Only when neither applies does the picker open.
                if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                    (DeviceBarHelper.getMiuiVersion() > 8 || DeviceBarHelper.isNougatOrLater) &&
                    !DeviceBarHelper.isOpAllowed(this)) {
                    showXiaomiPermissionDialog()
                } else if (DeviceBarHelper.isNougatOrLater && !DisplayUtils.canDrawOverlays(this)) {
                    showDrawOverlayPermissionDialog()
                } else {
                    // The stored end time must be non-null or the !! throws. A value like "22:30"
                    // splits into hour 22 and minute 30, which seed the 24-hour picker. A value
                    // with no colon, or with non-numeric parts, throws IndexOutOfBoundsException
                    // or NumberFormatException.
                    val time = DensityUtils.getProtectionEndTime(this)!!.split(":")
                    val hour = time[0].toInt()
                    val minute = time[1].toInt()
                    MaterialTimePicker.Builder()
                        .setHour(hour)
                        .setMinute(minute)
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                        .build().apply {
                            // The confirm button goes to SidebarActionClickListener with index 0,
                            // which gets both the activity and this picker. The picker is shown
                            // under the tag "time_set".
                            addOnPositiveButtonClickListener(
                                SidebarActionClickListener(
                                    0,
                                    this@run,
                                    this
                                )
                            )
                        }.show(supportFragmentManager, "time_set")
                }
            }
            5 -> (receiver as ComposeClockWeatherWidgetView).run {
                WidgetWeatherActivity.launch(context)
            }
            6 -> (receiver as ParallaxWallpaperDisplayWidgetView).run {
                Intent().apply {
                    component = ComponentName(context, ParallaxWallpaperActivity::class.java)
                    // The new-task flag is needed when the view's context is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Any exception from the launch is swallowed, so a failed start leaves no
                    // trace.
                    try { context.startActivity(this) } catch (_: Exception) {}
                }
            }
            7 -> (receiver as SearchActivity).run {
                // cardList must really be an ArrayList or the cast throws. Its items are passed to
                // CardManager under the "list" key.
                val intent = Intent(this, CardManager::class.java)
                    .apply { putStringArrayListExtra("list", cardList as ArrayList<String>) }
                // CardManager's result returns under request code 1, and the analytics event is
                // logged after the launch request.
                startActivityForResult(intent, 1)
                MobclickAgent.onEvent(self, "search_homepage_cardmanage")
            }
            else -> SetDefaultLauncherDialog.makeDefaultAndDismiss(receiver as SetDefaultLauncherDialog)
        }
    }
}
