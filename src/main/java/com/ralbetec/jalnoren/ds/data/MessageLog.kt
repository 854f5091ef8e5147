/*
 * Log entry holding a numeric type, a main tag, sub-tags and message values.
 */
package com.ralbetec.jalnoren.ds.data

class MessageLog : BaseMessage() {

    var type = 0

    var tag : String ?= null

    var subTags : List<String> ?= null

    var msgs: Array<Any>? = null

    fun getTags(): List<String> {
        // Builds a new list with the tag first, then the sub-tags; null or empty parts are
        // skipped.
        mutableListOf<String>().let {
            if (!tag.isNullOrEmpty()) {
                it.add(tag!!)
            }
            if (!subTags.isNullOrEmpty()) {
                it.addAll(subTags!!)
            }
            return it
        }
    }
}
