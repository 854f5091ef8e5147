/*
 * Declares the login operations offered to the personal-center screens, one per sign-in route:
 * phone with SMS code or password, email, signature, automatic login and several third-party
 * routes. Every method returns void and reports its outcome through the supplied callback. All
 * take an ILoginCallBack except loginOrUpdateUser, which takes an ICourseLoginCallBack.
 * phoneLoginOrRegister is overloaded to accept either a ready LoginReq or the raw phone and SMS
 * code.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.bean.LoginReq;
import com.ralbetec.android.account.personalcenter.bean.ThirdLoginReq;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICourseLoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;

public interface ILogin {

    /** 手机号验证码登录或者注册 */
    void phoneLoginOrRegister(LoginReq loginReq, ILoginCallBack loginCallBack);

    /** 手机号验证码登录或者注册 */
    void phoneLoginOrRegister(String phone, String smsCode, ILoginCallBack loginCallBack);

    /** 密码或者短信验证码登录 */
    void loginByPwdOrSms(String phone, String op, String opType, ILoginCallBack loginCallBack);

    /** 精灵UC登录接口 */
    void openOne235Login(String userCode, int AuthType, String Phone, ILoginCallBack loginCallBack);

    /** Email登录 */
    void loginByEmail(String email, String password, ILoginCallBack loginCallBack);

    /** 用户信息更新 */
    void loginOrUpdateUser(String accountId, String nickName, String avatar, int sex,
                           String phone, ICourseLoginCallBack loginCallBack);

    /** 签名登录 */
    void loginShareSign(String accountId, String signType, String sign, ILoginCallBack loginCallBack);

    /** 自动登录 */
    void loginAuto(ILoginCallBack loginCallBack);

    /** 小米登录 */
    void loginMi(String uid, String sessionId, String nickName, String avatarUrl, ILoginCallBack loginCallBack);

    /** 华为登录 */
    void loginHsm(String userCode, String displayName, String photoUrl,
                  String accessToken, String unionId, ILoginCallBack loginCallBack);

    /** 第三方登录 */
    void loginByThirdAutoRegister(ThirdLoginReq loginReq, ILoginCallBack loginCallBack);

}
