package com.jalnoren.ad

/**
 * Describe: Banner 广告监听
 */
abstract class BBADBannerListener : BBADListener()
