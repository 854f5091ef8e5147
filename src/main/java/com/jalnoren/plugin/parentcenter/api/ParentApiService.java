package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean;
import com.jalnoren.plugin.parentcenter.bean.ContactBean;
import com.jalnoren.plugin.parentcenter.bean.LearningReportBean;
import com.jalnoren.plugin.parentcenter.bean.MailBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 家长中心的接口（帐号域名下的 V2/ParentsCenter）
 */
public interface ParentApiService {

    /** 上报能力值（量化表），data 为 UploadCounrseInfoData 的 Json */
    @FormUrlEncoded
    @POST("V2/ParentsCenter/uploadQuantitativeTable")
    Observable<Response<BaseRespBean>> uploadQuantitativeTable(@Field("data") String data);

    /** 应用属于哪个课程、量化表的哪个科目 */
    @FormUrlEncoded
    @POST("V2/ParentsCenter/getAppCourseInfo")
    Observable<Response<BaseRespBean<List<AppCourseInfoBean>>>> fetchAppCourseInfo(@Field("app_key") String appKey);

    /** 报告本地已有的邮件，回答新的邮件 */
    @POST("V2/ParentsCenter/getParentsMail")
    Observable<Response<BaseRespBean<List<MailBean>>>> reportMailStatus(@Body RequestBody body);

    /** 学习报告：各科目的总分与本周的周报 */
    @FormUrlEncoded
    @POST("V2/ParentsCenter/getLearningReport")
    rx.Observable<BaseRespBean<List<LearningReportBean>>> fetchLearningReport(@Field("tel") String phone);

    /** 联系我们：各个联系方式 */
    @POST("V2/ParentsCenter/getContact")
    Observable<Response<BaseRespBean<List<ContactBean>>>> getContacts();
}
