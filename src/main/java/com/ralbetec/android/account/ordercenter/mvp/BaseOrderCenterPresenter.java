/*
 * Base presenter for the order flow, with three jobs: creating an order, listing pay channels and
 * polling order status. Each job subscribes to an Observable supplied by the caller and reports
 * through callback interfaces, and each observer forwards onAfter to onAfterCallBack. Create-order
 * responses carry pay data as an untyped object, which is re-parsed through JSON into a bean
 * picked by the provider code. Status polling resubscribes the same Observable after a randomized
 * delay, sharing the retryTime counter across attempts until payment succeeds or MAX_RETRY is
 * reached. Nothing in this class resets retryTime to zero, so a second poll on the same presenter
 * continues from the previous count.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OppoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.VivoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.WXPayDataBean;
import com.ralbetec.android.account.base.interfaces.IOrderPayData;
import com.ralbetec.android.account.base.mode.PayProviderMode;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BaseOrderCenterPresenter extends BasePresenter {
    /**
     * Marker looked for inside errMsg; an error whose errMsg contains it goes to alreadyPay
     * instead of the generic handler.
     */
    private static final String HAVE_TO_BUY = "已购买过";
    /**
     * Retries made so far in the current poll. It is incremented before each re-poll, read when
     * choosing the delay, and passed to paySuccess and payFail. At zero the shortest delay, 1000
     * ms, is used.
     */
    protected int retryTime;
    /**
     * With retryTime starting at 0, a poll makes up to 31 status requests (retryTime 0 through 30)
     * before it gives up.
     */
    protected static final int MAX_RETRY = 30;
    public BaseOrderCenterPresenter(FragmentActivity mContext) {
        super(mContext);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Does nothing when either argument is null. Six business error types go to createOrderFail,
     * an errMsg holding the marker goes to alreadyPay, and everything else falls through to
     * BasePresenter's handling.
     */
    public void onErrorProcess(ErrorEntity errorEntity, ICreateOrderCallBack orderCallBack) {
        if(PatchProxy.proxy(new Object[]{errorEntity, orderCallBack}, this, changeQuickRedirect, false, "onErrorProcess(ErrorEntity,ICreateOrderCallBack)", new Class[]{ErrorEntity.class, ICreateOrderCallBack.class}, Void.TYPE).isSupported) return;
        if(orderCallBack != null && errorEntity != null){
            String erroType = errorEntity.errType;
            if ("Join_Activity".equals(erroType)
                    || "Activity_Use".equals(erroType)
                    || "Help_Low".equals(erroType)
                    ||"CreateFail".equals(erroType)
                    ||"PlatFormError".equals(erroType)
                    ||"OverlayError".equals(erroType)){
                // The empty-string fallback keeps the message passed to createOrderFail non-null
                // when both errMsg and message are empty.
                String msg = "";
                if(!TextUtils.isEmpty(errorEntity.errMsg)){
                    msg = errorEntity.errMsg;
                }else if(!TextUtils.isEmpty(errorEntity.message)){
                    msg = errorEntity.message;
                }
                orderCallBack.createOrderFail(msg,erroType);
                //说明该用户已购买过该商品
            }else if(errorEntity.errMsg != null && errorEntity.errMsg.contains(HAVE_TO_BUY)){
                orderCallBack.alreadyPay(errorEntity.errMsg);
            }else {
                super.onErrorProcess(errorEntity,orderCallBack);
            }
        }
    }
    /**
     * Shows the loading dialog, then subscribes to the create-order request. Success goes to
     * createOrderSuccess and errors go through onErrorProcess.
     */
    public void createOrder(Observable observable, final ICreateOrderCallBack createOrderCallBack) {
        if(PatchProxy.proxy(new Object[]{observable, createOrderCallBack}, this, changeQuickRedirect, false, "createOrder(Observable,ICreateOrderCallBack)", new Class[]{Observable.class, ICreateOrderCallBack.class}, Void.TYPE).isSupported) return;
        onShowLoadingDialogCallBack(createOrderCallBack);
        subscribe(observable, new AccountCenterBaseObserver<OrderBean>(){
            // Each anonymous observer has its own patch redirect field, so its methods can be
            // hot-patched separately from the presenter.
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAfter(){
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAfter()", new Class[0], Void.TYPE).isSupported) return;
                onAfterCallBack(createOrderCallBack);
            }
            @Override
            public void onData(BaseResponse<OrderBean> t) {
                if(PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "onData(BaseResponse)", new Class[]{BaseResponse.class}, Void.TYPE).isSupported) return;
                // A response that is not successful produces no callback from onData.
                if(t.isSuccess()){
                    OrderBean data = t.getData();
                    if(data != null){
                        Object payData = data.getPayData();
                        if(payData != null){
                            String providerId = data.getProviderCode();
                            if(!TextUtils.isEmpty(providerId)){
                                IOrderPayData orderPayData = null;
                                // Pay data arrives as an untyped Object, so it is turned back into
                                // JSON and parsed again as the concrete bean for the provider.
                                String payDataStr = GsonUtils.toJson(payData);
                                // Example: the code "Weixinpay" yields a WXPayDataBean. Codes
                                // without a case, such as Googlepay, HmsIAPpay or Tenpay, leave
                                // orderPayData null, so setOrderPayData is skipped.
                                switch (providerId){
                                    case PayProviderMode.ALIPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, AliPayDataBean.class);
                                        break;
                                    case PayProviderMode.WECHATPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, WXPayDataBean.class);
                                        break;
                                    case PayProviderMode.HMSPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, HuaWeiPayDataBean.class);
                                        break;
                                    case PayProviderMode.MiPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, MiPayDataBean.class);
                                        break;
                                    case PayProviderMode.OPPOPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, OppoPayDataBean.class);
                                        break;
                                    case PayProviderMode.VIVOPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, VivoPayDataBean.class);
                                        break;
                                    case PayProviderMode.NATIVEPAY:
                                        orderPayData = GsonUtils.fromJson(payDataStr, QrCodePayDataBean.class);
                                        break;
                                }
                                if(orderPayData != null){
                                    data.setOrderPayData(orderPayData);
                                }
                            }
                        }
                    }
                    // Success is reported even when data is null or its pay data could not be
                    // typed, so the callback must cope with a null order or missing pay data.
                    if(createOrderCallBack != null){
                        createOrderCallBack.createOrderSuccess(data);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if(PatchProxy.proxy(new Object[]{errorEntity}, this, changeQuickRedirect, false, "onError(ErrorEntity)", new Class[]{ErrorEntity.class}, Void.TYPE).isSupported) return;
                onErrorProcess(errorEntity, createOrderCallBack);
            }
        });
    }
    /**
     * Shows the loading dialog, then passes the channel list of a successful response to
     * payChannel. Failed responses produce no callback.
     */
    public void getPayChannelList(Observable observable, final IPayChannelCallback payChannelCallback) {
        if(PatchProxy.proxy(new Object[]{observable, payChannelCallback}, this, changeQuickRedirect, false, "getPayChannelList(Observable,IPayChannelCallback)", new Class[]{Observable.class, IPayChannelCallback.class}, Void.TYPE).isSupported) return;
        onShowLoadingDialogCallBack(payChannelCallback);
        subscribe(observable, new AccountCenterBaseObserver<PayChannelBean>(){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAfter(){
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAfter()", new Class[0], Void.TYPE).isSupported) return;
                onAfterCallBack(payChannelCallback);
            }
            @Override
            public void onData(BaseResponse<PayChannelBean> baseResponse) {
                if(PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, "onData(BaseResponse)", new Class[]{BaseResponse.class}, Void.TYPE).isSupported) return;
                if(baseResponse.isSuccess() && payChannelCallback != null){
                    payChannelCallback.payChannel(baseResponse.getData().getPayChannelList());
                }
            }
            @Override
            public void onError(ErrorEntity errorEntity) {
                if(PatchProxy.proxy(new Object[]{errorEntity}, this, changeQuickRedirect, false, "onError(ErrorEntity)", new Class[]{ErrorEntity.class}, Void.TYPE).isSupported) return;
                onErrorProcess(errorEntity, payChannelCallback);
            }
        });
    }
    /**
     * Polls the order status once after a delay and shows no loading dialog. A failed response, an
     * error or a status other than 1 re-enters this method with retryTime incremented, until
     * MAX_RETRY is reached. The same Observable is resubscribed each time, so each subscription
     * must issue a fresh request.
     */
    public void doSearchOrder(final String tradeNo, final String merchantNo, final Observable observable, final ISearchOrderStatusCallback statusCallback){
        if(PatchProxy.proxy(new Object[]{tradeNo, merchantNo, observable, statusCallback}, this, changeQuickRedirect, false, "doSearchOrder(String,String,Observable,ISearchOrderStatusCallback)", new Class[]{String.class, String.class, Observable.class, ISearchOrderStatusCallback.class}, Void.TYPE).isSupported) return;
        int delayTime = 1000;
        if(retryTime == 0){
            delayTime = 1000;
        }else {
            // For a retry, a random index is drawn from [0, max(10, retryTime)) and its Fibonacci
            // number is bucketed: under 10 gives 2000 ms, 10 to 20 gives 2500 ms, and over 20
            // gives 3000 ms. Example: retryTime 3 gives a range of 10. Index 7 gives 13, so 2500
            // ms; index 9 gives 34, so 3000 ms; indices 0 to 6 give at most 8, so 2000 ms. Since
            // retryTime never exceeds 30, the index stays below 30 and cannot overflow int.
            int range = retryTime < 10 ? 10 : retryTime;
            Random random = new Random();
            int randomNum = random.nextInt(range);
            int fibonacci = fibonacci(randomNum);
            if(fibonacci < 10){
                delayTime = 2000;
            }else if(fibonacci > 20){
                delayTime = 3000;
            }else {
                delayTime = 2500;
            }
        }
        // RxJava delay postpones delivery of the response, not the subscription, so the request
        // goes out at once and its result arrives delayTime ms later. Errors are not delayed by
        // default.
        subscribe(observable.delay(delayTime, TimeUnit.MILLISECONDS),new AccountCenterBaseObserver<OrderStatusBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAfter(){
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAfter()", new Class[0], Void.TYPE).isSupported) return;
                onAfterCallBack(statusCallback);
            }

            @Override
            public void onData(BaseResponse<OrderStatusBean> bean) {
                if(PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "onData(BaseResponse)", new Class[]{BaseResponse.class}, Void.TYPE).isSupported) return;
                // A successful response with null data ends polling with no callback and no retry.
                if(bean.isSuccess()){
                    OrderStatusBean data = bean.getData();
                    if(data != null){
                        searchOrderDisposeProcess(data, data.getTradeStatus(), tradeNo, merchantNo, observable, statusCallback);
                    }
                }else if(retryTime < MAX_RETRY){
                    retryTime++;
                    doSearchOrder(tradeNo, merchantNo, observable, statusCallback);
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if(PatchProxy.proxy(new Object[]{errorEntity}, this, changeQuickRedirect, false, "onError(ErrorEntity)", new Class[]{ErrorEntity.class}, Void.TYPE).isSupported) return;
                // After the cap, the last error goes to payFail using errMsg, then message, then
                // the default search tip string.
                if(retryTime < MAX_RETRY){
                    retryTime++;
                    doSearchOrder(tradeNo, merchantNo, observable, statusCallback);
                }else {
                    if(statusCallback != null){
                        String errMsg = BBModuleManager.getContext().getString(R.string.order_center_search_order_tip);
                        if(!TextUtils.isEmpty(errorEntity.errMsg)){
                            errMsg = errorEntity.errMsg;
                        }else if(!TextUtils.isEmpty(errorEntity.message)){
                            errMsg = errorEntity.message;
                        }
                        statusCallback.payFail(tradeNo, errMsg, retryTime);
                    }
                }
            }
        });
    }
    /**
     * Returns the Fibonacci number at index, with F(0)=0 and F(1)=F(2)=1, built bottom-up in an
     * array; negative input returns -1. Example: index 5 fills 0,1,1,2,3,5 and returns 5. From
     * index 47 on, the int result wraps around.
     */
    public int fibonacci(int index) {
        if(index < 0){
            //如果传入的下标不合法，那么默认返回-1
            return -1;
        }else if(index == 0 || index == 1 || index == 2){
            //第一个下标返回0，第二个和第三个返回1
            return index == 0 ? 0 : 1;
        }
        //初始化数组，基于动态规划的方式
        int[] records = new int[index+1];
        records[0] = 0;
        // The early return above keeps index at 3 or more here, so the array has room for
        // records[2].
        records[1] = records[2] = 1;
        //开始运算，填充数组
        for(int i = 3 ; i <= index ; i++){
            records[i] = records[i-1] + records[i-2];
        }
        return records[index];
    }
    /**
     * Decides the outcome of a successful status response. A status other than 1 re-polls while
     * retries remain, and the return keeps the failure branch from firing mid-retry. Status 1
     * copies tradeNo, and merchantNo when not empty, into the bean and calls paySuccess. A status
     * other than 1 after the cap calls payFail with the default tip.
     */
    public void searchOrderDisposeProcess(OrderStatusBean data, int orderStatus, String tradeNo, String merchantNo, Observable observable, ISearchOrderStatusCallback statusCallback) {
        if(PatchProxy.proxy(new Object[]{data, new Integer(orderStatus), tradeNo, merchantNo, observable, statusCallback}, this, changeQuickRedirect, false, "searchOrderDisposeProcess(OrderStatusBean,int,String,String,Observable,ISearchOrderStatusCallback)", new Class[]{OrderStatusBean.class, Integer.TYPE, String.class, String.class, Observable.class, ISearchOrderStatusCallback.class}, Void.TYPE).isSupported) return;
        if(data != null){
            // 1 表示支付成功
            if(orderStatus != 1){
                if(retryTime < MAX_RETRY){
                    retryTime++;
                    doSearchOrder(tradeNo, merchantNo, observable, statusCallback);
                    return;
                }
            }
            // A status other than 1 reaches here only when retryTime has hit MAX_RETRY.
            if(orderStatus == 1){
                if(statusCallback != null){
                    data.setTradeNo(tradeNo);
                    // An empty merchantNo leaves the bean's own merchant number unchanged.
                    if(!TextUtils.isEmpty(merchantNo)){
                        data.setMerchantNo(merchantNo);
                    }
                    statusCallback.paySuccess(data, retryTime);
                }
            }else if(statusCallback != null){
                statusCallback.payFail(tradeNo, BBModuleManager.getContext().getString(R.string.order_center_search_order_tip), retryTime);
            }
        }
    }
}
