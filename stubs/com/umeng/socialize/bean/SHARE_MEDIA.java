package com.umeng.socialize.bean;

/*
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt): see ShareAction.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    WEIXIN_FAVORITE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    FACEBOOK("com.facebook.katana"),
    TWITTER("com.twitter.android"),
    MORE(null);

    /** the package of the platform's app (null: no app, the system share) */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
