/*
 * Requests verification codes by SMS, voice call and email, and checks an account captcha, through
 * a Retrofit service built in the constructor. Each public method forms the full URL from
 * getHost() plus an OAuthApi path. It then sends a JsonObject body, an Email query parameter, or
 * nothing. Every method returns a raw BaseResponse Observable that makes no request until it is
 * subscribed.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class SmsCodeModel extends BaseModel {

    /**
     * Transport varies per endpoint. Most POST a JSON body, two POST with the email only as the
     * Email query parameter, one POSTs with no body, and sendAccountCaptcha is a GET. All of them
     * send the same dynamic-header value.
     */
    public interface SmsCodeService{
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> SendSmsCaptcha(@Url String url,@Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> sendUpdatePhoneCaptcha(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> sendEmailCaptcha(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> sendAccountEmailCaptcha(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> forgetPasswordEmailCaptcha(@Url String url, @Query("Email") String email);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> applyDeleteAccountEmailCaptcha(@Url String url, @Query("Email") String email);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<BaseResponse> sendAccountCaptcha(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> sendVoiceCaptcha(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse> checkAccountCaptcha(@Url String url,@Body JsonObject body);
    }
    /**
     * Assigned once in the constructor and used by every request method.
     */
    private SmsCodeService smsCodeService;
    public SmsCodeModel(){
        smsCodeService=BBNetwork.getInstance().create(SmsCodeService.class);
    }

    /**
     * The interface method is named SendSmsCaptcha with a capital S, while this wrapper uses lower
     * camel case.
     */
    public Observable<BaseResponse> sendSmsCaptcha(String phone){
        JsonObject body=new JsonObject();
        body.addProperty("Phone",phone);
        String url=getHost()+"OAuthApi/SendSmsCaptcha";
        return smsCodeService.SendSmsCaptcha(url,body);
    }

    /**
     * Uses the same Phone body as sendSmsCaptcha; only the path differs.
     */
    public Observable<BaseResponse> sendUpdatePhoneCaptcha(String phone){
        JsonObject body=new JsonObject();
        body.addProperty("Phone",phone);
        String url = getHost()+"OAuthApi/SendUpdatePhoneCaptcha";
        return smsCodeService.sendUpdatePhoneCaptcha(url,body);
    }

    /**
     * No phone number or body is sent; the GET carries only the URL and headers.
     */
    public Observable<BaseResponse> sendAccountCaptcha(){
        String url = getHost()+"OAuthApi/SendAccountCaptcha";
        return smsCodeService.sendAccountCaptcha(url);
    }

    /**
     * Sends the entered code under CaptchaNo, and the outcome comes back only as an untyped
     * BaseResponse.
     */
    public Observable<BaseResponse> checkAccountCaptcha(String captcha){
        JsonObject body=new JsonObject();
        body.addProperty("CaptchaNo",captcha);
        String url = getHost()+"OAuthApi/CheckAccountCaptcha";
        return smsCodeService.checkAccountCaptcha(url,body);
    }

    /**
     * Posts Email in a JSON body, whereas the forget-password and delete-account variants below
     * send it as a query parameter.
     */
    public Observable<BaseResponse> sendEmailCaptcha(String email){
        JsonObject body=new JsonObject();
        body.addProperty("Email",email);
        String url=getHost()+"OAuthApi/SendEmailCaptcha";
        return smsCodeService.sendEmailCaptcha(url,body);
    }

    /**
     * A POST with no body, whose only input is the URL.
     */
    public Observable<BaseResponse> sendAccountEmailCaptcha(){
        String url=getHost()+"OAuthApi/SendAccountEmailCaptcha";
        return smsCodeService.sendAccountEmailCaptcha(url);
    }


    public Observable<BaseResponse> forgetPasswordEmailCaptcha(String email){
        String url=getHost()+"OAuthApi/ForgetPasswordEmailCaptcha";
        return smsCodeService.forgetPasswordEmailCaptcha(url,email);
    }

    /**
     * This path string begins with a slash, so the full URL is exactly getHost() followed by
     * /OAuthApi/ApplyDeleteAccountEmailCaptcha.
     */
    public Observable<BaseResponse> applyDeleteAccountEmailCaptcha(String email){
        String url=getHost()+"/OAuthApi/ApplyDeleteAccountEmailCaptcha";

        return smsCodeService.applyDeleteAccountEmailCaptcha(url,email);
    }

    /**
     * Builds the same Phone body as sendSmsCaptcha but posts it to the voice captcha path, whose
     * string also begins with a slash.
     */
    public Observable<BaseResponse> sendVoiceCaptcha(String phone){
        String url = getHost()+"/OAuthApi/SendVoiceCaptcha";
        JsonObject body = new JsonObject();
        body.addProperty("Phone", phone);
        return smsCodeService.sendVoiceCaptcha(url, body);
    }
}
