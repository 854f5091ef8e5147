/*
 * Builds account-change requests (password change, password reset by phone or email, first
 * password set, nickname and phone changes) and sends them through one Retrofit service created
 * per model instance. Each public method fills a Gson JsonObject body, joins getHost() with a
 * fixed OAuthApi path to form the full URL, and returns the service's Observable. Because
 * Retrofit's RxJava calls are deferred, nothing reaches the network until the caller subscribes.
 * Password fields in changePassword, setPassword and forgetPassword are passed through MD5.md5
 * before they go into the body.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class ModifyModel extends BaseModel {

    /**
     * Created in the constructor and shared by every request method; the model holds no other
     * state.
     */
    private ModifyService modifyService;

    public ModifyModel(){
        modifyService = BBNetwork.getInstance().create(ModifyService.class);
    }

    public interface ModifyService{
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<ModifyPwdBean>> changePassword(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<ModifyPwdBean>> forgetPassword(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<ModifyPwdBean>> setPassword(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> changeNickName(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> changePhone(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> changeAccountPhone(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<ModifyPwdBean>> forgetPasswordByEmail(@Url String url, @Body JsonObject body);
    }

    /**
     * Both the old and the new password are hashed with MD5.md5 before sending. The JSON keys are
     * capitalised and must keep exactly these spellings.
     */
    public Observable<BaseResponse<ModifyPwdBean>> changePassword(String oldPwd, String newPwd){
        JsonObject body=new JsonObject();
        body.addProperty("OldPassword", MD5.md5(oldPwd));
        body.addProperty("NewPassword",MD5.md5(newPwd));
        String url=getHost()+"OAuthApi/ChangePassword";
        return modifyService.changePassword(url,body);
    }

    /**
     * The keys in this body are lower camel case (phone, password, captchaNo), unlike the other
     * bodies here, so keep their casing when editing.
     */
    public Observable<BaseResponse<ModifyPwdBean>> forgetPassword(String phone, String password, String sms) {
        JsonObject body=new JsonObject();
        body.addProperty("phone", phone);
        // TextUtils.isEmpty is true for null or "", and such a value is sent as it is rather than
        // hashed. Any non-empty password is sent as its MD5.md5 result instead.
        body.addProperty("password", TextUtils.isEmpty(password) ? password : MD5.md5(password));
        body.addProperty("captchaNo",sms);
        String url=getHost()+"OAuthApi/forgetPassword";
        return modifyService.forgetPassword(url,body);
    }

    /**
     * All three values are placed in the body unchanged under capitalised keys.
     */
    public Observable<BaseResponse<ModifyPwdBean>> forgetPasswordByEmail(String email,String pwd,String sms){
        JsonObject body=new JsonObject();
        body.addProperty("Email", email);
        body.addProperty("Password", pwd);
        body.addProperty("CaptchaNo",sms);
        String url=getHost()+"OAuthApi/ForgetPasswordByEmail";
        return modifyService.forgetPasswordByEmail(url,body);
    }

    /**
     * Sends only the new password, hashed with MD5.md5; this body has no old-password field.
     */
    public Observable<BaseResponse<ModifyPwdBean>> setPassword(String newPwd){
        JsonObject body=new JsonObject();
        body.addProperty("Password", MD5.md5(newPwd));
        String url=getHost()+"OAuthApi/SetPassword";
        return modifyService.setPassword(url,body);
    }

    public Observable<BaseResponse> changeNickName(String nick){
        JsonObject body=new JsonObject();
        body.addProperty("NickName",nick);
        String url=getHost()+"OAuthApi/ChangeNickName";
        return modifyService.changeNickName(url,body);
    }

    /**
     * Sends the new phone with a single captcha; changeAccountPhone below sends two.
     */
    public Observable<BaseResponse> changePhone(String phone,String sms){
        JsonObject body=new JsonObject();
        body.addProperty("Phone",phone);
        body.addProperty("CaptchaNo",sms);
        String url=getHost()+"OAuthApi/ChangePhone";
        return modifyService.changePhone(url,body);
    }

    /**
     * Carries both OldCaptchaNo and CaptchaNo in the same body, next to the new phone.
     */
    public Observable<BaseResponse> changeAccountPhone(String phone,String oldSms,String sms){
        JsonObject body=new JsonObject();
        body.addProperty("Phone",phone);
        body.addProperty("OldCaptchaNo",oldSms);
        body.addProperty("CaptchaNo",sms);
        String url=getHost()+"OAuthApi/ChangeAccountPhone";
        return modifyService.changeAccountPhone(url,body);
    }


}
