/*
 * Base for the account request callbacks here; subclasses such as LoginCallback replace reLogin.
 * Because of these no-op defaults, an unhandled error, loading request or SMS-check prompt is
 * silently dropped.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.callback

import com.ralbetec.android.account.base.interfaces.callback.ICallBack
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 账号请求回调的默认处理：提示文字弹出 toast，其余不处理
 */
abstract class CommonCallback : ICallBack {

    override fun showLoadingDialog() {}

    override fun onAfter() {}

    override fun fail(error: ErrorEntity) {}

    override fun fullErrorInfo(error: ErrorEntity) {}

    override fun showToast(text: String?) {
        ToastUtil.showToastLong(text)
    }

    override fun reLogin() {}

    override fun needSmsCodeCheckLogin() {}
}
