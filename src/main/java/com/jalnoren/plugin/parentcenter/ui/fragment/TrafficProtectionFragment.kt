/*
 * Exposes only a static reader that maps the stored byte limit to a settings choice.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import androidx.fragment.app.Fragment
import com.jalnoren.plugin.account.parentcenter.ParentCenterKeys
import com.jalnoren.utils.SpUtil

/**
 * 流量保护：家长设定的每期移动数据总量（ParentCenterKeys.totalUseKey，字节；0 不限）
 */
class TrafficProtectionFragment : Fragment() {

    companion object {
        private const val MB = 1024L * 1024

        /** 设定：0 为 100M，2 为不限，其他总量为 1（300M） */
        @JvmStatic
        fun getSettingState(): Int {
            // An unset key reads as 0 and maps to 2. Exactly 104857600 bytes maps to 0, and any
            // other value, such as 300 MB, maps to 1.
            return when (SpUtil.getLong(ParentCenterKeys.totalUseKey, 0)) {
                100 * MB -> 0
                0L -> 2
                else -> 1
            }
        }
    }
}
