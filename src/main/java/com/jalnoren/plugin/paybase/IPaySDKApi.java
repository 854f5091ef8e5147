package com.jalnoren.plugin.paybase;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;

import java.util.List;

import rx.Observer;

/**
 * Contract for the pay module; PluginPayBase implements it and forwards each call to
 * JalnoRenPayHttpApi, setting up its HTTP config first where needed.
 */
public interface IPaySDKApi {
    
    /**
     * 初始化支付行为
     */
    void initialize();
    
    /**
     * 订单支付请求
     *
     * @param payDataBean
     * @param callback
     */
    void pay(PayBean payDataBean, IPayCallback callback);
    
    /**
     * 获取支付渠道
     *
     * @param isDebug 是否为开发模式
     * @param callback
     */
    void getPayChannel(boolean isDebug, IGetChannelCallback callback);
    
    /**
     * 初始化华为pay
     *
     * @param activity
     * @param consumableList
     * @param subscriptionList
     * @param initCallback
     * @param purchasesCallback
     * @param reTryOnFailed
     * @param autoconfirm
     */
    void initHuawei(Activity activity,
                    List<String> consumableList,
                    List<String> subscriptionList,
                    ISuccessCallback initCallback,
                    ISuccessCallback<Boolean> purchasesCallback,
                    boolean reTryOnFailed,
                    boolean autoconfirm);
    
    /**
     * 消耗已拥有的非消耗性商品
     *
     * @param observer
     */
    void consumeOwnedPurchaseWithNotConsumable(Observer<Boolean> observer);
    
    /**
     * 查询是否拥有华为订阅
     *
     * @param localSku
     * @param observer
     */
    void hasHuaweiSubscription(List<String> localSku,
                               Observer<Boolean> observer);
    
    /**
     * 用于设置当前Pay配置使用环境。
     *
     * @param serverMode 服务环境
     */
    void setServerMode(int serverMode);
    
    /**
     * 取消二维码支付
     *
     * @param disableLastConfirm 是否解除禁止重复点击
     */
    void cancelQrcode(boolean disableLastConfirm);
    
    /**
     * 二维码支付手动确认支付操作
     */
    void manualConfirmQrcode();
    
    /**
     * 二维码支付接口
     *
     * @param payBean
     * @param callback
     */
    void payForQrCode(PayBean payBean, IPayCallback callback);
    
    /**
     * onActivityResult透传
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    /**
     * 显示华为订阅管理
     */
    void showHuaweiPayManager();
    
    /**
     * 手动恢复购买
     *
     * @param payBean
     * @param callback
     */
    void restorePayInHuawei(PayBean payBean, IPayCallback callback, ISuccessCallback<Boolean> isSupported);
}
