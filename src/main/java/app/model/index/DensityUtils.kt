/*
 * Static helpers used by the launcher screens: they build URLs and read HTTP GET responses, parse
 * hot-word and top-site JSON, do colour, dp and rectangle maths, probe image headers, handle files
 * and preferences, and run the prime upsell and rate-dialog flow. Most shared state lives in the
 * companion object. resolveThemeColor reuses the one TypedValue in value, showToast replaces the
 * Toast in toast, and showPrimeRateDialog and onRateDialogDismissed read and reset the millis
 * timer and the count counter. fetchText is built on openHttpStream, shouldShowByPref on
 * isIntervalElapsed, interceptForPrime on openPrimeActivity and getCardStyle on getSideBarMode.
 * None of the helpers calls the abstract members, which are left to subclasses.
 */
package app.model.index

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.example.search.model.HotWordInfo
import com.welrovan.parallax.R
import com.gallerio.ad.billing.PrimeActivity
import com.gallerio.launcher.util.OsUtil
import com.videoclip.VideoClipActivity
import app.freestyle.ItemClickListener

import ads.AdCloseListener
import app.billing.SearchRunnable
import app.billing.ThemeEntry
import app.corner.ui.DispatchClickListener
import app.launcher.ui.DualButtonDialog
import app.task2.PreferenceStore
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import items.TopSiteItem
import transform.Options
import transform.ImageHeaderParser

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.Collator
import java.text.DecimalFormat
import java.util.Locale

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.reflect.KClass
import kotlin.reflect.cast

import org.json.JSONObject

import pl.droidsonroids.gif.GifInfoHandle

/**
 * Abstract base that is also an AdCloseListener. Subclasses supply notifyResult, certificateIssuer
 * and createGifInfoHandle; the companion helpers work without an instance.
 */
public abstract class DensityUtils constructor() : AdCloseListener {

    abstract fun notifyResult(any: String)

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun certificateIssuer(s: String, list: List<Any>): List<Any>

    /**
     * The default admits every Options value; a subclass overrides it to narrow what it accepts.
     */
    open fun accepts(option: Options): Boolean = true

    @Throws(IOException::class)
    abstract fun createGifInfoHandle(): GifInfoHandle

    public companion object {

        /**
         * Start time of the rate-dialog timer in epoch milliseconds; -1 means no timer is running.
         * onRateDialogDismissed reads it and puts it back to -1 on every call.
         */
        var millis = -1L

        /**
         * In-memory count of showPrimeRateDialog calls. While it is 0, showPrimeRateDialog reloads
         * the stored count from preferences, so the first call in a process picks up the saved
         * value.
         */
        var count = 0

        /**
         * Must be assigned before it is first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var applicationContext: Context

        /**
         * One TypedValue shared by every resolveThemeColor call and created on first use; each
         * call overwrites it, so its contents only hold the last lookup.
         */
        var value : TypedValue ?= null

        /**
         * The toast from the last showToast call, kept so the next call can cancel it before
         * showing a new one.
         */
        var toast: Toast ?= null

        /** The search screen's "search_setting" prefs, opened by the first screen that needs them. */
        @JvmField
        var searchSettings: SharedPreferences? = null

        /** True when the activity is gone or going, so nothing should be shown over it. */
        @JvmStatic
        fun isActivityInvalid(activity: Activity?): Boolean =
            activity == null || activity.isFinishing || activity.isDestroyed

        /** Style of the sidebar cards: 1 dark, 2 light, that of the sidebar they are on. */
        @JvmStatic
        fun getCardStyle(context: Context): Int = getSideBarMode(context)

        /**
         * Must be assigned before it is first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var kotlin: SharedPreferences

        /**
         * Builds a GET URL from url plus each Bundle key as key=value, in keySet order, then opens
         * the connection and returns the response body stream, which the caller must close. Values
         * are percent-encoded in UTF-8 and then rewritten: '*' becomes %2A, '+' becomes %20 and
         * %7E goes back to '~'. For example, 'a b*~' encodes to 'a+b*%7E' and is sent as
         * 'a%20b%2A~'. A key whose getString value is null is still written as 'key=' with nothing
         * after it.
         */
        @Throws(IOException::class)
        fun openHttpStream(url: String, params: Bundle): InputStream {
            val urlBuilder = StringBuffer()
            urlBuilder.append(url)
            var iter = params.keySet().iterator()
            // The '?' is added only when the Bundle has at least one key, so an empty Bundle
            // leaves url unchanged.
            if (iter.hasNext()) {
                urlBuilder.append("?")
            }
            while (iter.hasNext()) {
                val key = iter.next()
                urlBuilder.append(key).append("=")
                val value = params.getString(key)
                if (value != null) {
                    var urlEncode: String? = null
                    try {
                        urlEncode = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                    }
                    // The encoded value is copied one character at a time so that all three
                    // rewrites happen in a single pass.
                    val safeUrlEncode = StringBuffer(urlEncode!!.length)
                    var i = 0
                    while (i < urlEncode.length) {
                        val ch = urlEncode[i]
                        when (ch) {
                            '*' -> safeUrlEncode.append("%2A")
                            '+' -> {
                                safeUrlEncode.append("%20")
                            }
                            '%' -> if (i + 1 < urlEncode.length && urlEncode[i + 1] == '7' && urlEncode[i + 2] == 'E') {
                                safeUrlEncode.append('~')
                                i += 2
                            } else {
                                safeUrlEncode.append(ch)
                            }
                            else -> safeUrlEncode.append(ch)
                        }
                        i++
                    }
                    urlBuilder.append(safeUrlEncode.toString())
                }
                // '&' goes only between pairs, never after the last one.
                if (iter.hasNext()) {
                    urlBuilder.append("&")
                }
            }
            val realUrl = URL(urlBuilder.toString())
            var conn: HttpURLConnection
            conn = realUrl.openConnection() as HttpURLConnection
            // Both timeouts are 60 000 ms, so a stalled server can hold the caller up to a minute
            // per phase; Android refuses network calls on the main thread, so callers run this in
            // the background.
            conn.connectTimeout = 60000
            conn.readTimeout = 60000
            // These two headers ask the server and any proxy in between not to answer from a
            // cache.
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            conn.addRequestProperty("Pragma", "no-cache")
            conn.requestMethod = "GET"
            conn.connect()
            return conn.inputStream
        }

        /**
         * Checks signedData against a Base64 SHA1withRSA signature, using an RSA public key
         * decoded from an X.509 Base64 string. It returns true only when Signature.verify accepts
         * the bytes. A signature that is not valid Base64, an unusable key or a SignatureException
         * gives false. A missing algorithm is rethrown as RuntimeException, and a malformed key
         * spec becomes IOException. signedData is hashed as its UTF-8 bytes.
         */
        @Throws(IOException::class)
        fun verifySignature(signedData: String, base64EncodedString: String): Boolean {
            var signature: Signature
            if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty("") && !TextUtils.isEmpty(
                    base64EncodedString
                )
            ) {
                val key = try {
                    val arr =
                        Base64.decode("", Base64.DEFAULT)
                    KeyFactory.getInstance("RSA").generatePublic(
                        X509EncodedKeySpec(
                            arr
                        )
                    )
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeySpecException) {
                    throw IOException("Invalid key specification: $e")
                }
                // Malformed Base64 makes decode throw IllegalArgumentException, which is reported
                // as a failed check rather than an error.
                val base64ByteArray = try {
                    Base64.decode(base64EncodedString, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    return false
                }
                try {
                    signature = Signature.getInstance("SHA1withRSA")
                    signature.initVerify(key)
                    signature.update(signedData.toByteArray())
                    return signature.verify(base64ByteArray)
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeyException) {
                    return false
                } catch (e: SignatureException) {
                    return false
                }
            }
            return false
        }

        /**
         * Reads the 'hotword' array of a JSON object and makes one HotWordInfo per element from
         * its title, title_link and news_date strings. A parse error, a missing key or an element
         * that is not an object stops the loop and is only printed. The list then holds the
         * entries read before the failure, and an invalid response gives an empty list.
         */
        @JvmStatic
        fun parseHotWords(response: String): ArrayList<HotWordInfo> {
            val hotWordList = ArrayList<HotWordInfo>()
            try {
                val jsonObject = JSONObject(response)
                val hotWordArray = jsonObject.getJSONArray("hotword")

                for (i in 0 until hotWordArray.length()) {
                    val tempObject = hotWordArray.get(i) as JSONObject
                    val hw = HotWordInfo()
                    hw.title = tempObject.getString("title")
                    hw.link = tempObject.getString("title_link")
                    hw.newsDate = tempObject.getString("news_date")

                    hotWordList.add(hw)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hotWordList
        }

        /**
         * Reads the whole response of openHttpStream as UTF-8 text. Lines are joined without their
         * line breaks, so 'a\nb' comes back as 'ab'. Both the raw stream and the reader are closed
         * in finally, and errors from close are ignored. Errors while opening or reading still
         * reach the caller as IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchText(url: String, params: Bundle): String {
            val inStream = openHttpStream(url, params)
            if (inStream == null) {
                return ""
            }
            var inBuffer: BufferedReader? = null
            try {
                inBuffer = BufferedReader(InputStreamReader(inStream, "UTF-8"))
                var accord: String ?= null
                val result = StringBuffer()
                while ((null != inBuffer.readLine().also {
                        accord = it
                    })) {
                    result.append(accord)
                }
                return result.toString()
            } finally {
                try {
                    inStream.close()
                } catch (e: IOException) {
                }
                try {
                    inBuffer?.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * End of the eye-protection window, read from default prefs; it is '6:00' when never set.
         * The start, from getProtectionStartTime, defaults to '20:00'.
         */
        @JvmStatic
        fun getProtectionEndTime(context: Context): String? {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_protection_end_time", "6:00")
        }

        /**
         * Each axis is checked on its own, so the allowed region is a square of side 2 * tolerance
         * around (x1, y1), not a circle. With tolerance 10, the point (5, 9) passes against (0, 0)
         * even though its distance is about 10.3.
         */
        fun isWithinTolerance(x: Float, y: Float, x1: Float, y1: Float, tolerance: Float): Boolean {
            return Math.abs(x - x1) <= tolerance && Math.abs(y - y1) <= tolerance
        }

        /**
         * Throws ClassCastException if [obj] is not an instance of [expected].
         */
        fun <T : Any> castToKClass(expected: KClass<T>, obj: Any?) {
            expected.cast(obj)
        }

        /**
         * Looks attr up in the context's theme and returns a colour. Types 16 to 31 are
         * TypedValue's integer and colour-literal types, whose data is the colour itself. A string
         * type is treated as a reference, and the colour resource at resourceId is loaded. Any
         * other type, an attribute that does not resolve, a null context (failing at the !!) or
         * any other exception returns fallback.
         */
        @JvmStatic
        fun resolveThemeColor(context: Context?, attr: Int, fallback: Int): Int {
            if (value == null) {
                value = TypedValue()
            }
            try {
                val theme = context!!.theme
                if (theme != null && theme.resolveAttribute(attr, value!!, true)) {
                    if (value!!.type in 16..31) {
                        return value!!.data
                    } else if (value!!.type == TypedValue.TYPE_STRING) {
                        return context.resources.getColor(value!!.resourceId)
                    }
                }
            } catch (e: Exception) {
            }
            return fallback
        }

        /**
         * Throws NullPointerException carrying message when obj is null; requireNotNull calls this
         * with a fixed message.
         */
        @JvmStatic
        fun requireNotNullWithMessage(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        fun formatFloatArray(array: FloatArray) {
            var result = ""
            for (element in array) {
                result += "$element,"
            }
        }

        /**
         * Interpolates each ARGB channel in a straight line from color1 at ratio 0 to color2 at
         * ratio 1, rounding each channel. For example, ratio 0.5 between 0xFF000000 and 0xFFFFFFFF
         * gives red (255 - 0) * 0.5 + 0 = 127.5, which rounds to 128, so the result is 0xFF808080.
         * Equal colours and the exact ratios 0 and 1 return early without doing the channel maths.
         */
        fun blendColors(ratio: Float, color1: Int, color2: Int): Int {
            if (color1 == color2) {
                return color2
            }
            if (0.0f == ratio) {
                return color1
            }
            if (1.0f == ratio) {
                return color2
            }
            val alpha = Color.alpha(color1)
            val a = Math.round((Color.alpha(color2) - alpha) * ratio + alpha)
            val red = Color.red(color1)
            val r = Math.round((Color.red(color2) - red) * ratio + red)
            val green = Color.green(color1)
            val g = Math.round((Color.green(color2) - green) * ratio + green)
            val blue = Color.blue(color1)
            val b = Math.round((Color.blue(color2) - blue) * ratio + blue)

            return Color.argb(a, r, g, b)
        }

        /**
         * Stops the rate-dialog timer held in millis. If the timer was running and more than 10
         * seconds have passed, it logs the elapsed time and turns off show_prime_rate_flag so
         * showPrimeRateDialog stops offering the dialog. It also creates the .rate_prime marker
         * file under the base path, which showPrimeRateDialog treats as a second stop signal. In
         * every case millis goes back to -1, so a second dismissal with no new start does nothing.
         */
        @JvmStatic
        fun onRateDialogDismissed(context: Context) {
            if (millis != -1L && System.currentTimeMillis() - millis > 10 * 1000L) {
                // The elapsed time is sent as a string of whole seconds: division binds tighter
                // than the string concatenation, so 25 400 ms becomes '25'.
                OsUtil.onEvent(
                    context,
                    "new_rating_free_prime_click_rate_sec_p", "" + (System.currentTimeMillis() - millis)
                        / 1000
                )
                // A ClassCastException means the stored value has another type; the key is removed
                // and then written again as false.
                try {
                    PreferenceStore.getInstance(context).putBooleanAndCommit(
                        "launcher_extra_pre_name",
                        "show_prime_rate_flag",
                        false
                    )
                } catch (e: ClassCastException) {
                    val store = PreferenceStore.getInstance(context)
                    store.remove2(
                        "launcher_extra_pre_name",
                        "show_prime_rate_flag"
                    )
                    store.putBooleanAndCommit(
                        "launcher_extra_pre_name",
                        "show_prime_rate_flag", false
                    )
                }
                // The marker file is a second record of the same choice, kept outside the
                // preference store and checked by showPrimeRateDialog.
                val rateFile = File(OsUtil.getBasePath() + "/.rate_prime/")
                if (!rateFile.exists()) {
                    try {
                        rateFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            millis = -1L
        }

        /**
         * Converts dp to pixels using the display's density and rounds half up by adding 0.5
         * before truncating. For example, 10 dp at density 2.625 gives 26.25 + 0.5, which
         * truncates to 26.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            return (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                context.resources.displayMetrics
            ) + 0.5f).toInt()
        }

        /**
         * Reaches Looper.getMainLooper through reflection, so it returns false instead of failing
         * where the class or method cannot be found. It returns true only when the call yields a
         * non-null looper; each of the four reflection failures gives false.
         */
        fun isMainLooperAvailable(): Boolean {
            try {
                val cls = Class.forName("android.os.Looper")
                val mainLooperMethod =
                    cls.getDeclaredMethod("getMainLooper")
                val looper = mainLooperMethod.invoke(null)
                return looper != null
            } catch (e: ClassNotFoundException) {
                return false
            } catch (e: NoSuchMethodException) {
                return false
            } catch (e: IllegalAccessException) {
                return false
            } catch (e: InvocationTargetException) {
                return false
            }
        }

        /**
         * Builds up to ten TopSiteItem entries, one per fixed name in sites, from a JSON object
         * whose values are small JSON objects. Each value is read as a string and taken apart by
         * hand: the braces are stripped, it is split on commas, and each piece is one field. The
         * first missing key or malformed piece ends parsing, and the sites built so far are kept.
         */
        @JvmStatic
        fun parseSiteInfos(response: String): ArrayList<TopSiteItem> {
            val sites = arrayOf(
                "facebook", "google", "twitter",
                "yeahoo", "youtube", "amazon",
                "booking", "cnn", "buzzfeed",
                "airbnb"
            )
            val siteList = ArrayList<TopSiteItem>()
            try {
                val jsonObject = JSONObject(response)
                // The range 0..9 matches the ten names in sites, and getString throws for the
                // first name that is absent.
                for (i in 0..9) {
                    val siteStr = jsonObject.getString(sites[i])
                    if (siteStr != null) {
                        val site = TopSiteItem()
                        site.title = sites[i]
                        val infoArray =
                            siteStr.replace("{", "").replace("}", "").split(",".toRegex())
                                .dropLastWhile { it.isEmpty() }
                        for (j in infoArray.indices) {
                            val dataStr = infoArray[j].replace("\"", "").split(":")
                            if (dataStr[0] == "icon") {
                                site.iconUrl = infoArray[j].substring(8, infoArray[j].length - 1)
                                    .replace("\\/", "/")
                            } else {
                                site.url = infoArray[j].substring(7, infoArray[j].length - 1)
                                    .replace("\\/", "/")
                            }
                        }
                        siteList.add(site)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return siteList
        }

        /**
         * Replaces the contents of the named search file with content, written in the platform
         * default charset; opening the FileOutputStream first truncates the old data. Nothing is
         * written when getSearchFile returns null, and a write error is only printed.
         */
        fun writeSearchFile(context: Context, content: String, fileName: String) {
            val searFile = getSearchFile(context, fileName)
            if (searFile != null) {
                readFileToString(
                    searFile
                )
                try {
                    BufferedWriter(
                        OutputStreamWriter(
                            FileOutputStream(
                                searFile
                            )
                        )
                    ).use { bw -> bw.write(content) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Returns the file fileName inside a 'Search' folder of the app's external files
         * directory, creating the folder and an empty file when they are missing. It returns null
         * when external storage is not mounted, when creation throws SecurityException or
         * IOException, or on any other exception, such as a null external files dir failing the
         * !!.
         */
        @JvmStatic
        fun getSearchFile(context: Context, fileName: String): File? {
            return try {
                var searFile: File?
                if (TextUtils.equals(
                        Environment.getExternalStorageState(),
                        Environment.MEDIA_MOUNTED
                    )
                ) {

                    val filePath = StringBuilder()
                        .append(context.getExternalFilesDir(null)!!.path)
                        .append("/").append("Search").append("/")
                    val folder = File(filePath.toString())
                    // filePath already ends in '/', so appending gives .../Search/fileName. folder
                    // was built before the append, so it still holds only the directory path.
                    searFile = File(filePath.append(fileName).toString())
                    try {
                        if (!folder.exists()) {
                            folder.mkdir()
                        }
                        if (!searFile!!.exists()) {
                            searFile.createNewFile()
                        }
                        searFile
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        null
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Reads the video's pixel size from uri when it is given, otherwise from path, and reports
         * it in display orientation. If the width or height metadata is missing, parseInt throws
         * NumberFormatException, which reaches the caller.
         */
        fun getVideoSize(context: Context, path: String?, uri: Uri?): Point {
            val retriever = MediaMetadataRetriever()
            if (uri != null) {
                retriever.setDataSource(context, uri)
            } else {
                retriever.setDataSource(path)
            }
            var width = Integer.parseInt(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            )
            var height = Integer.parseInt(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            )
            val rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // Only the rotation values "90" and "270" swap width and height; every other value
            // keeps the stored order.
            if (TextUtils.equals("90", rotate) || TextUtils.equals("270", rotate)) {
                // For example, a 1920x1080 video stored with rotation '90' is returned as
                // Point(1080, 1920).
                val temp = width
                width = height
                height = temp
            }
            try {
                retriever.release()
            } catch (ex: Exception) {
            }
            return Point(width, height)
        }

        /**
         * Chooses the unit by size: under 1024 bytes gives 'N byte', under 1 MiB gives KB with one
         * decimal, over 1 GiB gives GB with one decimal, and everything else gives whole MB. The
         * KB and MB branches use shifts, which cut the fraction before formatting. So 1536 becomes
         * 1536 shr 10 = 1 and prints '1.0KB', exactly 1073741824 prints '1024MB', and 3221225472
         * prints '3.0GB'. The decimal separator follows the default locale.
         */
        @JvmStatic
        fun formatFileSize(length: Long): String {
            val result: String
            result = if (length < 1024) {
                length.toString() + "byte"
            } else if (length < 1048576) {
                DecimalFormat("####.0").format((length shr 10).toFloat()) + "KB"
            } else if (length > 1073741824) {
                DecimalFormat("####.0").format(length / 1024.0 / 1024 / 1024) + "GB"
            } else {
                DecimalFormat("####").format((length shr 20).toFloat()) + "MB"
            }
            return result
        }

        /**
         * Start of the eye-protection window; it is '20:00' when never set.
         */
        @JvmStatic
        fun getProtectionStartTime(context: Context): String? {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_protection_start_time", "20:00")
        }
        /**
         * The three listed package names always get mode 2. Any other package reads
         * side_bar_mode_type from sidebar_pref, which defaults to 1. getCardStyle returns this
         * same value.
         */
        @JvmStatic
        fun getSideBarMode(context: Context): Int {
            val packName = context.packageName
            val mode: Int = if ("com.welrovan.parallax" == packName
                || "com.welrovan.oreo" == packName
                || "com.welrovan.s20.galaxys.launcher" == packName
            ) {
                2
            } else {
                context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE)
                    .getInt("side_bar_mode_type", 1)
            }
            return mode
        }

        /**
         * Writes pref_eye_protection with commit, which is synchronous, so isEyeProtectionEnabled
         * sees the new value as soon as this returns.
         */
        @JvmStatic
        fun setEyeProtection(context: Context, state: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_eye_protection", state)
                .commit()
        }


        /**
         * Shows str in a custom short toast, placed half the screen height down from the top. The
         * toast from the previous call is cancelled first so toasts do not queue up. A null or
         * empty str leaves the layout's own text in place.
         */
        fun showToast(context: VideoClipActivity, str: String?) {
            if (toast != null)
                toast?.cancel()

            toast = Toast(context)
            val layout = View.inflate(
                context,
                R.layout.baseres_toast_layout,
                null
            )

            val textView = layout.findViewById<TextView>(R.id.message) as TextView
            if (!TextUtils.isEmpty(str)) {
                textView.text = str
            }

            toast?.duration = Toast.LENGTH_SHORT
            toast?.view = layout
            toast?.setGravity(
                Gravity.TOP, 0,
                context.resources.displayMetrics.heightPixels / 2
            )
            toast?.show()
        }

        /**
         * Decides whether the prime rating dialog is due, shows it when it is, and returns true
         * only when it was shown. Prime users, a cleared show_prime_rate_flag or an existing
         * .rate_prime marker file make it return false at once. Otherwise it counts calls in
         * count, saved as show_prime_rate_click, and shows the dialog when the count before this
         * call is a multiple of 5. So the calls with counts 0, 5 and 10 show it, and those with 1
         * to 4 do not.
         */
        fun showPrimeRateDialog(context: Activity): Boolean {
            if (OsUtil.isPrimeUser(context)) {
                return false
            }
            try {
                if (!PreferenceStore.getInstance(context).getBoolean(
                        "launcher_extra_pre_name",
                        "show_prime_rate_flag",
                        true
                    )
                ) {
                    return false
                }
            } catch (e: ClassCastException) {
                val store = PreferenceStore.getInstance(context)
                store.remove2(
                    "launcher_extra_pre_name",
                    "show_prime_rate_flag"
                )
                store.putBooleanAndCommit(
                    "launcher_extra_pre_name",
                    "show_prime_rate_flag", false
                )
            }
            // When the marker file from onRateDialogDismissed exists, the flag is turned off too,
            // so later calls stop at the first check. Any error while checking the file is
            // ignored, and the counter logic runs.
            try {
                val rateFile = File(OsUtil.getBasePath() + "/.rate_prime/")
                if (rateFile.exists()) {
                    try {
                        PreferenceStore.getInstance(context).putBooleanAndCommit(
                            "launcher_extra_pre_name",
                            "show_prime_rate_flag",
                            false
                        )
                    } catch (e: ClassCastException) {
                        val store = PreferenceStore.getInstance(context)
                        store.remove2(
                            "launcher_extra_pre_name",
                            "show_prime_rate_flag"
                        )
                        store.putBooleanAndCommit(
                            "launcher_extra_pre_name",
                            "show_prime_rate_flag", false
                        )
                    }
                    return false
                }
            } catch (e: Exception) {
            }
            // count is reloaded only while it is 0. If the stored count has the wrong type, the
            // key is removed and count stays 0, so this call shows the dialog.
            if (count == 0) {
                try {
                    count = PreferenceStore.getInstance(context).getInt(
                        0, "launcher_extra_pre_name",
                        "show_prime_rate_click"
                    )
                } catch (e: ClassCastException) {
                    PreferenceStore.getInstance(context).remove2(
                        "launcher_extra_pre_name",
                        "show_prime_rate_click"
                    )
                }
            }
            val clickTimes = count
            // The dialog is shown on every fifth call
            return if (clickTimes % 5 == 0) {
                // isFirstShow is true only when the count was 0; both dialog listeners receive it.
                val isFirstShow = clickTimes == 0
                count = clickTimes + 1
                val dialog = DualButtonDialog(context, R.style.HoloLightAlertDialog)
                dialog.setContentView(R.layout.prime_rate_dialog)
                val iconContaain =
                    dialog.findViewById<LinearLayout>(R.id.rate_background) as LinearLayout
                val bt1 = dialog.findViewById<TextView>(R.id.rate) as TextView
                val bt2 = dialog.findViewById<TextView>(R.id.latter) as TextView
                val dialogText = dialog.findViewById<TextView>(R.id.rate_title) as TextView
                val dialogMsg = dialog.findViewById<TextView>(R.id.rate_msg) as TextView
                val latter = dialog.findViewById<TextView>(R.id.latter) as TextView
                bt1.setOnClickListener(DispatchClickListener(dialog, 7))
                latter.setOnClickListener(ItemClickListener(dialog, 5))
                dialog.show()
                dialog.secondaryClickListener = SearchRunnable(context, isFirstShow)
                dialog.primaryClickListener = ThemeEntry(context, isFirstShow)
                try {
                    // The new count is committed so the five-call cycle carries on after a
                    // restart. A stored value of the wrong type is removed and rewritten in the
                    // same edit.
                    val prefs =
                        context.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE)
                    try {
                        prefs.edit().putInt("show_prime_rate_click", count).commit()
                    } catch (e: ClassCastException) {
                        prefs.edit().remove("show_prime_rate_click")
                            .putInt("show_prime_rate_click", count).commit()
                    }
                } catch (e: ClassCastException) {
                    throw RuntimeException(e)
                }
                true
            } else {
                // Calls that do not show the dialog still advance and save the count; for example,
                // 3 becomes 4.
                count = clickTimes + 1
                val prefs =
                    context.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE)
                try {
                    prefs.edit().putInt("show_prime_rate_click", count).commit()
                } catch (e: ClassCastException) {
                    prefs.edit().remove("show_prime_rate_click")
                        .putInt("show_prime_rate_click", count).commit()
                }
                false
            }
        }

        /**
         * Stores s as pref_year_sub_price in the store named by
         * PreferenceStore.getPreferencesName. If the write hits ClassCastException because a value
         * of another type is stored there, that value is removed and s is written again.
         */
        fun yearSubPrice(context: Context, s: String) {
            try {
                PreferenceStore.getInstance(context).putStringAndCommit(PreferenceStore.getPreferencesName(context),
                    "pref_year_sub_price", s)
            } catch (e: ClassCastException) {
                val store = PreferenceStore.getInstance(context)
                store.remove2(PreferenceStore.getPreferencesName(context),
                    "pref_year_sub_price")
                store.putStringAndCommit(PreferenceStore.getPreferencesName(context),
                    "pref_year_sub_price", s)
            }
        }

        /**
         * Opens url with ACTION_VIEW. When a default activity resolves, the intent is pinned to
         * it; otherwise it is wrapped in a chooser with an empty title. A failed parse, a missing
         * handler or any other start failure is only printed and does not reach the caller.
         */
        @JvmStatic
        fun openUrl(context: Context, url: String) {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)

                // 1. resolve ComponentName
                val componentName = intent.resolveActivity(context.packageManager)
                if (componentName != null) {
                    intent.component = componentName
                } else {
                    // 2. if cannot resolve, start a ChooseActivity
                    intent = Intent.createChooser(intent, "")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun requireNotNull(obj: Any?) {
            requireNotNullWithMessage(obj, "Argument must not be null")
        }

        /**
         * Reads the whole file in the platform default charset and joins its lines without line
         * breaks. On an I/O error the error is printed and the text read so far is returned, so a
         * missing file gives an empty string.
         */
        @JvmStatic
        fun readFileToString(file: File): String {
            val source = StringBuffer()
            try {
                BufferedReader(
                    InputStreamReader(
                        FileInputStream(
                            file
                        )
                    )
                ).use { br ->
                    var line: String? = ""
                    while (null != br.readLine().also { line = it }) {
                        source.append(line)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return source.toString()
        }

        /**
         * Gets the available memory of the current mobile phone
         */
        fun getAvailableMemory(context: Context): Long {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // availMem is measured in bytes.
            return mi.availMem
        }

        /**
         * Uses str as a default-prefs key holding the last time this returned true. It returns
         * true and stores the current time when more than 12 hours (43 200 000 ms) have passed. A
         * missing key reads as -1, so the first call passes. Prime users always get false, and
         * nothing is stored for them.
         */
        fun isIntervalElapsed(context: Context, str: String?): Boolean {
            if (OsUtil.isPrimeUser(context)) {
                return false
            }
            val sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            val lastClickTime = sharedPreferences.getLong(str, -1)
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > 12 * 60 * 60 * 1000) {
                sharedPreferences.edit().putLong(str, currentTime).commit()
                return true
            }
            return false
        }

        /**
         * Throws IllegalArgumentException with [errorMsg] if [expression] is false.
         */
        fun checkArgument(errorMsg: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMsg)
            }
        }

        /**
         * Settings gate for a prime-only option: a non-prime user is sent to the prime screen and
         * the change or click is stopped (true); prime users go on (false).
         */
        @JvmStatic
        fun interceptForPrime(context: Activity): Boolean {
            return openPrimeActivity(context)
        }

        /**
         * Whether the upsell tied to [key] may show now: at most once per 12 hours, never for
         * prime users.
         */
        @JvmStatic
        fun shouldShowByPref(context: Context, key: String): Boolean {
            return isIntervalElapsed(context, key)
        }

        /**
         * Opens the prime screen for a non-prime user and returns true; prime users and a null
         * activity get false.
         */
        fun openPrimeActivity(context: Activity?): Boolean {
            if (OsUtil.isPrimeUser(context)) {
                return false
            }
            if (context == null) {
                return false
            }
            PrimeActivity.launchPrimeActivityNew(context)
            return true
        }

        /**
         * Converts dp to px.
         */
        fun floatDpToPx(context: Context, dp: Float): Int {
            // Rounds the same way as dpToPx but takes a fractional dp and multiplies by density
            // directly. For example, 1.5 dp at density 3 gives 4.5 + 0.5, which truncates to 5.
            val scale = context.resources.displayMetrics.density
            val fontScale =
                context.resources.displayMetrics.scaledDensity
            return (dp * scale + 0.5f).toInt()
        }

        /**
         * Fits the source size into the destination size, keeping the aspect ratio,
         * and centres the result.
         */
        @JvmStatic
        fun computeScaledRect(
            srcWidth: Int,
            srcHeight: Int,
            dstWidth: Int,
            dstHeight: Int
        ): Rect {
            // A scale is computed only for a side that is too large. A side that already fits gets
            // infinity, so it never becomes the smaller scale. A source that fits both ways keeps
            // its size and is only centred; it is never scaled up.
            val widthScale =
                if (dstWidth < srcWidth) dstWidth.toDouble() / srcWidth else Double.POSITIVE_INFINITY
            val heightScale =
                if (dstHeight < srcHeight) dstHeight.toDouble() / srcHeight else Double.POSITIVE_INFINITY
            val scaledHeight: Double
            val scaledWidth: Double
            if (widthScale == Double.POSITIVE_INFINITY && heightScale == Double.POSITIVE_INFINITY) {
                scaledHeight = srcHeight.toDouble()
                scaledWidth = srcWidth.toDouble()
            } else if (widthScale <= heightScale) {
                scaledWidth = dstWidth.toDouble()
                scaledHeight = srcHeight * scaledWidth / srcWidth
            } else {
                scaledHeight = dstHeight.toDouble()
                scaledWidth = srcWidth * scaledHeight / srcHeight
            }

            // In the same example the width matches, so left is 0 and top is round((100 - 50) / 2)
            // = 25.
            val dstLeft: Int
            val dstTop: Int
            if (scaledWidth == dstWidth.toDouble()) {
                dstLeft = 0
                dstTop = Math.round((dstHeight - scaledHeight) / 2.0).toInt()
            } else if (scaledHeight == dstHeight.toDouble()) {
                dstLeft = Math.round((dstWidth - scaledWidth) / 2.0).toInt()
                dstTop = 0
            } else {
                dstLeft = Math.round((dstWidth - scaledWidth) / 2.0).toInt()
                dstTop = Math.round((dstHeight - scaledHeight) / 2.0).toInt()
            }
            // Right and bottom use ceil, so a fractional scaled size never loses a pixel. The
            // example ends as Rect(0, 25, 100, 75).
            return Rect(
                dstLeft,
                dstTop,
                Math.ceil(scaledWidth).toInt() + dstLeft,
                Math.ceil(scaledHeight).toInt() + dstTop
            )
        }

        /**
         * Scales the alpha of [baseColor] by [alpha] (0-1).
         */
        fun withAlpha(alpha: Float, baseColor: Int): Int {
            // The existing alpha is multiplied, not replaced: alpha 0.5 on 0xCC112233 gives
            // round(204 * 0.5) = 102 = 0x66, so the result is 0x66112233, with the RGB bits
            // unchanged.
            val a = Math.round(Color.alpha(baseColor) * alpha) shl 24
            val rgb = 0x00ffffff and baseColor
            return a or rgb
        }

        /**
         * Reads the first line of /proc/meminfo, splits it on whitespace and takes the second
         * token as a kB figure, returning it in bytes. For example, 'MemTotal: 3840000 kB' gives 3
         * 932 160 000. An I/O error returns 0.
         */
        fun getTotalMemory(): Long {
            val str1 = "/proc/meminfo"
            var str2: String ?= null
            var arrayOfString: Array<String>
            var initialMemory: Long = 0
            try {
                val localFileReader = FileReader(str1)
                val localBufferedReader =
                    BufferedReader(localFileReader, 8192)
                str2 = localBufferedReader.readLine() // Memtotal Line
                arrayOfString = str2!!.split("\\s+".toRegex()).toTypedArray()
                for (num in arrayOfString) {
                }
                initialMemory = Integer.valueOf(arrayOfString[1]).toLong() * 1024 // get byte size
                localBufferedReader.close()
            } catch (e: IOException) {
            }

            return initialMemory
        }

        /**
         * Reads the flag written by setEyeProtection; it is false when never set.
         */
        @JvmStatic
        fun isEyeProtectionEnabled(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_eye_protection", false)

        }

        /**
         * Returns one shared HanziToPinyin; the null check and the creation both run under a lock
         * on its class. The constructor flag is true only when Collator lists Locale.CHINESE or
         * Locale.CHINA among its available locales.
         */
        @JvmStatic
        fun getHanziToPinyin(): HanziToPinyin {
            synchronized(HanziToPinyin::class.java) {
                var instance: HanziToPinyin? = HanziToPinyin.instance
                if (instance == null) {
                    val availableLocales = Collator.getAvailableLocales()
                    for (locale in availableLocales) {
                        if (locale == Locale.CHINESE || locale == Locale.CHINA) {
                            instance = HanziToPinyin(true)
                            HanziToPinyin.instance = instance
                            // Returning from inside synchronized still releases the lock.
                            return instance
                        }
                    }
                    instance = HanziToPinyin(false)
                    HanziToPinyin.instance = instance
                }
                return instance!!
            }
        }

        /**
         * Asks each parser in list order for the orientation and returns the first value other
         * than -1. It returns -1 when the stream is null or no parser knows. A stream without mark
         * support is wrapped in a RecyclableBufferedInputStream, which takes its buffers from
         * byteArrayPool.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageOrientation(
            byteArrayPool: ArrayPool,
            inputStream: InputStream?,
            parsers: List<ImageHeaderParser>
        ): Int {
            if (inputStream == null) {
                return -1
            }

            var imageInputstream: InputStream = inputStream
            // Wrap the stream so it can be reset after each parser
            if (!imageInputstream.markSupported()) {
                imageInputstream = RecyclableBufferedInputStream(
                    inputStream, byteArrayPool)
            }
            // The mark limit is 5 242 880 bytes (5 MiB), so a parser may read that far and still
            // be reset to the start. The reset sits in finally, so the next parser starts at the
            // beginning even when one throws or returns.
            imageInputstream.mark(5242880)

            for (i in parsers.indices) {
                val parser: ImageHeaderParser = parsers[i]
                try {
                    val orientation = parser.getOrientation(imageInputstream, byteArrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    imageInputstream.reset()
                }
            }
            return -1
        }

        /**
         * Works like getImageOrientation but asks each parser for the image type, returning the
         * first type other than UNKNOWN, and UNKNOWN for a null stream or when no parser
         * recognises it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            byteArrayPool: ArrayPool,
            inputStream: InputStream?,
            parsers: List<ImageHeaderParser>
        ): ImageType {
            if (inputStream == null) {
                return ImageType.UNKNOWN
            }

            var imageInputstream: InputStream = inputStream
            // Wrap the stream so it can be reset after each parser
            if (!imageInputstream.markSupported()) {
                imageInputstream = RecyclableBufferedInputStream(
                    inputStream, byteArrayPool)
            }
            imageInputstream.mark(5242880)
            for (i in parsers.indices) {
                val parser: ImageHeaderParser = parsers[i]
                try {
                    val itemType = parser.getTypeFromStream(imageInputstream)
                    if (itemType != ImageType.UNKNOWN) {
                        return itemType
                    }
                } finally {
                    imageInputstream.reset()
                }
            }
            return ImageType.UNKNOWN
        }
    }

}
