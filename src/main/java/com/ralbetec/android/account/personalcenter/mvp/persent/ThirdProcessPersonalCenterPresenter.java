/*
 * Binds the logged-in account to a third-party account, removes such a binding and lists the bound
 * providers, all through OAuthApi endpoints. bindLoginByHms and bindOpenLoginMi differ only in
 * which ThirdLoginReq fields they fill and in the provider code they set, 7 or 11; both go through
 * bind. Every request shows the loading dialog first and uses the inner Observer, which routes
 * errors to fail and the finish to onAfter. Each call supplies its own onData.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.ThirdLoginReq;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.HashSet;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 登录帐号与第三方帐号（7 华为、11 小米）的绑定、解绑和已绑定的列表
 */
public class ThirdProcessPersonalCenterPresenter extends BasePersonalCenterPresenter {

    public interface ThirdProcessService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> bindLogin(@Url String url, @Body ThirdLoginReq req);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> removeBindLogin(@Url String url, @Body JsonObject body);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<BaseResponse<List<Integer>>> getBindLoginDetailInfo(@Url String url);
    }

    private static class ThirdProcessModel extends BaseModel {
        final ThirdProcessService service = BBNetwork.getInstance().create(ThirdProcessService.class);

        /**
         * For the action "BindLogin" this gives getHost() + "OAuthApi/BindLogin".
         */
        String url(String action) {
            return getHost() + "OAuthApi/" + action;
        }
    }

    private final ThirdProcessModel model = new ThirdProcessModel();

    public ThirdProcessPersonalCenterPresenter(FragmentActivity context) {
        super(context);
    }

    public void bindLoginByHms(String userCode, String displayName, String photoUrl, String accessToken, String unionId,
                               IThirdProcessCallBack callBack) {
        ThirdLoginReq req = new ThirdLoginReq();
        // The success callback later reads this provider code back from req.
        req.setOAuthProvider(7);
        req.setUserCode(userCode);
        req.setDisPlayName(displayName);
        req.setPhotoUrl(photoUrl);
        req.setAccessToken(accessToken);
        req.setUnionId(unionId);
        bind(req, displayName, callBack);
    }

    public void bindOpenLoginMi(String uid, String sessionId, String nickName, String headImg, IThirdProcessCallBack callBack) {
        ThirdLoginReq req = new ThirdLoginReq();
        req.setOAuthProvider(11);
        req.setUid(uid);
        req.setSessionId(sessionId);
        req.setNickName(nickName);
        req.setHeadImg(headImg);
        bind(req, nickName, callBack);
    }

    /**
     * displayName travels beside req because provider 11 keeps its name in nickName, which
     * ThirdLoginReq cannot give back.
     */
    private void bind(ThirdLoginReq req, String displayName, IThirdProcessCallBack callBack) {
        onShowLoadingDialogCallBack(callBack);
        subscribe(model.service.bindLogin(model.url("BindLogin"), req), new Observer<Object>(callBack) {
            @Override
            public void onData(BaseResponse<Object> data) {
                // The observer captures req, so the provider it reports is the one that was sent.
                callBack.bindLoginByThirdSuccess(req.getOAuthProvider(), displayName);
            }
        });
    }

    public void removeBindLogin(int oAuthProvider, IThirdProcessCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("OAuthProvider", oAuthProvider);
        onShowLoadingDialogCallBack(callBack);
        subscribe(model.service.removeBindLogin(model.url("RemoveBindLogin"), body), new Observer<Object>(callBack) {
            @Override
            public void onData(BaseResponse<Object> data) {
                // Unbinding reuses the bind success callback with an empty display name; callers
                // tell the two apart by that name or by the call they made.
                callBack.bindLoginByThirdSuccess(oAuthProvider, "");
            }
        });
    }

    public void getBindLoginDetailInfo(IThirdProcessCallBack callBack) {
        onShowLoadingDialogCallBack(callBack);
        subscribe(model.service.getBindLoginDetailInfo(model.url("GetBindLoginDetailInfo")), new Observer<List<Integer>>(callBack) {
            @Override
            public void onData(BaseResponse<List<Integer>> data) {
                // A null list gives an empty set, and duplicates collapse: [7, 11, 7] becomes {7,
                // 11}. The set is a new copy, so changes to it do not reach the response.
                callBack.getBindLoginDetailInfoSuccess(data.getData() == null ? new HashSet<>() : new HashSet<>(data.getData()));
            }
        });
    }

    /**
     * Each call supplies onData; this class always sends errors to onErrorProcess and the finish
     * to onAfterCallBack, with the same callback.
     */
    private abstract class Observer<T> extends AccountCenterBaseObserver<T> {
        private final IThirdProcessCallBack callBack;

        Observer(IThirdProcessCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onError(ErrorEntity errorEntity) {
            onErrorProcess(errorEntity, callBack);
        }

        @Override
        public void onAfter() {
            onAfterCallBack(callBack);
        }
    }
}
