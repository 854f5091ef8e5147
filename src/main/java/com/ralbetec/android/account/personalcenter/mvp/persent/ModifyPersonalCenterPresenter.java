/*
 * Presenter for account edits: changing or resetting a password, setting a first password, and
 * changing the nickname or bound phone. Each public method first checks its arguments locally, and
 * most also require a cached UserBean from BBAccountPersonalCenter.getDefault(); failures are
 * reported through onErrorProcess before any request is sent. Otherwise it shows loading through
 * the base class, subscribes to the matching ModifyModel request, and on a successful response
 * patches that shared UserBean, saves it with updateUserInfo and calls modifySuccess. onError and
 * onAfter of every observer forward to onErrorProcess and onAfterCallBack, so the caller sees
 * results only through the IModifyCallBack it passed.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.util.VerifyUtil;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IModify;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.ModifyModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

/**
 * <p>
 * 修改
 * </p>
 *
 */
public class ModifyPersonalCenterPresenter extends BasePersonalCenterPresenter implements IModify {
    /**
     * Builds the request observables; created once in the constructor and reused by every call.
     */
    private ModifyModel modifyModel;

    public ModifyPersonalCenterPresenter(FragmentActivity activity) {
        super(activity);
        modifyModel = new ModifyModel();
    }

    /**
     * Changes the password of the logged-in user. Empty arguments give error "3001" and no
     * logged-in UserBean gives "3002", both without any request or loading dialog.
     */
    @Override
    public void changePwd(String oldPassword, String newPassword, final IModifyCallBack callBack) {

        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }

        // The bean is captured here and mutated in onData, so the update lands on the instance
        // that was cached when the call started.
        final UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
        if (null != userBean) {
            // Loading is shown only after both checks pass, so the early error paths never need to
            // dismiss a dialog.
            onShowLoadingDialogCallBack(callBack);
            subscribe(modifyModel.changePassword(oldPassword, newPassword), new AccountCenterBaseObserver<ModifyPwdBean>() {

                @Override
                public void onData(BaseResponse<ModifyPwdBean> baseResponse) {
                    // A response that is not a success does nothing in onData; the callback then
                    // hears about the end only through onAfter.
                    if (baseResponse.isSuccess()){
                        if (null != userBean) {
                            // Only a flag of 0 is raised to 1; any other value is left as is. For
                            // example, 0 becomes 1 and 1 stays 1.
                            if (userBean.getIsPassword()==0){
                                userBean.setIsPassword(1);
                            }
                            // The server may return a new login signature; it replaces the cached
                            // one only when data is present, otherwise the old signature is kept.
                            if (baseResponse.getData() != null) {
                                userBean.setLoginSignature(baseResponse.getData().getLoginSignature());
                            }
                            // Persists the mutated bean so the new flag and signature outlive this
                            // presenter.
                            BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                        }
                        // modifySuccess runs even when no user bean is cached, unlike the nickname
                        // and phone methods below.
                        if (null != callBack) {
                            callBack.modifySuccess();
                        }
                    }
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    onErrorProcess(errorEntity, callBack);
                }

                @Override
                public void onAfter() {
                    onAfterCallBack(callBack);
                }
            });
        } else {
            // No cached user bean means nobody is logged in, so the request is never sent.
            onErrorProcess(new ErrorEntity("3002", "请登录之后再操作", ""), callBack);
        }

    }

    /**
     * Resets the password for an account and needs no logged-in user; the user bean is looked up
     * only after success and is patched only if one happens to be cached.
     */
    @Override
    public void forgetPassword(String account, String password, String code, final IModifyCallBack callBack) {
        // The account is required, and at least one of password or code must be non-empty.
        // Example: account "a", password "", code "123" passes; account "a" with both empty fails
        // with "3001".
        if (TextUtils.isEmpty(account) || (TextUtils.isEmpty(password) && TextUtils.isEmpty(code))) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }

        onShowLoadingDialogCallBack(callBack);
        subscribe(modifyModel.forgetPassword(account, password, code), new AccountCenterBaseObserver<ModifyPwdBean>() {

            @Override
            public void onData(BaseResponse<ModifyPwdBean> baseResponse) {
                if (baseResponse.isSuccess()) {

                    // Read at response time rather than before the request, because this flow is
                    // allowed to start with no user cached.
                    UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
                    if (null != userBean) {
                        if (userBean.getIsPassword()==0){
                            userBean.setIsPassword(1);
                        }
                        if (baseResponse.getData() != null) {
                            userBean.setLoginSignature(baseResponse.getData().getLoginSignature());
                        }
                        BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                    }
                    if (null != callBack) {
                        callBack.modifySuccess();
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, callBack);
            }

            @Override
            public void onAfter() {
                onAfterCallBack(callBack);
            }
        });
    }

    /**
     * Sets a password for a logged-in user. Here the flag is set to 1 on success whatever its
     * previous value.
     */
    @Override
    public void setPassword(String password, final IModifyCallBack callBack) {

        if (TextUtils.isEmpty(password)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }

        final UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
        if (null != userBean) {
            onShowLoadingDialogCallBack(callBack);
            subscribe(modifyModel.setPassword(password), new AccountCenterBaseObserver<ModifyPwdBean>() {

                @Override
                public void onData(BaseResponse<ModifyPwdBean> baseResponse) {
                    if (baseResponse.isSuccess()) {

                        if (null != userBean) {
                            userBean.setIsPassword(1);
                            if (baseResponse.getData() != null) {
                                userBean.setLoginSignature(baseResponse.getData().getLoginSignature());
                            }
                            BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                            // modifySuccess is nested inside the user-bean check here, so it is
                            // only reached when a bean is cached.
                            if (null != callBack) {
                                callBack.modifySuccess();
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    onErrorProcess(errorEntity, callBack);
                }

                @Override
                public void onAfter() {
                    onAfterCallBack(callBack);
                }
            });
        } else {
            onErrorProcess(new ErrorEntity("3002", "请登录之后再操作", ""), callBack);
        }
    }

    /**
     * Changes the nickname; the response body is not read, the local bean just takes the value
     * that was sent.
     */
    @Override
    public void changeNickName(final String nickName, final IModifyCallBack callBack) {

        if (TextUtils.isEmpty(nickName)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }

        final UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
        if (null != userBean) {
            onShowLoadingDialogCallBack(callBack);
            subscribe(modifyModel.changeNickName(nickName), new AccountCenterBaseObserver() {

                @Override
                public void onData(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        if (null != userBean) {
                            // nickName is final so the anonymous observer can copy it into the
                            // bean after the server accepts it.
                            userBean.setNickName(nickName);
                            BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                            if (null != callBack) {
                                callBack.modifySuccess();
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    onErrorProcess(errorEntity, callBack);
                }

                @Override
                public void onAfter() {
                    onAfterCallBack(callBack);
                }
            });
        } else {
            onErrorProcess(new ErrorEntity("3002", "请登录之后再操作", ""), callBack);
        }
    }

    /**
     * Changes the bound phone using a verification code; on success the cached bean takes the
     * phone that was sent.
     */
    @Override
    public void changePhone(final String phone, String code, final IModifyCallBack callBack) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }

        final UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
        if (null != userBean) {
            onShowLoadingDialogCallBack(callBack);
            subscribe(modifyModel.changePhone(phone, code), new AccountCenterBaseObserver() {

                @Override
                public void onData(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        if (null != userBean) {
                            userBean.setPhone(phone);
                            BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                            if (null != callBack) {
                                callBack.modifySuccess();
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    onErrorProcess(errorEntity, callBack);
                }

                @Override
                public void onAfter() {
                    onAfterCallBack(callBack);
                }
            });
        } else {
            onErrorProcess(new ErrorEntity("3002", "请登录之后再操作", ""), callBack);
        }
    }

    /**
     * Like changePhone, but also requires oldCode; all three strings must be non-empty before the
     * request is made.
     */
    @Override
    public void changeAccountPhone(final String phone, String code, String oldCode, final IModifyCallBack callBack) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(oldCode)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }

        final UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
        if (null != userBean) {
            onShowLoadingDialogCallBack(callBack);
            subscribe(modifyModel.changeAccountPhone(phone, code, oldCode), new AccountCenterBaseObserver() {

                @Override
                public void onData(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        if (null != userBean) {
                            userBean.setPhone(phone);
                            BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                            if (null != callBack) {
                                callBack.modifySuccess();
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    onErrorProcess(errorEntity, callBack);
                }

                @Override
                public void onAfter() {
                    onAfterCallBack(callBack);
                }
            });
        } else {
            onErrorProcess(new ErrorEntity("3002", "请登录之后再操作", ""), callBack);
        }
    }

    /**
     * Resets the password through an email address. It needs no logged-in user, and the request is
     * sent with an MD5 hash of a non-empty password rather than the password itself.
     */
    @Override
    public void forgetPasswordByEmail(String email, String password, String code, final IModifyCallBack modifyCallBack) {
        // The address format is checked first; a failing address is reported straight to fail with
        // "3003", not through onErrorProcess, and no request is made.
        if (!VerifyUtil.isEmail(email)) {
            if (null != modifyCallBack) {
                modifyCallBack.fail(new ErrorEntity("3003", "请检查邮箱是否正常", ""));
            }
            return;
        }
        // Same rule as forgetPassword: the email is required and at least one of password or code
        // must be given.
        if (TextUtils.isEmpty(email) || (TextUtils.isEmpty(password) && TextUtils.isEmpty(code))) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), modifyCallBack);
            return;
        }

        onShowLoadingDialogCallBack(modifyCallBack);
        // An empty password is passed as it is and only a non-empty one is hashed. Example: "" is
        // sent as "", while "abc" is sent as MD5.md5("abc").
        subscribe(modifyModel.forgetPasswordByEmail(email, TextUtils.isEmpty(password) ? password : MD5.md5(password), code), new AccountCenterBaseObserver<ModifyPwdBean>() {

            @Override
            public void onData(BaseResponse<ModifyPwdBean> baseResponse) {
                if (baseResponse.isSuccess()) {

                    // The cached bean is touched only when the response carries a non-empty login
                    // signature; with no data or an empty signature the flag and signature stay
                    // unchanged.
                    if (baseResponse.getData()!=null&&!TextUtils.isEmpty(baseResponse.getData().getLoginSignature())) {
                        UserBean userBean = BBAccountPersonalCenter.getDefault().getUserBean();
                        if (null != userBean) {
                            if (userBean.getIsPassword()==0){
                                userBean.setIsPassword(1);
                            }
                            userBean.setLoginSignature(baseResponse.getData().getLoginSignature());
                            BBAccountPersonalCenter.getDefault().updateUserInfo(userBean);
                        }
                    }
                    // Success is reported for any successful response, whether or not a signature
                    // came back or a user bean was cached.
                    if (null != modifyCallBack) {
                        modifyCallBack.modifySuccess();
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, modifyCallBack);
            }

            @Override
            public void onAfter() {
                onAfterCallBack(modifyCallBack);
            }
        });
    }
}
