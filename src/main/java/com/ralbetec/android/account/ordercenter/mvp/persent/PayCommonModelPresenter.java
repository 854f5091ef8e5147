/*
 * Presenter that turns PayCommonModel requests into callback results by passing each request to
 * inherited BaseOrderCenterPresenter helpers. The three channel-list methods differ only in which
 * model request they hand to getPayChannelList. searchOrder resets retryTime and shows the loading
 * dialog before delegating to doSearchOrder.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IPayCommonModelOrder;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.PayCommonModel;

public class PayCommonModelPresenter extends BaseOrderCenterPresenter implements IPayCommonModelOrder {
    private PayCommonModel payCommonModel;

    public PayCommonModelPresenter(FragmentActivity activity) {
        super(activity);
        payCommonModel = new PayCommonModel();
    }

    @Override
    public void getPayChannelList(int channelId, IPayChannelCallback payChannelCallback) {
        getPayChannelList(payCommonModel.getPayChannelList(channelId), payChannelCallback);
    }

    @Override
    public void appGetPayChannelList(int channelId, IPayChannelCallback payChannelCallback) {
        getPayChannelList(payCommonModel.appGetPayChannelList(channelId), payChannelCallback);
    }

    @Override
    public void getMatrixPayChannelList(int channelId, IPayChannelCallback payChannelCallback) {
        getPayChannelList(payCommonModel.getMatrixPayChannelList(channelId), payChannelCallback);
    }

    @Override
    public void searchOrder(String orderNo, ISearchOrderStatusCallback searchOrderStatusCallback) {
        // Order matters: the inherited retryTime is zeroed and the loading dialog shown before
        // doSearchOrder runs, so every search starts again from zero.
        retryTime = 0;
        onShowLoadingDialogCallBack(searchOrderStatusCallback);
        // This search takes only an order number, so an empty payload is passed where
        // searchVipOrder passes a real one.
        doSearchOrder(orderNo, "", payCommonModel.searchOrder(orderNo), searchOrderStatusCallback);
    }
}
