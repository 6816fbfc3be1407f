/*
 * Serves two unrelated roles, chosen by constructor. Built from a DiskCache and an entry, it edits
 * that entry: newSink opens dirty files for writing, and commit or abort hands the edit back to
 * the cache under the cache's lock, once only. Built from a SurfaceView, initPlayer puts a
 * MediaPlayer in written and seek moves it, while cache then holds an optional SurfaceHolder.
 */
package app.media

import android.media.MediaPlayer
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.io.BlackHoleSink
import app.io.BufferedSink
import app.io.OutputSink
import app.media2.PlayerSurfaceCallback
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okio.Timeout

class SurfaceMediaEditor {

  @JvmField
  val entry: Any
  @JvmField
  var cache: Any? = null
  @JvmField
  var written: Any? = null
  @JvmField
  var done: Boolean = false

  constructor(entry: SurfaceView) {
    this.entry = entry
  }

  constructor(cache: DiskCache, entry: DiskCacheEntry) {
    this.cache = cache
    this.entry = entry
    // For an entry with no readable version yet, tracks which of the valueCount files this edit
    // has written.
    this.written = if (entry.readable) null else BooleanArray(cache.valueCount)
  }

  fun abort() {
    val cache = cache as DiskCache
    synchronized(cache) {
      if (done) throw IllegalStateException()
      val entry = entry as DiskCacheEntry
      // Only the entry's current editor completes the edit; a detached editor just becomes done,
      // and a second call throws.
      if (entry.editor == this) cache.completeEdit(this, false)
      done = true
    }
  }

  fun commit() {
    val cache = cache as DiskCache
    synchronized(cache) {
      if (done) throw IllegalStateException()
      val entry = entry as DiskCacheEntry
      if (entry.editor == this) cache.completeEdit(this, true)
      done = true
    }
  }

  fun detach() {
    val entry = this.entry as DiskCacheEntry
    if (entry.editor == this) {
      val cache = this.cache as DiskCache
      for (i in 0 until cache.valueCount) try {
        cache.fileSystem.delete(entry.dirtyFiles[i])
      } catch (ignore: IOException) {
        // A file that can't be deleted is left in place.
      }
      entry.editor = null
    }
  }

  fun initPlayer() {
    val mediaPlayer = MediaPlayer()
    written = mediaPlayer
    val surfaceHolder = (entry as SurfaceView).holder
    if (cache != null) {
      mediaPlayer.setDisplay(cache as SurfaceHolder)
    }
    surfaceHolder.addCallback(PlayerSurfaceCallback(this))
  }

  fun newSink(index: Int): BufferedSink {
    val cache = cache as DiskCache
    synchronized(cache) {
      if (done) throw IllegalStateException()
      val entry = entry as DiskCacheEntry
      if (entry.editor != this) {
        // A detached editor writes into a sink that discards its bytes.
        return BlackHoleSink()
      }
      if (!entry.readable) (written as BooleanArray?)!![index] = true
      val dirtyFile = entry.dirtyFiles[index]
      val sink = try {
        try {
          OutputSink(Timeout(), FileOutputStream(requireNotNull(dirtyFile) { "file == null" }))
        } catch (e: FileNotFoundException) {
          // Create the missing directories and try once more.
          dirtyFile.parentFile.mkdirs()
          OutputSink(Timeout(), FileOutputStream(dirtyFile))
        }
      } catch (e: FileNotFoundException) {
        // If opening still fails after mkdirs, writes are discarded rather than thrown.
        return BlackHoleSink()
      }
      return EditorSink(this, sink)
    }
  }

  fun seek(position: Long) {
    // API 26 adds a long-position seek that lands on the sync frame at or before position; older
    // versions take int milliseconds.
    if (Build.VERSION.SDK_INT >= 26) {
      (written as MediaPlayer?)?.seekTo(position, MediaPlayer.SEEK_PREVIOUS_SYNC)
    } else {
      (written as MediaPlayer?)?.seekTo(position.toInt())
    }
  }

}
