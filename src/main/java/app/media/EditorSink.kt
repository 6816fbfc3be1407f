/*
 * Wraps the delegate with a one-way error flag: once it is set, writes discard their input while
 * flush and close do nothing.
 */
package app.media

import app.io.BufferedSink
import java.io.IOException
import okio.Buffer
import okio.Timeout

/**
 * Forwards to [delegate]; after the first write failure it drops further bytes and detaches
 * [editor], so the broken value is never committed.
 */
class EditorSink(private val editor: SurfaceMediaEditor, private val delegate: BufferedSink) : BufferedSink {

  private var hasErrors = false

  override fun write(source: Buffer, byteCount: Long) {
    if (hasErrors) {
      // The input is still consumed, so callers see a completed write.
      source.skip(byteCount)
      return
    }
    try {
      delegate.write(source, byteCount)
    } catch (e: IOException) {
      fail()
    }
  }

  override fun flush() {
    if (hasErrors) return
    try {
      delegate.flush()
    } catch (e: IOException) {
      fail()
    }
  }

  override fun timeout(): Timeout = delegate.timeout()

  override fun close() {
    if (hasErrors) return
    try {
      delegate.close()
    } catch (e: IOException) {
      fail()
    }
  }

  private fun fail() {
    hasErrors = true
    // Locks the object that completeEdit is synchronized on, so detaching cannot run in the middle
    // of a commit.
    synchronized(editor.cache as DiskCache) { editor.detach() }
  }
}
