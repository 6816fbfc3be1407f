/*
 * Fetches remote JSON node lists and binary resources through Retrofit on a shared,
 * interceptor-laden OkHttp setup, and shows preview images from extracted zip archives with Glide.
 * Every network path builds a client with buildClient, wraps it with createRetrofit, then calls
 * NodeService. The two companion maps hold in-flight work keyed by URL, so repeated requests for
 * one URL join a single download instead of starting another. newRetrofitReqData answers first
 * from a file cached under the external files dir, then asks the server using the stored version
 * and reports newer data through a second callback. setPreview either loads an already extracted
 * image at once or queues the view and hands the zip to a background task.
 */
package com.lib.request

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrovan.parallax.R
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import com.bumptech.glide.request.RequestOptions
import app.preview3.DownloadTask
import m4.ZipPreviewTask
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.bumptech.glide.load.MultiTransformation
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class Request {
    /**
     * onResult receives nodes parsed from the local cached copy and onUpgrade receives nodes from
     * a fresh server reply; one request can call both, cached first.
     */
    interface Callback<T : Any> {
        fun onResult(nodes: java.util.ArrayList<NodeBean<T>>)
        fun onUpgrade(nodes: java.util.ArrayList<NodeBean<T>>)
        fun onFail(e: Throwable)
    }
    
    /**
     * With an existing non-empty target file this runs synchronously inside downloadResource,
     * before any request is made.
     */
    interface DownloadCallback {
        fun onSuc()
    }
    
    companion object {
        /**
         * Maps a zip URL to the views waiting for that archive to be extracted; weak references
         * let a view be garbage collected while the archive downloads. setPreview touches it only
         * inside synchronized(pendingViews).
         */
        @JvmField
        val pendingViews: HashMap<String, ArrayList<WeakReference<View>>> = HashMap()
        /**
         * Maps a download URL to the callbacks waiting on it; the entry exists while a request is
         * in flight and is removed when the request fails or returns no body.
         */
        @JvmField
        val pendingDownloads: HashMap<String, ArrayList<DownloadCallback>> = HashMap()

        private val baseClient = OkHttpClient()
        private var sharedCache: Cache? = null

        /**
         * Lazily creates the single response cache; synchronized so concurrent first calls cannot
         * create two Cache objects, and once it is set, later cacheDir arguments are ignored.
         */
        @Synchronized
        private fun obtainCache(cacheDir: File): Cache =
            sharedCache ?: Cache(cacheDir, 10L * 1024 * 1024).also { sharedCache = it }

        fun downloadResource(context: Context, url: String, destFile: File, callback: DownloadCallback) {
            // An empty url returns without calling the callback at all.
            if (url.isEmpty()) {
                return
            }
            
            // A non-empty file counts as finished, so no request is made; a zero-length file is
            // downloaded again.
            if (destFile.exists() && destFile.length() > 0) {
                callback.onSuc()
                return
            }
            
            val retrofit = createRetrofit(buildClient(context), "https://cdn.example/")
            
            val service = retrofit.create(NodeService::class.java)
            // The first caller registers the list before enqueueing, so callers arriving while the
            // request is in flight skip this block and only append below.
            if (!pendingDownloads.containsKey(url)) {
                val callbacks = ArrayList<DownloadCallback>()
                pendingDownloads[url] = callbacks
                service.downloadFile(url).enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.body() != null) {
                            // Writing the body happens off the callback thread; DownloadTask gets
                            // both the shared waiter list and this caller's callback.
                            ThreadPoolUtils.executor.execute(
                                DownloadTask(destFile, response, callbacks, callback)
                            )
                        } else {
                            // Without a body the entry is dropped, so the next call for this url
                            // starts a new request; callbacks already queued are not called.
                            pendingDownloads.remove(url)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        for (cb in callbacks) {
                            cb.javaClass
                        }
                        pendingDownloads.remove(url)
                    }
                })
            }
            // This also runs for the first caller, so its callback sits in the same list the task
            // receives.
            pendingDownloads[url]?.add(callback)
        }
        
        /**
         * Application interceptors run in the order added: requests pass Net, NoNet, Unzip, then
         * Decrypt, and responses come back through them in reverse, so Decrypt sees the body
         * first. newBuilder on the shared base client reuses its connection pool and dispatcher.
         */
        fun buildClient(context: Context): OkHttpClient {
            val cacheDir = File(context.cacheDir, "request_cache")
            // 10 MB of cached responses, which the offline interceptor serves when there is no network.
            val cache = obtainCache(cacheDir)
            
            return baseClient.newBuilder()
                .cache(cache)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(300000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .also { cb ->
                    val netInterceptor = NetInterceptor()
                    netInterceptor.context = context
                    cb.addInterceptor(netInterceptor)
                    
                    val noNetInterceptor = NoNetInterceptor()
                    noNetInterceptor.context = context
                    cb.addInterceptor(noNetInterceptor)
                    
                    val unzipInterceptor = UnzipInterceptor()
                    // Only the unzip interceptor gets the application context; the other two hold
                    // the context passed in.
                    unzipInterceptor.context = context.applicationContext
                    cb.addInterceptor(unzipInterceptor)
                    
                    cb.addInterceptor(DecryptInterceptor())
                }
                .build()
        }
        
        /**
         * The calls in this class take ResponseBody and parse JSON by hand with their own Gson.
         */
        fun createRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
            return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }
        
        @JvmStatic
        fun <T : Any> newRetrofitReqData(
            context: Context, 
            baseUrl: String, 
            resName: String, 
            queryVerType: String,
            callback: Callback<T>, 
            type: Type
        ) {
            val retrofit = createRetrofit(buildClient(context), baseUrl)
            
            val externalFilesDir = context.getExternalFilesDir(null)
            val resDir = File(File(externalFilesDir, "res"), resName)
            // The cache file lives at <externalFiles>/res/<resName>; without it cachedJson is
            // empty and nothing is delivered before the network call.
            val cachedJson = if (resDir.exists()) PrefUtils.readFile(resDir) else ""
            
            var historyVersion = 0
            // Builds JsonResult<NodeBean<type>> at runtime because T is erased; for type = String
            // this is JsonResult<NodeBean<String>>.
            val resultType = TypeToken.getParameterized(JsonResult::class.java, TypeToken.getParameterized(NodeBean::class.java, type).type).type
            
            val prefs = context.getSharedPreferences(PrefUtils.PREFS_NAME, Context.MODE_PRIVATE)
            val savedVersion = prefs.getInt(resName + PrefUtils.KEY_SUFFIX, 0)
            
            if (cachedJson.isNotEmpty()) {
                // Parse errors on the cached copy are swallowed, and the saved version is still
                // sent afterwards.
                runCatching {
                    val gson = Gson()
                    val jr = gson.fromJson<JsonResult<NodeBean<T>>>(cachedJson, resultType)
                    jr.nodes?.let { nodes ->
                        callback.onResult(nodes)
                    }
                }
                // The stored version is only sent when a cached copy exists.
                historyVersion = savedVersion
            }

            val service = retrofit.create(NodeService::class.java)
            // With no cache file the version sent is "0", e.g. a saved version of 5 without the
            // file still queries with 0.
            val call = service.getVersion(queryVerType, historyVersion.toString())

            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        callback.onFail(IOException("HTTP " + response.code()))
                        return
                    }
                    response.body()?.let { body ->
                        val resString = body.string()
                        
                        // An empty body or "[]" ends the call with neither onUpgrade nor onFail.
                        if (resString.isEmpty() || TextUtils.equals("[]", resString)) {
                            return
                        }
                        
                        // Nodes are delivered and the raw string saved before the version is read,
                        // so a null or non-numeric version fails after onUpgrade has run and the
                        // new JSON is on disk while the old version number stays.
                        val ex = runCatching {
                            val gson = Gson()
                            val jr = gson.fromJson<JsonResult<NodeBean<T>>>(resString, resultType)
                            jr.nodes?.let { nodes ->
                                callback.onUpgrade(nodes)
                            }
                            PrefUtils.saveNodes(context, resName, resString)
                            val latestVersion = jr.version!!
                            PrefUtils.saveVersion(context, latestVersion.toInt(), resName)
                        }.exceptionOrNull()
                        
                        // Any parse or save failure, including the non-null assertion on version,
                        // reaches the caller through onFail.
                        ex?.let { callback.onFail(it) }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onFail(t)
                }
            })
        }
        
        /**
         * actionType above zero doubles as corner radius in pixels: the image is center-cropped
         * then rounded, e.g. 12 gives 12 px corners; 0 or less loads it untransformed.
         */
        fun setLocalPreview(context: Context, targetView: View, sourceFile: File, actionType: Int, placeholder: Drawable?) {
            val request = Glide.with(context)
                .load(sourceFile)
                .placeholder(placeholder)
            
            if (actionType > 0) {
                request.apply(RequestOptions()
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(actionType))))
            }
            
            // A custom ViewTarget lets views that are not ImageViews receive the image as their
            // background.
            request.into(object : ViewTarget<View, Drawable>(targetView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Posting defers the assignment to the view's message queue.
                    targetView.post {
                        if (targetView is ImageView) {
                            targetView.setImageDrawable(resource)
                        } else {
                            targetView.background = resource
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
        }
        
        @JvmStatic
        fun setPreview(context: Context, view: ImageView, name: String, urlZip: String) {
            // An empty URL or the literal text "null" clears the image and stops.
            if (urlZip.isEmpty() || "null".equals(urlZip)) {
                view.setImageDrawable(null)
                return
            }
            
            val cacheDir = context.getExternalFilesDir(null)
            val resDir = File(cacheDir, "res")
            
            // Example: for ".../skins/pack.zip?v1234567890", q points at '?', qPar is "pack.zip",
            // resPrefix is "pack" and versionedPrefix is "packv123456"; without '?' q is the
            // length, so the whole last segment is used.
            var q = urlZip.lastIndexOf("?")
            if (q == -1) {
                q = urlZip.length
            }
            
            val prefixStart = urlZip.lastIndexOf("/") + 1
            val qPar = urlZip.subSequence(prefixStart, q)
            val resPrefix = qPar.replace(Regex(".zip"), "")
            
            // Up to seven characters of the query are appended as a version tag.
            val versionedPrefix = if (q < urlZip.length) {
                resPrefix + urlZip.subSequence(q + 1, Math.min(q + 8, urlZip.length))
            } else {
                resPrefix
            }
            
            val resSubDir = File(resDir, PrefUtils.RES_SUBDIR)
            val previewDir = File(resSubDir, versionedPrefix)
            val targetFile = File(previewDir, "$name.png")
            
            // Lookup order is .png, .9.png, .jpg, .jpeg; if none exists the .svg path is used
            // whether or not it exists.
            val renamedFile = if (targetFile.exists()) targetFile 
                else {
                    val renamed = File(previewDir, "$name.9.png")
                    if (renamed.exists()) renamed 
                    else {
                        val rename2 = File(previewDir, "$name.jpg")
                        if (rename2.exists()) rename2 
                        else {
                            val rename3 = File(previewDir, "$name.jpeg")
                            if (rename3.exists()) rename3 
                            else File(previewDir, "$name.svg")
                        }
                    }
                }
            
            if (renamedFile.exists()) {
                // Clearing both tags detaches the view from any zip it was waiting on earlier.
                view.setTag(R.id.preview_tag_id, null)
                view.setTag(R.id.preview_tag_file_path, null)
                setLocalPreview(context, view, renamedFile, 0, null)
                return
            }
            
            // Cleared so the view shows nothing while the archive is fetched.
            view.setImageDrawable(null)
            
            synchronized(pendingViews) {
                // Another view already waits for this zip, so this one joins the list and no
                // second task starts.
                if (pendingViews.containsKey(urlZip)) {
                    val viewList = pendingViews[urlZip]
                    view.setTag(R.id.preview_tag_id, urlZip)
                    // At this point the stored path is the .svg fallback, since no candidate file
                    // existed.
                    view.setTag(R.id.preview_tag_file_path, renamedFile.path)
                    viewList!!.add(WeakReference(view))
                    return
                }
                
                // Remove previously extracted versions of this resource.
                val existingFiles = File(resDir, PrefUtils.RES_SUBDIR).listFiles { _, fileName ->
                    fileName?.startsWith(resPrefix + "v") ?: false
                }
                
                // Runs only for the first request of a zip and under the lock, so old directories
                // beginning with resPrefix plus "v" are gone before extraction starts.
                existingFiles?.forEach { f ->
                    PrefUtils.deleteFile(f)
                }
                
                val newList = ArrayList<WeakReference<View>>()
                view.setTag(R.id.preview_tag_id, urlZip)
                view.setTag(R.id.preview_tag_file_path, renamedFile.path)
                newList.add(WeakReference(view))
                pendingViews[urlZip] = newList
            }
            
            // Started outside the lock; the task receives the same versioned directory the lookup
            // above reads from.
            ThreadPoolUtils.executor.execute(
                ZipPreviewTask(context, previewDir, urlZip)
            )
        }
    }
}
