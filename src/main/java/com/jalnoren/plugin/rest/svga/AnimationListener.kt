/*
 * Callback for when the rest animation stops; it carries no data.
 */
package com.jalnoren.plugin.rest.svga

/**
 * 奇奇动画播完（停下）时的回调
 */
interface AnimationListener {
    fun onStopped()
}
