/*
 * Uploads an image file by path, either as the account avatar or as a child's avatar, and reports
 * through IAvatarUploadCallBack.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IAvatarUploadCallBack;

/**
 * 上传帐号头像、孩子头像
 */
public interface IAvatarUpload {

    void uploadAvatar(String filePath, IAvatarUploadCallBack callback);

    void uploadBabyAvatar(String filePath, IAvatarUploadCallBack callback);
}
