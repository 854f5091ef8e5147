/*
 * Receives the server's reply to AgreementProtocolManager.requestProtocolUpdate. If the reply
 * succeeds and carries a non-empty list, the list is passed back through handleProtocolList;
 * otherwise nothing happens. Callbacks run on the io thread the request was subscribed on.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.ResultBean
import com.ralbetec.jalnoren.base.proxy.LogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 协议更新请求观察者
 */
internal class ProtocolUpdateObserver(private val context: Context): Observer<ResultBean<ProtocolInfoBean>> {
    override fun onSubscribe(d: Disposable) {
       if(PatchProxy.proxy(arrayOf(d), this, changeQuickRedirect, false, "onSubscribe(Disposable)", arrayOf(Disposable::class.java), Void.TYPE).isSupported){
           return
       }
    }

    override fun onNext(response: ResultBean<ProtocolInfoBean>) {
        if(PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, "do(c)", arrayOf(ResultBean::class.java), Void.TYPE).isSupported){
            return
        }
        // A failed reply, or a null or empty data list, is dropped silently and no download
        // starts.
        if (response.isSuccess) {
            if (!response.data.isNullOrEmpty()) {
                AgreementProtocolManager.handleProtocolList(context,response.data!!)
            }
        }
    }

    /**
     * Network or parse failures are only logged; there is no retry here.
     */
    override fun onError(e: Throwable) {
        if(PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, "onError(Throwable)", arrayOf(Throwable::class.java), Void.TYPE).isSupported){
            return
        }
        LogUtil.e("[agreement]", e.message)
    }

    override fun onComplete() {
        // 无需处理

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
