/*
 * Collects static helpers for a launcher and its live wallpapers in the companion of an abstract
 * page-change listener. The helpers cover preference getters and setters, starting live wallpaper
 * services, weather and city JSON parsing, bitmap cropping, file copying, SVG path parsing and
 * gesture dispatch. Many setters write to the preferences returned by getPrefs, which caches its
 * first result in defaultPrefs. Others write to the named "live_wallpaper_shared_preferences" or
 * "widget_cfg_pref_name" files, and the matching getters must use the same file and key.
 * startGestureAction stores the last gesture's preference key and shortcut URI in two companion
 * fields, which its app-launch and shortcut branches then read.
 */
package app.util

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.documentfile.provider.DocumentFile
import app.sort.ItemOrderComparator
import app.task2.PreferenceStore
import com.welrovan.parallax.R
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService
import com.tortadex.edit.EditActivity
import com.tortadex.wallpaper.GlLiveWallpaperServices
import com.tortadex.wallpaper.LiveWallpaperServices
import com.gallerio.launcher.HideAppsShowActivity
import com.gallerio.launcher.ItemInfo
import com.gallerio.launcher.Launcher
import com.gallerio.launcher.LauncherApplication
import com.gallerio.launcher.Utilities
import com.gallerio.launcher.gesture.RotateGestureDetector
import com.gallerio.launcher.gesture.ShoveGestureDetector
import com.gallerio.launcher.locker.UnlockPatternActivity
import com.gallerio.launcher.notification.NotificationListener
import com.gallerio.launcher.setting.LauncherPrefs
import com.gallerio.launcher.setting.SettingsActivity
import com.gallerio.launcher.slidingmenu.lib.CustomViewAbove.OnPageChangeListener
import com.gallerio.launcher.util.IntSet
import com.gallerio.launcher.util.OsUtil
import com.gallerio.launcher.widget.custom.WidgetConfigUtils
import com.weather.widget.CityInfo
import com.weather.widget.DailyForecast
import com.weather.widget.HourlyForecast
import com.weather.widget.WeatherData
import download.AdIdServiceProxy
import download.ServiceWaiter
import download.ValueHolder
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import jobs.CoroutineBase
import jobs.FailureResult
import jobs.SuccessResult
import jobs.SuspendMarker
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.experimental.inv
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import scopes.CoroutineUtils
import scopes.SuspendingJob
import screen.ScreenMetrics
import app.wallpaper3.AppUtils
import svgpath.ParseEvent

abstract class LauncherHelper : OnPageChangeListener {
    companion object {
        /**
         * Filled by getPrefs on its first call. Once it is set, every later getPrefs call returns
         * this instance whatever context it passes.
         */
        @JvmField
        var defaultPrefs: SharedPreferences? = null

        /**
         * Written by startGestureAction from the gesture's "_shortcut_intent" preference and read
         * by its action 8 branch. Event 9 sets it to null, and unknown events leave the previous
         * value in place.
         */
        private var shortcutUri: String? = null
        /**
         * Preference key holding the chosen app of the last gesture. startGestureAction sets it
         * for events 3–7 and 10–13 and reads it in its action 7 branch. Event 9 and unknown events
         * do not change it, so an app-launch action would use the previous gesture's key.
         */
        private var switchLauncherAppStr: String? = null

        @JvmField
        var cachedText: String = ""

        /**
         * When true, startPrimeActivity returns false at once without building or starting any
         * intent.
         */
        @JvmField
        var isPrimeBlocked: Boolean = false

        @JvmField
        var wallpaperPrefs: SharedPreferences? = null

        /**
         * Starts the activity that answers the given action string, limited to this app's own
         * package, in a new task. Returns true only when startActivity returns normally. Any
         * exception, such as no matching activity, is printed and gives false.
         */
        @JvmStatic
        fun startPrimeActivity(context: Context): Boolean {
            if (isPrimeBlocked) {
                return false
            }
            val intent = Intent("com.x.live.billing.PrimeActivity")
            intent.setPackage(context.packageName)
            // Assigning flags replaces any that were set. NEW_TASK is needed because context may
            // be a non-Activity context, where startActivity without it is rejected.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * True only when the current live wallpaper belongs to this package and its service name
         * equals serviceClazz exactly. A static wallpaper (null wallpaperInfo), a null
         * serviceClazz and any exception thrown by WallpaperManager all give false.
         */
        @JvmStatic
        fun isWallpaperServiceActive(mContext: Context, serviceClazz: String?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(mContext)
            try {
                val wallpaperInfo = wallpaperManager.wallpaperInfo
                if (wallpaperInfo != null) {
                    val pkg: String = wallpaperInfo.packageName
                    val service: String = wallpaperInfo.serviceName
                    if (pkg == mContext.packageName && service == serviceClazz) {
                        return true
                    }
                }
            } catch (exception: Exception) {
            }
            return false
        }

        /**
         * Treats every service whose name contains "GlLiveWallpaperServices" as one family. A GL
         * request matches any GL service of this package. A non-GL request matches a non-GL
         * service whose name contains serviceClazz, which is a substring test, not equality.
         * serviceClazz must not be null, since both branches dereference it with !!.
         */
        @JvmStatic
        fun isGlWallpaperActive(mContext: Context, serviceClazz: String?): Boolean {
            var value = false
            val wallpaperInfo = WallpaperManager.getInstance(mContext).wallpaperInfo
            if (wallpaperInfo != null) {
                val packageName: String = wallpaperInfo.packageName
                val serviceName: String = wallpaperInfo.serviceName
                // For example, a request for "a.GlLiveWallpaperServices" counts as active when
                // "b.GlLiveWallpaperServices" of this package is the wallpaper, because only the
                // family is compared.
                val isGlService: Boolean = serviceClazz!!.contains("GlLiveWallpaperServices")
                if (packageName == mContext.packageName && ((isGlService && serviceName.contains(
                        "GlLiveWallpaperServices"
                    )) || (!serviceName.contains("GlLiveWallpaperServices") && serviceName.contains(
                        serviceClazz
                    )))
                ) {
                    value = true
                }
            } else {
                // No live wallpaper is set: fall back to the services' own running flags
                val isGlService2: Boolean = serviceClazz!!.contains("GlLiveWallpaperServices")
                // Without wallpaper info no package check is possible, so the answer rests only on
                // the static isRunning flag of the GL service class or of the plain service class.
                if ((isGlService2 && GlLiveWallpaperServices.isRunning) || (!serviceClazz.contains("GlLiveWallpaperServices") && LiveWallpaperServices.isRunning)) {
                    value = true
                }
            }
            return value
        }

        /**
         * Moves point1 toward point2 in place by fraction f, touching only the first two entries:
         * f = 0 keeps point1 and f = 1 copies point2. For example, f = 0.25 with (0, 0) and (8, 4)
         * leaves point1 at (2, 1). Values outside 0–1 extrapolate past either end.
         */
        @JvmStatic
        fun lerpPoint(f: Float, point1: FloatArray, point2: FloatArray) {
            point1[0] = point1[0] * (1.0f - f) + point2[0] * f
            point1[1] = point1[1] * (1.0f - f) + point2[1] * f
        }

        /**
         * Uploads bitmap as a mipmapped 2D GL texture and returns its texture name, or 0 when no
         * name could be generated or bitmap is null. It must run on a thread with a current GL
         * context. The bitmap is recycled after the upload, so callers must not draw or read it
         * afterwards.
         */
        @JvmStatic
        fun uploadTexture(bitmap: Bitmap?, imgSize: IntArray?): Int {
            val texture = IntArray(1)
            GLES20.glGenTextures(1, texture, 0)
            if (texture[0] == 0) {
                return 0
            }
            if (bitmap == null) {
                // A texture name was already generated at this point, so it is deleted before
                // returning 0.
                GLES20.glDeleteTextures(1, texture, 0)
                return 0
            }
            // imgSize is an optional out-parameter. It receives width then height only when it has
            // exactly two entries, and any other size is left untouched.
            if (imgSize != null && imgSize.size == 2) {
                imgSize[0] = bitmap.width
                imgSize[1] = bitmap.height
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
            // A mipmapped minification filter needs the full mipmap chain. glGenerateMipmap below
            // builds it, and without it the texture would be incomplete for minified sampling.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
            // texImage2D has already copied the pixels into GL memory, so the bitmap's own pixel
            // memory can be freed at once.
            bitmap.recycle()
            // Unbinds the texture so that later texture calls on this unit do not change it.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            return texture[0]
        }

        /**
         * Builds WeatherData from a response with "current", "daily" and "hourly" sections. A null
         * or empty string returns null, and malformed JSON throws JSONException. The daily and
         * hourly sections are read only inside the "current" branch, so a response without
         * "current" gives an empty WeatherData. All temperatures are cut, not rounded, to one
         * decimal place.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseWeatherJson(json: String?): WeatherData? {
            if (!TextUtils.isEmpty(json)) {
                val object1 = JSONObject(json)
                val mWeatherInfo = WeatherData()
                val currentObj = object1.optJSONObject("current")
                // Sunrise and sunset are Unix seconds, multiplied by 1000 for Date and shown as
                // 24-hour local time. A missing key yields an empty string, whose toLong throws
                // NumberFormatException, and that exception is not caught here.
                val sdf: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                if (currentObj != null) {
                    val dt = currentObj.optString("sunrise")
                    mWeatherInfo.getAstronomy().sunrise = sdf.format(Date(dt.toLong() * 1000))
                    val dt2 = currentObj.optString("sunset")
                    mWeatherInfo.getAstronomy().sunset = sdf.format(Date(dt2.toLong() * 1000))
                    var temp = currentObj.optString("temp")
                    // Cuts the value to one decimal. "21.678" splits into "21" and "678", whose
                    // second part has at least two digits, so substring keeps "21.6". "21.5" stays
                    // as it is.
                    if (temp != null && temp.contains(".")) {
                        val s = temp.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (s[1].length >= 2) {
                            temp = temp.substring(0, temp.indexOf(".") + 2)
                        }
                    }
                    mWeatherInfo.getCondition().temperature = temp
                    mWeatherInfo.getAtmosphere().humidity = currentObj.optString("humidity")
                    mWeatherInfo.getAtmosphere().pressure = currentObj.optString("pressure")
                    mWeatherInfo.getAtmosphere().visibility = currentObj.optString("visibility")
                    mWeatherInfo.getWind().direction = currentObj.optString("wind_deg")
                    mWeatherInfo.getWind().speed = currentObj.optString("wind_speed")
                    val jsonArray = currentObj.optJSONArray("weather")
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val jsonArrayObj = jsonArray.optJSONObject(0)
                        if (jsonArrayObj != null) {
                            // Unlike the opt calls around it, getInt throws JSONException when
                            // "id" is missing.
                            mWeatherInfo.getCondition().id = jsonArrayObj.getInt("id")
                            mWeatherInfo.getCondition().main = jsonArrayObj.optString("main")
                            mWeatherInfo.getCondition().description = jsonArrayObj.optString("description")
                            // Upper-cases the first letter, so "light rain" becomes "Light rain".
                            // The letter is passed to replaceFirst as a regex, and a plain letter
                            // matches itself.
                            if (!TextUtils.isEmpty(mWeatherInfo.getCondition().description)) {
                                val firstLetter: String = mWeatherInfo.getCondition().description!!.substring(0, 1)
                                val util = firstLetter.uppercase(Locale.getDefault())
                                mWeatherInfo.getCondition().description = mWeatherInfo.getCondition().description!!
                                    .replaceFirst(firstLetter.toRegex(), util)
                            }
                            jsonArrayObj.optString("icon")
                            // The numeric id, turned into a string, is the key into WeatherData's
                            // code map, and whatever the lookup returns becomes the condition
                            // code.
                            mWeatherInfo.getCondition().code = WeatherData.getCodeMap()
                                .get("" + mWeatherInfo.getCondition().id)
                        }
                    }
                    val dailyArray = object1.optJSONArray("daily")
                    if (dailyArray != null) {
                        var i = 0
                        // At most six days are kept. Shorter arrays are read in full.
                        val size = Math.min(dailyArray.length(), 6)
                        while (i < size) {
                            val dailyObj = dailyArray.optJSONObject(i)
                            val dailyForecast4 = DailyForecast()
                            // These fields are placeholders. The code, low and high are all
                            // overwritten below from the item's own data.
                            dailyForecast4.code = "48"
                            dailyForecast4.high = ""
                            dailyForecast4.low = ""
                            dailyForecast4.icon =
                                dailyObj.optJSONArray("weather").getJSONObject(0).optString("icon")
                            val id3: Int =
                                dailyObj.optJSONArray("weather").getJSONObject(0).optInt("id")
                            dailyForecast4.code =
                                WeatherData.getCodeMap()[id3.toString() + ""]

                            val temObj: JSONObject? = dailyObj.optJSONObject("temp")
                            // Each daily item must carry a "temp" object, since it is dereferenced
                            // with !!.
                            dailyForecast4.low = temObj!!.optString("min")
                            dailyForecast4.high = temObj.optString("max")
                            // Uses the same one-decimal cut as the current temperature. Here any
                            // failure is swallowed and leaves the value uncut.
                            try {
                                val min: String? = dailyForecast4.low
                                if (min != null && min.contains(".")) {
                                    val s = min.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (s[1].length >= 2) {
                                        dailyForecast4.low = min.substring(0, min.indexOf(".") + 2)
                                    }
                                }
                                val max: String? = dailyForecast4.high
                                if (max != null && max.contains(".")) {
                                    val s2 = max.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (s2[1].length >= 2) {
                                        dailyForecast4.high = max.substring(0, max.indexOf(".") + 2)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            val data = Calendar.getInstance()
                            // dt is Unix seconds. DAY_OF_WEEK runs from 1 (Sunday) to 7
                            // (Saturday), so WEEKDAYS is indexed from 1 and needs entries up to
                            // index 7.
                            data.setTimeInMillis(dailyObj.optString("dt").toLong() * 1000)
                            dailyForecast4.weekday = WeatherData.WEEKDAYS[data.get(Calendar.DAY_OF_WEEK)]

                            mWeatherInfo.dailyForecasts.add(dailyForecast4)
                            dailyForecast4.toString()
                            i++
                        }
                    }
                    val hourlyArray = object1.optJSONArray("hourly")
                    // The hourly section is read only when it has six or more entries. Then every
                    // entry is kept, with no upper limit.
                    if (hourlyArray != null && hourlyArray.length() >= 6) {
                        var i = 0
                        while (i < hourlyArray.length()) {
                            val hourly = hourlyArray.optJSONObject(i)
                            val dailyForecast3 = HourlyForecast()
                            dailyForecast3.code = "48"
                            dailyForecast3.icon =
                                hourly.optJSONArray("weather").getJSONObject(0).optString("icon")
                            val id4 = hourly.optJSONArray("weather").getJSONObject(0).optInt("id")
                            dailyForecast3.code =
                                WeatherData.getCodeMap()[id4.toString() + ""]
                            val dailyTemp = hourly.optString("temp")
                            dailyForecast3.temperature = dailyTemp
                            try {
                                if (dailyForecast3.temperature != null && dailyForecast3.temperature!!.contains(".")) {
                                    val s3 = dailyForecast3.temperature!!.split("\\.".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (s3[1].length >= 2) {
                                        dailyForecast3.temperature = dailyForecast3.temperature!!
                                            .substring(0, dailyForecast3.temperature!!.indexOf(".") + 2)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            // The time stays in raw Unix seconds, and optLong gives 0 when dt is
                            // missing.
                            val time = hourly.optLong("dt")
                            dailyForecast3.time = time
                            mWeatherInfo.hourlyForecasts.add(dailyForecast3)
                            dailyForecast3.toString()
                            i++
                        }
                    }
                }
                return mWeatherInfo
            } else {
                return null
            }
        }

        /**
         * apply writes asynchronously. A read right after the call already sees the new value in
         * memory, even before it reaches disk.
         */
        @JvmStatic
        fun putIntPref(prefs: SharedPreferences, key: String?, value: Int) {
            prefs.edit().putInt(key, value).apply()
        }

        /**
         * Same as putIntPref but for strings. A null value removes the key, as
         * SharedPreferences.Editor defines for putString.
         */
        @JvmStatic
        fun putStringPref(prefs: SharedPreferences, key: String?, value: String?) {
            prefs.edit().putString(key, value).apply()
        }

        /**
         * Converts density-independent pixels to whole pixels, rounding to the nearest. For
         * example, 10 dp at density 2.625 gives 26.25 px, which rounds to 26.
         */
        @JvmStatic
        fun dpToPx(dp: Float, dm: DisplayMetrics): Int {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm))
        }

        /**
         * Returns every line of the file, each followed by "\n", so a last line without a newline
         * gains one. A missing file gives an empty string. An IOException during reading is
         * printed, and the lines read before it are returned.
         */
        @JvmStatic
        fun readFileText(path: String?): String {
            var line: String?
            val text = StringBuilder()
            val file = File(path)
            if (file.exists()) {
                try {
                    BufferedReader(FileReader(file)).use { br ->
                        while (br.readLine().also { line = it } != null) {
                            text.append(line)
                            text.append("\n")
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return text.toString()
        }

        /**
         * Reads a raw resource as text in the platform default charset, adding "\n" after each
         * line. Unlike readFileText it never returns partial text: read errors and unknown ids are
         * rethrown as RuntimeException. The declared nullable result is always a string.
         */
        @JvmStatic
        fun readRawResource(ctx: Context, resId: Int): String? {
            val body = StringBuilder()
            try {
                ctx.resources.openRawResource(resId).use { inputStream ->
                    InputStreamReader(inputStream).use { inputStreamReader ->
                        BufferedReader(inputStreamReader).use { bufferedReader ->
                            while (true) {
                                val nextLine = bufferedReader.readLine()
                                if (nextLine == null) {
                                    break
                                }
                                body.append(nextLine)
                                body.append('\n')
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                throw RuntimeException("Could not open resource: $resId", e)
            } catch (nfe: Resources.NotFoundException) {
                throw RuntimeException("Resource not found: $resId", nfe)
            }
            return body.toString()
        }

        /**
         * Reads all bytes from ScreenMetrics.openStream and decrypts them. The first 24 bytes,
         * bit-inverted and reversed, form a Base64 passphrase whose SHA-256 digest is the AES key,
         * and the remaining bytes, bit-inverted, are Base64 ciphertext. Returns null when no
         * stream opens or when hashing, decoding or decryption throws. Input shorter than 24
         * bytes, or a passphrase that is not valid Base64, throws instead, because those steps run
         * outside the try.
         */
        @JvmStatic
        fun decryptPayload(url: String): String? {
            val data = Bundle()
            var decryptedData: String? = null

            // Read the raw payload bytes
            val bytes = run {
                val stream = ScreenMetrics.openStream(url, data)
                try {
                    if (stream == null) null
                    else {
                        // Reads in 8 KB chunks until read returns 0 or -1. The finally block
                        // closes the stream even when a read throws.
                        val BUF_SIZE = 8192
                        val buf = ByteArray(BUF_SIZE)
                        val os = ByteArrayOutputStream()
                        while (true) {
                            val count = stream.read(buf, 0, BUF_SIZE)
                            if (count <= 0) break
                            os.write(buf, 0, count)
                        }
                        os.toByteArray()
                    }
                } finally {
                    AppUtils.closeQuietly(stream)
                }
            }
            if (bytes == null) return null

            // The first 24 bytes, bit-inverted, hold a reversed Base64 passphrase
            val keyBytes = ByteArray(24)
            for (i in keyBytes.indices) {
                keyBytes[i] = bytes[i].inv()
            }

            // The remaining bytes, bit-inverted, hold the Base64 ciphertext
            val payloadBytes = ByteArray(bytes.size - keyBytes.size).also { stripped ->
                for (i in stripped.indices) {
                    if ((keyBytes.size + i) >= bytes.size) break
                    stripped[i] = bytes[keyBytes.size + i].inv()
                }
            }

            val payloadStr = String(payloadBytes)
            val keyStr = String(keyBytes)
            // Reversing is done on the inverted key text before Base64 decoding, so the three
            // steps must stay in this order.
            val reversedKey = StringBuffer(keyStr).reverse().toString()
            val ivBase64 = payloadStr
            val keyBase64Raw = reversedKey
            val keyBase64 = String(Base64.decode(keyBase64Raw, Base64.DEFAULT))

            try {
                // The AES key is the SHA-256 of the decoded passphrase
                val sha = MessageDigest.getInstance("SHA-256")
                sha.update(keyBase64.toByteArray(charset("UTF-8")))
                // A SHA-256 digest is exactly 32 bytes, so the copy takes the whole digest as a
                // 256-bit AES key.
                val keyHash = ByteArray(32).also { tmp ->
                    System.arraycopy(sha.digest(), 0, tmp, 0, tmp.size)
                }

                // Initialize AES/CBC PKCS7 cipher with a zero IV
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val keySpec = SecretKeySpec(keyHash, "AES")
                val ivSpec = IvParameterSpec(ByteArray(16))
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

                // Decrypt and return plain text
                val encryptedBytes = Base64.decode(ivBase64, Base64.DEFAULT)
                // doFinal checks and removes the PKCS7 padding. A wrong key or corrupted data
                // normally fails here, and the catch below turns that into a null result.
                val plainBytes = cipher.doFinal(encryptedBytes)
                decryptedData = String(plainBytes, charset("UTF-8"))

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            return decryptedData
        }

        /**
         * Writes bitmap to filePath at quality 100 in the given format, creating the file first
         * when it does not exist. Lossless formats such as PNG ignore the quality value. A null
         * bitmap writes nothing. A missing parent directory makes FileOutputStream throw
         * FileNotFoundException, which is only printed.
         */
        @JvmStatic
        fun saveBitmap(filePath: String, bitmap: Bitmap?, mFormat: Bitmap.CompressFormat) {
            if (bitmap == null) return

            val imageFile = File(filePath)
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            var fos: OutputStream? = null
            try {
                fos = BufferedOutputStream(FileOutputStream(imageFile))
                // compress writes into the buffered stream. The close in finally flushes the
                // buffer, so the file is complete only after that close.
                bitmap.compress(mFormat, 100, fos)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Stores the path with a synchronous commit in the file shared by the live wallpaper
         * setters. Mode 4 is Context.MODE_MULTI_PROCESS, which makes getSharedPreferences re-read
         * the file when it changed on disk, so a wallpaper running in another process sees the new
         * value.
         */
        @JvmStatic
        fun setBezierClockBackground(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("bezier_clock_wallpaper_background_path", s).commit()
        }

        /**
         * Same file and commit as the other live wallpaper setters, under the bezier clock name
         * key.
         */
        @JvmStatic
        fun setBezierClockName(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("bezier_clock_live_wallpaper_name", s).commit()
        }

        /**
         * Makes the activity full screen. From Android P the window may draw into the display
         * cutout on the short edges, and the decor view gets a fixed set of system UI visibility
         * flags. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added for setStatusBarColor to take
         * effect, and color 0 makes the status bar fully transparent.
         */
        @JvmStatic
        fun hideSystemUi(activity: Activity) {
            val window: Window = activity.getWindow()
            val layoutParams = window.getAttributes()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.setAttributes(layoutParams)
            window.getDecorView().setSystemUiVisibility(5894)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(0)
        }

        /**
         * Stores the hypnotic clock background path in the shared live wallpaper preference file,
         * committed synchronously.
         */
        @JvmStatic
        fun setHypnoticClockBackground(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("hypnotic_clock_wallpaper_background_path", s).commit()
        }

        /**
         * Tries three screens in order and stops at the first one that starts. The first is the
         * system preview for this service, then the general live wallpaper chooser, then an
         * activity for one more action string. Only ActivityNotFoundException moves on to the next
         * step, so any other exception from startActivity reaches the caller.
         */
        @JvmStatic
        fun applyLiveWallpaperWithFallback(context: Context, serviceClazz: Class<*>) {
            var enabled = false
            try {
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, serviceClazz)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                enabled = true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            if (enabled) return

            try {
                val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                enabled = true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            if (enabled) return

            try {
                val intent = Intent()
                intent.action = "com.bn.nook.CHANGE_WALLPAPER"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /** Opens the system preview of the live wallpaper service, or a chooser where it is missing. */
        @JvmStatic
        fun startLiveWallpaper(context: Context, serviceClazz: Class<*>) {
            applyLiveWallpaperWithFallback(context, serviceClazz)
        }

        /** Asks the system to show the live wallpaper service unless it is already the wallpaper. */
        @JvmStatic
        fun setLiveWallpaperService(context: Context, serviceClazz: Class<*>) {
            // isWallpaperServiceActive compares the exact class name, so nothing opens when this
            // service is already the live wallpaper.
            if (!isWallpaperServiceActive(context, serviceClazz.name)) {
                applyLiveWallpaper(context, serviceClazz)
            }
        }

        /** Shows the live wallpaper service in the system preview, from which the user sets it. */
        @JvmStatic
        fun setLiveWallpaper(context: Context, serviceClazz: Class<*>) {
            applyLiveWallpaper(context, serviceClazz)
        }

        /**
         * Same preview-then-chooser order as applyLiveWallpaperWithFallback, but with two steps
         * and with every exception swallowed. If both fail, nothing is shown and nothing is
         * reported.
         */
        @JvmStatic
        fun applyLiveWallpaper(context: Context, serviceClazz: Class<*>) {
            try {
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, serviceClazz)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            } catch (exception: Exception) {
            }
            val intent2 = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent2)
            } catch (exception2: Exception) {
            }
        }

        /**
         * Stores the particle wallpaper background path in the shared live wallpaper file,
         * committed synchronously.
         */
        @JvmStatic
        fun setParticleBackground(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("particle_wallpaper_background_path", s).commit()
        }

        /**
         * Stores the particle wallpaper name in the same file as its background path.
         */
        @JvmStatic
        fun setParticleName(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("particle_wallpaper_name", s).commit()
        }

        /**
         * Stores each color as a decimal int followed by ";", so [-65536, 255] becomes
         * "-65536;255;". getBreathLightColors reads this format back. A null array throws through
         * !!.
         */
        @JvmStatic
        fun saveBreathColors(context: Context, breathColors: IntArray?) {
            val result = StringBuilder()
            for (i in breathColors!!.indices) {
                result.append(breathColors[i])
                result.append(";")
            }
            val prefs = getPrefs(context)
            putStringPref(prefs!!, "pref_breath_light_colors", result.toString())
        }

        /**
         * After queuing the preference write, broadcasts the same data in "extra_wallpaper_data"
         * to receivers inside this package only.
         */
        @JvmStatic
        fun saveFavoriteData(context: Context, data: String?) {
            val prefs = getPrefs(context)
            putStringPref(prefs!!, "pref_favorite_wallpaper_data", data)
            context.sendBroadcast(
                Intent("action_favorite_data_change").setPackage(context.packageName)
                    .putExtra("extra_wallpaper_data", data)
            )
        }

        /**
         * Uses one boolean key per wallpaper name. isWallpaperLiked reads the same key, with false
         * as its default.
         */
        @JvmStatic
        fun setWallpaperLiked(context: Context, paperName: String, isLike: Boolean) {
            val prefs: SharedPreferences = getPrefs(context)!!
            val keyLike = "pref_is_like_wallpaper_$paperName"
            prefs.edit().putBoolean(keyLike, isLike).apply()
        }

        /**
         * Read back by getLiveWallpaperName, which gives an empty string when nothing was stored.
         */
        @JvmStatic
        fun setLiveWallpaperName(context: Context, s: String?) {
            val prefs = getPrefs(context)
            putStringPref(prefs!!, "pref_live_wallpaper_name", s)
        }

        /**
         * Stores the type number in the app's default preferences through putIntPref.
         */
        @JvmStatic
        fun setLiveWallpaperType(context: Context, i: Int) {
            val prefs = getPrefs(context)
            putIntPref(prefs!!, "pref_live_wallpaper_type", i)
        }

        /**
         * Reads the int marker written by writeOptionalParcelable: nonzero means a value follows
         * and creator builds it, and 0 means null. Reads must mirror the writes in type and order,
         * or every later field is read from the wrong position.
         */
        @JvmStatic
        fun readParcelable(src: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (src.readInt() != 0) creator.createFromParcel(src) else null
        }

        /**
         * Stores the JSON list that parseWallpaperItems reads. It then broadcasts the same string
         * to receivers inside this package, in the same way as saveFavoriteData.
         */
        @JvmStatic
        fun saveMineWallpaperData(context: Context, s: String?) {
            val prefs = getPrefs(context)
            putStringPref(prefs!!, "pref_mine_wallpaper_data", s)
            context.sendBroadcast(
                Intent("action_mine_data_change").setPackage(context.packageName)
                    .putExtra("extra_wallpaper_data", s)
            )
        }

        /** The wallpapers kept in "pref_mine_wallpaper_data": a JSON list of name, version, preview path and size. */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseWallpaperItems(data: String?): ArrayList<com.tortadex.wallpaper.WallpaperItem> {
            // A null string becomes the empty string, which JSONArray rejects with JSONException,
            // so unset data never parses to an empty list here.
            val array = JSONArray(data ?: "")
            val items = ArrayList<com.tortadex.wallpaper.WallpaperItem>()
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                // "name" is required, since getString throws without it. The other fields fall
                // back to 0, null or false when they are missing.
                items.add(com.tortadex.wallpaper.WallpaperItem(o.getString("name")).apply {
                    version = o.optInt("version")
                    previewPath = o.optString("previewPath", null)
                    size = o.optLong("size")
                    downloaded = o.optBoolean("downloaded")
                })
            }
            return items
        }

        /** Keeps the wallpaper among the user's ones, in place of a saved one of the same name. */
        @JvmStatic
        fun saveWallpaperItem(context: Context, item: com.tortadex.wallpaper.WallpaperItem) {
            // Unset or unreadable data starts a fresh empty list. This also covers the empty
            // default, which parseWallpaperItems rejects.
            val items = try {
                parseWallpaperItems(getPrefs(context)!!.getString("pref_mine_wallpaper_data", ""))
            } catch (e: JSONException) {
                ArrayList()
            }
            // Removing by name first keeps one entry per name. The new item is appended, so
            // replacing an entry moves it to the end of the list.
            items.removeAll { it.name == item.name }
            items.add(item)
            val array = JSONArray()
            for (w in items) {
                // Uses the same keys parseWallpaperItems reads. JSONObject.put with a null
                // previewPath removes the key, and the reader then sees it as missing and gets
                // null back.
                array.put(JSONObject().put("name", w.name).put("version", w.version).put("previewPath", w.previewPath)
                    .put("size", w.size).put("downloaded", w.downloaded))
            }
            saveMineWallpaperData(context, array.toString())
        }

        /**
         * Same marker protocol as readParcelable, paired with writeOptionalParcelableValue.
         */
        @JvmStatic
        fun readParcelableValue(src: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (src.readInt() != 0) creator.createFromParcel(src) else null
        }

        /**
         * Uses one key per file name, and getWallpaperFileList reads it with an empty default.
         */
        @JvmStatic
        fun saveWallpaperFileList(context: Context, fileName: String, list: String?) {
            val prefs = getPrefs(context)
            putStringPref(prefs!!, "pref_wallpaper_file_list_$fileName", list)
        }

        /**
         * Same marker protocol as readParcelable, paired with writeOptionalParcelableItem.
         */
        @JvmStatic
        fun readParcelableItem(src: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (src.readInt() != 0) creator.createFromParcel(src) else null
        }

        /**
         * Uses one int key per wallpaper name, and getWallpaperLikes reads it with 0 as its
         * default.
         */
        @JvmStatic
        fun saveWallpaperLikes(context: Context, num: Int, paperName: String) {
            val prefs = getPrefs(context)
            putIntPref(prefs!!, "pref_wallpaper_likes_number_$paperName", num)
        }

        /**
         * From Android M, when this app lacks permission to write system settings, opens the
         * system screen where the user can grant it and returns false at once. It does not wait
         * for the user's choice, so the check must be repeated later. Older versions always return
         * true.
         */
        @JvmStatic
        fun checkWritePermission(activity: Activity): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(activity)) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.setData(Uri.parse("package:" + activity.packageName))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        activity.startActivity(intent)
                    } catch (exception: Exception) {
                    }
                    return false
                }
            }
            return true
        }

        /**
         * Writes a 1 marker followed by the value, or a lone 0 for null. readParcelable reverses
         * this.
         */
        @JvmStatic
        fun writeOptionalParcelable(dest: Parcel, value: Parcelable?, flags: Int) {
            if (value != null) {
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        /**
         * getWallpaperVersion reads this key and gives -1 when nothing has been stored.
         */
        @JvmStatic
        fun saveWallpaperVersion(context: Context, version: Int, paperName: String) {
            val prefs = getPrefs(context)
            putIntPref(prefs!!, "pref_wallpaper_version_$paperName", version)
        }

        /**
         * Same format as writeOptionalParcelable, read back by readParcelableValue.
         */
        @JvmStatic
        fun writeOptionalParcelableValue(dest: Parcel, value: Parcelable?, flags: Int) {
            if (value != null) {
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        /**
         * Stores the directory path in the shared live wallpaper file, committed synchronously.
         */
        @JvmStatic
        fun setPaceResDirPath(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("pace_wallpaper_res_dir_path", s).commit()
        }

        /**
         * Returns the direction from (f1, f2) to (f3, f4) in degrees from 0 to 360, measured from
         * straight up in screen coordinates (y grows downward) and turning clockwise. Upper right
         * gives 0–90, lower right 90–180, lower left 180–270 and upper left 270–360. When the
         * vertical difference is within 1e-6, the result is 0.
         */
        @JvmStatic
        fun angleBetween(f1: Float, f2: Float, f3: Float, f4: Float): Float {
            val floatMin: Float = f3 - f1
            val floatMax: Float = f4 - f2
            var floatRes = 0f
            var temp: Double
            if (java.lang.Math.abs(floatMax) > 1e-6) {
                // Trace for (0, 0) to (3, -3): floatMin is 3 and floatMax is -3, and atan(3/3) is
                // 45°. No quadrant branch matches, so 45 is returned. For (0, 0) to (3, 3), the
                // first branch gives 180 - 45 = 135.
                temp = java.lang.Math.atan((java.lang.Math.abs(floatMin) / java.lang.Math.abs(floatMax)).toDouble())
                floatRes = (temp * 180.0 / java.lang.Math.PI).toFloat()
                if ((floatMax > 0.0f) && (floatMin > 0.0f)) {
                    floatRes = 180.0f - floatRes
                } else if ((floatMax > 0.0f) && (floatMin < 0.0f)) {
                    floatRes += 180.0f
                } else if ((floatMax < 0.0f) && (floatMin < 0.0f)) {
                    floatRes = 360.0f - floatRes
                }
            }
            return floatRes
        }

        /**
         * Stores both image paths, and only when the wave service is already the live wallpaper
         * sends it a broadcast within this package. It then always opens the preview through
         * applyLiveWallpaperWithFallback.
         */
        @JvmStatic
        fun setWaterRippleWallpaper(context: Context, maskImgPath: String?, maskedImgPath: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("water_ripple_wallpaper_background_path", maskImgPath).commit()
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("water_ripple_wallpaper_mask_path", maskedImgPath).commit()
            if (isWallpaperServiceActive(context, WaveLiveWallpaperService::class.java.name)) {
                context.sendBroadcast(
                    Intent("action_change_wave_wallpaper").setPackage(context.packageName)
                )
            }
            applyLiveWallpaperWithFallback(context, WaveLiveWallpaperService::class.java)
        }

        /**
         * Sorts items in place, drops nulls from it, and appends each item to either
         * currentWorkspaceItems or otherWorkspaceItems. Items on a screen whose id is in
         * workspaceCellCountX and items in the hotseat count as current. An item in a folder goes
         * with its folder, which is found only if it was placed before its contents, so the sort
         * order matters.
         */
        @JvmStatic
        fun filterCurrentWorkspaceItems(
            workspaceCellCountX: IntSet?,
            items: ArrayList<ItemInfo?>?,
            currentWorkspaceItems: ArrayList<ItemInfo?>?,
            otherWorkspaceItems: ArrayList<ItemInfo?>?
        ) {
            // Purge any null ItemInfos
            val iterator: MutableIterator<ItemInfo?> = items!!.iterator()
            while (iterator.hasNext()) {
                val i: ItemInfo? = iterator.next()
                if (i == null) {
                    iterator.remove()
                }
            }

            // Sort the items before splitting them
            val folderAppIds: IntSet = IntSet()
            Collections.sort(items, ItemOrderComparator(0))
            for (item: ItemInfo? in items) {
                val id: Long = item!!.container
                if (id == -100L) { // desktop
                    val screenId: Int = item.screenId.toInt()
                    if (workspaceCellCountX!!.contains(screenId)) {
                        currentWorkspaceItems!!.add(item)
                        // Ids are narrowed to Int for the IntSet, so ids above Int.MAX_VALUE wrap
                        // around and could collide with other ids.
                        folderAppIds.add(item.id.toInt())
                    } else {
                        otherWorkspaceItems!!.add(item)
                    }
                } else if (id == -101L) { // hotseat
                    // Currently hotseat items are always put into the workspace,
                    // so we do not need to check it
                    currentWorkspaceItems!!.add(item)
                    folderAppIds.add(item.id.toInt())
                } else { // item in user folder
                    // Any container other than -100 or -101 is the id of the holding folder. The
                    // item follows that folder to current, and its own id is added so that items
                    // nested in it can follow as well.
                    if (folderAppIds.contains(id.toInt())) {
                        currentWorkspaceItems!!.add(item)
                        folderAppIds.add(item.id.toInt())
                    } else {
                        otherWorkspaceItems!!.add(item)
                    }
                }
            }
        }

        /**
         * Copies a Storage Access Framework document tree into file, recursing into directories
         * and creating them as needed. Only names ending in .png, .jpg, .mp4 or .txt are copied,
         * with a case-sensitive match. Unreadable documents are skipped silently and existing
         * target files are overwritten. A failed copy is printed and the walk goes on with the
         * next sibling.
         */
        @JvmStatic
        fun copyDocumentTree(activity: EditActivity, documentFile: DocumentFile, file: File) {
            if (!documentFile.canRead()) {
                return
            }
            if (documentFile.isDirectory()) {
                if (!file.exists()) {
                    file.mkdirs()
                }
                val files = documentFile.listFiles()
                if (files != null) {
                    for (childFile in files) {
                        copyDocumentTree(activity, childFile, File(file, childFile.name))
                    }
                }
            } else {
                // A document without a name throws here, outside any catch, which ends the whole
                // walk.
                val name = documentFile.getName()!!
                if (!name.endsWith(".png") && !name.endsWith(".jpg") && !name.endsWith(".mp4") && !name.endsWith(
                        ".txt"
                    )
                ) {
                    return
                }
                if (!file.exists()) {
                    try {
                        // If the target cannot be created the file is skipped. An IOException
                        // instead is printed, and the copy is still attempted.
                        if (!file.createNewFile()) {
                            return
                        }
                    } catch (e4: IOException) {
                        e4.printStackTrace()
                    }
                }
                try {
                    val inputStream: InputStream = activity.getContentResolver()
                        .openInputStream(documentFile.uri)!!
                    var outputStream = FileOutputStream(file)
                    // Copies in 256 KB chunks until read returns 0 or -1. openInputStream may
                    // return null, which !! turns into an exception caught below.
                    val bArr = ByteArray(262144)
                    while (true) {
                        val len: Int = inputStream.read(bArr)
                        if (len <= 0) {
                            break
                        }
                        outputStream.write(bArr, 0, len)
                    }
                    inputStream.close()
                    outputStream.flush()
                    outputStream.close()
                } catch (e6: Exception) {
                    e6.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun setXpzriaOneBackgroundPath(context: Context, s: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("xpzria01_wallpaper_background_path", s).commit()
        }

        /**
         * Red is the fallback color when no badge color has been stored.
         */
        @JvmStatic
        fun getBadgeColor(context: Context): Int {
            return LauncherPrefs.getIntCustomDefault(context, Color.RED, "pref_badge_color")
        }

        /**
         * Keeps the hue but washes the color out. Greens, with hue from 60 up to but not including
         * 160, become near white at saturation 0.1 and value 0.97. Other hues keep their value and
         * keep a tenth of their saturation. For example, pure red (0, 1, 1) becomes (0, 0.1, 1), a
         * pale pink.
         */
        @JvmStatic
        fun getComplementaryColor(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            if (hsv[0] >= 60f && hsv[0] < 160f) { // for change green
                hsv[1] = 0.1f
                hsv[2] = 0.97f
            } else {
                hsv[1] = hsv[1] * 0.1f
            }
            return Color.HSVToColor(hsv)
        }

        /**
         * Each preset style maps to a fixed color int. Transparent gives 0, and Dark also gives 0
         * when OsUtil.getDarkModeColor returns anything but -1. Any other or custom style falls
         * back to the stored "pref_drawer_bg_color".
         */
        @JvmStatic
        fun getDrawerBgColor(context: Context?): Int {
            val style: String? = getDrawerBgColorStyle(context)
            if (TextUtils.equals(style, "Light")) {
                return -855310
            } else if (TextUtils.equals(style, "Dark")) {
                if (OsUtil.getDarkModeColor(context, 2) != -1) {
                    return 0
                } else {
                    return 1610612736
                }
            } else if (TextUtils.equals(style, "Transparent")) {
                return 0
            } else if (TextUtils.equals(style, "Blur wallpaper")) {
                return -0x1000000
            }
            return LauncherPrefs.getIntCustomDefault(context, -0x1000000, "pref_drawer_bg_color")
        }

        /**
         * "Dark" is the style when none has been stored.
         */
        @JvmStatic
        fun getDrawerBgColorStyle(context: Context?): String? {
            return LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark")
        }

        /**
         * Returns the stored value only for the nine listed gesture keys, reading it with the key
         * itself and null as the default. Any other name gives null without reading preferences.
         * startGestureAction splits the value on ";" into package and activity class.
         */
        @JvmStatic
        fun getGestureAppsPkg(context: Context, optionName: String): String? {
            if (optionName == "pref_gesture_swipe_down_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_swipe_up_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_pinch_in_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_pinch_out_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_desktop_double_tap_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_two_fingers_up_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_two_fingers_down_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            if (optionName == "pref_gesture_two_fingers_rotate_ccw_string") {
                return LauncherPrefs.getStringCustomDefault(context, optionName, null)
            }
            return if (optionName == "pref_gesture_two_fingers_rotate_cw_string") {
                LauncherPrefs.getStringCustomDefault(context, optionName, null)
            } else null
        }

        /**
         * A ";"-separated list of package names, empty by default.
         */
        @JvmStatic
        fun getHideAppsPkg(context: Context?): String? {
            return LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", "")
        }

        // Opens the app picker on the hidden apps (their launcher activities); the new choice comes
        // back to the activity's request 33 under "extra_selected".
        @JvmStatic
        fun showEditAndShowAppsList(activity: Activity) {
            // Splits on the literal ";" and drops the empty entries left by doubled or trailing
            // separators, then compares whole package names.
            val hidden = getHideAppsPkg(activity)!!.split(";").filter { it.isNotEmpty() }
            val selected = ArrayList<ComponentName>()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // Each launcher activity of a hidden package is preselected, so a hidden app with
            // several entry points adds several components.
            for (info in activity.packageManager.queryIntentActivities(main, 0)) {
                if (info.activityInfo.packageName in hidden) {
                    selected.add(ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                }
            }
            val intent = Intent().setClassName(activity, "com.welrovan.select.activities.SelectAppsActivity")
            intent.putParcelableArrayListExtra("extra_selected", selected)
            intent.putExtra("extra_title", activity.getString(R.string.hide_app_tip_title))
            activity.startActivityForResult(intent, 33)
        }

        /**
         * On the parallax build, the guide is suppressed once more than 17,280,000 ms have passed
         * since the install time stored under "key_current_version_install_time", or when
         * usage-stats access has been granted. Otherwise the stored flag decides, and it is true
         * by default. A missing install time reads as -1, so the elapsed time always exceeds the
         * limit.
         */
        @JvmStatic
        fun getIsFirstRunGuide(launcher: Launcher?): Boolean {
            try {
                val isFirstRun: Boolean = LauncherPrefs.getBooleanCustomDefault(launcher, "pref_first_run_guide", true)
                if (Utilities.IS_PARALLAX_LAUNCHER) {
                    if (java.lang.System.currentTimeMillis()
                        - PreferenceManager.getDefaultSharedPreferences(launcher)
                            .getLong("key_current_version_install_time", -1L) > 17280000L
                    ) {
                        return false
                    }
                    if (OsUtil.hasUsageStatsPermission(launcher)) {
                        return false
                    }
                }
                return isFirstRun
            } catch (e: Exception) {
                // On any exception, writes false under "pref_first_run_guide" in the default
                // shared preferences with commit, and the method then returns false.
                PreferenceManager.getDefaultSharedPreferences(launcher).edit().remove(
                    "pref_first_run_guide"
                ).putBoolean("pref_first_run_guide", false).commit()
            }
            return false
        }

        /**
         * Uses one key per folder id. The fallback is an integer resource read through the store's
         * extra field, which is cast to Context and throws if it holds anything else.
         */
        @JvmStatic
        fun getPrefFolderBackgroundColor(context: Context, folderId: Long): Int {
            val pref: PreferenceStore = PreferenceStore.getInstance(context)
            val fileName: String = PreferenceStore.getPreferencesName(context)
            val keyName: String = "pref_folder_background_color_$folderId"
            return pref.getInt(
                (pref.extra as Context).getResources()
                    .getInteger(R.color.folder_background_color_default),
                fileName,
                keyName
            )
        }

        /**
         * Reads "<key>_shortcut_intent", so a null key reads "null_shortcut_intent". When nothing
         * is stored, the fallback is the URI form of an intent for the Launcher activity.
         */
        @JvmStatic
        fun getShortcutIntent(context: Context?, key: String?): String? {
            return LauncherPrefs.getStringCustomDefault(
                context,
                "$key" + "_shortcut_intent",
                Intent(context, Launcher::class.java).toUri(0)
            )
        }

        /**
         * When the preference is unset, the default comes from a boolean resource read through the
         * application context.
         */
        @JvmStatic
        fun getShowDockAppLabel(context: Context?): Boolean? {
            return LauncherPrefs.getBooleanCustomDefault(
                context, "pref_dock_show_label",
                LauncherApplication.getContext().resources.getBoolean(R.bool.show_app_name)
            )
        }

        /**
         * Returns null for the default font, family DEFAULT with style NORMAL, and for a value
         * with fewer than five fields. Any other choice goes to getTypefaceFromSelect. With the
         * default "DEFAULT;NORMAL;system;null;null;" the trailing empty field is dropped, which
         * leaves exactly five fields.
         */
        @JvmStatic
        fun getTypefaceFromPref(context: Context?): Typeface? {
            val fontFlags: String? = LauncherPrefs.getStringCustomDefault(
                context, "pref_theme_select_font",
                ("DEFAULT;NORMAL;system;null"
                        + ";null;")
            )
            if (null != fontFlags && !fontFlags.isEmpty()) {
                val flags: Array<String> =
                    fontFlags.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (flags.size < 5) return null
                if (!flags[0].equals("DEFAULT") || !flags[1].equals("NORMAL")) {
                    return getTypefaceFromSelect(context)
                }
            }
            return null
        }

        @JvmStatic
        fun getTypefaceFromSelect(context: Context?): Typeface? {
            val packageManager = context!!.getPackageManager()
            // family;style;source;font file;...: a system family (SANS_SERIF ...) in its style, or a
            // font file in the assets of the package that the source names.
            val flags = LauncherPrefs.getStringCustomDefault(
                context, "pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;"
            )!!.split(";")
            // The family name is lower-cased with "_" turned into "-", so SANS_SERIF becomes
            // "sans-serif". The style index follows Typeface's NORMAL 0, BOLD 1, ITALIC 2 and
            // BOLD_ITALIC 3, and an unknown style becomes 0.
            if (flags[2].equals("system")) {
                return Typeface.create(
                    flags[0].lowercase().replace('_', '-'),
                    listOf("NORMAL", "BOLD", "ITALIC", "BOLD_ITALIC").indexOf(flags[1]).coerceAtLeast(0)
                )
            }
            return try {
                // The third field names a package whose assets hold the font file named by the
                // fourth field. A missing package or file returns null.
                Typeface.createFromAsset(packageManager.getResourcesForApplication(flags[2]).assets, flags[3])
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Only fonts not marked "system" get a style here, as a Typeface style constant. System
         * fonts, short values and unknown style names give NORMAL, since getTypefaceFromSelect
         * already builds the style of system fonts into the typeface.
         */
        @JvmStatic
        fun getTypefaceStyleFromPref(context: Context?): Int {
            val fontFlags: String? = LauncherPrefs.getStringCustomDefault(
                context, "pref_theme_select_font",
                ("DEFAULT;NORMAL;system;null"
                        + ";null;")
            )
            var typefaceStyle = Typeface.NORMAL
            if (null != fontFlags && !fontFlags.isEmpty()) {
                val flags = fontFlags.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (flags.size < 5) return typefaceStyle
                if (!flags[2].equals("system")) {
                    val fontStyle = flags[1]
                    if (fontStyle.equals("BOLD")) {
                        typefaceStyle = Typeface.BOLD
                    } else if (fontStyle.equals("ITALIC")) {
                        typefaceStyle = Typeface.ITALIC
                    } else if (fontStyle.equals("BOLD_ITALIC")) {
                        typefaceStyle = Typeface.BOLD_ITALIC
                    }
                }
            }
            return typefaceStyle
        }

        /**
         * Returns the stored path for this widget as a File, without checking that the file
         * exists. No entry or an empty path gives null.
         */
        @JvmStatic
        fun getWidgetPhoto(context: Context, appWidgetId: Int): File? {
            val preferences = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            val path = preferences.getString("frame_path_$appWidgetId", "")
            if (path != null && path.length != 0) {
                return File(path)
            }
            return null
        }

        /**
         * Copies a file or a whole directory tree from file to file1. Equal absolute paths return
         * at once, because opening the target for writing would truncate the source before it is
         * read. Existing targets are overwritten and failures are printed. An empty or unlistable
         * directory still gets its target directory created.
         */
        @JvmStatic
        fun copyFileTree(file: File, file1: File) {
            if (TextUtils.equals(file1.absolutePath, file.absolutePath)) return
            if (file.isDirectory) {
                if (!file1.exists()) {
                    file1.mkdirs()
                }
                val files = file.listFiles()
                if (files != null) {
                    for (title2 in files) {
                        copyFileTree(title2, File(file1, title2.name))
                    }
                    return
                }
                return
            }
            if (!file1.exists()) {
                try {
                    if (!file1.createNewFile()) {
                        return
                    }
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }
            }
            try {
                val inputStream: InputStream = FileInputStream(file)
                var outputStream: OutputStream = FileOutputStream(file1)
                // Copies in 256 KB chunks until read returns 0 or -1. The target was created or
                // already existed at this point, or the method returned above.
                val bArr = ByteArray(262144)
                while (true) {
                    val len = inputStream.read(bArr)
                    if (len <= 0) {
                        break
                    }
                    outputStream.write(bArr, 0, len)
                }
                inputStream.close()
                outputStream.flush()
                outputStream.close()
            } catch (e6: Exception) {
                e6.printStackTrace()
            }
        }

        @JvmStatic
        fun setXpzriaTwoBackgroundPath(context: Context, s: String?) {
            // Stores the path under the second xpzria key in the shared live wallpaper file,
            // committed synchronously.
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("xpzria02_wallpaper_background_path", s).commit()
        }

        /**
         * Copies input into savePath, replacing any existing file, in 1444-byte chunks. After each
         * chunk the running byte count is printed to standard output. input is closed when the
         * copy completes.
         */
        @JvmStatic
        fun writeStreamToFile(input: InputStream, savePath: String?) {
            try {
                val output: OutputStream = FileOutputStream(savePath)
                val buf = ByteArray(1444)
                var bytesRead: Int
                var bytesWritten = 0
                while ((input.read(buf).also { bytesRead = it }) != -1) {
                    bytesWritten += bytesRead
                    System.out.println(bytesWritten)
                    output.write(buf, 0, bytesRead)
                }
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun setXpzriaThreeBackgroundPath(context: Context, s: String?) {
            // Stores the path under the third xpzria key in the shared live wallpaper file,
            // committed synchronously.
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .edit().putString("xpzria03_wallpaper_background_path", s).commit()
        }

        /**
         * Splits on ";" and drops trailing empty fields, so "pkg;cls;" gives ["pkg", "cls"]. Empty
         * fields in the middle are kept, and null gives null.
         */
        @JvmStatic
        fun initStringData(value: String?): Array<String?>? {
            if (value == null) {
                return null
            }
            return value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        @JvmStatic
        fun isNotificationListenerServiceEnabled(ctx: Context): Boolean {
            // The secure setting lists the enabled listener components. The check is a substring
            // match on NotificationListener's fully qualified class name.
            val flat: String? = Settings.Secure.getString(ctx.contentResolver, "enabled_notification_listeners")
            return !(flat == null || flat.isEmpty()) && flat.contains(
                NotificationListener::class.java.name
            )
        }

        /**
         * Parses SVG path data into an android Path in two passes. The first pass splits the text
         * into command letters with their numbers as ParseEvent items. The second replays each
         * command, tracking the current point (cx, cy) and the last control point for the smooth S
         * and T commands. Numbers must be separated by spaces or commas, since a minus sign joined
         * to the previous number is not split.
         */
        @JvmStatic
        fun parseSvgPath(data: String): Path? {
            val p: Path = Path()

            val list: MutableList<ParseEvent?> = ArrayList()
            var begin: Int = 0
            // The first character is always taken as a command letter, so data must begin with
            // one, such as "M".
            var end: Int = 1
            while (end < data.length) {
                // Advance to the next command letter
                while (end < data.length) {
                    // (c - 'Z') * (c - 'A') is at most 0 exactly when c lies between 'A' and 'Z',
                    // and the second product does the same for 'a' to 'z'. So the scan stops at
                    // the next letter of either case, and an exponent "e" also starts a new
                    // segment.
                    val code: Int = (data[end].code - 'Z'.code) * (data[end].code - 'A'.code)
                    if (code <= 0) break
                    val code2: Int = (data[end].code - 'a'.code) * (data[end].code - 'z'.code)
                    if (code2 > 0) {
                        end++
                    } else {
                        break
                    }
                }
                val subStr: String = data.substring(begin, end)
                val fValue: FloatArray
                if ((subStr[0] == 'z') || (subStr[0] == 'Z')) {
                    fValue = FloatArray(0)
                } else {
                    // A segment cannot hold more numbers than it has characters, so this size is a
                    // safe upper bound. copyOf below trims the array to the count actually parsed.
                    val ds: FloatArray = FloatArray(subStr.length)
                    var tmp0: Int = 1
                    var count: Int = 0
                    do {
                        // Each number ends at the nearer of the next space or comma, and empty
                        // fields from repeated separators are skipped. Tracing "M10,20 30": the
                        // comma at index 3 gives 10, the space at index 6 gives 20, and the tail
                        // after the loop gives 30.
                        var offset: Int = subStr.indexOf(' ', tmp0)
                        val comma: Int = subStr.indexOf(',', tmp0)
                        if ((offset != -1) && (comma == -1 || comma > offset)) {
                            // offset is ok
                        } else {
                            offset = comma
                        }
                        if (offset < 0) {
                            break
                        }
                        if (tmp0 < offset) {
                            ds[count++] = subStr.substring(tmp0, offset).toFloat()
                        }
                        tmp0 = offset + 1
                    } while (true)
                    if (tmp0 < subStr.length) {
                        ds[count++] = subStr.substring(tmp0, subStr.length).toFloat()
                    }
                    fValue = Arrays.copyOf(ds, count)
                }
                val event = ParseEvent()
                event.cmd = subStr[0]
                event.fValues = fValue
                list.add(event)
                begin = end
                end++
            }

            // A lone final letter, such as a closing "z", is never turned into an event by the
            // main loop, so it is added here with no numbers.
            if (end - begin == 1 && begin < data.length) {
                val event = ParseEvent()
                event.cmd = data[begin]
                event.fValues = FloatArray(0)
                list.add(event)
            }

            val args = list.toTypedArray()
            if (args != null) {
                val tmp2FloatArray = FloatArray(4)
                var lastCmd = 'm'
                for (k in args.indices) {
                    val node: ParseEvent? = args[k]
                    var cmd: Char = node!!.cmd
                    // The current point and the last control point carry over between commands
                    // through tmp2FloatArray, and both start at (0, 0).
                    var cx: Float = tmp2FloatArray[0]
                    var cy: Float = tmp2FloatArray[1]
                    var ctrlPointX: Float = tmp2FloatArray[2]
                    var ctrlPointY: Float = tmp2FloatArray[3]
                    var fValues: FloatArray = node.fValues
                    if (cmd == 'z' || cmd == 'Z') {
                        p.close()
                    } else {
                        // The number of values each repetition consumes, so "L1 2 3 4" draws two
                        // lines. M, L, T and unknown letters take 2. Repeated M or m pairs are
                        // drawn as further moves.
                        val step = when (cmd) {
                            'H', 'h', 'V', 'v' -> 1
                            'S', 's', 'Q', 'q' -> 4
                            'A', 'a' -> 7
                            'C', 'c' -> 6
                            else -> 2
                        }
                        var index: Int = 0
                        while (index < fValues.size) {
                            when (cmd) {
                                'a' -> {
                                    // Arc values come in SVG order: rx, ry, x-axis rotation,
                                    // large-arc flag, sweep flag, then the end point. For "a" the
                                    // end point is made absolute by adding the current point.
                                    ParseEvent.drawArc(
                                        p,
                                        cx,
                                        cy,
                                        fValues[index + 5] + cx,
                                        fValues[index + 6] + cy,
                                        fValues[index + 0],
                                        fValues[index + 1],
                                        fValues[index + 2],
                                        fValues[index + 3] != 0f,
                                        fValues[index + 4] != 0f
                                    )
                                    cx += fValues[index + 5]
                                    cy += fValues[index + 6]
                                    ctrlPointX = cx
                                    ctrlPointY = cy
                                }

                                'A' -> {
                                    ParseEvent.drawArc(
                                        p,
                                        cx,
                                        cy,
                                        fValues[index + 5], fValues[index + 6],
                                        fValues[index + 0], fValues[index + 1], fValues[index + 2],
                                        fValues[index + 3] != 0f,
                                        fValues[index + 4] != 0f
                                    )
                                    cx = fValues[index + 5]
                                    cy = fValues[index + 6]
                                    ctrlPointX = cx
                                    ctrlPointY = cy
                                }

                                'c' -> {
                                    p.rCubicTo(
                                        fValues.get(index + 0), fValues.get(index + 1),
                                        fValues.get(index + 2), fValues.get(index + 3),
                                        fValues.get(index + 4), fValues.get(index + 5)
                                    )
                                    // The second control point is stored in absolute terms so that
                                    // a following S or s can reflect it.
                                    ctrlPointX = cx + fValues.get(index + 2)
                                    ctrlPointY = cy + fValues.get(index + 3)
                                    cx += fValues.get(index + 4)
                                    cy += fValues.get(index + 5)
                                }

                                'C' -> {
                                    p.cubicTo(
                                        fValues.get(index + 0), fValues.get(index + 1),
                                        fValues.get(index + 2), fValues.get(index + 3),
                                        fValues.get(index + 4), fValues.get(index + 5)
                                    )
                                    cx = fValues.get(index + 4)
                                    cy = fValues.get(index + 5)
                                    ctrlPointX = fValues.get(index + 2)
                                    ctrlPointY = fValues.get(index + 3)
                                }

                                'h' -> {
                                    p.rLineTo(fValues.get(index + 0), 0f)
                                    cx += fValues.get(index + 0)
                                }

                                'H' -> {
                                    p.lineTo(fValues.get(index + 0), cy)
                                    cx = fValues.get(index + 0)
                                }

                                'l' -> {
                                    p.rLineTo(fValues.get(index + 0), fValues.get(index + 1))
                                    cx += fValues.get(index + 0)
                                    cy += fValues.get(index + 1)
                                }

                                'L' -> {
                                    p.lineTo(fValues.get(index + 0), fValues.get(index + 1))
                                    cx = fValues.get(index + 0)
                                    cy = fValues.get(index + 1)
                                }

                                'm' -> {
                                    p.rMoveTo(fValues.get(index + 0), fValues.get(index + 1))
                                    cx += fValues.get(index + 0)
                                    cy += fValues.get(index + 1)
                                }

                                'M' -> {
                                    p.moveTo(fValues.get(index + 0), fValues.get(index + 1))
                                    cx = fValues.get(index + 0)
                                    cy = fValues.get(index + 1)
                                }

                                'q' -> {
                                    p.rQuadTo(
                                        fValues.get(index + 0), fValues.get(index + 1),
                                        fValues.get(index + 2), fValues.get(index + 3)
                                    )
                                    ctrlPointX = cx + fValues.get(index + 0)
                                    ctrlPointY = cy + fValues.get(index + 1)
                                    cx += fValues.get(index + 2)
                                    cy += fValues.get(index + 3)
                                }

                                'Q' -> {
                                    p.quadTo(
                                        fValues.get(index + 0), fValues.get(index + 1),
                                        fValues.get(index + 2), fValues.get(index + 3)
                                    )
                                    cx = fValues.get(index + 2)
                                    cy = fValues.get(index + 3)
                                    ctrlPointX = fValues.get(index + 0)
                                    ctrlPointY = fValues.get(index + 1)
                                }

                                't' -> {
                                    var ctrl2PointX = 0f
                                    var ctrl2PointY = 0f
                                    // A relative smooth quadratic reflects the previous control
                                    // point only after a q, t, Q or T. The offset cx - ctrlPointX
                                    // is relative to the current point. After any other command
                                    // the offset stays 0, which puts the control point on the
                                    // current point.
                                    if ((lastCmd == 'q') ||
                                        (lastCmd == 't') ||
                                        (lastCmd == 'Q') ||
                                        (lastCmd == 'T')
                                    ) {
                                        ctrl2PointX = cx - ctrlPointX
                                        ctrl2PointY = cy - ctrlPointY
                                    }
                                    p.rQuadTo(
                                        ctrl2PointX, ctrl2PointY,
                                        fValues.get(index + 0), fValues.get(index + 1)
                                    )
                                    ctrlPointX = ctrl2PointX + cx
                                    ctrlPointY = ctrl2PointY + cy
                                    cx += fValues.get(index + 0)
                                    cy += fValues.get(index + 1)
                                }

                                'T' -> {
                                    if ((lastCmd == 'q') ||
                                        (lastCmd == 't') ||
                                        (lastCmd == 'Q') ||
                                        (lastCmd == 'T')
                                    ) {
                                        // Reflects the last control point through the current
                                        // point. With current point (10, 10) and control point (6,
                                        // 8), the new control point is (14, 12).
                                        ctrlPointX = cx * 2 - ctrlPointX
                                        ctrlPointY = cy * 2 - ctrlPointY
                                    } else {
                                        ctrlPointX = cx
                                        ctrlPointY = cy
                                    }
                                    p.quadTo(
                                        ctrlPointX, ctrlPointY,
                                        fValues.get(index + 0), fValues.get(index + 1)
                                    )
                                    cx = fValues.get(index + 0)
                                    cy = fValues.get(index + 1)
                                }

                                's' -> {
                                    var cPrimeX = 0f
                                    var cPrimeY = 0f
                                    if ((lastCmd == 'c') ||
                                        (lastCmd == 's') ||
                                        (lastCmd == 'C') ||
                                        (lastCmd == 'S')
                                    ) {
                                        // The relative reflection offset. With current point (10,
                                        // 10) and last control point (6, 8), the first control
                                        // offset is (4, 2).
                                        cPrimeX = cx - ctrlPointX
                                        cPrimeY = cy - ctrlPointY
                                    }
                                    p.rCubicTo(
                                        cPrimeX, cPrimeY,
                                        fValues.get(index + 0), fValues.get(index + 1),
                                        fValues.get(index + 2), fValues.get(index + 3)
                                    )
                                    ctrlPointX = cx + fValues.get(index + 0)
                                    ctrlPointY = cy + fValues.get(index + 1)
                                    cx += fValues.get(index + 2)
                                    cy += fValues.get(index + 3)
                                }

                                'S' -> {
                                    if ((lastCmd == 'c') ||
                                        (lastCmd == 's') ||
                                        (lastCmd == 'C') ||
                                        (lastCmd == 'S')
                                    ) {
                                        ctrlPointX = cx * 2 - ctrlPointX
                                        ctrlPointY = cy * 2 - ctrlPointY
                                    } else {
                                        ctrlPointX = cx
                                        ctrlPointY = cy
                                    }
                                    p.cubicTo(
                                        ctrlPointX, ctrlPointY,
                                        fValues.get(index + 0), fValues.get(index + 1),
                                        fValues.get(index + 2), fValues.get(index + 3)
                                    )
                                    ctrlPointX = fValues.get(index + 0)
                                    ctrlPointY = fValues.get(index + 1)
                                    cx = fValues.get(index + 2)
                                    cy = fValues.get(index + 3)
                                }

                                'v' -> {
                                    p.rLineTo(0f, fValues.get(index + 0))
                                    cy += fValues.get(index + 0)
                                }

                                'V' -> {
                                    p.lineTo(cx, fValues.get(index + 0))
                                    cy = fValues.get(index + 0)
                                }

                                'z', 'Z' -> p.close()
                                else -> {
                                }
                            }
                            // lastCmd is updated after every repetition, so the second segment of
                            // a repeated S or T reflects the control point of the first one.
                            index += step
                            lastCmd = cmd
                            cmd = lastCmd
                        }
                        // Stores the state after the last repetition so the next command starts
                        // from the end point of this one.
                        tmp2FloatArray[0] = cx
                        tmp2FloatArray[1] = cy
                        tmp2FloatArray[2] = ctrlPointX
                        tmp2FloatArray[3] = ctrlPointY
                    }
                    // Also set for Z and z, so a smooth command right after a close does not
                    // reflect any earlier control point.
                    lastCmd = args[k]!!.cmd
                }
                return p
            }
            return null
        }

        /**
         * Opens the system chooser for plain text. No NEW_TASK flag is added, so context should be
         * an Activity.
         */
        @JvmStatic
        fun shareText(context: Context, text: String?) {
            val shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.setType("text/plain")
            context.startActivity(Intent.createChooser(shareIntent, context.resources.getString(R.string.share_to)))
        }

        /**
         * Draws the largest centred square of source, scaled to size by size, into a new ARGB_8888
         * bitmap. For example, a 400×300 source uses the square from x 50 to 350, and a 300×400
         * source uses y 50 to 350.
         */
        @JvmStatic
        fun centerCropSquare(source: Bitmap, size: Int): Bitmap {
            val sourceWidth: Int = source.getWidth()
            val sourceHeight: Int = source.getHeight()
            var srcX: Int = 0
            var srcY: Int = 0
            var srcSize: Int = sourceHeight
            if (sourceWidth > sourceHeight) {
                srcSize = sourceHeight
                srcX = (sourceWidth - sourceHeight) / 2
            } else {
                srcY = (sourceHeight - sourceWidth) / 2
                srcSize = sourceWidth
            }
            val dst: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas: Canvas = Canvas(dst)
            canvas.drawBitmap(
                source, Rect(srcX, srcY, srcX + srcSize, srcY + srcSize),
                Rect(0, 0, size, size), null
            )
            canvas.setBitmap(null)
            return dst
        }

        /**
         * Creates a coroutine from block with receiver and completion, wraps it with the
         * interceptor from the completion's context, and resumes it with Unit through
         * CoroutineUtils.resumeCancellable. If creating or starting it throws, completion first
         * receives the failure and the exception is then rethrown to the caller.
         */
        @JvmStatic
        fun startCoroutineUnintercepted(
            block: suspend Any?.() -> Any?,
            receiver: CoroutineBase<Any?>,
            completion: CoroutineBase<Any?>
        ) {
            try {
                CoroutineUtils.resumeCancellable(
                    block.createCoroutineUnintercepted(receiver, completion).intercepted(),
                    Unit,
                    null
                )
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Deletes a file or a whole directory tree, depth first, because File.delete removes only
         * empty directories. A null, empty or missing path does nothing, and individual delete
         * failures are ignored.
         */
        @JvmStatic
        fun deleteRecursively(folderPath: String?) {
            if (TextUtils.isEmpty(folderPath)) {
                return
            }
            val currentFile = File(folderPath)
            if (currentFile.exists()) {
                if (currentFile.isDirectory()) {
                    val files: Array<File>? = currentFile.listFiles()
                    if (files != null) {
                        for (file in files) {
                            if (!file.isDirectory()) {
                                file.delete()
                            } else {
                                deleteRecursively(file.absolutePath)
                            }
                        }
                    }
                }
                currentFile.delete()
            }
        }

        /**
         * Runs block at once on the calling thread with receiver and job, then hands its result to
         * job.tryComplete. Returns COROUTINE_SUSPENDED when the block suspended or tryComplete
         * reports PENDING. A failed final state rethrows its cause. Otherwise it returns the final
         * state, unwrapped from SuccessResult when that holds a non-null value.
         */
        @JvmStatic
        fun startUndispatchedOrReturn(
            job: SuspendingJob?,
            receiver: SuspendingJob?, block: (Any?, Any?) -> Any?
        ): Any? {
            var result: Any? = try {
                block.invoke(receiver, job)
            } catch (e: Throwable) {
                // A thrown exception is wrapped as a FailureResult, so it also goes through
                // tryComplete and is rethrown only after the job has recorded it.
                FailureResult(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state: Any? = job!!.tryComplete(result)
            if (state === SuspendMarker.PENDING) {
                return COROUTINE_SUSPENDED
            }
            if (state is FailureResult) {
                throw state.cause!!
            }
            // Unwrap a boxed state when it holds a value
            val boxed = (state as? SuccessResult)?.value
            if (boxed != null) {
                return boxed
            }
            return state
        }

        /**
         * Binds to the Play services advertising ID service, takes the binder from ServiceWaiter,
         * and reads the ID through AdIdServiceProxy. The binding is released in finally whether or
         * not the read succeeds. Calls on the main thread throw IllegalStateException.
         * getPackageInfo throws NameNotFoundException when the store package is absent, and a
         * refused bind throws IOException.
         */
        @JvmStatic
        fun fetchAdvertisingId(ctx: Context): ValueHolder {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot be called from the main thread")
            }
            ctx.packageManager.getPackageInfo("com.android.vending", 0)

            val connection: ServiceWaiter = ServiceWaiter(0)

            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            if (!ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw IOException("Google Play connection failed")
            }
            try {
                val binder = connection.getBinder()
                val adInfo = AdIdServiceProxy(0)
                adInfo.remote = binder
                val advertisingId = adInfo.getAdvertisingId()
                adInfo.isLimitAdTrackingEnabled()
                return ValueHolder(advertisingId)
            } catch (e: Exception) {
                throw e
            } finally {
                ctx.unbindService(connection)
            }
        }

        @JvmStatic
        fun toCircleBitmap(srcBitmap: Bitmap): Bitmap {
            // The output side is the shorter edge. For a 300×200 source, left is 50 and right is
            // 250, so the 200×200 square is taken from the centre.
            val squareSize: Int = java.lang.Math.min(srcBitmap.width, srcBitmap.height)
            // Landscape sources are cropped around the centre, portrait ones from the top
            val left: Int = if (srcBitmap.width <= srcBitmap.height) 0 else (srcBitmap.width - srcBitmap.height) / 2
            val top: Int = 0
            val right = srcBitmap.width - left
            val bottom = squareSize

            val radius = (squareSize / 2).toFloat()
            val outputBmp = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(outputBmp)
            val paint = Paint()
            val srcRect = Rect(left, top, right, bottom)
            val dstRect = Rect(0, 0, squareSize, squareSize)
            val rectF = RectF(dstRect)

            paint.isAntiAlias = true
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = 0xFF424242.toInt()
            // A rounded rect with corner radius equal to half its side is a full circle. SRC_IN
            // then keeps source pixels only where this circle is opaque.
            canvas.drawRoundRect(rectF, radius, radius, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(srcBitmap, srcRect, dstRect, paint)
            canvas.setBitmap(null)
            return outputBmp
        }

        /**
         * Opens the app's default-named preference file, the package name followed by
         * "_preferences". It is cached in defaultPrefs, so only the first call needs a non-null
         * context and later calls ignore theirs.
         */
        @JvmStatic
        fun getPrefs(context: Context?): SharedPreferences? {
            if (defaultPrefs == null) {
                val packageName: String =
                    if (TextUtils.isEmpty("")) {
                        context!!.packageName + "_preferences"
                    } else {
                        ""
                    }
                defaultPrefs = context!!.getSharedPreferences(packageName, Context.MODE_PRIVATE)
            }
            return defaultPrefs
        }

        /**
         * Returns a bitmap of the original size with everything outside a centred circle
         * transparent. With needBlur, the circle mask is blurred by width/30 and shrunk by twice
         * that, so the edge fades out. For a 300×300 source the blur is 10 and the radius 150 - 20
         * = 130. src and dst are the same centred square, so pixels are copied without scaling.
         */
        @JvmStatic
        fun cropCircle(bitmap: Bitmap, needBlur: Boolean): Bitmap {
            val width: Int = bitmap.getWidth()
            val height: Int = bitmap.getHeight()
            val shadowSize: Float = if (needBlur) width / 30.0f else 0f
            val src: Rect = Rect()
            val dst: Rect = Rect()
            var radius: Float
            if (width <= height) {
                radius = (width / 2.0f - 2 * shadowSize)
                src.set(0, (height - width) / 2, width, (height + width) / 2)
            } else {
                radius = (height / 2.0f - 2 * shadowSize)
                src.set((width - height) / 2, 0, (width + height) / 2, height)
            }
            dst.set(src)
            val bm: Bitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888
            )
            val canvas: Canvas = Canvas(bm)
            val paint: Paint = Paint()
            paint.isAntiAlias = true

            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.BLACK
            var path: Path = Path()
            path.addCircle(
                (width / 2).toFloat(), (height / 2).toFloat(),
                radius, Path.Direction.CCW
            )
            if (needBlur) {
                paint.maskFilter = BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL)
            }
            canvas.drawPath(path, paint)
            // The mask filter is cleared so the bitmap itself is drawn sharp. SRC_IN keeps its
            // pixels only where the blurred circle has alpha, scaled by that alpha.
            paint.maskFilter = null
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, src, dst, paint)
            canvas.setBitmap(null)
            return bm
        }

        @JvmStatic
        fun getSensitivityX(context: Context?): Float {
            // Horizontal sensitivity for the parallax wallpaper, 0.5 when unset.
            return getPrefs(context)!!.getFloat("parallax_wallpaper_sensitivity_x", 0.5f)
        }

        @JvmStatic
        fun writeTextFile(path: String, text: String?) {
            // Replaces the file's contents, not appending, using the platform default charset. A
            // file that cannot be created or written is reported only by printing the exception.
            val file = File(path)
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
            try {
                FileWriter(file).use { fileWriter ->
                    fileWriter.write(text)
                    fileWriter.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getSensitivityY(context: Context?): Float {
            // Vertical sensitivity for the parallax wallpaper, 0.5 when unset.
            return getPrefs(context)!!.getFloat("parallax_wallpaper_sensitivity_y", 0.5f)
        }

        /**
         * Same marker format as writeOptionalParcelable, read back by readParcelableItem.
         */
        @JvmStatic
        fun writeOptionalParcelableItem(dest: Parcel, value: Parcelable?, flags: Int) {
            if (value != null) {
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        /**
         * Reads the format written by saveBreathColors. An empty value, or any field that is not
         * an integer, returns the six default colors rather than a partial list. For example,
         * "-65536;255;" yields [-65536, 255].
         */
        @JvmStatic
        fun getBreathLightColors(context: Context?): IntArray? {
            val breathDefaultColors = intArrayOf(
                -39579, -255, -16646399, -16646145, -10133506, -65026
            )
            val result: String? = getPrefs(context)!!.getString("pref_breath_light_colors", "")
            if (TextUtils.isEmpty(result)) {
                return breathDefaultColors
            }
            val strColors: Array<String> =
                result!!.trim { it <= ' ' }.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (strColors != null && strColors.size > 0) {
                val breathColors = IntArray(strColors.size)
                try {
                    for (i in breathColors.indices) {
                        breathColors[i] = strColors[i].toInt()
                    }
                    return breathColors
                } catch (exception: Exception) {
                    return breathDefaultColors
                }
            }
            return breathDefaultColors
        }

        /**
         * Reads the key written by setWallpaperLiked and gives false for a wallpaper never marked.
         */
        @JvmStatic
        fun isWallpaperLiked(context: Context, paperName: String): Boolean {
            return getPrefs(context)!!
                .getBoolean("pref_is_like_wallpaper_$paperName", false)
        }

        /**
         * Deletes the widget's photo file and then its path entry. When there is no entry or the
         * file is already gone, nothing is removed, so a stale path stays stored. Any failure,
         * including a null context, is swallowed.
         */
        @JvmStatic
        fun removeWidgetPhoto(context: Context?, widgetId: Int) {
            try {
                val result: Int = WidgetConfigUtils.NO_COLOR_INDEX

                val mFile = getWidgetPhoto(context!!, widgetId)
                if (mFile == null || !mFile.exists()) {
                    return
                }
                mFile.delete()
                context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                    .remove("frame_path_$widgetId").apply()
            } catch (th: Throwable) {
                Result.failure<Unit>(th)
            }
        }

        @JvmStatic
        fun removeWidgetType(context: Context, widgetId: Int) {
            // The key has no separator between prefix and id, so widget 12 uses
            // "pref_widget_type12". It must match setWidgetType.
            context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .remove("pref_widget_type$widgetId").commit()
        }

        /**
         * Returns the name stored by setLiveWallpaperName, or an empty string.
         */
        @JvmStatic
        fun getLiveWallpaperName(ctx: Context?): String? {
            return getPrefs(ctx)!!.getString("pref_live_wallpaper_name", "")
        }

        /**
         * Light sets black drawer labels, while Dark and Transparent set white ones. Any other
         * style, such as Blur wallpaper, keeps the current label color, and 100 only marks that no
         * change is wanted. The style string is stored in every case.
         */
        @JvmStatic
        fun setDrawerBgColorStyle(context: Context?, style: String) {
            var textColor = 100
            if (TextUtils.equals(style, "Light")) {
                textColor = -0x1000000
            } else if (TextUtils.equals(style, "Dark") ||
                TextUtils.equals(style, "Transparent")
            ) {
                textColor = Color.WHITE
            }

            if (textColor != 100) {
                LauncherPrefs.putInt(
                    context, textColor,
                    "pref_drawer_icon_label_color"
                )
            }

            LauncherPrefs.putString(context, "pref_drawer_bg_color_style", style)
        }

        /**
         * Stores the photo's absolute path for getWidgetPhoto. The file itself is not copied, so
         * it must stay where it is.
         */
        @JvmStatic
        fun setWidgetPhoto(context: Context, widgetId: Int, photoFile: File) {
            val preferences: SharedPreferences =
                context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString("frame_path_$widgetId", photoFile.absolutePath).apply()
        }

        /**
         * Writes the key that removeWidgetType clears, committed synchronously.
         */
        @JvmStatic
        fun setWidgetType(context: Context, widgetId: Int, type: String) {
            context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                .edit().putString("pref_widget_type$widgetId", type).commit()
        }

        /**
         * Maps a gesture event code to a stored action number and runs that action. Codes 3–7 and
         * 10–13 each read their own preference, with its own default, and store that gesture's app
         * key and shortcut URI in the companion fields. Code 9 and unknown codes give action 0,
         * which matches no branch. Actions run from 1 to 13: hidden apps, notifications, system
         * settings, launcher settings, all apps, default screen, chosen app, shortcut, overview,
         * recents, search, voice and gesture settings.
         */
        @JvmStatic
        fun startGestureAction(event: Int, onLauncher: Launcher) {
            var action: Int
            val context: Context? = onLauncher

            when (event) {
                3 -> {
                    // The stored value is parsed with toInt, so a non-numeric value throws
                    // NumberFormatException out of this method.
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_swipe_up", "5"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_swipe_up_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_swipe_up")
                }

                4 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_swipe_down", "2"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_swipe_down_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_swipe_down")
                }

                5 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_pinch_in", "13"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_pinch_in_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_pinch_in")
                }

                6 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_pinch_out", "0"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_pinch_out_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_pinch_out")
                }

                7 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_desktop_double_tap", "13"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_desktop_double_tap_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_desktop_double_tap")
                }

                10 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_two_fingers_up", "1"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_two_fingers_up_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_two_fingers_up")
                }

                11 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_two_fingers_down", "0"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_two_fingers_down_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_two_fingers_down")
                }

                12 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_two_fingers_rotate_ccw", "0"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_two_fingers_rotate_ccw_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_two_fingers_rotate_ccw")
                }

                13 -> {
                    action = LauncherPrefs.getStringCustomDefault(
                        onLauncher, "pref_gesture_two_fingers_rotate_cw", "0"
                    )!!.toInt()
                    switchLauncherAppStr = "pref_gesture_two_fingers_rotate_cw_string"
                    shortcutUri = getShortcutIntent(onLauncher, "pref_gesture_two_fingers_rotate_cw")
                }

                9 -> {
                    action = 0
                    shortcutUri = null
                }

                else -> action = 0
            }

            val workspace = onLauncher.mWorkspace
            when (action) {
                1 -> {
                    // With the app lock on, the unlock screen opens only when a pattern has been
                    // set. With the lock on and no pattern, the gesture does nothing.
                    if (LauncherPrefs.getBooleanCustomDefault(
                            onLauncher,
                            "pref_common_lock_hidden_app", false
                        )
                    ) {
                        if (!TextUtils.isEmpty(
                                LauncherPrefs.getStringCustomDefault(
                                    onLauncher, "pref_common_change_unlock_pattern", ""
                                )
                            )
                        ) {
                            UnlockPatternActivity.startUnlockActivity(onLauncher, null, null, 1101)
                        }
                    } else {
                        if (onLauncher.getDragLayer() != null) {
                            onLauncher.getDragLayer().setVisibility(View.INVISIBLE)
                        }
                        HideAppsShowActivity.startActivity(onLauncher)
                    }
                }

                2 -> {
                    // Uses reflection on StatusBarManager. It tries expandNotificationsPanel
                    // first, and if that throws, tries expand when the service exists.
                    val statusBarService = onLauncher.getSystemService("statusbar")
                    try {
                        Class.forName("android.app.StatusBarManager")
                            .getDeclaredMethod("expandNotificationsPanel")
                            .invoke(statusBarService)
                    } catch (e: Exception) {
                        try {
                            val statusBarManager = Class.forName("android.app.StatusBarManager")
                            if (statusBarService != null) {
                                statusBarManager.getDeclaredMethod("expand")
                                    .invoke(statusBarService)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }

                3 -> {
                    try {
                        val model = android.os.Build.BRAND
                        var activityName = "com.android.settings.Settings"
                        // The settings activity class is chosen from Build.BRAND. If that
                        // component cannot be started, the generic settings action is tried, and a
                        // second failure is ignored.
                        if (android.text.TextUtils.equals(model, "Xiaomi")) {
                            activityName = "com.android.settings.MiuiSettings"
                        } else if (android.text.TextUtils.equals(model, "Huawei") || android.text.TextUtils.equals(
                                model,
                                "HONOR"
                            )
                        ) {
                            activityName = "com.android.settings.HWSettings"
                        }
                        val categoryLauncherIntent: Intent = android.content.Intent("android.intent.action.MAIN")
                        categoryLauncherIntent.addCategory("android.intent.category.LAUNCHER")
                        categoryLauncherIntent.setFlags(0x10200000)
                        val cn = ComponentName("com.android.settings", activityName)
                        categoryLauncherIntent.setComponent(cn)
                        onLauncher.startActivity(categoryLauncherIntent)
                    } catch (exception: Exception) {
                        val intent: Intent = Intent("android.settings.SETTINGS")
                        intent.setFlags(0x10200000)
                        try {
                            onLauncher.startActivity(intent)
                        } catch (exception1: Exception) {
                        }
                    }
                }

                4 -> onLauncher.startActivity(
                    Intent(
                        context,
                        SettingsActivity::class.java
                    )
                )

                5 -> onLauncher.showAppsView(true, false)
                6 -> workspace.moveToDefaultScreen(true)
                7 -> {
                    try {
                        val hidePkg = getHideAppsPkg(onLauncher)
                        val array: Array<String> = hidePkg!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        // gesturePkg is the stored "package;class" pair for this gesture. If it
                        // was never set, the !! below throws and the catch turns the gesture into
                        // a no-op.
                        val gesturePkg = switchLauncherAppStr?.let {
                            initStringData(
                                getGestureAppsPkg(
                                    onLauncher,
                                    it
                                )
                            )
                        }
                        // Hidden apps are never launched by a gesture
                        for (j in array.indices) {
                            // A gesture never launches an app that is on the hidden list. It
                            // simply returns.
                            if (TextUtils.equals(array[j], gesturePkg!!.get(0))) {
                                return
                            }
                        }
                        val component = ComponentName(gesturePkg!!.get(0)!!, gesturePkg.get(1)!!)
                        val intent = Intent()
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setComponent(component)
                        intent.setAction(Intent.ACTION_MAIN)

                        onLauncher.startActivity(intent)
                    } catch (exception: Exception) {
                    }
                }

                8 -> try {
                    // Parses the URI remembered from getShortcutIntent. Unset shortcuts default to
                    // opening Launcher itself, and parse or start failures are printed.
                    onLauncher.startActivity(Intent.parseUri(shortcutUri!!, 0))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

                9 -> onLauncher.showOverviewMode(false)
                10 -> {
                    // Starts the recents activity as a named component, and any failure to start
                    // it is ignored.
                    val intent = Intent("com.android.systemui.recent.action.TOGGLE_RECENTS")
                    intent.setFlags(0x10800000)
                    intent.setComponent(
                        ComponentName(
                            "com.android.systemui",
                            "com.android.systemui.recent.RecentsActivity"
                        )
                    )
                    try {
                        onLauncher.startActivity(intent)
                    } catch (exception: Exception) {
                    }
                }

                11 -> onLauncher.startSearch(null, false, null, true)
                12 -> onLauncher.startVoice()
                13 -> {
                    val initialValue: Int = SettingsActivity.INITIAL_VALUE
                    val intent: Intent = Intent(onLauncher, SettingsActivity::class.java)
                    intent.putExtra("fragment_title", "gueture")
                    onLauncher.startActivity(intent)
                }
            }
        }

        /**
         * Splits the stored ";"-separated paths for this wallpaper. An empty or unset value gives
         * null rather than an empty array.
         */
        @JvmStatic
        fun getPictureEffectPaths(context: Context?, paperName: String): Array<String?>? {
            val result: String? = getPrefs(context)!!.getString("pref_picture_effect_picture_path_$paperName", "")
            if (TextUtils.isEmpty(result)) {
                return null
            }
            return result!!.trim { it <= ' ' }.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

        /**
         * Makes the color fully saturated and fixes its value: 0.75 for greens (hue from 60 up to
         * 160) and 0.97 for other hues. For example, the muted red (0, 0.2, 0.5) becomes (0, 1,
         * 0.97).
         */
        @JvmStatic
        fun transformColor(color: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[1] = 1.0f
            if (hsv[0] >= 60f && hsv[0] < 160f) { // for change green
                hsv[2] = 0.75f
            } else {
                hsv[2] = 0.97f
            }
            return Color.HSVToColor(hsv)
        }

        @JvmStatic
        fun getPictureEffectSize(context: Context?, fileName: String): Int {
            // The key joins "paper" and fileName directly. The default size is 1.
            return getPrefs(context)!!.getInt("pref_picture_effect_size_paper$fileName", 1)
        }

        @JvmStatic
        fun getWallpaperFileList(context: Context, fileName: String): String? {
            return getPrefs(context)!!.getString("pref_wallpaper_file_list_$fileName", "")
        }

        @JvmStatic
        fun getWallpaperLikes(context: Context, paperName: String): Int {
            return getPrefs(context)!!
                .getInt("pref_wallpaper_likes_number_$paperName", 0)
        }

        @JvmStatic
        fun getWallpaperVersion(context: Context, fileName: String): Int {
            // -1 means no version has been stored, as saveWallpaperVersion writes the same key.
            return getPrefs(context)!!.getInt(
                "pref_wallpaper_version_$fileName", -1
            )
        }

        /**
         * Fills the list only for a response with status 200 and a "data" array. Any other status,
         * a missing array or malformed JSON gives an empty list rather than null. Every element of
         * data must be an object, since each is dereferenced with !!. unit defaults to "C" and
         * country to an empty string.
         */
        @JvmStatic
        fun parseCityList(result: String?): ArrayList<CityInfo>? {
            val mCityInfo = ArrayList<CityInfo>()
            try {
                val jsonRoot = JSONObject(result)
                val code: Int = jsonRoot.optInt("status")
                if (code == 200) {
                    val dataList: JSONArray? = jsonRoot.optJSONArray("data")
                    if (dataList != null) {
                        for (i in 0..<dataList.length()) {
                            val data: JSONObject? = dataList.optJSONObject(i)
                            val city = CityInfo()
                            city.name = data!!.optString("name")
                            city.country = data.optString("country", "")
                            city.lon = data.optString("coord_lon")
                            city.lat = data.optString("coord_lat")
                            city.unit = data.optString("unit", "C")
                            mCityInfo.add(city)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return mCityInfo
        }

        /**
         * Prefers the app-specific external files directory. When that is null, for example when
         * external storage is not available, it builds the conventional
         * Android/data/<package>/files path on primary storage without creating it.
         */
        @JvmStatic
        fun getExternalDataDir(context: Context): String {
            val file = context.getExternalFilesDir(null)
            if (file != null) return file.getAbsolutePath()

            val folderPath = (Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Android" + File.separator + "data"
                    + File.separator + context.getPackageName() + File.separator + "files")

            return folderPath
        }
    }

    /**
     * Empty, so subclasses receive page scrolls without having to handle them.
     */
    override fun onPageScrolled() {
    }

    // A listener overrides the gesture it watches; the other gesture does nothing
    open fun onRotateBegin(detector: RotateGestureDetector) {}
    open fun onRotateEnd(detector: RotateGestureDetector) {}
    open fun onShoveBegin(detector: ShoveGestureDetector) {}
    open fun onShoveEnd(detector: ShoveGestureDetector) {}
}
