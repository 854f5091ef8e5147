/*
 * Runs one Alipay payment. pay starts a new thread, and that thread reads the order string from
 * the parameter map and calls the SDK's payV2 with it. The returned result map is posted to the
 * handler, which passes it to the global controller tagged as an Alipay result. pay itself returns
 * nothing, so the outcome only reaches the caller through that controller.
 */
package com.ralbetec.jalnoren.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.IPay;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;

import java.util.Map;

public class AliPayImpl implements IPay {

    private PayTask payTask;

    public PayTask getPayTask() {
        return payTask;
    }

    public AliPayImpl(Activity activity) {
        payTask = new PayTask(activity);
    }

    /**
     * Synchronous, so it blocks the calling thread until payV2 returns. The order string must sit
     * under KEY_ORDER_STR as a String or the cast throws ClassCastException, and a missing key
     * passes null on to the SDK.
     */
    public Map<String, String> callPay(Map<String, Object> pParams) {
        String orderStr = (String) pParams.get(AliPayParams.KEY_ORDER_STR);
        LogUtil.i("AliPayImpl callPay orderStr:" + orderStr);
        Map<String, String> payResults = getPayTask()
                .payV2(orderStr, true);
        return payResults;
    }

    @Override
    public void pay(final Map<String, Object> params) {
        // payV2 blocks, so it runs off the main thread and posts the result back through the handler
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Map<String, String> payResults = callPay(params);

                // what = 1 is the only code the handler acts on, and the result map travels in
                // obj.
                Message resultMsg = handler.obtainMessage(1, payResults);
                handler.sendMessage(resultMsg);
            }
        };

        Thread th = new Thread(payRunnable);
        th.start();
    }

    /**
     * Made with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. Construct the object on a thread with a Looper, normally the main
     * thread; results are delivered on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Unchecked cast, which holds because the only sender puts the map returned by
                    // payV2 in obj.
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    PayGlobalController.getInstance().requestHandleResult
                            (PayType.ALIPAY, resultMap);
                }
                break;
            }
        }
    };
}
