/*
 * Commits or discards an editor's files under the cache's lock, keeping entry state and files in
 * step.
 */
package app.media

import java.io.File
import okhttp3.internal.io.FileSystem

/**
 * Files of cache entries in [directory]; an editor writes an entry's dirty files and
 * [completeEdit] turns them into its clean files, or drops them.
 */
class DiskCache(
  @JvmField val directory: File,
  @JvmField val valueCount: Int,
  @JvmField val fileSystem: FileSystem = FileSystem.SYSTEM
) {

  /**
   * Ends [editor]'s edit: on success each written dirty file replaces its clean file; otherwise
   * (or for a new entry missing a value) the dirty files are deleted.
   */
  @Synchronized
  fun completeEdit(editor: SurfaceMediaEditor, success: Boolean) {
    val entry = editor.entry as DiskCacheEntry
    // Only the entry's current editor may finish it; any other editor throws
    // IllegalStateException.
    check(entry.editor == editor)
    var ok = success
    // A new entry needs every value written: with two values and only index 0 written, ok turns
    // false and both dirty files are deleted.
    if (ok && !entry.readable) {
      val written = editor.written as BooleanArray
      for (i in 0 until valueCount) {
        if (!written[i] || !fileSystem.exists(entry.dirtyFiles[i])) {
          ok = false
          break
        }
      }
    }
    for (i in 0 until valueCount) {
      val dirty = entry.dirtyFiles[i]
      if (ok && fileSystem.exists(dirty)) {
        fileSystem.rename(dirty, entry.cleanFiles[i])
      } else {
        fileSystem.delete(dirty)
      }
    }
    entry.editor = null
    // A failed edit of a readable entry leaves its earlier clean files and its readable flag in
    // place.
    if (ok) entry.readable = true
  }
}
