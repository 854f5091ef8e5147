/*
 * When verification succeeds, opens the member center from the current activity, tagged with a
 * banner source label; failure does nothing.
 */
package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugins.pao.MemberCenterPao

class VipVerifyListener internal constructor() : VerifyListener {

    override fun verifySuccessful() {
        // 跳转vip会员中心界面
        MemberCenterPao.toMemberCenter(App.get().curAct, "Banner入口")
    }

    override fun verifyFailure(isOvertime: Boolean) {}

} // end of class VipVerifyListener
