/*
 * @JvmStatic lets Java call Build.getService(), which asks MemberApi.ApiHolder for the api on
 * every call.
 */
package com.jalnoren.plugin.membercenter.service

import com.jalnoren.plugin.membercenter.api.MemberApi

/**
 * 会员中心的接口（帐号域名下的 [MemberApi]）
 */
class MemberCenterService {

    object Build {
        @JvmStatic
        fun getService(): MemberApi = MemberApi.ApiHolder.getMemberApi()
    }
}
