/*
 * Launcher widget view that inflates one of six clock and weather layouts chosen by a type string,
 * then wires up whatever that layout contains: click handlers, a battery readout, a five-day
 * calendar strip, a photo frame and, for two types, a free-style shape adapter. updateType
 * rebuilds all of this, and both updateType and setAppWidget call setupFreeStyleView, so the later
 * call sees both the layout and the widget id. The battery readout is filled once from the sticky
 * broadcast, then kept current by a receiver that lives between attach and detach. onPhotoSelect
 * composites a picked image into a masked frame and saves it as a PNG, which updateType reloads by
 * widget id.
 */
package com.gallerio.launcher.widget.custom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.net.Uri
import android.os.BatteryManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.util.LauncherHelper

import com.google.android.material.datepicker.SimpleActionClickListener
import com.welrovan.auto.wallpaper.ClickActionListener
import com.welrovan.auto.wallpaper.MultiActionClickListener
import com.welrovan.parallax.R
import com.welrovan.sidebar.DismissClickListener
import com.gallerio.launcher.Launcher
import com.gallerio.launcher.widget.custom.freestyle.FreeStyleWrapView
import com.weather.widget.LiuDigtalClock

import app.freestyle.widget.CellPosition
import app.freestyle.widget.FreeStyleAdapter2
import app.freestyle.widget.ShapeData

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.Calendar

import kotlin.math.min

/**
 * Implements Launcher.PhotoFrame so that onPhotoSelect receives the image picked for this widget.
 */
class ComposeClockWeatherWidgetView : BasicWidget, Launcher.PhotoFrame {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Key of the selected layout. It starts as compose_clock_2, and updateType replaces it,
     * storing null as an empty string.
     */
    var widgetType = "compose_clock_2"
        private set

    /**
     * Free-style container from the current layout, or null when the layout has none;
     * setupFreeStyleView returns early in that case.
     */
    var freeStyleWrapView: FreeStyleWrapView? = null
        private set


    /**
     * Refetched after each inflate in updateType, and null when the current layout omits it.
     */
    private var clockView: View? = null

    private var batteryView: View? = null

    private var weatherView: LiuDigtalClock? = null

    /**
     * A single instance, so onDetachedFromWindow unregisters the same receiver that
     * onAttachedToWindow registered.
     */
    private val batteryReceiver = BatteryReceiver()


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_FLAGS)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Creates the file if it is absent and writes the bitmap at quality 100, which PNG output
     * ignores because PNG is lossless. Errors are printed rather than thrown, and the stream is
     * closed in finally whenever it was opened.
     */
    private fun saveBitmap(file: String, currentBitmap: Bitmap, format: Bitmap.CompressFormat) {
        val saveFile = File(file)
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var fos: OutputStream? = null
        try {
            fos = BufferedOutputStream(FileOutputStream(saveFile))
            currentBitmap.compress(format, 100, fos)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun setupFreeStyleView() {
        // Returns early when the current layout has no free-style view.
        val freeStyleWrapView = freeStyleWrapView ?: return
        freeStyleWrapView.setAppWidget(widgetId)
        freeStyleWrapView.freeStyleWidgetView?.skipLoad = true
        // Only compose_clock_3 and compose_clock_4 get a shape adapter; every other type returns
        // without calling applyStyle.
        val adapter: FreeStyleAdapter2 = when (widgetType) {
            "compose_clock_3" -> {
                // Every CellPosition coordinate here lies between 0 and 1. The metal style passes
                // four positions and the purple style five, each with the drawable and count that
                // follow.
                FreeStyleAdapter2(
                    context,
                    arrayListOf(
                        CellPosition(0.144f, 0.7525f),
                        CellPosition(0.3834f, 0.8835f),
                        CellPosition(0.6166f, 0.8845f),
                        CellPosition(0.856f, 0.7525f)
                    ),
                    R.drawable.compose_metal_love_shape_bg,
                    4
                ).apply {
                    data = ShapeData(context).apply { load(context, "metal") }
                }
            }
            "compose_clock_4" -> {
                FreeStyleAdapter2(
                    context,
                    arrayListOf(
                        CellPosition(0.281f, 0.1627f),
                        CellPosition(0.1842f, 0.3092f),
                        CellPosition(0.4786f, 0.7166f),
                        CellPosition(0.6427f, 0.7879f),
                        CellPosition(0.7933f, 0.6642f)
                    ),
                    R.drawable.compse_purple_love_shape_bg,
                    4
                ).apply {
                    data = ShapeData(context).apply { load(context, "purple_love") }
                }
            }
            else -> return
        }
        freeStyleWrapView.freeStyleWidgetView?.applyStyle(adapter)
    }

    override fun onPhotoSelect(uri: Uri) {
        // The Launcher reference is cleared before any decoding, so it is cleared even when the
        // work below fails.
        if (context is Launcher) {
            (context as Launcher).customClockWeatherWidgetView = null
        }
        // A failure in opening, decoding or saving is caught and logged. If it happens before
        // setImageBitmap, the frame keeps its previous image.
        kotlin.runCatching {
            // 你需要打开图片 Uri 对应的文件获取 FileDescriptor，可以使用 ContentResolver 类的 openFileDescriptor() 方法来获取这个 FileDescriptor 对象
            val fileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")

            // The descriptor is closed straight after decoding, because the decoded Bitmap no
            // longer needs it.
            val selectPhoto = BitmapFactory.decodeFileDescriptor(fileDescriptor?.fileDescriptor, null, BitmapFactory.Options())
            fileDescriptor?.close()
            val mask = BitmapFactory.decodeResource(context.resources, R.drawable.compose_red_love_photo_mask)
            val upon = BitmapFactory.decodeResource(context.resources, R.drawable.compose_red_love_photo_upon)

            // The photo is scaled so its shorter side matches the mask width, then centred on an
            // overlay-sized canvas. With a 400-wide mask, a 400x400 overlay and an 800x1200 photo,
            // factor is 0.5 and the photo becomes 400x600. offsetY is then -200, and the translate
            // of -100 crops 100 pixels from the top and from the bottom.
            var factor = mask.width.toFloat() / min(selectPhoto.width, selectPhoto.height)
            var offsetX = upon.width - selectPhoto.width * factor
            var offsetY = upon.height - selectPhoto.height * factor
            val matrix = Matrix()
            // Scaling is applied before translation, so the offset is in frame pixels; the
            // order matters for where the crop lands.
            matrix.postScale(factor, factor)
            matrix.postTranslate(offsetX / 2, offsetY / 2)

            val canvas = Canvas()
            // The output has the overlay's size, so photo pixels outside it are dropped.
            val bitmap = Bitmap.createBitmap(upon.width, upon.height, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
            val paint = Paint()
            canvas.drawBitmap(selectPhoto, matrix, paint)

            // DST_OUT erases the already drawn photo wherever the mask is opaque, cutting the
            // photo to shape.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            canvas.drawBitmap(mask, 0f, 0f, paint)

            // With the xfermode cleared, the overlay is drawn with normal blending on top of the
            // cut photo.
            paint.xfermode = null
            canvas.drawBitmap(upon, 0f, 0f, paint)

            val photoIv = findViewById<ImageView>(R.id.frame_iv)
            photoIv?.setImageBitmap(bitmap)
            // The timestamped name gives each pick its own file in the external cache directory.
            val name = "${System.currentTimeMillis()}.png"
            val saveWidgetDir = File(context.externalCacheDir, name)
            val saveWidgetPath = saveWidgetDir.absolutePath
            saveBitmap(saveWidgetPath, bitmap, Bitmap.CompressFormat.PNG)

            // Uses the same widgetId key that updateType passes to getWidgetPhoto when it reloads
            // the frame.
            LauncherHelper.removeWidgetPhoto(context, widgetId)
            LauncherHelper.setWidgetPhoto(context, widgetId, saveWidgetDir)

            // The block's null result means only the exception matters; it is logged and not
            // rethrown.
            null
        }.exceptionOrNull()?.let { Log.e("测试", "onPhotoSelect:", it) }
    }


    /**
     * Rebuilds the whole view for a type key. It inflates a layout, refetches the optional child
     * views, binds whichever exist and then applies the per-type extras.
     */
    override fun updateType(type: String?) {
        widgetType = type ?: ""
        // Clears the previous layout so that switching types never stacks two layouts.
        removeAllViews()
        // Empty or unknown types fall back to the same layout as compose_clock_2.
        when (widgetType) {
            "compose_clock_1" -> LayoutInflater.from(context).inflate(R.layout.compose_clock_weather_layout, this)
            "compose_clock_2" -> LayoutInflater.from(context).inflate(R.layout.compose_love_clock_weather_layout, this)
            "compose_clock_3" -> LayoutInflater.from(context).inflate(R.layout.compose_metal_love_layout, this)
            "compose_clock_4" -> LayoutInflater.from(context).inflate(R.layout.compose_purple_love_layout, this)
            "compose_clock_5" -> LayoutInflater.from(context).inflate(R.layout.compose_red_love_photo_layout, this)
            "compose_clock_6" -> LayoutInflater.from(context).inflate(R.layout.compose_pink_nest_love_layout, this)
            else -> LayoutInflater.from(context).inflate(R.layout.compose_love_clock_weather_layout, this)
        }
        weatherView = findViewById(R.id.weather_view)
        batteryView = findViewById(R.id.battery_view)
        freeStyleWrapView = findViewById(R.id.freestyle_view)
        clockView = findViewById(R.id.clock_view)
        // Each click listener gets this view and an integer code: 2 for the clock, 5 for the
        // weather icon, 4 for the temperature and 2 for the photo frame.
        clockView?.setOnClickListener(ClickActionListener(this, 2))

        weatherView?.let {
            it.setWeatherColorModeIsAuto(false)
            it.userLiveWeatherIcon = true
        }

        val weatherIcon = findViewById<ImageView?>(R.id.digital_clock_weather)
        val weatherTemp = findViewById<View?>(R.id.digital_clock_temperature)
        weatherIcon?.setOnClickListener(MultiActionClickListener(this, 5))
        weatherTemp?.setOnClickListener(SimpleActionClickListener(this, 4))

        // current battery level from the sticky broadcast
        val batteryLevel = findViewById<TextView?>(R.id.battery_level)
        val batteryIv = findViewById<ImageView?>(R.id.battery_iv)
        // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
        // intent. This gives a reading at once, before batteryReceiver gets its first broadcast.
        val intentBattery = ContextCompat.registerReceiver(context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
        intentBattery?.getIntExtra(BatteryManager.EXTRA_LEVEL, 100)?.let { level ->
            batteryLevel?.text = "$level%"
            if (batteryIv?.drawable is ClipDrawable) {
                // ClipDrawable levels run from 0 to 10000, so a level of 45 becomes 4500 and shows
                // 45 percent of the icon. A missing extra reads as 100.
                batteryIv.drawable.level = level * 100
            }
        }

        // week letters and day numbers for five days, starting two days ago
        val calendarWeek = findViewById<ViewGroup?>(R.id.calendar_week_view)
        val calendarDay = findViewById<ViewGroup?>(R.id.calendar_day_view)
        // Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0
        // is never used.
        val weekValues = arrayOf("", "S", "M", "T", "W", "T", "F", "S")

        if (null != calendarWeek && null != calendarDay) {
            // Starting 48 hours back and stepping one day at a time, the five slots cover two days
            // ago through two days ahead, centred on today.
            val baseTime = System.currentTimeMillis() - (48 * 60 * 60 * 1000)
            val df = DecimalFormat("00")
            // If today is Wednesday the 10th, the strip reads M T W T F over 08 09 10 11 12,
            // because DecimalFormat("00") pads single digits.
            for (i in 0 until 5) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = baseTime + i * 60 * 60 * 24 * 1000
                // Only TextView children are written. getChildAt returns null for a missing index,
                // so absent slots are skipped.
                val weekDayView = calendarWeek.getChildAt(i)
                if (weekDayView is TextView) {
                    weekDayView.text = weekValues[calendar.get(Calendar.DAY_OF_WEEK)]
                }
                val dateView = calendarDay.getChildAt(i)
                if (dateView is TextView) {
                    dateView.text = df.format(calendar.get(Calendar.DAY_OF_MONTH))
                }
            }
        }


        val photoIv = findViewById<ImageView?>(R.id.frame_iv)
        photoIv?.setOnClickListener(DismissClickListener(this, 2))
        // Reloads a previously saved photo for widgetId. Any failure, such as an unreadable file,
        // is swallowed, and the layout's own image stays.
        kotlin.runCatching {
            val saveWidgetPath = LauncherHelper.getWidgetPhoto(context, widgetId)
            if (saveWidgetPath?.exists() == true) {
                photoIv?.setImageBitmap(BitmapFactory.decodeStream(FileInputStream(saveWidgetPath)))
            }
        }


        // Runs after freeStyleWrapView has been refetched for the new layout.
        setupFreeStyleView()




        // Only the purple style loads the bundled asset font, and it applies it only to the clock
        // and date views that are TextViews.
        if ("compose_clock_4" == widgetType) {
            val assetsManager = context.assets
            val font = Typeface.createFromAsset(assetsManager, "Purple-TextClock.ttf")

            if (clockView is TextView) {
                (clockView as TextView).typeface = font
            }
            findViewById<View?>(R.id.date_tv)?.let {
                if (it is TextView) {
                    it.typeface = font
                }
            }
        }
    }


    /**
     * Wrapped in runCatching, so a failed registration is ignored.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        kotlin.runCatching {
            ContextCompat.registerReceiver(context, batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.unregisterReceiver(batteryReceiver)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Runs setupFreeStyleView again after BasicWidget takes the new id, so the free-style view is
     * bound to it.
     */
    override fun setAppWidget(appWidgetId: Int) {
        super.setAppWidget(appWidgetId)
        setupFreeStyleView()
    }

    /**
     * An inner class, so it can call this view's findViewById. It looks the views up on every
     * broadcast, so it follows whichever layout updateType last inflated, and it applies the same
     * level mapping as updateType.
     */
    private inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val batteryLevel = findViewById<TextView?>(R.id.battery_level)
            val batteryIv = findViewById<ImageView?>(R.id.battery_iv)
            intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100).let { level ->
                batteryLevel?.text = "$level%"
                if (batteryIv?.drawable is ClipDrawable) {
                    batteryIv.drawable.level = level * 100
                }
            }
        }
    }
}
