/*
 * Derives both sets of files from the directory and key at construction, and tracks the commit
 * state and the open editor.
 */
package app.media

import java.io.File

/**
 * One cache key with [DiskCache.valueCount] values: each has a clean file (the committed value)
 * and a dirty file (the value being written by [editor]).
 */
class DiskCacheEntry(directory: File, @JvmField val key: String, valueCount: Int) {

  @JvmField
  val cleanFiles: Array<File> = Array(valueCount) { File(directory, "$key.$it") }

  @JvmField
  val dirtyFiles: Array<File> = Array(valueCount) { File(directory, "$key.$it.tmp") }

  /** True once an edit has been committed, so the clean files hold a value. */
  @JvmField
  var readable: Boolean = false

  /** The editor writing this entry, or null when none is open. */
  @JvmField
  var editor: SurfaceMediaEditor? = null
}
