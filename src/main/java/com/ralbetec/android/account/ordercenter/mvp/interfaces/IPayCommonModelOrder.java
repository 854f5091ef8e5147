package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;

/**
 * 支付通用请求方法定义
 *
 */
public interface IPayCommonModelOrder {
    /**
     * 获取支付渠道数据
     *
     * @param commodityId 商品id
     * @param callBack    网络请求回调
     */
    void getPayChannelList(int commodityId, IPayChannelCallback callBack);

    /**
     * App获取支付渠道数据
     *
     * @param commodityId 商品id
     * @param callBack    网络请求回调
     */
    void appGetPayChannelList(int commodityId, IPayChannelCallback callBack);

    /**
     * 获取购买矩阵需要的支付渠道列表
     *
     * @param commodityId 商品id
     * @param callBack    网络请求回调
     */
    void getMatrixPayChannelList(int commodityId, IPayChannelCallback callBack);

    /**
     * 查询订单支付状态
     *
     * @param tradeNo  交易流水号
     * @param callBack 网络请求回调
     */
    void searchOrder(String tradeNo, ISearchOrderStatusCallback callBack);
}
