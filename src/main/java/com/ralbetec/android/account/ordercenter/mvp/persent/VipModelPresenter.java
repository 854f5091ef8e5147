/*
 * Presenter for the VIP purchase flow: it builds requests from VipModel and routes them either
 * through inherited BaseOrderCenterPresenter helpers (createOrder, getPayChannelList,
 * doSearchOrder) or through its own getPackageInfo. Four package queries share getPackageInfo,
 * which shows a loading dialog, subscribes, and passes successful data to the callback. Errors and
 * completion go to the inherited onErrorProcess and onAfterCallBack. getAppVipOrderList follows
 * the same pattern with an order-list observer. searchVipOrder zeroes the inherited retryTime
 * before searching.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IVipModelOrder;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.VipModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

public class VipModelPresenter extends BaseOrderCenterPresenter implements IVipModelOrder {
    /**
     * Created once in the constructor and shared by every request method here; each method only
     * asks it for a request and hands the result on.
     */
    private VipModel vipModel;

    public VipModelPresenter(FragmentActivity activity) {
        super(activity);
        vipModel = new VipModel();
    }

    @Override
    public void createVipPackageOrder(int packageId, int payChannelId, ICreateOrderCallBack callBack) {
        createOrder(vipModel.createVipPackageOrder(packageId, payChannelId), callBack);
    }

    @Override
    public void getVipPayChannel(IPayChannelCallback payChannelCallback) {
        getPayChannelList(vipModel.getVipPayChannel(), payChannelCallback);
    }

    @Override
    public void getVipPackageAndPayChannel(IPackageAndPayChannelCallback packageAndPayChannelCallback) {
        getPackageInfo(vipModel.getVipPackageAndPayChannel(), packageAndPayChannelCallback);
    }

    @Override
    public void searchVipOrder(String orderNo, String payload, ISearchOrderStatusCallback searchOrderStatusCallback) {
        retryTime = 0;
        onShowLoadingDialogCallBack(searchOrderStatusCallback);
        doSearchOrder(orderNo, payload, vipModel.searchVipOrder(orderNo, payload), searchOrderStatusCallback);
    }

    @Override
    public void createVipPackageOrderVoucher(int channelId, int payChannelId, String vipPackageVoucherCode, String payload, ICreateOrderCallBack callBack) {
        // The voucher order passes channelId where createVipPackageOrder passes packageId, plus a
        // voucher code and payload; both orders end in the same inherited createOrder.
        createOrder(vipModel.createVipPackageOrderVoucher(channelId, payChannelId, vipPackageVoucherCode, payload), callBack);
    }

    @Override
    public void getVipSuperPackage(IPackageAndPayChannelCallback packageAndPayChannelCallback) {
        getPackageInfo(vipModel.getVipSuperPackage(), packageAndPayChannelCallback);
    }

    @Override
    public void getVipMatrixSuperPackage(IPackageAndPayChannelCallback packageAndPayChannelCallback) {
        getPackageInfo(vipModel.getVipMatrixSuperPackage(), packageAndPayChannelCallback);
    }

    @Override
    public void getAppVipOrderList(IOrderInfoListCallBack infoListCallBack) {
        // The loading dialog is shown before subscribing; onAfter later passes the same callback
        // to onAfterCallBack.
        onShowLoadingDialogCallBack(infoListCallBack);
        subscribe(vipModel.getAppVipOrderList(), new AccountCenterBaseObserver<OrderInfoList>() {
            @Override
            public void onData(BaseResponse<OrderInfoList> response) {
                // Only a successful response reaches the callback, and a null callback is skipped.
                // A non-success response with no error delivers no data, and only onAfter fires.
                if (response.isSuccess()) {
                    if (infoListCallBack != null) {
                        infoListCallBack.orderInfoCallBack(response.getData().getOrderList());
                    }
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                onErrorProcess(entity, infoListCallBack);
            }

            @Override
            public void onAfter() {
                onAfterCallBack(infoListCallBack);
            }
        });
    }

    @Override
    public void getVipPackageAndRightsInfo(IPackageAndPayChannelCallback packageAndPayChannelCallback) {
        getPackageInfo(vipModel.getVipPackageAndRightsInfo(), packageAndPayChannelCallback);
    }

    /**
     * The observable is raw, but the observer is typed to VipPackageAndPayChannelListBean. Each of
     * the four package requests routed here must therefore emit that response type.
     */
    private void getPackageInfo(Observable observable, IPackageAndPayChannelCallback packageAndPayChannelCallback) {
        onShowLoadingDialogCallBack(packageAndPayChannelCallback);
        subscribe(observable, new AccountCenterBaseObserver<VipPackageAndPayChannelListBean>() {
            @Override
            public void onData(BaseResponse<VipPackageAndPayChannelListBean> response) {
                // Same rule as the order list: failed or null-callback cases deliver no data, and
                // getData is read only after isSuccess.
                if (response.isSuccess()) {
                    if (packageAndPayChannelCallback != null) {
                        packageAndPayChannelCallback.getVipPackageAndPayChannel(response.getData());
                    }
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                onErrorProcess(entity, packageAndPayChannelCallback);
            }

            @Override
            public void onAfter() {
                // Runs for both success and error paths through the observer, giving the inherited
                // helper one place to end the loading state for this callback.
                onAfterCallBack(packageAndPayChannelCallback);
            }
        });
    }
}
