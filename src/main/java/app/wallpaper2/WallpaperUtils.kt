/*
 * Gathers the image, file, network and UI helpers of a wallpaper feature into one abstract class
 * and its companion object. An instance decodes one image whose bytes come from the subclass's
 * openStream, which it reopens for each step: readImageBounds reads the size from the header,
 * getImageRotation reads the EXIF angle, and loadCroppedBitmap maps a crop back through the
 * rotation, decodes that region with sampling, then rotates and scales it to a target size. The
 * companion object keeps process-wide mutable fields that its helpers read and write: basePath
 * roots the wallpaper file paths, landscape feeds updateWorldSize so setLandscape has to run
 * first, getScreenSize keeps its first result in screenSize, and logEvent fills lastLogDay on its
 * first call. The other helpers parse a wallpaper list from JSON, manage thumbnails and folders,
 * send GET requests with encoded queries, blur and sample bitmaps, and build toasts and a chooser
 * dialog.
 */
package app.wallpaper2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.util.SparseArray
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.launcher.scrub.AnimationConstants
import app.continuation.BaseContinuationImpl
import app.continuation.ContinuationImpl
import coroutines.Continuation
import app.coroutines.EmptyCoroutineContext
import android.content.DialogInterface.OnCancelListener as CancelListener
import app.folder.Folder
import app.functions.SuspendLambda
import app.handler.HandlerWrapper
import app.helpers.FileSorter
import app.helpers.PathScanner
import app.http.HttpRequest
import app.image.ImageLoader
import app.io.ReaderSource
import app.theme.ui.WallpaperItem2 as WallpaperItem
import android.content.DialogInterface
import kotlin.reflect.KClass as KotlinClass
import iterators.IteratorSource
import app.sequences.OnceSequence
import androidx.exifinterface.media.ExifInterface
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import com.gallery.imageselector.entry.Image
import com.welrovan.parallax.R
import com.midelor.glide.LibGlideModule
import com.gallerio.launcher.locker.LayoutHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date

/**
 * Every decode path below calls openStream again and closes what it gets, so a subclass has to
 * hand out a new stream over the same image, positioned at its start, on each call.
 */
abstract class WallpaperUtils {

    /**
     * Returns the EXIF rotation in degrees as ExifInterface reports it, or 0 when the stream
     * cannot be opened or read, so an unreadable image and an unrotated one give the same answer.
     */
    open fun getImageRotation(context: Context): Int {
        var stream: BufferedInputStream? = null
        return try {
            stream = openStream()
            ExifInterface(BufferedInputStream(stream)).rotationDegrees
        } catch (ioEx: IOException) {
            0
        } catch (npe: NullPointerException) {
            0
        } finally {
            // Runs on every path; if openStream threw, stream is still null and closeStream
            // ignores it.
            closeStream(stream)
        }
    }

    /**
     * Produces a bitmap of the crop, given in the coordinates of the image as seen after rotating
     * it by rotation degrees. With positive width and height the output is exactly that size,
     * stretched to fit; otherwise it keeps the natural size of the rotated crop. Returns null when
     * the bounds cannot be read, the mapped crop is empty, or both decode paths fail.
     */
    open fun loadCroppedBitmap(width: Int, height: Int, crop: RectF, rotation: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val imageIntRect = Rect()
        val rotateMatrix = Matrix()
        // A null size means the header could not be decoded, and nothing else is attempted.
        val imageSize: Point = this.readImageBounds() ?: return null
        // newBounds is the caller's crop object itself, not a copy, so every set and offset below
        // also changes the RectF that was passed in.
        val newBounds: RectF = crop
        var stream: BufferedInputStream? = null
        // Only a positive rotation takes this path; 0 and negative values use the crop as given.
        if (rotation > 0) {
            rotateMatrix.setRotate(rotation.toFloat())
            val invertRotateMatrix = Matrix()
            invertRotateMatrix.setRotate((-rotation).toFloat())

            // Snaps the crop outward to whole pixels before it is rotated back.
            crop.roundOut(imageIntRect)
            newBounds.set(imageIntRect)

            // we need to subtract this from the center of "newBounds"
            // to get the left/top of the "bounds" rectangle
            val rotatedPortion = floatArrayOf(imageSize.x.toFloat(), imageSize.y.toFloat())
            // Mapping the image size through the rotation gives the extent of the rotated image; a
            // 4000x3000 image at 90 degrees maps to (-3000, 4000), and the abs below turns that
            // into 3000x4000.
            rotateMatrix.mapPoints(rotatedPortion)

            // they should both be positive
            rotatedPortion[0] = Math.abs(rotatedPortion[0])
            rotatedPortion[1] = Math.abs(rotatedPortion[1])
            // Moves the rotated image's center to the origin so the inverse rotation can turn the
            // crop about that center.
            newBounds.offset(-rotatedPortion[0] / 2, -rotatedPortion[1] / 2)
            // Example with a 4000x3000 image at 90 degrees and crop (0,0,3000,1000): the offset
            // gives (-1500,-2000,1500,-1000), the inverse rotation gives (-2000,-1500,-1000,1500),
            // and the offset below gives (0,0,1000,3000), the left strip of the unrotated source.
            invertRotateMatrix.mapRect(newBounds)
            // Shifts from center-based coordinates back to the source image's own origin.
            newBounds.offset((imageSize.x / 2).toFloat(), (imageSize.y / 2).toFloat())
        }
        // From here imageIntRect is the region in unrotated source pixels; an empty or inverted
        // region makes the method return null.
        newBounds.roundOut(imageIntRect)
        return if (imageIntRect.width() <= 0 || imageIntRect.height() <= 0) {
            null
        } else {
            // The sample size is the integer ratio of the crop to the target on the tighter axis,
            // and never less than 1. A 4000x3000 crop into 1000x1000 gives min(4, 3) = 3. If width
            // or height is not positive here, the sample size is 1.
            val sampleSize = if (width <= 0 || height <= 0) 1 else Math.max(
                1,
                Math.min(imageIntRect.width() / width, imageIntRect.height() / height)
            )

            // First attempt: decode only the region. If the decoder cannot be created,
            // regionDecoder stays null and the full-image fallback below runs instead.
            var regionDecoder: BitmapRegionDecoder? = null
            try {
                stream = openStream()
                regionDecoder = BitmapRegionDecoder.newInstance(stream, false)
            } catch (ioe: IOException) {
            } finally {
                closeStream(stream)
            }
            if (regionDecoder != null) {
                val options = BitmapFactory.Options()
                // inSampleSize is left at its default when the ratio is 1.
                if (sampleSize > 1) {
                    options.inSampleSize = sampleSize
                }
                // The returned bitmap is about the region size divided by sampleSize on each axis;
                // recycle then frees the decoder.
                bitmap = regionDecoder.decodeRegion(imageIntRect, options)
                regionDecoder.recycle()
            }
            // Fallback for when the region decoder is unavailable or returned null: decode the
            // whole image with the same sampling and cut the region out of the smaller bitmap.
            if (bitmap == null) {
                var inStream: BufferedInputStream? = null
                try {
                    inStream = openStream()
                } catch (e: IOException) {
                }
                if (inStream != null) {
                    val options = BitmapFactory.Options()
                    if (sampleSize > 1) {
                        options.inSampleSize = sampleSize
                    }
                    bitmap = BitmapFactory.decodeStream(inStream, null, options)
                    closeStream(inStream)
                }
                if (bitmap != null) {
                    // scale the bounds down by the horizontal factor of the decoded bitmap
                    val factor = imageSize.x / bitmap.width
                    newBounds.left = newBounds.left / factor
                    newBounds.top = newBounds.top / factor
                    newBounds.bottom = newBounds.bottom / factor
                    newBounds.right = newBounds.right / factor

                    // Round these to integers for an actual bitmap
                    newBounds.roundOut(imageIntRect)

                    // might be necessary if we're stretching the image since we had to
                    // approximate the size above
                    if (imageIntRect.width() > bitmap.width) {
                        imageIntRect.right = imageIntRect.left + bitmap.width
                    }
                    // If the region runs past the right edge it is shifted left to end at the
                    // edge; with its width already clamped above, its left stays at 0 or more.
                    if (imageIntRect.right > bitmap.width) {
                        imageIntRect.offset(-(imageIntRect.right - bitmap.width), 0)
                    }
                    if (imageIntRect.height() > bitmap.height) {
                        imageIntRect.bottom = imageIntRect.top + bitmap.height
                    }
                    // The same shift vertically, so the createBitmap call below always receives a
                    // region inside the decoded bitmap.
                    if (imageIntRect.bottom > bitmap.height) {
                        imageIntRect.offset(0, -(imageIntRect.bottom - bitmap.height))
                    }
                    // Copies the clamped region out of the fully decoded, sampled image.
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        imageIntRect.left,
                        imageIntRect.top,
                        imageIntRect.width(),
                        imageIntRect.height()
                    )
                }
            }
            // Both decode paths failed, so the method returns null.
            if (bitmap == null) {
                bitmap
            } else {
                var result = bitmap
                // A transform is drawn only when a target size is given or the rotation is
                // positive; otherwise the sampled bitmap is returned as decoded, at the region
                // size divided by sampleSize.
                if (width > 0 && height > 0 || rotation > 0) {

                    // Find out the full extent of the rotated + cropped bitmap.  This will
                    // increase the size by some fraction on each axis.
                    val wallpaperDimensions = floatArrayOf(
                        bitmap.width.toFloat(),
                        bitmap.height.toFloat()
                    )
                    // The decoded crop's extent after rotation; a 1000x3000 crop at 90 degrees
                    // becomes 3000x1000.
                    rotateMatrix.mapPoints(wallpaperDimensions)
                    wallpaperDimensions[0] = Math.abs(wallpaperDimensions[0])
                    wallpaperDimensions[1] = Math.abs(wallpaperDimensions[1])
                    val actualWidth: Int
                    val actualHeight: Int
                    // Without a target size the output keeps the rotated crop's natural size,
                    // rounded to whole pixels.
                    if (width <= 0 || height <= 0) {
                        actualWidth = Math.round(wallpaperDimensions[0])
                        actualHeight = Math.round(wallpaperDimensions[1])
                    } else {
                        actualWidth = width
                        actualHeight = height
                    }
                    val sourceRect =
                        RectF(0f, 0f, wallpaperDimensions[0], wallpaperDimensions[1])
                    val targetRect = RectF(0f, 0f, actualWidth * 1f, actualHeight * 1f)
                    val transformation: Matrix = Matrix()
                    // FILL scales each axis separately, so the output takes the target's aspect
                    // ratio even when the crop's differs.
                    if (rotation == 0) {
                        transformation.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.FILL)
                    } else {
                        // move the bitmap's center to the origin
                        val bitmapTranslate: Matrix = Matrix()
                        bitmapTranslate.setTranslate(
                            -bitmap.width.toFloat() / 2,
                            -bitmap.height.toFloat() / 2
                        )
                        // rotate the bitmap
                        val rotateRotate: Matrix = Matrix()
                        rotateRotate.setRotate(rotation.toFloat())
                        val rotatedBitmapTranslate: Matrix = Matrix()
                        rotatedBitmapTranslate.setTranslate(
                            wallpaperDimensions[0] / 2,
                            wallpaperDimensions[1] / 2
                        )
                        val fitWithinBounds: Matrix = Matrix()
                        fitWithinBounds.setRectToRect(
                            sourceRect, targetRect,
                            Matrix.ScaleToFit.FILL
                        )
                        val centerThenRotate: Matrix = Matrix()
                        // setConcat(a, b) applies b first: the bitmap is moved so its center sits
                        // at the origin, then rotated about it.
                        centerThenRotate.setConcat(rotateRotate, bitmapTranslate)
                        val centerThenRotateThenFitWithinBounds: Matrix = Matrix()
                        centerThenRotateThenFitWithinBounds.setConcat(
                            fitWithinBounds,
                            rotatedBitmapTranslate
                        )
                        // The full chain applied to each pixel is center, rotate, move the rotated
                        // extent back into positive coordinates, then scale into the target
                        // rectangle.
                        transformation.setConcat(
                            centerThenRotateThenFitWithinBounds,
                            centerThenRotate
                        )
                    }
                    // The target is drawn into a new ARGB_8888 bitmap with bitmap filtering on;
                    // the sampled bitmap is not recycled here.
                    val transformed = Bitmap.createBitmap(
                        targetRect.width().toInt(),
                        targetRect.height().toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    if (transformed != null) {
                        val c = Canvas(transformed)
                        val p = Paint()
                        p.isFilterBitmap = true
                        c.drawBitmap(bitmap, transformation, p)
                        result = transformed
                    }
                }
                result
            }
        }
    }

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixel memory is allocated; returns null
     * when the stream cannot be opened or either reported dimension is 0.
     */
    open fun readImageBounds(): Point? {
        var bounds: Point? = null
        var stream: BufferedInputStream? = null
        try {
            stream = openStream()
        } catch (ioEx: IOException) {
        }
        if (stream != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, options)
            closeStream(stream)
            if (options.outWidth != 0 && options.outHeight != 0) {
                bounds = Point(options.outWidth, options.outHeight)
            }
        }
        return bounds
    }

    /**
     * Implemented by subclasses; each caller in this class closes the stream it receives.
     */
    @Throws(FileNotFoundException::class)
    abstract fun openStream(): BufferedInputStream

    /**
     * Gives false only for instances of LibGlideModule and true for every other subclass.
     */
    open fun isAppModule(): Boolean {
        return this !is LibGlideModule
    }

    open fun reset() {
    }

    /**
     * Does nothing here; subclasses can override it to add components to the Glide registry.
     */
    open fun registerGlideComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {

    }

    companion object {
        /**
         * Prefix for every wallpaper path built below by direct concatenation, so it has to end
         * with a separator: "${basePath}thumb/" gives "/wallpaper/thumb/".
         */
        @JvmField
        var basePath = "/wallpaper/"

        /**
         * Written only by updateWorldSize; both stay 0 until it runs.
         */
        @JvmField
        var worldWidth: Int = 0

        @JvmField
        var worldHeight: Int = 0

        /**
         * 0 means the log folder has not been scanned yet; logEvent then loads the largest file
         * number into it.
         */
        @JvmField
        var lastLogDay: Long = 0

        @JvmField
        var imageLoader: ImageLoader? = null

        @JvmField
        var selectedIndex: Int = -1

        @JvmField
        var currentName: String? = null

        /**
         * Filled on the first getScreenSize call and returned unchanged afterwards, even if the
         * display or configuration changes.
         */
        @JvmField
        var screenSize: Point? = null

        /**
         * Read by updateWorldSize and set by setLandscape.
         */
        @JvmField
        var landscape = false

        /**
         * Passed to the chooser task when the dialog cannot be offered; it equals the value sent
         * for the dialog's first item.
         */
        const val WALLPAPER_CHOOSE_ONLY = 1
        /**
         * Method name looked up on WallpaperManager by reflection in showWallpaperChooser.
         */
        const val getWallpaperFile = "getWallpaperFile"

        /**
         * Expects an object whose "wallpapers" array holds one entry per item. A JSONException
         * anywhere ends parsing and returns the items built so far, so a bad entry drops it and
         * all later entries.
         */
        @JvmStatic
        fun parseWallpapers(json: String?): ArrayList<WallpaperItem> {
            val wallpapers: ArrayList<WallpaperItem> = ArrayList<WallpaperItem>()
            try {
                val jsonObject: JSONObject = JSONObject(json)
                val jsonArray: JSONArray = jsonObject.getJSONArray("wallpapers")
                var i: Int = 0
                while (i < jsonArray.length()) {
                    val wp: WallpaperItem = WallpaperItem()
                    wp.isFree = true
                    wp.stat = 0
                    wp.categories = ArrayList<String>()
                    val json = jsonArray.getJSONObject(i)
                    // The name is required: a missing "wallpaper_name" throws JSONException and
                    // ends the loop. The other fields use opt getters, which give "" when the key
                    // is absent.
                    wp.name = json.getString("wallpaper_name")
                    wp.url = json.optString("wallpaper_url")
                    wp.previewUrl = json.optString("wallpaper_preview_url")
                    // fileName is the preview URL's last segment without its extension, so
                    // ".../img/sky.jpg" gives "sky"; when no '.' follows the last '/', fileName
                    // stays null.
                    val t2 = wp.previewUrl.lastIndexOf("/")
                    val t3 = wp.previewUrl.lastIndexOf(".")
                    var fileName: String? = null
                    if (t2 + 1 <= t3) {
                        fileName = wp.previewUrl.substring(t2 + 1, t3)
                    }

                    // The second argument lists characters Uri.encode leaves as they are, so
                    // separators, query marks and existing percent escapes survive while spaces
                    // and other characters are escaped.
                    wp.url = Uri.encode(wp.url, "-![.:/,%?&=]")
                    wp.previewUrl = Uri.encode(wp.previewUrl, "-![.:/,%?&=]")

                    wp.localPath = "$basePath${"Net/"}$fileName.png"
                    wp.description = json.optString("describtion")
                    // optInt and optBoolean return 0 and false for missing keys, so these lines
                    // replace the defaults set at the top of the loop; a missing "isfress" leaves
                    // isFree false.
                    wp.stat = json.optInt("stat")
                    wp.isFree = json.optBoolean("isfress")
                    // Every category name goes into categories, but only the first one sets
                    // category, hasGroup and tag.
                    val categories = json.optJSONArray("category_name")
                    if (categories != null && categories.length() > 0) {
                        for (j in 0 until categories.length()) {
                            val categoryName = categories.optString(j)
                            if (categoryName != null) {
                                wp.categories.add(categoryName)
                            }

                            if (j == 0) {
                                wp.category = categoryName
                                var tag: String
                                if (wp.category.contains("_")) {
                                    // A grouped name needs at least three parts with a numeric
                                    // second part, as in "nature_3_forest", which gives tag
                                    // "forest". A non-numeric second part throws
                                    // NumberFormatException and too few parts throw
                                    // IndexOutOfBoundsException; neither is caught by the
                                    // JSONException handler, so both leave the method.
                                    val parts = wp.category.split("_".toRegex())
                                        .dropLastWhile { it.isEmpty() }
                                    wp.hasGroup = true
                                    // the group part must be numeric
                                    parts[1].toInt()
                                    tag = parts[2]
                                } else {
                                    wp.hasGroup = false
                                    tag = wp.category
                                }
                                wp.tag = tag
                            }
                        }
                    }

                    wallpapers.add(wp)
                    i++
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return wallpapers
        }

        @JvmStatic
        fun getNavigationBarHeight(context: Context): Int {
            val resources = context.resources
            // Looks up the platform's own dimen by name; if the identifier resolves to 0,
            // getDimensionPixelSize throws Resources.NotFoundException.
            val height: Int = resources.getDimensionPixelSize(
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            )
            Log.v("abc", "Navi height:$height")
            return height
        }

        /**
         * Replaces the handler inside the toast's private mTN object with a HandlerWrapper(1) that
         * holds the original handler as its target. If either private field is missing or
         * inaccessible, the stack trace is printed and the toast is left as it was.
         */
        @JvmStatic
        fun hookToast(toast: Toast) {
            try {
                val field = Toast::class.java.getDeclaredField("mTN")
                field.setAccessible(true)
                val tn: Any = field.get(toast)
                val preHandlerField: Field = tn.javaClass.getDeclaredField("mHandler")
                preHandlerField.setAccessible(true)
                val preHandler: Handler = preHandlerField.get(tn) as Handler
                val field2 = HandlerWrapper(1)
                field2.target = preHandler
                preHandlerField.set(tn, field2)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        /**
         * Creates the base folder and its thumb, Net and Cache subfolders when they are missing.
         * mkdirs results are ignored, so a failure only shows up later, when files under them are
         * written.
         */
        @JvmStatic
        fun createWallpaperDirs() {
            val fileBase = File(basePath)
            val fileWpThumb = File("${basePath}thumb/")
            val fileWpNet = File("$basePath${"Net/"}")
            val fileWpCache = File("${basePath}Cache/")
            if (!fileBase.exists()) {
                fileBase.mkdirs()
            }
            if (!fileWpThumb.exists()) {
                fileWpThumb.mkdirs()
            }
            if (!fileWpNet.exists()) {
                fileWpNet.mkdirs()
            }
            if (!fileWpCache.exists()) {
                fileWpCache.mkdirs()
            }
        }

        /**
         * A ContinuationImpl is replaced by its intercepted continuation, or kept as it is when
         * intercepted() gives null; any other continuation is returned unchanged.
         */
        @JvmStatic
        fun unwrapCompletion(c: Continuation): Continuation {
            val completion = c
            if (completion is ContinuationImpl) {
                return completion.intercepted() ?: completion
            }
            return completion
        }

        /**
         * The match is exact and case-sensitive, so "post" gives false.
         */
        @JvmStatic
        fun isWriteMethod(method: String): Boolean {
            return when (method) {
                "POST", "PATCH", "PUT", "DELETE", "MOVE" -> true
                else -> false
            }
        }

        /**
         * A null package name is never locked; any other name is decided by LayoutHelper.
         */
        @JvmStatic
        fun isLockedPackage(string: String?): Boolean {
            return if (string == null) {
                false
            } else LayoutHelper.isLocked(string)
        }

        /**
         * True only when a live wallpaper is set, its package is this app's package, and its
         * service name equals serviceName exactly. A static wallpaper has no WallpaperInfo, which
         * gives false.
         */
        @JvmStatic
        fun isWallpaperServiceActive(activity: Activity, serviceName: String): Boolean {
            var checkResult = false
            val wallpaperManager = WallpaperManager.getInstance(activity)
            @SuppressLint("MissingPermission")
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            if (wallpaperInfo != null) {
                val packageName = wallpaperInfo.packageName
                val className = wallpaperInfo.serviceName
                if (packageName == activity.packageName && className == serviceName) {
                    checkResult = true
                }
            }

            return checkResult
        }

        /**
         * Lists the path of every entry in the thumb folder, ordered by FileSorter(2); the list is
         * empty when the folder is missing or cannot be listed.
         */
        @JvmStatic
        public fun listThumbnails(): ArrayList<String> {
            val thumbnailFolder = File("$basePath${"thumb/"}")
            var thumbs = thumbnailFolder.listFiles()
            var fileList = ArrayList<String>()
            if (thumbs != null) {
                Arrays.sort(thumbs, FileSorter(2))
                for (f in thumbs) {
                    fileList.add(f.getPath())
                }
            }
            return fileList
        }

        /**
         * Fixes one axis of the virtual world at 800x480 (landscape) or 480x800 (portrait) and
         * stretches the other to the screen's aspect ratio. Gdx.graphics must already be the
         * Android backend, or the cast throws.
         */
        @JvmStatic
        fun updateWorldSize() {
            var backHeight = 480
            var backWidth = 800

            // landscape has to be set through setLandscape before this call for the orientation to
            // count.
            val adjustedLandscape = landscape
            val baseWidth = if (adjustedLandscape) backWidth else backHeight
            val baseHeight = if (adjustedLandscape) backHeight else backWidth

            val backend: AndroidGraphics = Gdx.graphics as AndroidGraphics
            var nativeW = backend.width
            var nativeH = backend.height

            // Swaps the reported size when its orientation disagrees with the flag, such as a
            // landscape flag with 1080x2340 reported.
            if ((adjustedLandscape && nativeW < nativeH) || (!adjustedLandscape && nativeW > nativeH)) {
                val t = nativeW
                nativeW = nativeH
                nativeH = t
            }
            val widthRatio = baseWidth.toFloat() / nativeW
            val heightRatio = baseHeight.toFloat() / nativeH

            // Portrait at 1080x2340: widthRatio 480/1080 ≈ 0.444 beats heightRatio 800/2340 ≈
            // 0.342, so worldWidth is 480 and worldHeight is 2340 × 0.444 = 1040. The stretched
            // axis always ends up at least as long as its base.
            if (widthRatio > heightRatio) {
                worldWidth = baseWidth
                worldHeight = (nativeH * widthRatio).toInt()
            } else {
                worldWidth = (nativeW * heightRatio).toInt()
                worldHeight = baseHeight
            }
            Log.v("WorldSize", "$worldWidth")
            Log.v("WorldSize", "$worldHeight")
        }

        /**
         * Same as makeCompatToast but takes a string resource id; the handler swap is applied only
         * on API 24 and 25.
         */
        @JvmStatic
        fun makeCompatResToast(context: Context, stringId: Int, millisec: Int): Toast {
            val toast = Toast.makeText(context, stringId, millisec)
            val apiLevel = Build.VERSION.SDK_INT
            if (apiLevel == 24 || apiLevel == 25) {
                hookToast(toast)
            }
            return toast
        }

        /**
         * Inlines the same reflection as hookToast but installs HandlerWrapper(0) instead of 1.
         * Its arguments run duration then text, the reverse of Toast.makeText.
         */
        @JvmStatic
        fun makeSafeToast(context: Context, millisec: Int, str: String): Toast {

            val toast: Toast = Toast.makeText(context, str, millisec)
            val apiLevel: Int = Build.VERSION.SDK_INT
            // `or` on two Booleans evaluates both sides, which gives the same result as || here
            // since neither side has effects.
            if ((apiLevel == 24) or (apiLevel == 25)) {
                try {
                    var field: Field = Toast::class.java.getDeclaredField("mTN")
                    field.isAccessible = true
                    val tn: Any = field.get(toast)
                    field = tn.javaClass.getDeclaredField("mHandler")
                    field.isAccessible = true
                    val preHandler: Handler = field.get(tn) as Handler
                    val wrapper = HandlerWrapper(0)
                    wrapper.target = preHandler
                    field.set(tn, wrapper)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }

            return toast
        }

        /**
         * Shows the text through Toast.makeText and calls hookToast only on API 24 and 25.
         */
        @JvmStatic
        fun makeCompatToast(context: Context, millisec: Int, str: String): Toast {
            val toast = Toast.makeText(context, str, millisec)
            val apiLevel = Build.VERSION.SDK_INT
            if (apiLevel == 24 || apiLevel == 25) {
                hookToast(toast)
            }
            return toast
        }

        /**
         * Loads a class by name and creates it through its no-argument constructor. A missing
         * class throws IllegalArgumentException, and a failing constructor throws RuntimeException
         * through throwModuleError.
         */
        @JvmStatic
        public fun instantiateGlideModule(className: String): GlideModule {
            val clazz: Class<*>
            try {
                clazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            // throwModuleError never returns, so after the catch blocks module holds the new
            // instance.
            var module: Any? = null
            try {
                module = clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwModuleError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwModuleError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwModuleError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwModuleError(clazz, e)
            }

            // Classes that load but are not GlideModule are rejected with the instance named
            // in the message.
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        /**
         * True for every method except GET and HEAD, so a method such as OPTIONS is neither a
         * write method nor a read one.
         */
        @JvmStatic
        fun isNotReadMethod(method: String): Boolean {
            return when (method) {
                "GET", "HEAD" -> false
                else -> true
            }
        }

        /**
         * Collects every line of the reader into a list and closes the reader even when reading
         * fails.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readLines(reader: BufferedReader): ArrayList<Any?> {

            val result: ArrayList<Any?> = ArrayList()
            val action: (Any?) -> Unit = { result.add(it) }

            var error: Throwable? = null
            try {
                val lines: IteratorSource = ReaderSource(reader)
                val sequence = if (lines is OnceSequence) lines else OnceSequence(lines)
                val it = sequence.iterator()
                while (it.hasNext()) {
                    action.invoke(it.next())
                }
            } catch (e: Throwable) {
                // The error is recorded before being rethrown so closeAndSuppress keeps it as the
                // primary exception and attaches any close failure to it.
                error = e
                throw e
            } finally {
                closeAndSuppress(reader, error)
            }

            return result

        }

        @JvmStatic
        public fun requestPathWithQuery(request: HttpRequest): String {
            val pathStartIndex = request.scheme.length + 3
            val url = request.url
            val slashIndex = url.indexOf('/', pathStartIndex)
            val queryEndIndex = PathScanner.delimiterOffset(slashIndex, url.length, url, "?#")
            val path = url.substring(slashIndex, queryEndIndex)
            val query = request.encodedQuery()
            // The query comes from encodedQuery rather than from the url text, and is omitted when
            // it is null.
            return if (query != null) "$path?$query" else path
        }

        /**
         * Moves the rectangle so its center turns about (px, py) by degree; the size is unchanged
         * and the rectangle itself is not tilted, since only offset is applied.
         */
        @JvmStatic
        fun rotateRect(rectF: RectF, px: Float, py: Float, degree: Float) {
            val x = rectF.centerX()
            val y = rectF.centerY()
            val radian = Math.toRadians(degree.toDouble())
            val sin = Math.sin(radian).toFloat()
            val cos = Math.cos(radian).toFloat()
            val dx = x - px
            val dy = y - py
            // The offsets are the rotated center minus the old one. Center (10, 0) about (0, 0) at
            // 90 degrees gives offsets (-10, 10), so the new center is (0, 10).
            val rotatedX = dx * cos + px - dy * sin - x
            val rotatedY = dx * sin + (dy * cos + py) - y
            rectF.offset(rotatedX, rotatedY)
        }

        /**
         * A null argument throws NullPointerException from !!; the flag changes, but worldWidth
         * and worldHeight stay as they were until updateWorldSize runs again.
         */
        @JvmStatic
        public fun setLandscape(angle: Boolean?) {
            landscape = angle!!
            Log.v("WorldSize", "Landscape: $landscape")
        }

        /**
         * Stored in the default shared preferences under "video_name"; apply writes
         * asynchronously.
         */
        @JvmStatic
        public fun saveVideoName(context: Context, name: String?) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("video_name", name).apply()
        }

        /**
         * Stored in the separate preferences file "video_path_name" under "video_path"; readers
         * have to open that same file and key.
         */
        @JvmStatic
        fun saveVideoPath(context: Context, path: String?) {
            context.getSharedPreferences("video_path_name", 4).edit()
                .putString("video_path", path).apply()
        }

        /**
         * The first folder always holds the whole images list, the same instance rather than a
         * copy. The other folders are created in first-seen order, one per parent-directory name.
         * Images with an empty path or no parent directory appear only in the first folder, and
         * directories with the same name under different parents share one folder.
         */
        @JvmStatic
        fun groupImagesByFolder(
            context: Context,
            images: ArrayList<Image>,
            isVideo: Boolean
        ): ArrayList<Folder> {
            val folders: ArrayList<Folder> = ArrayList()

            val allImagesFolderName: String = context.getResources().getString(
                if (isVideo) R.string.all_videos else R.string.all_pictures
            )
            val allImagesFolder = Folder()
            allImagesFolder.name = allImagesFolderName
            allImagesFolder.images = images // All images in one folder
            folders.add(allImagesFolder)

            if (!images.isEmpty()) {
                val sz = images.size

                for (i in 0 until sz) {
                    val path = images[i].path
                    // "/sdcard/DCIM/Camera/a.jpg" splits into ["", "sdcard", "DCIM", "Camera",
                    // "a.jpg"], so the folder name is "Camera", the second-to-last part.
                    val folderPaths: List<String> =
                        if ((path == null) || path.isEmpty()) emptyList() else java.util.Arrays.asList<String>(
                            *path.split(File.separator.toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray<String>())

                    val folderName =
                        if (folderPaths.size < 2) "" else folderPaths.get(folderPaths.size - 2)

                    if (!folderName.isEmpty()) {
                        var folder: Folder? = null
                        // Linear search by name, so grouping costs images × folders comparisons.
                        for (folder1 in folders) {
                            if (folder1.name == folderName) {
                                folder = folder1; break
                            }
                        }

                        if (folder == null) {
                            folder = Folder()
                            folder.name = folderName
                            folders.add(folder)
                        }

                        val path1 = images[i].path
                        if (!((path1 == null) || path1.isEmpty())) {
                            var images1 = folder.images
                            if (images1 == null) {
                                images1 = ArrayList()
                                folder.images = images1
                            }
                            images1.add(images[i])
                        }
                    }

                }
            }
            return folders
        }

        /**
         * Reads simple class name, method name and location from element 4 of the current thread's
         * stack trace; a stack with fewer than five elements logs an error instead.
         */
        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun logCallerInfo(o: Any?) {
            var ss: Array<String>? = arrayOf("", "", "")
            val elements = Thread.currentThread().stackTrace
            if (elements.size < 5) {
                Log.e("xyz", "Stack is too shallow!!!")
                ss = null
            } else {
                // The simple class name is the text after the last '.', so a class name with no
                // package stays whole.
                ss!![0] = elements[4].className
                    .substring(elements[4].className.lastIndexOf(".") + 1)
                ss[1] = elements[4].methodName + "()"
                ss[2] = " at (" + elements[4].className + ".java:" + elements[4].lineNumber + ")"
            }
            o?.toString()
            val className = ss!![0]
            val methodName = ss[1]
            val location = ss[2]
        }

        /**
         * Appends one line to a log file named after the event's time rounded down to a multiple
         * of 86400000. Events older than lastLogDay are dropped; a newer period creates its file
         * and, when the folder holds more than 7 entries, deletes the one with the smallest
         * number.
         */
        @JvmStatic
        fun logEvent(currentTime: Long, pkgName: String, elapsed: Long, func: Int) {
            val logDir: File
            if (lastLogDay == 0L) {
                var max = 0L

                try {
                    val list: Array<String>? = File("/data/data/com.example.application.usetime/files/event_log").list()
                    if (list != null && list.isNotEmpty()) {
                        var max2: Long = max
                        var i: Int = 0
                        while (i < list.size) {
                            // stripExtension gives "-1" for names without a dot, which parses as
                            // -1. A stem that is not a number throws NumberFormatException, caught
                            // below, and max then stays 0.
                            if (max2 < stripExtension(list[i]).toLong()) {
                                max2 = stripExtension(list[i]).toLong()
                            }
                            i++
                        }
                        max = max2
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.message
                }
                lastLogDay = max
            }
            // For currentTime 90000000 the result is 86400000; all times in the same span share
            // one file.
            val time: Long = currentTime - currentTime % 86400000L
            // An equal time skips file handling and goes straight to appending.
            if (time != lastLogDay) {
                if (time > lastLogDay) {
                    logDir = File("/data/data/com.example.application.usetime/files/event_log")
                    if (!logDir.exists()) {
                        logDir.mkdirs()
                    }
                    val file = File("/data/data/com.example.application.usetime/files/event_log/" + time + ".txt")
                    if (!file.exists()) {
                        try {
                            file.createNewFile()
                        } catch (e2: IOException) {
                            e2.printStackTrace()
                            e2.message
                        }
                    }
                    val list2 = File("/data/data/com.example.application.usetime/files/event_log").list()
                    // Only one file, the one with the smallest number, is removed per call.
                    if (list2 != null && list2.isNotEmpty() && list2.size > 7) {
                        var min = 0L
                        try {
                            val list3 = File("/data/data/com.example.application.usetime/files/event_log").list()
                            if (list3 != null && list3.isNotEmpty()) {
                                // Starts above any real file number so the first parsed name
                                // replaces it; if parsing fails, min stays 0 and the file to
                                // delete usually does not exist.
                                var min2 = 999999999999999999L
                                var i2: Int = 0
                                while (i2 < list3.size) {
                                    if (min2 > stripExtension(list3[i2]).toLong()) {
                                        min2 = stripExtension(list3[i2]).toLong()
                                    }
                                    i2++
                                }
                                min = min2
                            }
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                            e3.message
                        }
                        val file2 = File("/data/data/com.example.application.usetime/files/event_log/" + min + ".txt")
                        if (file2.exists()) {
                            try {
                                file2.delete()
                            } catch (e4: Exception) {
                                e4.printStackTrace()
                                e4.message
                            }
                        }
                    }
                } else {
                    return
                }
            }

            appendEventLog(time, currentTime, pkgName, func, elapsed)
        }

        /**
         * Opens the file for time in append mode, which FileWriter creates if missing, and writes
         * one formatted line; IOException is printed and swallowed.
         */
        @JvmStatic
        fun appendEventLog(time: Long, currentTime: Long, pkgName: String, func: Int, elapsed: Long) {
            try {
                val dir = "/data/data/com.example.application.usetime/files/event_log/" + time + ".txt"
                var fileWriter = FileWriter(dir, true)
                fileWriter.write(formatLogLine(currentTime, pkgName, elapsed, func))
                fileWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
                e.message
            }
        }

        /**
         * Produces "timestamp  (yyyy-MM-dd HH:mm:ss)  package  type  duration" plus a newline,
         * dropping the duration when it is 0 or less. For timestamp 0 in UTC, "a", type 1 and
         * duration 5: "0  (1970-01-01 00:00:00)  a  1  5".
         */
        @JvmStatic
        fun formatLogLine(timestamp: Long, packageName: String, duration: Long, eventType: Int): String {

            // Formats in the device's default time zone and locale.
            val formattedDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timestamp))

            return if (duration > 0) {
                timestamp.toString() + "  (" + formattedDate + ")  " + packageName + "  " + eventType + "  " + duration + "\n"
            } else {
                timestamp.toString() + "  (" + formattedDate + ")  " + packageName + "  " + eventType + "\n"
            }

        }

        /**
         * Maps a primitive class to its wrapper class, so Int::class gives java.lang.Integer;
         * non-primitive classes come back unchanged.
         */
        @JvmStatic
        public fun toBoxedClass(jClass: KotlinClass<*>): Class<*> {
            // The cast needs a KClass backed by a Java class, as ::class references are; any other
            // KClass throws ClassCastException.
            val kClass = (jClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
            if (kClass.isPrimitive) {
                when (kClass.name) {
                    "boolean" -> return Boolean::class.javaObjectType
                    "byte" -> return Byte::class.javaObjectType
                    "char" -> return Char::class.javaObjectType
                    "short" -> return Short::class.javaObjectType
                    "int" -> return Int::class.javaObjectType
                    "float" -> return Float::class.javaObjectType
                    "long" -> return Long::class.javaObjectType
                    "double" -> return Double::class.javaObjectType
                    "void" -> return Void::class.javaObjectType
                }
            }
            return kClass
        }

        /**
         * Always throws; the Nothing return type lets callers treat the call as the end of the
         * path.
         */
        @JvmStatic
        fun throwModuleError(
            clazz: Class<*>?,
            e: ReflectiveOperationException?
        ): Nothing {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                e
            )
        }

        /**
         * Draws bmp at one sixteenth of its size, offset by the view's position so the reduced
         * copy lines up with the view, then blurs the RGB channels with a stack blur and sets the
         * result as the view's background. A 1080x1920 source gives a 67x120 overlay; a side under
         * 16 pixels gives a zero size, which createBitmap rejects.
         */
        @JvmStatic
        public fun blurBackground(bmp: Bitmap, viewTarget: ConstraintLayout) {
            var overlay: Bitmap? = Bitmap.createBitmap(
                (bmp.width / 16.0f).toInt(),
                (bmp.height / 16.0f).toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(overlay!!)
            canvas.translate(-viewTarget.left / 16.0f, -viewTarget.top / 16.0f)
            canvas.scale(0.0625f, 0.0625f)
            val paint = Paint()
            paint.flags = 2
            canvas.drawBitmap(bmp, 0.0f, 0.0f, paint)
            // stack blur of the scaled-down copy
            val radius = 2.0f.toInt()
            if (radius < 1) {
                overlay = null
            } else {
                val w = overlay.width
                val h = overlay.height
                val wh = w * h
                val pix = IntArray(wh)
                overlay.getPixels(pix, 0, w, 0, 0, w, h)
                val wm = w - 1
                val hm = h - 1
                // With radius 2, the window holds div = 5 pixels, weighted 1, 2, 3, 2, 1 from left
                // to right.
                val div = radius + radius + 1
                val r = IntArray(wh)
                val g = IntArray(wh)
                val b = IntArray(wh)
                val vmin = IntArray(Math.max(w, h))
                // (2+2+2) >> 1 = 3, squared to 9, which is the sum of those weights, so dv[i] = i
                // / 9 turns a weighted sum into the average.
                var divsum = (radius + radius + 2) shr 1
                divsum *= divsum
                // 256 × 9 = 2304 entries cover the largest weighted sum, 255 × 9 = 2295.
                val dv = IntArray(256 * divsum)
                for (i in 0 until 256 * divsum) {
                    dv[i] = i / divsum
                }
                val stack = Array(div) { IntArray(3) }
                val r1 = radius + 1
                var yi = 0
                var yw = 0
                // The horizontal pass reads pix and writes the separate r, g and b arrays; the
                // vertical pass reads those and writes back into pix.
                for (y in 0 until h) {
                    var rsum = 0
                    var gsum = 0
                    var bsum = 0
                    var routsum = 0
                    var goutsum = 0
                    var boutsum = 0
                    var rinsum = 0
                    var ginsum = 0
                    var binsum = 0
                    // Fills the ring buffer with pixels at offsets -radius..radius, clamped to the
                    // row's first and last pixel. The out sums hold the left half and the center,
                    // the in sums the right half.
                    for (i in -radius..radius) {
                        val p = pix[yi + Math.min(wm, Math.max(i, 0))]
                        val sir = stack[i + radius]
                        sir[0] = (p and 0xff0000) shr 16
                        sir[1] = (p and 0x00ff00) shr 8
                        sir[2] = p and 0x0000ff
                        val rbs = r1 - Math.abs(i)
                        rsum += sir[0] * rbs
                        gsum += sir[1] * rbs
                        bsum += sir[2] * rbs
                        if (i > 0) {
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                        } else {
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                        }
                    }
                    // stackpointer marks the center slot of the ring buffer; it starts at radius
                    // because the buffer was filled from offset -radius.
                    var stackpointer = radius
                    // Each step writes the current average, then slides the window one pixel right
                    // by subtracting the outgoing half and adding the incoming pixel, so every
                    // pixel costs the same whatever the radius.
                    for (x in 0 until w) {
                        r[yi] = dv[rsum]
                        g[yi] = dv[gsum]
                        b[yi] = dv[bsum]
                        rsum -= routsum
                        gsum -= goutsum
                        bsum -= boutsum
                        // The slot radius places behind the center holds the oldest pixel; it is
                        // overwritten with the newly entering one.
                        var sir = stack[(stackpointer - radius + div) % div]
                        routsum -= sir[0]
                        goutsum -= sir[1]
                        boutsum -= sir[2]
                        // The clamped index of the entering pixel depends only on x, so it is
                        // computed in the first row and reused for the others.
                        if (y == 0) {
                            vmin[x] = Math.min(x + radius + 1, wm)
                        }
                        val p = pix[yw + vmin[x]]
                        sir[0] = (p and 0xff0000) shr 16
                        sir[1] = (p and 0x00ff00) shr 8
                        sir[2] = p and 0x0000ff
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                        rsum += rinsum
                        gsum += ginsum
                        bsum += binsum
                        // After advancing, the new center entry moves from the in half to the out
                        // half.
                        stackpointer = (stackpointer + 1) % div
                        sir = stack[stackpointer % div]
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                        rinsum -= sir[0]
                        ginsum -= sir[1]
                        binsum -= sir[2]
                        yi++
                    }
                    yw += w
                }
                // The vertical pass repeats the scheme down each column using the horizontal
                // results.
                for (x in 0 until w) {
                    var rsum = 0
                    var gsum = 0
                    var bsum = 0
                    var routsum = 0
                    var goutsum = 0
                    var boutsum = 0
                    var rinsum = 0
                    var ginsum = 0
                    var binsum = 0
                    // yp starts radius rows above the top; max clamps it to row 0, so rows above
                    // the image repeat the first row.
                    var yp = -radius * w
                    for (i in -radius..radius) {
                        val index = Math.max(0, yp) + x
                        val sir = stack[i + radius]
                        sir[0] = r[index]
                        sir[1] = g[index]
                        sir[2] = b[index]
                        val rbs = r1 - Math.abs(i)
                        rsum += r[index] * rbs
                        gsum += g[index] * rbs
                        bsum += b[index] * rbs
                        if (i > 0) {
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                        } else {
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                        }
                        // yp stops advancing at the last row, so short columns repeat their bottom
                        // row.
                        if (i < hm) {
                            yp += w
                        }
                    }
                    var yIndex = x
                    var stackpointer = radius
                    for (y in 0 until h) {
                        // Keeps each pixel's original alpha byte and replaces only the RGB
                        // channels with the blurred values.
                        pix[yIndex] = (pix[yIndex] and -0x1000000) or (dv[rsum] shl 16) or
                                (dv[gsum] shl 8) or dv[bsum]
                        rsum -= routsum
                        gsum -= goutsum
                        bsum -= boutsum
                        var sir = stack[(stackpointer - radius + div) % div]
                        routsum -= sir[0]
                        goutsum -= sir[1]
                        boutsum -= sir[2]
                        // For columns the cached values are row offsets, already multiplied by w.
                        if (x == 0) {
                            vmin[y] = Math.min(y + r1, hm) * w
                        }
                        val p = x + vmin[y]
                        sir[0] = r[p]
                        sir[1] = g[p]
                        sir[2] = b[p]
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                        rsum += rinsum
                        gsum += ginsum
                        bsum += binsum
                        stackpointer = (stackpointer + 1) % div
                        sir = stack[stackpointer]
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                        rinsum -= sir[0]
                        ginsum -= sir[1]
                        binsum -= sir[2]
                        yIndex += w
                    }
                }
                // Writes the blurred pixels back into the reduced bitmap, which then becomes the
                // view's background.
                overlay.setPixels(pix, 0, w, 0, 0, w, h)
            }
            viewTarget.background = BitmapDrawable(overlay)
        }

        /**
         * Splits the scaled input at 1: below, it returns scaled - (1 - e^-scaled); above, it
         * approaches a fixed level as e^(1 - scaled) shrinks. Either branch is then multiplied by
         * SCALE_FACTOR.
         */
        @JvmStatic
        fun viscousFluid(x: Float): Float {
            val scaled = x * AnimationConstants.MAX_SCALE
            return (if (scaled < 1.0f) {
                scaled - (1.0f - Math.exp((-scaled).toDouble()).toFloat())
            } else {
                (1.0f - Math.exp((1.0f - scaled).toDouble()).toFloat()) * 0.63212055f + 0.36787945f
            }) * AnimationConstants.SCALE_FACTOR
        }

        /**
         * Returns the lines of wallpaper_cfg_new under basePath joined with no line breaks, or ""
         * when the file is missing or cannot be read, so an empty file and a missing one look the
         * same.
         */
        @JvmStatic
        public fun readWallpaperConfig(): String {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(basePath + "/wallpaper_cfg_new")
            } catch (ignored: Exception) {

            }
            if (fis == null) return ""
            try {

                val reader = BufferedReader(InputStreamReader(fis, "UTF-8"))
                val builder = StringBuffer()
                while (true) {
                    val readLine = reader.readLine() ?: break
                    builder.append(readLine)
                }
                return builder.toString()
            } catch (e: Exception) {
                return ""
            } finally {
                WallpaperUtils.closeStream(fis)
            }

        }

        /**
         * A block that is a BaseContinuationImpl builds its own continuation through create. Any
         * other block is wrapped: in WallpaperFileResolver when the completion's context is
         * EmptyCoroutineContext.INSTANCE, and in BaseLiveWallpaper with that context otherwise.
         */
        @JvmStatic
        fun createCoroutine(
            completion: Continuation,
            receiver: Any?,
            block: SuspendLambda
        ): Continuation = when (block) {
            is BaseContinuationImpl -> block.create(receiver, completion)
            else -> {
                val context = completion.getContext()
                // Identity comparison with ===, so only the singleton instance takes this branch.
                if (context === EmptyCoroutineContext.INSTANCE) {
                    WallpaperFileResolver(
                        completion,
                        receiver,
                        block
                    )
                } else {
                    BaseLiveWallpaper(completion, context, block, receiver)
                }
            }
        }

        /**
         * A null closeable is ignored. With no earlier error, a close failure propagates; with
         * one, the close failure is attached to it as suppressed and not thrown.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun closeAndSuppress(closeable: Closeable?, error: Throwable?) {
            if (closeable == null) return
            if (error == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeEx: Throwable) {
                    error.addSuppressed(closeEx)
                }
            }
        }

        /**
         * Writes bm as PNG to basePath + "thumb/" + fname, creating parent folders as needed. An
         * existing file is kept unless overwrite is true; any exception is printed and swallowed,
         * and the stream is closed on every path.
         */
        @JvmStatic
        public fun saveThumbnail(bm: Bitmap, fname: String, overwrite: Boolean) {
            var fos: OutputStream? = null
            try {
                val f = File(basePath + "thumb/" + fname)
                if (f.exists() && !overwrite) {
                    return
                } else if (!f.exists()) {
                    f.parentFile!!.mkdirs()
                    f.createNewFile()
                }
                fos = FileOutputStream(f)
                // The stream is flushed only when compress reports success.
                if (bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                closeOutput(fos)
            }
        }

        /**
         * Closes a possibly null reader and ignores IOException.
         */
        @JvmStatic
        fun closeReader(reader: BufferedReader?) {
            if (reader != null) {
                try {
                    reader.close()
                } catch (ignored: IOException) {
                }

            }
        }

        /**
         * Picks a power-of-two sample size and decodes the resource at that size; the result can
         * come out smaller than requested on one axis.
         */
        @JvmStatic
        public fun decodeSampledResource(
            res: Resources,
            id: Int,
            width: Int,
            height: Int
        ): Bitmap? {
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, id, opts)
            val originalHeight = opts.outHeight.toFloat()
            val originalWidth = opts.outWidth.toFloat()
            var sampleSize = 1.0f
            if ((height < originalHeight) or (width < originalWidth)) {
                // Doubles while both reduced sides still exceed the request. A 4000x3000 resource
                // for 1000x1000 goes 1, 2, 4 and stops when 3000/4 = 750 is no longer above 1000,
                // giving 1000x750.
                while ((originalHeight / sampleSize > height) and (originalWidth / sampleSize > width)) {
                    sampleSize *= 2.0f
                }
            }
            opts.inSampleSize = sampleSize.toInt()
            opts.inJustDecodeBounds = false
            return BitmapFactory.decodeResource(res, id, opts)
        }

        /**
         * The delete result is ignored and exceptions are swallowed, so a failed delete goes
         * unnoticed.
         */
        @JvmStatic
        public fun deleteFile(path: String) {
            try {
                File(path).delete()
            } catch (ignored: Exception) {
            }

        }

        /**
         * Deletes depth first: files directly, subfolders through recursion, then the folder
         * itself. A path naming a plain file lists as null, so only the last delete runs; any
         * failure leaves the rest in place without notice.
         */
        @JvmStatic
        public fun deleteRecursively(path: String) {
            try {
                val dir = File(path)
                if (dir.exists()) {
                    try {
                        val tempfiles: Array<File>? = File(path).listFiles()
                        if (tempfiles != null) {
                            for (temp in tempfiles) {
                                if (temp.isFile) {
                                    temp.delete()
                                } else {
                                    deleteRecursively(temp.absolutePath)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }

                    dir.delete()
                }
            } catch (ignored: Exception) {
            }

        }

        /**
         * Decodes the file with one sample size taken from the larger of the two rounded ratios;
         * out-of-memory errors and other exceptions give null.
         */
        @JvmStatic
        fun decodeScaledFile(reqWidth: Int, reqHeight: Int, path: String): Bitmap? {
            var bitmap: Bitmap? = null
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            // Ratios are rounded to the nearest integer: a 4000x3000 file for 1080x1920 gives 4
            // (from 3.70) and 2 (from 1.56), so the sample size is 4.
            var widthRatio: Int = (options.outWidth.toDouble() / reqWidth + 0.5).toInt()
            val heightRatio: Int = (options.outHeight.toDouble() / reqHeight + 0.5).toInt()
            if (heightRatio > widthRatio) {
                widthRatio = heightRatio
            }
            var inSampleSize = 1
            if (widthRatio > 1) {
                inSampleSize = widthRatio
            }
            options.inJustDecodeBounds = false
            try {
                options.inSampleSize = inSampleSize
                bitmap = BitmapFactory.decodeFile(path, options)
            } catch (e: OutOfMemoryError) {
                bitmap = null
            } catch (e: Exception) {
                bitmap = null
            }
            return bitmap
        }

        /**
         * Walks down the diagonal from the top-left past pixels whose value is 0, then compares
         * four points set 4 pixels further in from each corner. If their red, green and blue each
         * vary by 5 or less, the top-left sample is returned; otherwise, and for null, the fixed
         * fallback color is returned.
         */
        @JvmStatic
        public fun borderColor(bmp: Bitmap?): Int {
            if (bmp == null) return -15584170

            val bmpWidth = bmp.width
            val bmpHeight = bmp.height
            var i = 0
            while (i < bmpWidth && i < bmpHeight) {
                if (bmp.getPixel(i, i) == 0) {
                    i++
                    continue
                }
                val bmpPixelLeftTop = bmp.getPixel(i + 4, i + 4)
                val bmpPixelRightTop = bmp.getPixel(bmpWidth - i - 4, i + 4)
                val bmpPixelLeftBottom = bmp.getPixel(i + 4, bmpHeight - i - 4)
                val bmpPixelRightBottom = bmp.getPixel(bmpWidth - i - 4, bmpHeight - i - 4)
                val maxRed = Math.max(
                    Math.max(Color.red(bmpPixelLeftTop), Color.red(bmpPixelLeftBottom)),
                    Math.max(Color.red(bmpPixelRightTop), Color.red(bmpPixelRightBottom))
                )
                val minRed = Math.min(
                    Math.min(Color.red(bmpPixelLeftTop), Color.red(bmpPixelLeftBottom)),
                    Math.min(Color.red(bmpPixelRightTop), Color.red(bmpPixelRightBottom))
                )
                val maxBlue = Math.max(
                    Math.max(Color.blue(bmpPixelLeftTop), Color.blue(bmpPixelLeftBottom)),
                    Math.max(Color.blue(bmpPixelRightTop), Color.blue(bmpPixelRightBottom))
                )
                val minBlue = Math.min(
                    Math.min(Color.blue(bmpPixelLeftTop), Color.blue(bmpPixelLeftBottom)),
                    Math.min(Color.blue(bmpPixelRightTop), Color.blue(bmpPixelRightBottom))
                )
                val maxGreen = Math.max(
                    Math.max(Color.green(bmpPixelLeftTop), Color.green(bmpPixelLeftBottom)),
                    Math.max(Color.green(bmpPixelRightTop), Color.green(bmpPixelRightBottom))
                )
                val minGreen = Math.min(
                    Math.min(Color.green(bmpPixelLeftTop), Color.green(bmpPixelLeftBottom)),
                    Math.min(Color.green(bmpPixelRightTop), Color.green(bmpPixelRightBottom))
                )
                if (Math.abs(maxRed - minRed) <= 5 && Math.abs(maxBlue - minBlue) <= 5 &&
                    Math.abs(maxGreen - minGreen) <= 5
                ) {
                    return bmpPixelLeftTop
                }
                // Only the first non-zero diagonal pixel is tested; a mismatch there ends the
                // search.
                break
            }
            return -15584170
        }

        /**
         * Computed once from the display's real size and cached in screenSize. The result's y is
         * the longer side and its x a widened width; later calls ignore their arguments.
         */
        @JvmStatic
        public fun getScreenSize(r: Resources, windowManager: WindowManager): Point? {
            if (screenSize == null) {
                val realSize = Point()
                windowManager.defaultDisplay.getRealSize(realSize)
                val max = Math.max(realSize.x, realSize.y)
                var min = Math.min(realSize.x, realSize.y)
                // On this branch a 1600x2560 display gives ((2560/1600) × 0.30769226 + 1.0076923)
                // × 2560 ≈ 3839 as the width.
                if (r.configuration.smallestScreenWidthDp >= 720) { // big  screen
                    min = ((max.toFloat() / min * 0.30769226f + 1.0076923f) * max).toInt()
                } else { // fill the screen
                    // A 1080x2340 phone gives max(2160, 2340) = 2340, so the result is 2340x2340.
                    min = Math.max((min * 2.0f).toInt(), max)
                }
                screenSize = Point(min, max)
            }
            return screenSize
        }

        /**
         * Closes a possibly null stream and ignores IOException.
         */
        @JvmStatic
        fun closeOutput(out: OutputStream?) {
            if (out != null) {
                try {
                    out.close()
                } catch (ignored: IOException) {
                }

            }
        }

        /**
         * Deletes a file directly under basePath; the result and any exception are ignored.
         */
        @JvmStatic
        public fun deleteBaseFile(fname: String) {
            try {
                File(basePath + fname).delete()
            } catch (ignored: Exception) {
            }

        }

        /**
         * Deletes a thumbnail; unlike deleteBaseFile, exceptions here are not caught.
         */
        @JvmStatic
        public fun deleteThumbnail(fname: String) {
            File("$basePath${"thumb/"}$fname").delete()
        }

        /**
         * Shows a dialog listing which_wallpaper_options. Item 0 runs the task with 1, item 1 with
         * 2 and any other with 3; cancelling calls cancelListener and runs nothing. The task runs
         * at most once, since the dialog closes after a choice.
         */
        @JvmStatic
        public fun showWallpaperChooser(
            context: Context,
            task: AsyncTask<Int, *, *>,
            cancelListener: CancelListener
        ) { // without getWallpaperFile(int) the task runs directly
            try {
                // Only the presence of getWallpaperFile(int) is checked; the method is never
                // called.
                WallpaperManager::class.java.getMethod(getWallpaperFile, Int::class.java)
            } catch (error: NoSuchMethodException) {
                task.execute(WALLPAPER_CHOOSE_ONLY)
                return
            }

            AlertDialog.Builder(context, 5).setTitle(R.string.wallpaper_instructions)
                .setItems(
                    R.array.which_wallpaper_options,
                    DialogInterface.OnClickListener { _, which -> task.execute(if (which == 0) 1 else if (which == 1) 2 else 3) }
                )
                .setOnCancelListener(cancelListener)
                .show()
        }

        /**
         * Returns -1 for a null bitmap. Otherwise it samples a grid, finds the hue whose summed
         * saturation × value is largest, and returns the stored sample of that hue whose
         * saturation/value group weighs most.
         */
        @JvmStatic
        public fun dominantColor(bm: Bitmap?): Int {
            var dominantColor = -1 // white, say, by default
            if (bm != null) {
                val h = bm.height
                val w = bm.width
                val size = w * h
                val maxSamples = 20
                // The step is chosen for roughly 20 samples: a 100x100 bitmap gives sqrt(10000 /
                // 20) ≈ 22, a 5x5 grid of 25 samples.
                var skip = Math.sqrt((size / maxSamples).toDouble()).toInt()
                if (skip < 1) {
                    skip = 1
                }
                val hsv = FloatArray(3)
                val hues = FloatArray(360)
                var maxWeight = -1f
                var ncolors = 0
                val colors = IntArray(maxSamples)
                run {
                    var row = 0
                    while (row < h) {
                        var col = 0
                        while (col < w) {
                            val c = bm.getPixel(col, row)
                            // Samples with alpha under 128 are skipped and count toward nothing.
                            if (((c shr 24) and 0xff) < 128) {
                                col += skip
                                continue
                            }
                            val cc = c or -0x1000000
                            Color.colorToHSV(cc, hsv)
                            val hue = hsv[0].toInt()
                            if ((hue < 0) or (hue >= 360)) {
                                col += skip
                                continue
                            }
                            // Only the first 20 opaque samples are stored for the second stage,
                            // though all of them feed the histogram.
                            if (ncolors < maxSamples) {
                                colors[ncolors++] = cc
                            }
                            // Weighting by saturation × value keeps grays and dark pixels from
                            // outweighing vivid ones; dominantColor holds the winning hue index
                            // here, not a color.
                            hues[hue] += hsv[1] * hsv[2]
                            if (maxWeight < hues[hue]) {
                                maxWeight = hues[hue]
                                dominantColor = hue
                            }
                            col += skip
                        }
                        row += skip
                    }
                }
                // black when no sample has the dominant hue
                var bestColor = -0x1000000
                val weights = SparseArray<Float>()
                maxWeight = -1f
                for (i in 0 until ncolors) {
                    val c = colors[i]
                    Color.colorToHSV(c, hsv)
                    if (hsv[0].toInt() == dominantColor) {
                        // Groups samples by coarse saturation and value; s = 0.5 and v = 0.8 give
                        // 50 + 8000 = 8050.
                        val key = (hsv[1] * 100).toInt() + (hsv[2] * 10000).toInt()
                        var weight = hsv[1] * hsv[2]
                        val previous = weights.get(key)
                        if (previous != null) {
                            weight += previous
                        }
                        weights.put(key, weight)
                        if (maxWeight < weight) {
                            maxWeight = weight
                            bestColor = c
                        }
                    }
                }
                return bestColor
            }
            return dominantColor
        }

        /**
         * Sends a GET through openGetStream and returns the UTF-8 body with its line breaks
         * removed. Connection and HTTP failures propagate as IOException, and both the stream and
         * the reader are closed on every path.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun fetchText(url: String, args: Bundle): String {
            var result = ""
            var `is`: InputStream? = null
            var reader: BufferedReader? = null
            try {
                `is` = openGetStream(url, args)
                if (`is` != null) {
                    reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))

                    val builder = StringBuffer()
                    var readLine = reader.readLine()
                    while (readLine != null) {

                        builder.append(readLine)
                        readLine = reader.readLine()
                    }
                    result = builder.toString()
                }
            } finally {
                closeStream(`is`)
                closeReader(reader)
            }
            return result
        }

        /**
         * Closes a possibly null input stream and ignores IOException.
         */
        @JvmStatic
        fun closeStream(`in`: InputStream?) {
            if (`in` != null) {
                try {
                    `in`.close()
                } catch (ignored: IOException) {
                }

            }
        }

        /**
         * Keeps the text before the first dot: "123.txt" gives "123", "a.b.c" gives "a", while
         * "abc" and "abc." both give "-1" because trailing empty parts are dropped.
         */
        @JvmStatic
        public fun stripExtension(fname: String): String {
            val split = fname.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            return if (split.size > 1) split[0] else "-1"
        }

        /**
         * Builds "url?key=value&..." from the bundle's string values and opens a GET with
         * 30-second connect and read timeouts. The caller owns the returned stream and has to
         * close it.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun openGetStream(url: String, args: Bundle): InputStream? {
            // URL with the bundle entries as query string
            val getUrl = StringBuffer()
            getUrl.append(url)
            // Keys are appended in keySet iteration order and are not encoded.
            val keys = args.keySet().iterator()
            if (keys.hasNext()) {
                getUrl.append("?")
            }
            while (keys.hasNext()) {
                val key = keys.next()
                getUrl.append(key)
                getUrl.append("=")
                // A key whose value is not a String gives null here and is sent as "key=" with an
                // empty value.
                val arg = args.getString(key)
                if (arg != null) {
                    var arg2: String? = null
                    try {
                        // UTF-8 is always available on the JVM, so arg2 is set whenever arg is
                        // non-null.
                        arg2 = URLEncoder.encode(arg, "UTF-8")
                    } catch (ignored: UnsupportedEncodingException) {
                    }
                    val sb = StringBuffer(arg2!!.length)
                    var i = 0
                    while (i < arg2.length) {
                        // Rewrites URLEncoder's output so '*' becomes %2A, '+' becomes %20 and %7E
                        // becomes '~'; for example "a b*~" encodes to "a+b*%7E" and ends up as
                        // "a%20b%2A~".
                        when (val c = arg2[i]) {
                            '*' -> sb.append("%2A")
                            '+' -> sb.append("%20")
                            '%' -> {
                                if (i + 1 < arg2.length && arg2[i + 1] == '7' && arg2[i + 2] == 'E') {
                                    sb.append('~')
                                    i += 2
                                } else {
                                    sb.append(c)
                                }
                            }
                            else -> sb.append(c)
                        }
                        i++
                    }
                    getUrl.append(sb.toString())

                }
                if (keys.hasNext()) {
                    getUrl.append("&")
                }
            }
            val connect = URL(getUrl.toString()).openConnection() as HttpURLConnection
            connect.connectTimeout = 30000
            connect.readTimeout = 30000
            // Both headers ask intermediate caches not to serve a stored copy.
            connect.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connect.addRequestProperty("Pragma", "no-cache")
            connect.requestMethod = "GET"
            connect.connect()
            // getInputStream throws IOException for error status codes, so only successful
            // responses return a stream.
            return connect.inputStream
        }

    }
}
