/*
 * Uploads a local image file as either the account avatar or a baby avatar, and reports the
 * resulting URL to a caller-supplied callback. Each upload asks for the loading dialog, subscribes
 * to the model's upload request through the base presenter, and sends data, errors and completion
 * to the same callback through base-class helpers.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.bean.AvatarInfo;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IAvatarUpload;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IAvatarUploadCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.AvatarUploadModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public class AvatarUploadPresenter extends BasePresenter implements IAvatarUpload {
    /**
     * Created once in the constructor and shared by both upload methods.
     */
    private AvatarUploadModel model;
    public AvatarUploadPresenter(FragmentActivity mContext) {
        super(mContext);
        model = new AvatarUploadModel();
    }

    @Override
    public void uploadAvatar(String filePath, IAvatarUploadCallBack callback) {
        // Called before subscribing, so the loading dialog is requested before the request starts.
        onShowLoadingDialogCallBack(callback);
        subscribe(model.uploadAvatarFile(filePath), new AccountCenterBaseObserver<AvatarInfo>() {
            @Override
            public void onData(BaseResponse<AvatarInfo> data) {
                // Only the avatar URL from the response payload reaches the callback; the other
                // AvatarInfo fields are not used.
                callback.onUploadSuccess(data.getData().getAvatarUrl());
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                onAfterCallBack(callback);
            }
        });

    }

    @Override
    public void uploadBabyAvatar(String filePath, IAvatarUploadCallBack callback) {
        onShowLoadingDialogCallBack(callback);
        // Same flow as uploadAvatar; only the model request being subscribed to differs.
        subscribe(model.uploadBabyAvatar(filePath), new AccountCenterBaseObserver<AvatarInfo>() {
            @Override
            public void onData(BaseResponse<AvatarInfo> data) {
                callback.onUploadSuccess(data.getData().getAvatarUrl());
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onErrorProcess(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                onAfterCallBack(callback);
            }
        });
    }
}
