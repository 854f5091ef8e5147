/*
 * Decides whether splash, banner and reward ads may show by comparing the number of distinct dates
 * the app was active with a per-slot ad-free day count from the server. updateActiveDays reloads
 * the stored count and raises it once per new calendar date. Each update*Allowed call runs
 * checkDayLimit, which takes the limit from the server list, or from the cached value when the
 * request failed. It stores that limit and compares it with activeDays. The resulting flags are
 * read through the getters and can be overridden by the setters. checkDayLimit reads activeDays,
 * so until updateActiveDays runs it is 0 and any non-zero limit yields false.
 */
package com.jalnoren.plugin.admanager.banner

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.SpUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Desc  管理活跃天数  处理服务器bus不展示广告天数的逻辑
 */
object AliveDayManager {
    //记录当前的活跃天数
    var activeDays = 0
    /**
     * Each flag starts true, so a slot is allowed until its update call or setter runs.
     */
    private var splashAllowed : Boolean = true//启动广告
    private var bannerAllowed : Boolean = true //所有横幅广告
    private var rewardAllowed : Boolean = true //激励视频广告


    fun updateSplashAllowed(list: List<AdConfigItemBean>?, requestStatus: Boolean) {
        BBLogUtil.ad("splash是否可以展示，开始配置,接口请求状态：$requestStatus", logTag)
        splashAllowed = checkDayLimit(list, splashDaysKey, requestStatus)
        BBLogUtil.ad("splash是否可以展示，配置结束：$splashAllowed", logTag)
    }

    fun updateBannerAllowed(list: List<AdConfigItemBean>?, requestStatus: Boolean, tag:String) {
        BBLogUtil.ad("banner是否可以展示，开始配置，当前是$tag,接口请求状态：$requestStatus", logTag)
        bannerAllowed = checkDayLimit(list, bannerDaysKey, requestStatus)
        BBLogUtil.ad("banner是否可以展示，配置结束：$bannerAllowed", logTag)
    }

    fun updateRewardAllowed(list: List<AdConfigItemBean>?, requestStatus: Boolean) {
        BBLogUtil.ad("激励视频是否可以展示，开始配置,接口请求状态：$requestStatus", logTag)
        rewardAllowed = checkDayLimit(list, rewardDaysKey, requestStatus)
        BBLogUtil.ad("激励视频是否可以展示，配置结束：$rewardAllowed", logTag)
    }
    


    /**
     * 是否可以展示激励视频
     */
    fun rewardAllowed(): Boolean {
        return rewardAllowed
    }

    /**
     * 设置是否可以展示激励视频
     */
    fun setRewardAllowed(allowed: Boolean) {
        rewardAllowed = allowed
    }

    /**
     * 是否可以展示 启动广告
     */
    fun allowLaunch(): Boolean {
        return splashAllowed
    }

    /**
     * 设置是否可以展示 启动广告
     */
    fun setSplashAllowed(allowed: Boolean) {
        splashAllowed = allowed
    }

    /**
     * 是否可以展示横幅广告
     */
    fun allowBanner(): Boolean {
        return bannerAllowed
    }

    /**
     * 设置是否可以展示横幅广告
     */
    fun setBannerAllowed(allowed: Boolean) {
        bannerAllowed = allowed
    }


    /**
     * @param list:平台下发的桶
     * @param requestStatus:平台下发配置 是否成功
     * 核心逻辑处理：根据服务器下发的数据，通过本地和线上对比，设置每个广告位是否展示
     * 思路：如果接口请求状态是true，说明用以当前最新数据，如果是false，加载本地sp缓存的数据
     * 不管是最新的数据或者是sp缓存的数据，都和活跃天数比较来计算是否可以展示广告。
     * 将天数存贮到sp中
     */
    private fun checkDayLimit(list:List<AdConfigItemBean>?, storageKey: String, requestStatus : Boolean): Boolean {
        //获取总共需要屏蔽的天数
        var lastAdDays = if (requestStatus){ //接口请求成功，加载线上数据
            if (CollectionUtil.isEmpty(list)){ //没有返回数据
                0 //线上当天生效
            }else{//若返回了数据
                // Only the first bean's adfreeDay is read; any further entries are ignored.
                computeServerConfigDay(list)
            }
        }else{
            //接口请求失败，加载本地缓存数据
            SpUtil.getInt(storageKey, 0)
        }
        // A negative server or cached value is clamped to 0, which means no restriction.
        if (lastAdDays < 0 ){
            lastAdDays = 0
        }
        BBLogUtil.ad("最终服务端配置天数：$lastAdDays", logTag)
        //保存配置天数到sp中
        SpUtil.putInt(storageKey, lastAdDays)

        // Example: with a limit of 3, activeDays 3 gives false and 4 gives true, because the count
        // must strictly exceed the limit.
        return if (lastAdDays == 0) {//0，表示不屏蔽
            true
        } else {
            //活跃天数超过配置天数才可以展示
            activeDays > lastAdDays
        }
    }




    private fun computeServerConfigDay(list: List<AdConfigItemBean>?): Int {
        var result = 0

        try {
            // A null bean or null adfreeDay yields 0, and a NumberFormatException from non-numeric
            // text is caught, leaving result at 0.
            result = list?.get(0)?.adfreeDay?.toInt() ?: 0//平台返回的就是屏蔽天数
        }catch (exception : NumberFormatException){
            //非数字时按0处理
        }
        BBLogUtil.ad("服务端配置天数：$result", logTag)
        return result
    }

    //日期变化时活跃天数加一
    fun updateActiveDays() {
        // The date has day precision, so several launches on one date count once. A gap of several
        // days still adds only 1.
        val curDay = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val lastDay = SpUtil.getString(lastDateKey, "")
        // The count is reloaded from storage on each call. On the first run lastDay is empty, so
        // it differs from curDay and activeDays becomes 1.
        activeDays = SpUtil.getInt(dayNumberKey, 0)
        BBLogUtil.ad("上次活跃时间：${lastDay}", logTag)
        BBLogUtil.ad("活跃天数：${activeDays}", logTag)
        if (!TextUtils.equals(curDay, lastDay)) {
            activeDays++
            SpUtil.putString(lastDateKey, curDay)
            SpUtil.putInt(dayNumberKey, activeDays)
            BBLogUtil.ad("新活跃天数：${activeDays}", logTag)
        }
    }


    /**
     * Storage keys: each *DaysKey holds the last limit computed for its slot and is reread when a
     * request fails.
     */
    const val logTag = "USER_ALIVE_DAY_MANAGER"
    const val lastDateKey = "SP_KEY_USER_ALIVE_DAY_LAST_DATE"
    const val dayNumberKey = "SP_KEY_USER_ALIVE_DAY_NUMBER"

    const val bannerDaysKey = "SP_KEY_DONOT_SHOW_BANNER_DAYS"
    const val splashDaysKey = "SP_KEY_DONOT_SHOW_SPLASH_DAYS"
    const val rewardDaysKey = "SP_KEY_DONOT_SHOW_REWORD_DAYS"

    /**
     * 广告位配置类
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdSlotNames {

        /**
         * Slot name strings; SOURCE retention means the annotation itself is not kept after
         * compilation.
         */
        companion object {
            const val splash = "Splash"
            const val bannerA = "BannerA"
            const val bannerB1 = "BannerB1"
            const val bannerB2 = "BannerB2"
            const val bannerB3 = "BannerB3"

        }
    }
}
