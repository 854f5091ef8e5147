/*
 * Wraps the account service's login endpoints as RxJava Observables of BaseResponse, one public
 * method per sign-in route. Each method builds a request body, either a LoginReq or ThirdLoginReq
 * bean or a Gson JsonObject with the server's field names, resolves the endpoint path against
 * getHost(), and hands both to the LoginService proxy. loginOrUpdateUser instead targets a
 * caller-supplied host and returns a CourseUserBean.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.CourseUserBean;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.LoginReq;
import com.ralbetec.android.account.personalcenter.bean.ThirdLoginReq;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class LoginModel extends BaseModel {
    /**
     * Created once per model instance; every public method below goes through this proxy.
     */
    private LoginService loginService = BBNetwork.getInstance().create(LoginService.class);

    public interface LoginService {
        //密码或者短信验证码登录接口
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> phoneLogin(@Url String url, @Body LoginReq loginReq);

        //手机号验证码登录和注册合并登录接口
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> loginByPhoneAutoRegister(@Url String url, @Body LoginReq loginReq);

        //第三方登录
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> loginByThirdAutoRegister(@Url String url, @Body ThirdLoginReq loginReq);

        /**
         * Takes the same ThirdLoginReq body as loginByThirdAutoRegister; loginByHms fills it.
         */
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> openLoginHms(@Url String url, @Body ThirdLoginReq loginReq);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> openLoginMi(@Url String url, @Body ThirdLoginReq loginReq);

        /**
         * This and the other JsonObject endpoints take ad-hoc bodies whose property names the
         * calling method sets.
         */
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> loginByEmail(@Url String url, @Body JsonObject js);

        //自动登录
        @GET
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        Observable<BaseResponse<UserBean>> loginAuto(@Url String url);

        /**
         * POST with no body at all; the response payload is left untyped as Object.
         */
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<Object>> loginOnlyDevice(@Url String url);

        /**
         * The only endpoint whose response carries a CourseUserBean instead of a UserBean.
         */
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<CourseUserBean>> loginOrUpdateUser(@Url String url, @Body JsonObject js);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> loginShareSign(@Url String url, @Body JsonObject js);

        //精灵UC登录
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST
        Observable<BaseResponse<UserBean>> openOne235Login(@Url String url, @Body JsonObject js);
    }

    /**
     * 密码或者短信验证码登录
     */
    public Observable<BaseResponse<UserBean>> loginByPwdOrSms(LoginReq loginReq) {
        // The LoginReq is sent as given; whether it holds a password or an SMS code is decided by
        // whoever filled it.
        String url = getHost() + "OAuthApi/LoginPhone";
        return loginService.phoneLogin(url, loginReq);
    }

    /**
     * 自动登录
     */
    public Observable<BaseResponse<UserBean>> loginAuto() {
        // The only endpoint sent as GET, with no body, so the request carries nothing but the URL
        // and headers.
        String url = getHost() + "OAuthApi/LoginAuto";
        return loginService.loginAuto(url);
    }

    /**
     * 设备登录
     */
    public Observable<BaseResponse<Object>> loginOnlyDevice() {
        // The payload type is Object, so no user data is parsed from this reply.
        String url = getHost() + "OAuthApi/LoginOnlyDevice";
        return loginService.loginOnlyDevice(url);
    }

    /**
     * 手机号验证码登录和注册合并登录
     */
    public Observable<BaseResponse<UserBean>> phoneLoginOrRegister(LoginReq loginReq) {
        // Same LoginReq type as loginByPwdOrSms but a different path, so which endpoint runs
        // depends only on which method is called.
        String url = getHost() + "OAuthApi/PhoneLoginRegister";
        return loginService.loginByPhoneAutoRegister(url, loginReq);
    }

    /**
     * 第三方登录
     */
    public Observable<BaseResponse<UserBean>> loginByThirdAutoRegister(ThirdLoginReq loginReq) {
        String url = getHost() + "OAuthApi/OpenLogin";
        return loginService.loginByThirdAutoRegister(url, loginReq);
    }

    /**
     * 华为帐号unionID/openID登录接口
     */
    public Observable<BaseResponse<UserBean>> loginByHms(int AuthType, String UserCode, String DisplayName,
                                                         String PhotoUrl, String AccessToken, String UnionId) {
        // A fresh request is built on each call, so no field carries over between logins; AuthType
        // is stored as the OAuth provider.
        ThirdLoginReq loginReq = new ThirdLoginReq();
        loginReq.setOAuthProvider(AuthType);
        loginReq.setUserCode(UserCode);
        loginReq.setDisPlayName(DisplayName);
        loginReq.setPhotoUrl(PhotoUrl);
        loginReq.setAccessToken(AccessToken);
        loginReq.setUnionId(UnionId);
        String url = getHost() + "OAuthApi/OpenLoginHms";
        return loginService.openLoginHms(url, loginReq);
    }

    /**
     * 小米登录接口
     */
    public Observable<BaseResponse<UserBean>> loginByMi(String uid, String SessionId, String NickName, String HeadImg) {
        // Unlike loginByHms, no OAuth provider is set; only uid, session id, nick name and head
        // image are filled before posting.
        ThirdLoginReq loginReq = new ThirdLoginReq();
        loginReq.setUid(uid);
        loginReq.setSessionId(SessionId);
        loginReq.setNickName(NickName);
        loginReq.setHeadImg(HeadImg);
        String url = getHost() + "OAuthApi/OpenLoginMIConn";
        return loginService.openLoginMi(url, loginReq);
    }

    /**
     * 签名登录
     */
    public Observable<BaseResponse<UserBean>> loginShareSign(String AccountId, String SignType, String Sign) {
        // Keys use the server's capitalised names; Gson stores a null argument as a JSON null.
        JsonObject js = new JsonObject();
        js.addProperty("AccountID", AccountId);
        js.addProperty("SignType", SignType);
        js.addProperty("Sign", Sign);
        String url = getHost() + "OAuthApi/LoginShareSign";

        return loginService.loginShareSign(url, js);
    }

    /**
     * 课程登录接口
     */
    public Observable<BaseResponse<CourseUserBean>> loginOrUpdateUser(String host, String nickName, String avatar,
                                                                      int sex, String phone) {
        // Unlike the OAuthApi bodies, keys here are camelCase and sex is added as a number.
        JsonObject js = new JsonObject();
        js.addProperty("nickName", nickName);
        js.addProperty("avatarUrl", avatar);
        js.addProperty("sex", sex);
        js.addProperty("phone", phone);

        // Uses the host argument, not getHost(); with no separator added, a host ending in a slash
        // yields host followed by user/Login.
        final String url = host + "user/" + "Login";
        return loginService.loginOrUpdateUser(url, js);
    }

    /**
     * EmailLogin
     */
    public Observable<BaseResponse<UserBean>> loginByEmail(String email, String password) {
        // Email and Password keys are capitalised to match the other OAuthApi bodies.
        JsonObject js = new JsonObject();
        js.addProperty("Email", email);
        js.addProperty("Password", password);

        String url = getHost() + "OAuthApi/LoginEmail";
        return loginService.loginByEmail(url, js);
    }

    /**
     * Sends Token, OAuthProvider and UserCode; the provider is an int and goes into the body as a
     * JSON number.
     */
    public Observable<BaseResponse<UserBean>> openOne235Login(String Token, int OAuthProvider, String UserCode) {
        JsonObject js = new JsonObject();
        js.addProperty("Token", Token);
        js.addProperty("OAuthProvider", OAuthProvider);
        js.addProperty("UserCode", UserCode);

        String url = getHost() + "OAuthApi/OpenOne235Login";
        return loginService.openOne235Login(url, js);
    }

}
