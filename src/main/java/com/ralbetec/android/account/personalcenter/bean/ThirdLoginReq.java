/*
 * Request body for binding a third-party account. Each provider fills its own fields, as
 * ThirdProcessPersonalCenterPresenter shows. Provider 7 sets userCode, disPlayName, photoUrl,
 * accessToken and unionId. Provider 11 sets uid, sessionId, nickName and headImg. Fields that are
 * not set stay null. Only oAuthProvider can be read back, and the bind flow uses it to report
 * which provider succeeded.
 */
package com.ralbetec.android.account.personalcenter.bean;

/**
 * 第三方登录与绑定的请求：oAuthProvider 7 华为、11 小米
 */
public class ThirdLoginReq {

    private int oAuthProvider;
    private String userCode;
    private String disPlayName;
    private String photoUrl;
    private String accessToken;
    private String unionId;
    private String uid;
    private String sessionId;
    private String nickName;
    private String headImg;

    public int getOAuthProvider() {
        return oAuthProvider;
    }

    public void setOAuthProvider(int oAuthProvider) {
        this.oAuthProvider = oAuthProvider;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
