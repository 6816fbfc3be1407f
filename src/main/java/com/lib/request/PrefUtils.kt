/*
 * Every member sits in the companion and is marked @JvmStatic, so Java callers use them as static
 * methods, and the instance from getInstance holds no state of its own. Node lists go to files
 * under the res folder of the external files directory, and versions go to shared preferences.
 * Style zips live under the freestyle folder and unzip beside themselves. The preview path map
 * exists only in memory and is guarded by locking on itself.
 */
package com.lib.request

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipFile

/**
 * Files and saved versions of the downloaded resource lists and zips.
 */
class PrefUtils {
    companion object {
        const val PREFS_NAME = "request_res_versions"
        const val KEY_SUFFIX = "_version"
        const val RES_SUBDIR = "preview"

        private val instance = PrefUtils()
        /**
         * Maps a zip's url to its preview path; every write locks on this map.
         */
        private val previewPaths = HashMap<String, String>()

        @JvmStatic
        fun getInstance(): PrefUtils = instance

        /** The file's text, or "" when it cannot be read. */
        @JvmStatic
        fun readFile(file: File): String = if (file.isFile) file.readText() else ""

        /** Keeps the raw node list of resName where newRetrofitReqData reads its cached copy. */
        @JvmStatic
        fun saveNodes(context: Context, resName: String, json: String) {
            val file = File(File(context.getExternalFilesDir(null), "res"), resName)
            // The res folder is made on the first save, and writeText then replaces any older
            // list.
            file.parentFile?.mkdirs()
            file.writeText(json)
        }

        @JvmStatic
        fun saveVersion(context: Context, version: Int, resName: String) {
            // The key joins resName and KEY_SUFFIX, so "free_style" becomes "free_style_version";
            // apply writes in the background.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(resName + KEY_SUFFIX, version).apply()
        }

        @JvmStatic
        fun savePreviewPath(urlZip: String, path: String) {
            synchronized(previewPaths) { previewPaths[urlZip] = path }
        }

        @JvmStatic
        fun deleteFile(file: File) {
            file.deleteRecursively()
        }

        @JvmStatic
        fun deleteDir(dir: File) {
            dir.deleteRecursively()
        }

        @JvmStatic
        fun copy(input: InputStream, output: OutputStream) {
            // Only output is closed here; the caller closes input.
            output.use { input.copyTo(it) }
        }

        /** Extracts the zip into a folder beside it named after it without ".zip". */
        @JvmStatic
        fun unzip(zipFile: File) {
            // A file named neon.zip unpacks into a neon folder next to it, which is where
            // getZipFile("neon") puts the zip under freestyle.
            val dest = File(zipFile.parentFile, zipFile.name.removeSuffix(".zip"))
            ZipFile(zipFile).use { zip ->
                for (entry in zip.entries()) {
                    // Comparing canonical paths against the folder path plus a separator means an
                    // entry such as ../x, or one that resolves to the folder itself, fails the
                    // check below.
                    val out = File(dest, entry.name)
                    // Entries that would land outside the folder are skipped.
                    if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) continue
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        // copy closes the FileOutputStream, and use closes the entry's stream.
                        zip.getInputStream(entry).use { input -> copy(input, FileOutputStream(out)) }
                    }
                }
            }
        }

        /** A folder of the app's external files, made when missing. */
        @JvmStatic
        fun getDir(context: Context, name: String): File {
            val dir = File(context.getExternalFilesDir(null), name)
            // The result of mkdirs is not checked, so an existing folder is simply returned.
            dir.mkdirs()
            return dir
        }

        /** Where the style package of the given name is downloaded to. */
        @JvmStatic
        fun getZipFile(context: Context, name: String): File = File(getDir(context, "freestyle"), "$name.zip")
    }
}
