/*
 * Routes a click to one of several actions picked by the integer kind, so one View.OnClickListener
 * class can serve many screens. In each branch, target is cast to the type that kind expects, so
 * pairing a kind with a target of another type throws ClassCastException when the view is clicked.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.ActivityNotFoundException
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.parallax.R
import com.gallerio.launcher.flip.FlipWidgetConfigBottomSheet
import com.gallerio.launcher.folder.FolderPagedView
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import app.wallpaper3.AppUtils

class ViewClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kinds 0 to 5 each expect their own target type; any other value, negatives included,
        // falls through to the folder handler.
        when (kind) {
            0 -> AppUtils.requestWithCode(target as GallerySettingsActivity, 3)
            1 -> {
                val activity = target as AboutActivity
                val intent = CustomTabsIntent.Builder().setShowTitle(true)
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.theme_primary)).build()
                // A custom tab needs an app that can open the link; when none exists, the
                // exception is caught so the click does nothing instead of crashing.
                try {
                    intent.launchUrl(activity, Uri.parse("https://www.androidexperiments.com/experiment/muzei"))
                } catch (e: ActivityNotFoundException) {
                    // no app can open the link; ignore the click
                }
            }
            2 -> FlipWidgetConfigBottomSheet.invokeDoneClick(target as FlipWidgetConfigBottomSheet, v)
            3 -> LiuDigtalClock.handleClick(target as LiuDigtalClock, v)
            4 -> (target as EditInfoActivity).finish()
            5 -> (target as MainActivity).handleRequest(1001)
            else -> FolderPagedView.onFolderClick(target as FolderPagedView)
        }
    }
}
