/*
 * Turns personal-center verification requests into server calls and reports each outcome through
 * an ISmsCodeCallBack. Methods that take a string check it first and send a 3001 error through
 * onErrorProcess when it is empty. Otherwise they ask the shared SmsCodeModel for an Observable
 * and subscribe to it through the base class. Send requests go through smsCodeProcess or
 * voiceCodeProcess, which report success or "HintMessage" errors as sendSmsCodeSuccess and pass
 * every other error on. Checking a code follows the same subscribe pattern but reports
 * smsCheckPass instead.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.util.VerifyUtil;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ISmsCode;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.SmsCodeModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

public class SmsCodePersonalCenterPresenter extends BasePersonalCenterPresenter implements ISmsCode {
    /**
     * The single model that every request method asks for its Observable.
     */
    private SmsCodeModel smsCodeModel = new SmsCodeModel();

    public SmsCodePersonalCenterPresenter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public void sendSmsCaptcha(String tempStr, final ISmsCodeCallBack smsCodeCallBack) {
        // A null or empty value skips the request, and the 3001 error reaches the callback through
        // onErrorProcess, the same path that non-hint server errors take.
        if (!TextUtils.isEmpty(tempStr)) {
            smsCodeProcess(smsCodeModel.sendSmsCaptcha(tempStr), smsCodeCallBack);
        } else {
            ErrorEntity errorEntity = new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", "");
            onErrorProcess(errorEntity, smsCodeCallBack);
        }
    }

    @Override
    public void sendUpdatePhoneCaptcha(String tempStr, final ISmsCodeCallBack smsCodeCallBack) {
        // The check is the same as in sendSmsCaptcha, but the model's update-phone captcha call is
        // used.
        if (!TextUtils.isEmpty(tempStr)) {
            smsCodeProcess(smsCodeModel.sendUpdatePhoneCaptcha(tempStr), smsCodeCallBack);
        } else {
            ErrorEntity errorEntity = new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", "");
            onErrorProcess(errorEntity, smsCodeCallBack);
        }
    }

    @Override
    public void sendAccountCaptcha(final ISmsCodeCallBack smsCodeCallBack) {
        // There is no argument to validate, so the request is made directly.
        smsCodeProcess(smsCodeModel.sendAccountCaptcha(), smsCodeCallBack);
    }

    @Override
    public void checkCaptchaNo(String code, final ISmsCodeCallBack smsCodeCallBack) {
        if (!TextUtils.isEmpty(code)) {
            // The loading callback runs before the subscription starts, in the same order as in
            // smsCodeProcess.
            onShowLoadingDialogCallBack(smsCodeCallBack);
            Observable<BaseResponse> observable = smsCodeModel.checkAccountCaptcha(code);
            subscribe(observable, new AccountCenterBaseObserver<BaseResponse>() {
                @Override
                public void onData(BaseResponse data) {
                    // A response whose isSuccess is false still arrives in onData, so it is turned
                    // into a 1002 error carrying the server's message. Unlike the send flows,
                    // HintMessage errors get no special mapping here.
                    if (data.isSuccess()) {
                        if (smsCodeCallBack != null) {
                            smsCodeCallBack.smsCheckPass();
                        }
                    } else {
                        ErrorEntity errorEntity = new ErrorEntity
                                ("1002", data.getMsg());
                        onErrorProcess(errorEntity, smsCodeCallBack);
                    }
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    onErrorProcess(errorEntity, smsCodeCallBack);
                }

                @Override
                public void onAfter() {
                    // Forwarded to the base onAfterCallBack, as in the send flows.
                    onAfterCallBack(smsCodeCallBack);
                }
            });
        } else {
            ErrorEntity errorEntity = new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", "");
            onErrorProcess(errorEntity, smsCodeCallBack);
        }
    }

    @Override
    public void sendEmailCaptcha(String tempStr, int type, final ISmsCodeCallBack smsCodeCallBack) {
        // The address format is checked before emptiness. A failed check calls fail directly with
        // code 3003, bypassing onErrorProcess, and reports nothing when the callback is null.
        if (!VerifyUtil.isEmail(tempStr)) {
            if (smsCodeCallBack != null) {
                smsCodeCallBack.fail(new ErrorEntity("3003", "\u8bf7\u68c0\u67e5\u90ae\u7bb1\u662f\u5426\u6b63\u5e38", ""));
            }
            return;
        }
        if (!TextUtils.isEmpty(tempStr)) {
            Observable<BaseResponse> observable = null;
            // type selects the model call: 0 is the plain email captcha, 1 the forget-password
            // captcha and 2 the delete-account captcha. Any other value, for example 3, leaves
            // observable null.
            if (type == 0) {
                observable = smsCodeModel.sendEmailCaptcha(tempStr);
            } else if (type == 1) {
                observable = smsCodeModel.forgetPasswordEmailCaptcha(tempStr);
            } else if (type == 2) {
                observable = smsCodeModel.applyDeleteAccountEmailCaptcha(tempStr);
            }

            // An unrecognised type is reported with the same 3001 code and message as empty input,
            // so the callback cannot tell the two apart.
            if (observable == null) {
                ErrorEntity errorEntity = new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", "");
                onErrorProcess(errorEntity, smsCodeCallBack);
            } else {
                smsCodeProcess(observable, smsCodeCallBack);
            }
        } else {
            ErrorEntity errorEntity = new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", "");
            onErrorProcess(errorEntity, smsCodeCallBack);
        }
    }

    @Override
    public void sendAccountEmailCaptcha(final ISmsCodeCallBack smsCodeCallBack) {
        // Works like sendAccountCaptcha but uses the model's account email call, and likewise has
        // no input to check.
        smsCodeProcess(smsCodeModel.sendAccountEmailCaptcha(), smsCodeCallBack);
    }

    /**
     * 申请语音验证码
     */
    @Override
    public void sendVoiceCaptcha(String tempStr, final ISmsCodeCallBack smsCodeCallBack) {
        if (!TextUtils.isEmpty(tempStr)) {
            // Routed through voiceCodeProcess, whose result handling matches smsCodeProcess line
            // for line.
            voiceCodeProcess(smsCodeModel.sendVoiceCaptcha(tempStr), smsCodeCallBack);
        } else {
            ErrorEntity errorEntity = new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", "");
            onErrorProcess(errorEntity, smsCodeCallBack);
        }
    }

    /**
     * 语音验证码流程处理
     * @param sendSmsCaptchaModel 发送验证码的model
     * @param smsCodeCallBack 验证码接口回调数据
     */
    private void voiceCodeProcess(Observable<BaseResponse> sendSmsCaptchaModel, final ISmsCodeCallBack smsCodeCallBack) {
        // The loading callback runs before subscribing, so it precedes any onData, onError or
        // onAfter.
        onShowLoadingDialogCallBack(smsCodeCallBack);
        Observable<BaseResponse> observable = sendSmsCaptchaModel;
        subscribe(observable, new AccountCenterBaseObserver<BaseResponse>() {
            @Override
            public void onData(BaseResponse data) {
                // Only a successful response is reported. When isSuccess is false, onData makes no
                // callback, and only onAfter runs for that response.
                if (data.isSuccess()){
                    if (smsCodeCallBack != null){
                        smsCodeCallBack.sendSmsCodeSuccess("");
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // A "HintMessage" error, compared ignoring case, counts as a sent code. Its text
                // goes to sendSmsCodeSuccess, taken from errMsg first, then message, otherwise an
                // empty string. For example, an empty errMsg with message "wait" passes "wait".
                if (errorEntity.errType.equalsIgnoreCase("HintMessage")) {
                    if (smsCodeCallBack != null){
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                            errorMsg = errorEntity.errMsg;
                        } else if (!TextUtils.isEmpty(errorEntity.message)) {
                            errorMsg = errorEntity.message;
                        }
                        smsCodeCallBack.sendSmsCodeSuccess(errorMsg);
                    }
                } else {
                    onErrorProcess(errorEntity, smsCodeCallBack);
                }
            }

            @Override
            public void onAfter() {
                // Forwarded to the base onAfterCallBack, as in every flow here.
                onAfterCallBack(smsCodeCallBack);
            }
        });
    }
    /**
     * 验证码流程处理
     * @param sendSmsCaptchaModel 发送验证码的model
     * @param smsCodeCallBack 验证码接口回调数据
     */
    private void smsCodeProcess(Observable sendSmsCaptchaModel, final ISmsCodeCallBack smsCodeCallBack) {
        // Shared by all the text and email send requests. It invokes the loading callback and then
        // subscribes the caller's Observable through the base class.
        onShowLoadingDialogCallBack(smsCodeCallBack);
        // The raw Observable parameter is assigned to a typed variable so that the observer
        // receives BaseResponse values.
        Observable<BaseResponse> observable = sendSmsCaptchaModel;
        subscribe(observable, new AccountCenterBaseObserver<BaseResponse>() {
            @Override
            public void onData(BaseResponse data) {
                // As in voiceCodeProcess, a response whose isSuccess is false gets no callback
                // from onData.
                if (data.isSuccess()){
                    if (smsCodeCallBack != null){
                        smsCodeCallBack.sendSmsCodeSuccess("");
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // The hint handling is identical to voiceCodeProcess: errMsg is preferred over
                // message, and the hint is delivered as a success rather than an error.
                if (errorEntity.errType.equalsIgnoreCase("HintMessage")) {
                    if (smsCodeCallBack != null){
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                            errorMsg = errorEntity.errMsg;
                        } else if (!TextUtils.isEmpty(errorEntity.message)) {
                            errorMsg = errorEntity.message;
                        }
                        smsCodeCallBack.sendSmsCodeSuccess(errorMsg);
                    }
                } else {
                    // Any other error type goes to onErrorProcess, so failures from all send flows
                    // reach the callback the same way.
                    onErrorProcess(errorEntity, smsCodeCallBack);
                }
            }

            @Override
            public void onAfter() {
                onAfterCallBack(smsCodeCallBack);
            }
        });
    }
}
