package com.jalnoren.plugin.rest.svga

/**
 * SVGA 动画里的一段：起止帧
 */
class MagicViewSVGAAnimationBean(val startFrame: Int, val endFrame: Int)
