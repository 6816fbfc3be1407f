/*
 * name and preview start empty; resources must be assigned before it is read.
 */
package com.lib.request

/** One node of a resource list: its name, preview url and the resource it describes. */
class NodeBean<T : Any> {
    var name: String = ""
    var preview: String = ""
    lateinit var resources: T
}
