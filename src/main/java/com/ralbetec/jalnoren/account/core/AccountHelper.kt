/*
 * Sets up the account module: init registers AccountModule with AccountManager, and
 * initAccountData configures the account network client once, then loads saved account data
 * through the business layer and requests a sync from the account core.
 */
package com.ralbetec.jalnoren.account.core

import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AccountHelper {

    var mamale = false

    /**
     * Guards the client setup so repeated initAccountData calls configure NetworkManager only once
     * per process.
     */
    private var networkReady = false

    fun init(){
        AccountManager.injectionAccountBase(AccountModule())
    }

    /**
     * 启动时：读回保存的用户，并以其登录凭证自动登录
     */
    fun initAccountData() {
        if (!networkReady) {
            // 账号请求用默认客户端（各请求给出完整地址）：与其他域名一样签名、加密，gson 解析
            NetworkManager.getInstance("").addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .useDefaultConfig()
                .setBaseUrl(BBNetWorkHelper.getAccountBaseUrl())
            networkReady = true
        }
        AccountManager.getBusiness().getAccountBusiness().initAccountData()
        AccountManager.getAccountCore().synAccountData(null, null)
    }
}
