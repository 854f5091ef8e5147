/*
 * Loads coupons for the member shop: the ones usable for one package purchase, and all of the
 * user's coupons. Both requests share voucherObserver, which turns an unsuccessful or empty
 * response into an error so the caller sees a single failure path. The observer ends by hiding the
 * dialog and running the finish hook. Unlike the other personal-center presenters it extends
 * BasePresenter directly, and it builds its host and service anew on each call.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 优惠券：购买会员套餐时可用的券
 */
public class DiscountCouponPersonalCenterPresenter extends BasePresenter {

    public interface VoucherService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<DiscountCouponBean>> getVipVoucherList(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<DiscountCouponBean>> getUserVoucherList(@Url String url, @Body JsonObject payLoad);
    }

    public DiscountCouponPersonalCenterPresenter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * 套餐 mainProductId（isBase 是否叠加基础包）购买时的优惠券
     */
    public void vipVoucherList(long mainProductId, int isBase, IDiscountCouponCallBack callBack) {
        JsonObject payLoad = new JsonObject();
        payLoad.addProperty("MainProductID", mainProductId);
        payLoad.addProperty("IsBase", isBase);
        // A fresh BaseModel and a fresh service are created on every call, so nothing is cached
        // between requests.
        String url = new BaseModel().getHost() + "VipApi/GetVipVoucherList";
        onShowLoadingDialogCallBack(callBack);
        subscribe(BBNetwork.getInstance().create(VoucherService.class).getVipVoucherList(url, payLoad),
                voucherObserver(callBack));
    }

    /**
     * 用户的全部优惠券（可用、已使用、已过期）
     */
    public void getVoucherResultList(IDiscountCouponCallBack callBack) {
        String url = new BaseModel().getHost() + "VipApi/GetUserVoucherList";
        onShowLoadingDialogCallBack(callBack);
        subscribe(BBNetwork.getInstance().create(VoucherService.class).getUserVoucherList(url, new JsonObject()),
                voucherObserver(callBack));
    }

    private AccountCenterBaseObserver<DiscountCouponBean> voucherObserver(IDiscountCouponCallBack callBack) {
        return new AccountCenterBaseObserver<DiscountCouponBean>() {
            @Override
            public void onData(BaseResponse<DiscountCouponBean> response) {
                // Both checks must hold. A success flag with null data still goes to the error
                // path, carrying the response's status, msg and errType.
                if (response.isSuccess() && response.getData() != null) {
                    callBack.onSuccess(response.getData());
                } else {
                    onError(new ErrorEntity(response.getStatus(), response.getMsg(), response.getErrType()));
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // The generic fail fires first, then fullErrorInfo receives the same entity.
                onErrorProcess(errorEntity, callBack);
                callBack.fullErrorInfo(errorEntity);
            }

            @Override
            public void onAfter() {
                // Hides the dialog here before the shared finish hook runs.
                callBack.hideLoadingDialog();
                onAfterCallBack(callBack);
            }
        };
    }
}
