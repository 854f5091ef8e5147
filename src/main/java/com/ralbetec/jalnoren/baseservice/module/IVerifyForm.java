/*
 * Contract of the verification component. The overloads differ only in how many options they take:
 * forceShow, isVertical, a title, a result callback, or everything bundled in a
 * VerifyFormManager.Builder. Every overload returns whether the verification page opened. A false
 * return means no result is to be expected from that call.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;

/**
 * 验证框组件的接口，以 "SDK_VerifyFormManager" 注册在 ModuleManager 中。
 * verifyType：1 乘法选择，2 乘法键盘，其余为图片验证；返回 false 表示验证页没有打开
 */
public interface IVerifyForm {

    boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place);

    boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, boolean forceShow);

    boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, OnVerifyResult onVerifyResult);

    boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, boolean forceShow, boolean isVertical, OnVerifyResult onVerifyResult);

    boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, boolean forceShow, boolean isVertical, String title, OnVerifyResult onVerifyResult);

    boolean showVerify(Activity activity, VerifyFormManager.Builder builder);

    /**
     * 验证结果：resultCode 1 通过，0 锁定或未打开，-1 取消
     */
    interface OnVerifyResult {
        /**
         * Receives the requestCode given to showVerify, so one callback can tell several
         * verifications apart, together with a resultCode from the set listed above.
         */
        void onVerifyResult(int requestCode, int resultCode, Intent data);
    }
}
