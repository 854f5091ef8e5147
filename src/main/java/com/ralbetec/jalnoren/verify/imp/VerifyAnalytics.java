/*
 * Turns verification-dialog callbacks into analytics events sent through AnalysisManager, as one
 * lazily created shared instance. Each callback picks an event id from the flag argument, matched
 * against the nested EventMode constants, and sometimes from whether callFlag is 7; mode is never
 * read. The network-tagged events carry NetUtil's current network string and the pageName set
 * through setPageName, so setPageName should run before those callbacks, or null is passed as the
 * page.
 */
package com.ralbetec.jalnoren.verify.imp;

import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.jalnoren.utils.NetUtil;

/**
 * Description：  验证研数据记录
 */

public class VerifyAnalytics implements AnalyticListener {

    public static final String TAG = VerifyAnalytics.class.getSimpleName();
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    public static volatile VerifyAnalytics instance = null;

    /**
     * Shared by every caller of the singleton, so the most recent setPageName applies to all later
     * events.
     */
    public String pageName;

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both passed the first check from each creating one.
     */
    public static VerifyAnalytics getInstance() {
        if (instance == null) {
            synchronized (VerifyAnalytics.class) {
                if (instance == null) {
                    instance = new VerifyAnalytics();
                }
            }
        }
        return instance;
    }

    private void logEvent(String key, String var1) {
        Log.i(TAG, "recordEvent() called with: key = [" + key + "], var1 = [" + var1 + "]");
    }

    public static final String CLICK_ERROR_OTHER_EVENT = "77b4535c9d664a0d87df4e45a51046b9";
    public static final String VERIFY_SHOW_OTHER_EVENT = "e068cf8fc4294894b93d03612e5b4995";
    public static final String VERIFY_SUCCESS_OTHER_EVENT = "8bbe52b7e22543ba9b0e62b0de579e7f";

    public static final String LOCK_EVENT = "8ae90acf67414c568ceb2ac2109cc2bb";
    public static final String ERROR_CLICK_COUNT_EVENT = "3F391F8753CA000ABC3D4BC739985DD8";

    public static final String VERIFY_SHOW_GLOW_EVENT = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";
    public static final String CLICK_RIGHT_EVENT = "85ea702c-86e9-4418-95d6-857006125438";
    public static final String CANCEL_EVENT = "e837e2fa-177b-41a4-82cf-228b7de9b5de";



    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 验证框取消
     */
    @Override
    public void onCancel(@EventMode int flag, int mode, int callFlag) {
        // Only MODE_FOURTH cancels are recorded; any other flag is ignored.
        if (flag == EventMode.MODE_FOURTH) {
            AnalysisManager.recordEvent(CANCEL_EVENT,NetUtil.getNetString(), pageName);
        }
    }

    /**
     * 验证框中数据错误(针对验证框中按钮错误和整个验证框错误计数的)
     */
    @Override
    public void onClickError(@EventMode int flag, int mode, int callFlag) {
        String errorEvent;
        String key;

        // Example: flag MODE_FOURTH with callFlag 3 records CLICK_ERROR_OTHER_EVENT with network
        // and page, then returns; with callFlag 7 it falls through and records
        // ERROR_CLICK_COUNT_EVENT with the wrong-answer click label.
        switch (flag) {
            // MODE_SECOND errors share CLICK_RIGHT_EVENT with correct clicks; only the label tells
            // them apart.
            case EventMode.MODE_SECOND:
                errorEvent = CLICK_RIGHT_EVENT;
                key = "错误";
                break;
            default:
				if(callFlag !=7){
					AnalysisManager.recordEvent(CLICK_ERROR_OTHER_EVENT, NetUtil.getNetString(), pageName);
					return;
				}
				errorEvent = ERROR_CLICK_COUNT_EVENT;
				key = "答案错误点击次数";
                break;
        }

        AnalysisManager.recordEvent(errorEvent, key);

    }

    /**
     * 验证框中按钮选择正确
     */
    @Override
    public void onClickRight(@EventMode int flag, int mode, int callFlag) {
        // Only MODE_SECOND records a correct click, under the same event id its errors use.
        switch (flag) {
            case EventMode.MODE_SECOND:
                AnalysisManager.recordEvent(CLICK_RIGHT_EVENT, "正确");
                break;
            default:
                break;
        }
    }

    /**
     * 验证框被锁住
     */
    @Override
    public void onLock(@EventMode int flag, int mode, int callFlag) {
        switch (flag) {
            case EventMode.MODE_FOURTH:
                // Recorded with the event id alone, without network or page.
                AnalysisManager.recordEvent(LOCK_EVENT);

                break;
            default:
                break;
        }

    }

    /**
     * 验证框跳出
     */
    @Override
    public void onVerifyShow(@EventMode int flag, int mode, int callFlag) {
        String key;
        String var1;

        // Example: MODE_FOURTH with callFlag 7 records the exposure label under
        // ERROR_CLICK_COUNT_EVENT; MODE_FOURTH with another callFlag records
        // VERIFY_SHOW_OTHER_EVENT with network and page; any other flag records
        // VERIFY_SHOW_GLOW_EVENT.
        switch (flag) {
            case EventMode.MODE_FOURTH:
				if(callFlag == 7){
                    key = ERROR_CLICK_COUNT_EVENT;
                    var1 = "验证框爆光";
                    AnalysisManager.recordEvent(key, var1);
				}else{
					key = VERIFY_SHOW_OTHER_EVENT;
               		var1 = NetUtil.getNetString();
					AnalysisManager.recordEvent(key, var1, pageName);
				}
                break;
            default:
                AnalysisManager.recordEvent(VERIFY_SHOW_GLOW_EVENT);
                break;
        }

    }


    /**
     * 验证框中正确计数
     */
    @Override
    public void onVerifySuccess(@EventMode int flag, int mode, int callFlag) {
        // MODE_SECOND records nothing on success; every other flag splits on callFlag 7 as
        // onVerifyShow does.
        switch (flag) {
            case EventMode.MODE_SECOND:
                return;
            default:
				if(callFlag ==7 ){
					AnalysisManager.recordEvent(ERROR_CLICK_COUNT_EVENT, "成功解锁次数");
				}else{
					AnalysisManager.recordEvent(VERIFY_SUCCESS_OTHER_EVENT, NetUtil.getNetString(), pageName);
				}
                break;
        }
    }

    @Override
    public void trafficVerifySuccess() {
    }

    @Override
    public void viewActivating(String keyName) {
        // Forwards keyName unchanged to the handle returned by aiolos().
        AnalysisManager.aiolos().viewActivating(keyName);
    }

    /**
     * MODE_DEFAULT and MODE_THIRD match no case, so they always take each callback's default
     * branch.
     */
    public @interface EventMode {
        int MODE_DEFAULT = 0;
        int MODE_SECOND = 1;
        int MODE_THIRD = 2;
        int MODE_FOURTH = 3;
    }
}
