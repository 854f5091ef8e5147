/*
 * Reports the child list after a fetch and plain success signals after an add or a modify;
 * BabyInfoPersonalCenterPresenter calls each one from its own request.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

public interface IBabyInfoCallBack extends ICallBack {

    void getBabyInfoList(List<BabyInfo> babyInfoList);

    void onAddBabyInfoSuccess();

    void onModifyBabyInfoSuccess();
}
