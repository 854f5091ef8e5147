/*
 * Maps a failed account request's ErrorEntity onto callback actions, keyed by the server's errType
 * string. onErrorProcess first hands the full entity to the callback, then picks one branch: reset
 * the stored user and ask for re-login, ask for phone binding or SMS-code login, or show a tip
 * text. Branches that need more than the base ICallBack act only when the callback is an
 * ILoginCallBack; otherwise they toast or do nothing. Any errType not listed goes to
 * BasePresenter.
 */
package com.ralbetec.android.account.personalcenter.mvp;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.R;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public class BasePersonalCenterPresenter extends BasePresenter {
    public BasePersonalCenterPresenter(FragmentActivity context) {
        super(context);
    }

    @Override
    public void onErrorProcess(ErrorEntity errorEntity, ICallBack callBack) {
        // With either argument missing nothing is reported at all, not even fullErrorInfo.
        if (callBack == null || errorEntity == null) return;

        callBack.fullErrorInfo(errorEntity);

        // Compared constant-first, so a null errType matches no branch and reaches the final else.
        String errType = errorEntity.errType;
        if ("Login".equals(errType)) {
            //需要登录
            BBAccountPersonalCenter.getDefault().updateUserInfo(null);
            callBack.reLogin();
        } else if ("Register".equals(errType)) {
            //该用户未注册，发起注册
            if (callBack instanceof ILoginCallBack) {
                ((ILoginCallBack) callBack).needBindPhone();
            }
        } else if ("ApplyDelete".equals(errType)) {
            //注销账户
            if (callBack instanceof ILoginCallBack) {
                // Prefers errMsg; message is used only when errMsg is null or empty, and is passed
                // on unchecked.
                String msg = !TextUtils.isEmpty(errorEntity.errMsg) ? errorEntity.errMsg : errorEntity.message;
                ((ILoginCallBack) callBack).accountApplyDelete(msg);
            }
        } else if ("CaptchaLogin".equals(errType)) {
            //需要验证码登录
            callBack.needSmsCodeCheckLogin();
        } else if ("Phone_Exists".equals(errType)) {
            //手机号已经被绑定
            String tipText = BBModuleManager.getContext().getString(R.string.personal_center_phone_exists_tip);

            // Worked case: errMsg empty, message "m" and a non-empty resource string shows the
            // resource text; message is used only if the resource string is empty too.
            if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                tipText = errorEntity.errMsg;
            } else if (TextUtils.isEmpty(tipText)) {
                tipText = errorEntity.message;
            }
            callBack.showToast(tipText);
        } else if ("Account_NoPhone".equals(errType)) {
            //该手机号没有注册

            String tipText = BBModuleManager.getContext().getString(R.string.personal_center_no_register_tip);

            if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                tipText = errorEntity.errMsg;
            } else if (TextUtils.isEmpty(tipText)) {
                tipText = errorEntity.message;
            }

            // A login callback gets the tip through unRegister so it can react to the unregistered
            // account; any other callback only gets a toast.
            if (callBack instanceof ILoginCallBack) {
                ((ILoginCallBack) callBack).unRegister(tipText);
            } else {
                callBack.showToast(tipText);
            }
        } else if ("Email_Not_Registered".equals(errType)) {
            //该邮箱没有注册
            String tipText = BBModuleManager.getContext().getString(R.string.personal_center_no_register_email_tip);
            if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                tipText = errorEntity.errMsg;
            } else if (TextUtils.isEmpty(tipText)) {
                tipText = errorEntity.message;
            }
            if (callBack instanceof ILoginCallBack) {
                ((ILoginCallBack) callBack).unRegister(tipText);
            } else {
                callBack.showToast(tipText);
            }
        } else if ("Password_Failure".equals(errType)) {
            // Unlike the unregistered cases, a wrong password only toasts, even for an
            // ILoginCallBack.
            String tipText = BBModuleManager.getContext().getString(R.string.personal_center_pwd_failure_tip);
            if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                tipText = errorEntity.errMsg;
            } else if (TextUtils.isEmpty(tipText)) {
                tipText = errorEntity.message;
            }
            callBack.showToast(tipText);
        } else if ("RestrictUser".equals(errType)) {
            //账户被冻结，无法登录
            String tipText = !TextUtils.isEmpty(errorEntity.errMsg) ? errorEntity.errMsg :
                !TextUtils.isEmpty(errorEntity.message) ? errorEntity.message : "";
            // With both texts empty an empty string is shown, since this case has no resource
            // fallback.
            callBack.showToast(tipText);
        } else {
            super.onErrorProcess(errorEntity, callBack);
        }
    }

}
