/*
 * Runs every login route of the personal center: each public method checks some of its inputs,
 * shows the loading dialog through the base presenter, gets a request from LoginModel and
 * subscribes an AccountCenterBaseObserver to it. When a UserBean response succeeds, the user is
 * saved in BBAccountPersonalCenter, an explicit broadcast goes to CheckOnlyDeviceReceiver, and
 * loginSuccess is called; the third-party routes also write a login type to SpUtil under
 * "login_third_type". Most errors, whether raised by a local check or passed in by the observer,
 * go through onErrorProcess, and every observer's onAfter goes to onAfterCallBack. The course-user
 * route returns a CourseUserBean and leaves the saved user unchanged.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.bean.CourseUserBean;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.util.VerifyUtil;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.account.personalcenter.bean.LoginReq;
import com.ralbetec.android.account.personalcenter.bean.ThirdLoginReq;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ILogin;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICourseLoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

/**
 * Each ILogin call returns as soon as it has subscribed, and results arrive later through the
 * caller's callback. The callback may be null: every direct call on it is guarded by a null check,
 * and the base-class helpers get the same reference unchanged.
 */
public class LoginPersonalCenterPresenter extends BasePersonalCenterPresenter implements ILogin {

    /**
     * One model is created per presenter and shared by all calls; each method only asks it for a
     * request stream and keeps no result of its own.
     */
    private LoginModel mLoginModel;

    /**
     * The activity goes to the base presenter, which owns the subscribe and dialog helpers that
     * every method below uses.
     */
    public LoginPersonalCenterPresenter(FragmentActivity mActivity) {
        super(mActivity);
        this.mLoginModel = new LoginModel();
    }

    @Override
    public void loginByPwdOrSms(String phone, String password, String captcha, ILoginCallBack loginCallBack) {
        // The request is rejected only when both secrets are empty, so either password or SMS
        // captcha login passes this check. For example, password "" with captcha "1234" passes and
        // sends only captchaNo, and if both are filled in, both are sent. The phone is not checked
        // here.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(captcha)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), loginCallBack);
            return;
        }
        // The loading dialog opens only after validation has passed, so input rejected above never
        // shows it.
        onShowLoadingDialogCallBack(loginCallBack);
        LoginReq loginReq = new LoginReq();
        loginReq.setPhone(phone);
        if (!TextUtils.isEmpty(password)) {
            // The password is sent as an MD5 digest, never as plain text; it is hashed only when
            // it is non-empty.
            loginReq.setPassword(MD5.md5(password));
        }
        if (!TextUtils.isEmpty(captcha)) {
            loginReq.setCaptchaNo(captcha);
        }
        // subscribe comes from the base presenter. It links the model's request to this observer,
        // whose onData, onError and onAfter send the result on to the caller's callback.
        subscribe(mLoginModel.loginByPwdOrSms(loginReq), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            // Only a response with isSuccess true is acted on; for any other response, onData
            // makes no callback at all, and the caller sees only onAfter from this observer.
            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    // The user is saved before the broadcast and before loginSuccess, so anything
                    // reacting to either can already read the new user from
                    // BBAccountPersonalCenter.
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    // The Intent names CheckOnlyDeviceReceiver as its class, so it is delivered
                    // straight to that receiver rather than matched by action.
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    @Override
    public void loginAuto(ILoginCallBack loginCallBack) {
        // Automatic login only runs when a user is already saved. Without one, the caller gets
        // onAfter directly: no dialog, no loginSuccess and no error, which callers must treat as
        // "nothing to do".
        if (BBAccountPersonalCenter.getDefault().getUserBean() == null) {
            if (loginCallBack != null) {
                loginCallBack.onAfter();
            }
            return;
        }
        // No parameters are sent; the model works from whatever session is already saved, and a
        // success replaces the saved user with the server's copy.
        onShowLoadingDialogCallBack(loginCallBack);
        subscribe(mLoginModel.loginAuto(), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    @Override
    public void phoneLoginOrRegister(String phone, String captchaNo, ILoginCallBack callBack) {
        // Unlike loginByPwdOrSms, both values are required here. A phone with an empty captcha, or
        // the other way round, is rejected with the 3001 entity before any request is made.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captchaNo)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), callBack);
            return;
        }
        LoginReq loginReq = new LoginReq();
        loginReq.setPhone(phone);
        loginReq.setCaptchaNo(captchaNo);
        // The request is built here and handed to the LoginReq overload, which shows the dialog
        // and does the network work, so this method must not open the dialog itself.
        phoneLoginOrRegister(loginReq, callBack);
    }

    @Override
    public void phoneLoginOrRegister(LoginReq loginReq, ILoginCallBack loginCallBack) {
        // This overload checks nothing; callers that build the LoginReq themselves are responsible
        // for its fields.
        onShowLoadingDialogCallBack(loginCallBack);
        subscribe(mLoginModel.phoneLoginOrRegister(loginReq), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    /**
     * 统一登录方法-第三方登录（自带注册功能）
     *
     * @param thirdLoginReq 第三方登录请求实体
     * @param loginCallBack 登录回调
     */
    @Override
    public void loginByThirdAutoRegister(ThirdLoginReq thirdLoginReq, ILoginCallBack loginCallBack) {
        onShowLoadingDialogCallBack(loginCallBack);
        // No local validation is done; the ThirdLoginReq goes to the model as it is.
        subscribe(mLoginModel.loginByThirdAutoRegister(thirdLoginReq), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    // The provider from the same request object is saved only after a successful
                    // login, so a failed attempt leaves the previous "login_third_type" value in
                    // place.
                    SpUtil.getInstance().set("login_third_type", thirdLoginReq.getOAuthProvider());
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    /**
     * HMS三方登录
     *
     * @param displayName  HMS账户名称
     * @param userId       HMS用户的id
     * @param openId       HMS用户的openID
     * @param accessToken  HMS用户的accessToken
     * @param loginCallBack 登录回调
     */
    @Override
    public void loginHsm(String displayName, String userId, String openId, String accessToken, String countryCode, ILoginCallBack loginCallBack) {
        onShowLoadingDialogCallBack(loginCallBack);
        // The constant 7 passed as the first argument is also the value saved under
        // "login_third_type" below; changing one without the other would leave the saved type out
        // of step with the request.
        subscribe(mLoginModel.loginByHms(7,
                displayName,
                userId,
                openId,
                accessToken,
                countryCode), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    // A fixed type is saved here because, unlike loginByThirdAutoRegister, this
                    // route has no request object to read a provider from.
                    SpUtil.getInstance().set("login_third_type", 7);
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    /**
     * 小米登录
     */
    @Override
    public void loginMi(String userId, String sessionId, String serviceToken, String servicePlatform, ILoginCallBack loginCallBack) {
        onShowLoadingDialogCallBack(loginCallBack);
        // None of the four values is checked locally; empty values reach the model unchanged.
        subscribe(mLoginModel.loginByMi(userId, sessionId, serviceToken, servicePlatform), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    // The type saved for this route is the constant 11, written only on a
                    // successful response.
                    SpUtil.getInstance().set("login_third_type", 11);
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    /**
     * 扫码登录（个人中心二维码分享登录)
     *
     * @param shareId       分享ID
     * @param timeStamp     请求时间
     * @param sign          签名
     * @param loginCallBack 登录回调
     */
    @Override
    public void loginShareSign(String shareId, String timeStamp, String sign, ILoginCallBack loginCallBack) {
        // All three values are required; any one empty stops the call with the 3001 entity before
        // the dialog opens.
        if (TextUtils.isEmpty(shareId) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(sign)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), loginCallBack);
            return;
        }
        onShowLoadingDialogCallBack(loginCallBack);
        subscribe(mLoginModel.loginShareSign(shareId, timeStamp, sign), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    /**
     * 教育联盟用户信息同步到个人中心
     *
     * @param userId           用户ID
     * @param name             用户名称
     * @param avatar           用户头像
     * @param tenantId         租户ID
     * @param loginUserToken   用户的TOKEN
     * @param iLoginCallBack   登录回调
     */
    @Override
    public void loginOrUpdateUser(String userId, String name, String avatar, int tenantId, String loginUserToken, ICourseLoginCallBack iLoginCallBack) {
        // Only the token is required; userId, name, avatar and tenantId are sent even if empty or
        // zero.
        if (TextUtils.isEmpty(loginUserToken)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), iLoginCallBack);
            return;
        }
        onShowLoadingDialogCallBack(iLoginCallBack);
        subscribe(mLoginModel.loginOrUpdateUser(userId, name, avatar, tenantId, loginUserToken), new AccountCenterBaseObserver<CourseUserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(iLoginCallBack);
            }

            @Override
            public void onData(BaseResponse<CourseUserBean> courseUserBeanBaseResponse) {
                // The saved UserBean is never updated here; only the device-check broadcast is
                // sent and the CourseUserBean goes back to the caller.
                if (courseUserBeanBaseResponse.isSuccess()) {
                    // 发送广播，检查当前设备的登录状态
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (iLoginCallBack != null) {
                        // The response data is read only when a callback exists, because nothing
                        // else in this method uses it.
                        CourseUserBean courseUserBean = courseUserBeanBaseResponse.getData();
                        iLoginCallBack.loginSuccess(courseUserBean);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, iLoginCallBack);
            }
        });
    }

    /**
     * 统一登录方法-邮箱登录
     *
     * @param email         邮箱
     * @param password      密码（请求前会做MD5）
     * @param loginCallBack 登录回调
     */
    @Override
    public void loginByEmail(String email, String password, ILoginCallBack loginCallBack) {
        // The email format check runs first and reports through loginCallBack.fail with 3003
        // directly instead of onErrorProcess; it also runs before the dialog opens.
        if (!VerifyUtil.isEmail(email)) {
            if (loginCallBack != null) {
                loginCallBack.fail(new ErrorEntity("3003", "请检查邮箱是否正常", ""));
            }
            return;
        }
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(password)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), loginCallBack);
            return;
        }
        onShowLoadingDialogCallBack(loginCallBack);
        // As with loginByPwdOrSms, only the MD5 digest of the password leaves the device.
        subscribe(mLoginModel.loginByEmail(email, MD5.md5(password)), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

    @Override
    public void openOne235Login(String accessToken, int tenantId, String name, ILoginCallBack loginCallBack) {
        // Only the access token is checked; tenantId and name are passed to the model as given.
        if (TextUtils.isEmpty(accessToken)) {
            onErrorProcess(new ErrorEntity("3001", "参数不能为空，请检查", ""), loginCallBack);
            return;
        }
        onShowLoadingDialogCallBack(loginCallBack);
        subscribe(mLoginModel.openOne235Login(accessToken, tenantId, name), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onAfter() {
                onAfterCallBack(loginCallBack);
            }

            @Override
            public void onData(BaseResponse<UserBean> userBeanBaseResponse) {
                // Success handling matches the phone and password routes: the user is saved, the
                // broadcast is sent, then loginSuccess is called, and no login type is written.
                if (userBeanBaseResponse.isSuccess()) {
                    UserBean user = userBeanBaseResponse.getData();
                    BBAccountPersonalCenter.getDefault().updateUserInfo(user);
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess(user);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, loginCallBack);
            }
        });
    }

}
