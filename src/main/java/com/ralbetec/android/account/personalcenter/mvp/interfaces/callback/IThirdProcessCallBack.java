/*
 * Reports bind, unbind and bound-list results. ThirdProcessPersonalCenterPresenter reports an
 * unbind through bindLoginByThirdSuccess as well, with an empty display name.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.Set;

public interface IThirdProcessCallBack extends ICallBack {

    /** 绑定（或解绑）成功 */
    void bindLoginByThirdSuccess(int oAuthProvider, String disPlayName);

    /** 已绑定的第三方帐号类型 */
    void getBindLoginDetailInfoSuccess(Set<? extends Integer> oAuthProviders);
}
