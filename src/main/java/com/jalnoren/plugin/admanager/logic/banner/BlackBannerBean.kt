/*
 * Holds an ad config item together with its add time.
 */
package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.bean.AdConfigItemBean

data class BlackBannerBean(var addTime: Long, var adConfigItemBean: AdConfigItemBean)
