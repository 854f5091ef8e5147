/*
 * Fetches, adds and modifies a user's children through one Retrofit service whose endpoints all
 * answer with the full child list. Each public method shows the loading dialog, then subscribes a
 * subclass of the inner Observer. That Observer first stores the returned list in BBAccountCenter
 * and then lets the method choose which callback fires. Add and modify share saveBabyInfo and
 * body(); they differ only in the action path and in whether BabyID is sent.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IBabyInfoCallBack;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 孩子信息：读取列表、添加、修改；服务端的列表存入账号中心
 */
public class BabyInfoPersonalCenterPresenter extends BasePersonalCenterPresenter {

    /**
     * Both calls take a full URL built by BabyInfoModel.url, so the action path is set there and
     * not in the annotations.
     */
    public interface BabyInfoService {
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<BaseResponse<List<BabyInfo>>> getBabyInfoList(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<List<BabyInfo>>> saveBabyInfo(@Url String url, @Body JsonObject body);
    }

    private final BabyInfoModel model = new BabyInfoModel();

    public BabyInfoPersonalCenterPresenter(FragmentActivity context) {
        super(context);
    }

    public void getBabyInfoList(IBabyInfoCallBack callBack) {
        onShowLoadingDialogCallBack(callBack);
        subscribe(model.service.getBabyInfoList(model.url("GetBabyInfoList")), new Observer(callBack) {
            @Override
            void onList(List<BabyInfo> list) {
                callBack.getBabyInfoList(list);
            }
        });
    }

    public void addBabyInfo(long birthday, String nickName, int sex, String avatarUrl, IBabyInfoCallBack callBack) {
        onShowLoadingDialogCallBack(callBack);
        // Passing 0 as babyId makes body() leave BabyID out for an add.
        subscribe(model.service.saveBabyInfo(model.url("AddBabyInfo"), body(0, birthday, nickName, sex, avatarUrl)), new Observer(callBack) {
            @Override
            void onList(List<BabyInfo> list) {
                callBack.onAddBabyInfoSuccess();
            }
        });
    }

    public void modifyBabyInfo(long babyId, long birthday, String nickName, int sex, String avatarUrl, IBabyInfoCallBack callBack) {
        onShowLoadingDialogCallBack(callBack);
        subscribe(model.service.saveBabyInfo(model.url("ModifyBabyInfo"), body(babyId, birthday, nickName, sex, avatarUrl)), new Observer(callBack) {
            @Override
            void onList(List<BabyInfo> list) {
                callBack.onModifyBabyInfoSuccess();
            }
        });
    }

    /**
     * With babyId 42, birthday 123, nickName "a", sex 1 and avatarUrl "u", the body is
     * {"BabyID":42,"Birthday":123,"NickName":"a","Sex":1,"AvatarUrl":"u"}; with babyId 0 the
     * BabyID key is absent. A null nickName or avatarUrl is added as a JSON null.
     */
    private static JsonObject body(long babyId, long birthday, String nickName, int sex, String avatarUrl) {
        JsonObject body = new JsonObject();
        if (babyId != 0) {
            body.addProperty("BabyID", babyId);
        }
        body.addProperty("Birthday", birthday);
        body.addProperty("NickName", nickName);
        body.addProperty("Sex", sex);
        body.addProperty("AvatarUrl", avatarUrl);
        return body;
    }

    private static class BabyInfoModel extends BaseModel {
        final BabyInfoService service = BBNetwork.getInstance().create(BabyInfoService.class);

        /**
         * For the action "AddBabyInfo" this yields getHost() + "BabyInfo/AddBabyInfo".
         */
        String url(String action) {
            return getHost() + "BabyInfo/" + action;
        }
    }

    /** 成功时保存服务端的孩子列表，再交给 onList */
    private abstract class Observer extends AccountCenterBaseObserver<List<BabyInfo>> {
        private final IBabyInfoCallBack callBack;

        Observer(IBabyInfoCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * Runs only when a callback exists, and only after the list has been stored.
         */
        abstract void onList(List<BabyInfo> list);

        @Override
        public void onData(BaseResponse<List<BabyInfo>> data) {
            // Stored before the null check, so the cached list follows the server even when nobody
            // listens. Add and modify refresh it too, because they also return the list.
            BBAccountCenter.getDefault().setBabyInfoList(data.getData());
            if (callBack != null) {
                onList(data.getData());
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
    }
}
