/*
 * Replaces a response body with the text of the first entry in a zip archive when the response
 * carries the Za-Res-Type header with the value zip. The raw bytes are written to a uniquely named
 * file in the res folder of the app's external files directory, extracted with PrefUtils.unzip and
 * read from a folder with the same base name. The extracted folder and then the zip file are
 * deleted. context is lateinit and must be assigned before the first intercept call.
 */
package com.lib.request.interceptor

import android.content.Context
import com.lib.request.PrefUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.util.UUID
import java.util.zip.ZipFile

class UnzipInterceptor : Interceptor {
    
    lateinit var context: Context
    
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        chain as RealInterceptorChain
        val originalRequest: Request = chain.request()
        var response: Response = chain.proceed(originalRequest)
        val responseBody = response.body
        if (response.headers["Za-Res-Type"] == "zip" && null != responseBody) {
            val content = responseBody.source()
            // Buffers the whole body so that readByteArray returns all of it.
            content.request(Long.MAX_VALUE)
            val bytes = content.readByteArray()
            var decodeContent = ""
            val bos = ByteArrayInputStream(bytes)
            val outputDir = context.getExternalFilesDir(null)
            // The time string plus a random UUID keeps concurrent responses from sharing a file
            // name; the extracted folder uses the same base name.
            val dateTimeString: String = DateFormat.getTimeInstance().format(System.currentTimeMillis()) +
                "_" + UUID.randomUUID().toString()
            val theZip = File(File(outputDir, "res"), "$dateTimeString.zip")
            if (theZip.exists()) {
                theZip.delete()
            }
            val parentFile = theZip.parentFile
            if (null != parentFile) {
                parentFile.mkdirs()
            }
            theZip.createNewFile()
            try {
                val fos = FileOutputStream(theZip)
                PrefUtils.copy(bos, fos)
                PrefUtils.unzip(theZip)
                val zip = ZipFile(theZip)
                if (zip.entries().hasMoreElements()) {
                    val entry = zip.entries().nextElement()
                    val zipPath = outputDir!!.path + "/res/" + dateTimeString
                    val unzipFolder = File(zipPath)
                    val decodeFile = File(unzipFolder, entry.name)
                    decodeContent = PrefUtils.readFile(decodeFile).toByteArray()
                        .toString(Charsets.UTF_8)
                    PrefUtils.deleteDir(unzipFolder)
                }
            } catch (e: Exception) {
                //ignore
            } finally {
                runCatching { theZip.delete() }
            }
            // Any failure leaves decodeContent empty, so the caller gets an empty body with the
            // original content type instead of an exception.
            val newBody = ResponseBody.create(responseBody.contentType(), decodeContent)
            val builder = response.newBuilder()
            response = builder.body(newBody).build()
        }
        return response
    }

    companion object
    
}
