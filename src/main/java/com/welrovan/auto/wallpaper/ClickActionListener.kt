/*
 * Routes a view click to one of seven actions chosen by methodIndex, casting the stored receiver
 * to the type that index expects. The actions show a dialog, open this app's system settings page,
 * launch a clock app, forward the click to the clock view, show a toast, send a request to
 * MainActivity, or toggle a theme like. Indices 0 to 5 have fixed cases and any other value falls
 * to the like toggle. If the receiver's type does not match its index, the click throws
 * ClassCastException.
 */
package com.welrovan.auto.wallpaper

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.parallax.R
import com.welrovan.theme.ThemeIconManager
import com.welrovan.theme.store.ThemeDownloadActivity
import com.gallerio.launcher.welcomeguide.WallpaperSelectFragment
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import app.util4.DisplayUtils

// Click listener shared by several screens; methodIndex selects the action.
class ClickActionListener(
    private val receiver: Any,
    private val methodIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (methodIndex) {
            0 -> (receiver as ArtDetailFragment).dialog.show()
            1 -> (receiver as GallerySettingsActivity).run {
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", packageName, null)
                ).apply { addFlags(268435456) }
                // The intent starts only when some activity can resolve it, so a device without
                // that settings screen ignores the click instead of throwing.
                if (intent.resolveActivity(packageManager) != null) startActivity(intent)
            }
            2 -> (receiver as ComposeClockWeatherWidgetView).run {
                val intent = LiuDigtalClock.getClockIntent(context)
                // getClockIntent can return null, and then the click does nothing.
                if (intent != null) {
                    DisplayUtils.startActivitySafely(context, intent)
                }
            }
            3 -> (receiver as LiuDigtalClock).run { LiuDigtalClock.handleClick(this, v) }
            4 -> (receiver as WallpaperSelectFragment).run {
                Toast.makeText(activity, resources.getString(R.string.quick_set_wallpaper_toast), Toast.LENGTH_SHORT).show()
            }
            5 -> (receiver as MainActivity).handleRequest(1002)
            else -> (receiver as ThemeDownloadActivity).run {
                // The count and liked flag are read again from ThemeIconManager on each click, and
                // the branch below flips them. themeData must be non-null or the first !! throws.
                // Example: stored count 12, not liked, so the label shows 13, 13 is saved and the
                // icon becomes selected. The next click reads 13 and liked, and restores 12.
                likeCount = ThemeIconManager.getThemeLikeNum(this, themeData!!.likeCount, themeData!!.name)
                liked = ThemeIconManager.getThemeIsLike(this, themeData!!.name)
                if (!liked) {
                    ThemeIconManager.setLikeNumAdd(themeData)
                    binding.sizeText.text = "" + (likeCount + 1)
                    ThemeIconManager.setThemeLikeNum(this, likeCount + 1, themeData!!.name)
                    themeData!!.likeCount = likeCount + 1
                    binding.wallpaperView.setImageResource(R.drawable.ic_love_selected)
                    ThemeIconManager.setThemeIsLike(this, themeData!!.name, true)
                    themeData!!.liked = true
                } else {
                    ThemeIconManager.setLikeNumMin(themeData)
                    binding.sizeText.text = "" + (likeCount - 1)
                    ThemeIconManager.setThemeLikeNum(this, likeCount - 1, themeData!!.name)
                    themeData!!.likeCount = likeCount - 1
                    binding.wallpaperView.setImageResource(R.drawable.ic_love)
                    ThemeIconManager.setThemeIsLike(this, themeData!!.name, false)
                    themeData!!.liked = false
                }
                // The animation plays after both a like and an unlike.
                binding.wallpaperView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.like_icon_anim))
            }
        }
    }
}
