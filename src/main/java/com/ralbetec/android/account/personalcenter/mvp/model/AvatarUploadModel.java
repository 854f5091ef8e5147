/*
 * Builds multipart avatar uploads for the account and for a baby profile and returns them as
 * RxJava Observables of the server's AvatarInfo response. Each public method resolves its endpoint
 * against getHost(), wraps the file at the given path as a form part, and passes both to a
 * Retrofit service interface.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.AvatarInfo;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public class AvatarUploadModel extends BaseModel {
    /**
     * One service proxy per model instance, created when the model is constructed.
     */
    private AvatarUploadService service = BBNetwork.getInstance().create(AvatarUploadService.class);

    public interface AvatarUploadService {
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @Multipart
        @POST
        Observable<BaseResponse<AvatarInfo>> uploadAvatarFile(@Url String url, @Part MultipartBody.Part file);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @Multipart
        @POST
        Observable<BaseResponse<AvatarInfo>> uploadBabyAvatar(@Url String url, @Part MultipartBody.Part file);
    }

    public Observable<BaseResponse<AvatarInfo>> uploadAvatarFile(String path) {
        // No separator is added, so the host from getHost() must already end with a slash.
        String url = getHost() + "OAuthApi/ChangeAvatarUrl";

        File file = new File(path);
        RequestBody requestBody = MultipartBody.create(MultipartBody.FORM, file);
        // The form field is named "image" and the file name is the last path segment, e.g. a path
        // ending in avatar.jpg sends avatar.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        return service.uploadAvatarFile(url, part);
    }

    //上传宝宝头像
    public Observable<BaseResponse<AvatarInfo>> uploadBabyAvatar(String path) {
        // Both avatar responses are an AvatarInfo.
        final String url = getHost() + "BabyInfo/UploadBabyAvatarUrl";

        File file = new File(path);
        RequestBody requestBody = MultipartBody.create(MultipartBody.FORM, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        return service.uploadBabyAvatar(url, part);
    }
}
