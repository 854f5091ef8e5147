/*
 * Asks the server whether a piece of text is allowed, posting it as Content to
 * OAuthApi/CheckKeyWord. Any successful response counts as a pass and calls onCheckSuccess. A
 * rejection travels as an error to the callback's fail, and the finish goes through
 * onAfterCallBack.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICheckCallBack;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 文本检查（孩子昵称等是否含有不允许的词），由服务端判断
 */
public class CheckPersonalCenterPresenter extends BasePersonalCenterPresenter {

    public interface CheckService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> checkKeyWord(@Url String url, @Body JsonObject body);
    }

    private static class CheckModel extends BaseModel {
        /**
         * The service is built once per presenter, when the model field is created.
         */
        final CheckService service = BBNetwork.getInstance().create(CheckService.class);
    }

    private final CheckModel model = new CheckModel();

    public CheckPersonalCenterPresenter(FragmentActivity context) {
        super(context);
    }

    public void checkKeyWordRight(String content, ICheckCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("Content", content);
        // The dialog is requested before subscribing, so it is shown before any result can be
        // delivered.
        onShowLoadingDialogCallBack(callBack);
        subscribe(model.service.checkKeyWord(model.getHost() + "OAuthApi/CheckKeyWord", body), new AccountCenterBaseObserver<Object>() {
            @Override
            public void onData(BaseResponse<Object> data) {
                // The response body is ignored; reaching onData is itself the pass.
                callBack.onCheckSuccess();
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
}
