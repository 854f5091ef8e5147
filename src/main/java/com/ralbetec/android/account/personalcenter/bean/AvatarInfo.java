/*
 * Holds the avatar URL that the server returns after an upload.
 */
package com.ralbetec.android.account.personalcenter.bean;

/**
 * 上传头像后的地址
 */
public class AvatarInfo {

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
