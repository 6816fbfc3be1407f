/*
 * A plain holder whose fields stay null until filled; a missing node list stays null rather than
 * empty.
 */
package com.lib.request

/**
 * Body of a node list answer: the nodes of one resource set and the set's version, which is saved
 * so the next request only asks for what changed.
 */
class JsonResult<T> {
    var nodes: java.util.ArrayList<T>? = null
    var version: String? = null
}
