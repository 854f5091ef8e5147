package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;

/**
 * Vip会员业务模块定义接口
 *
 */
public interface IVipModelOrder {

    /**
     * 创建VIP套餐订单
     *
     * @param packageId 套餐Id
     * @param payChannelId 支付渠道Id
     * @param callBack 网络请求接口回调
     */
    void createVipPackageOrder(int packageId, int payChannelId, ICreateOrderCallBack callBack);
    /**
     * 创建VIP套餐代金券订单
     *
     * @param packageId 套餐Id
     * @param payChannelId 支付渠道Id
     * @param callBack 网络请求接口回调
     */
    void createVipPackageOrderVoucher(int packageId, int payChannelId, String userVoucherId, String originList, ICreateOrderCallBack callBack);

    /**
     * 获取VIP支付渠道列表
     *
     * @param callBack 网络请求接口回调
     */
    void getVipPayChannel(IPayChannelCallback callBack);

    /**
     * 获取VIP套餐及支付渠道列表
     *
     * @param callBack 网络请求接口回调
     */
    void getVipPackageAndPayChannel(IPackageAndPayChannelCallback callBack);

    /**
     * 获取VIP套餐及权益信息
     *
     * @param callBack 网络请求接口回调
     */
    void getVipPackageAndRightsInfo(IPackageAndPayChannelCallback callBack);
    /**
     * 获取VIP订单，订单状态
     *
     * @param callBack 网络请求接口回调
     */
    void searchVipOrder(String OrderNo, String MerchantOrderNo, ISearchOrderStatusCallback callBack);

    /**
     *  获取超级套餐
     */
    void getVipSuperPackage(IPackageAndPayChannelCallback packageAndPayChannelCallback);

    /**
     *  获取矩阵超级套餐
     */
    void getVipMatrixSuperPackage(IPackageAndPayChannelCallback packageAndPayChannelCallback);

    /**
     * app用户会员购买记录列表
     */
    void getAppVipOrderList(IOrderInfoListCallBack back);
}
