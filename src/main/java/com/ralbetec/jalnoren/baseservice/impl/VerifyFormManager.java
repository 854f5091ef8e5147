/*
 * Routes verification requests to the IVerifyForm registered with ModuleManager under
 * "SDK_VerifyFormManager", looking it up on every call. One shared instance is reached through
 * get(). When no component is registered, showVerify returns false, which the caller cannot tell
 * apart from a page that did not open. Builder carries the parameters of one verification.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;

/**
 * 验证框管理类：交给以 "SDK_VerifyFormManager" 注册的验证框组件；没有组件时验证页不打开（返回 false）
 */
public class VerifyFormManager {
    private static final VerifyFormManager verifyFormManager = new VerifyFormManager();

    public static VerifyFormManager get() {
        return verifyFormManager;
    }

    private static IVerifyForm getImpl() {
        return ModuleManager.getModule("SDK_VerifyFormManager", IVerifyForm.class);
    }

    public boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, IVerifyForm.OnVerifyResult onVerifyResult) {
        IVerifyForm module = getImpl();
        // The && short-circuits, so with no component the call is never made. In that case
        // onVerifyResult is never invoked, and the caller must handle the false return itself.
        return module != null && module.showVerify(activity, verifyType, titleKind, requestCode, place, onVerifyResult);
    }

    /**
     * 一次验证的参数；默认值与验证组件的启动默认值相同（图片验证，请求语音）
     */
    public static class Builder {
        /**
         * 3 is neither 1 nor 2, so by IVerifyForm's rule it selects picture verification.
         */
        private int verifyType = 3;
        private int titleKind;
        private int requestCode;
        private String place;
        private String title;
        private String extra;
        private boolean forceShow;
        private boolean vertical;
        /**
         * Voice is requested unless this is changed; every other flag starts false and every
         * reference starts null.
         */
        private boolean requestVoice = true;
        private IVerifyForm.OnVerifyResult result;

        public int getVerifyType() {
            return verifyType;
        }

        public int getTitleKind() {
            return titleKind;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getPlace() {
            return place;
        }

        public String getTitle() {
            return title;
        }

        public String getExtra() {
            return extra;
        }

        public boolean isForceShow() {
            return forceShow;
        }

        public boolean isVertical() {
            return vertical;
        }

        public boolean isRequestVoice() {
            return requestVoice;
        }

        public IVerifyForm.OnVerifyResult getResult() {
            return result;
        }
    }
}
