/*
 * Facade over an agreement module that is looked up by name through ModuleManager on every call.
 * Each IAgreement method forwards to that module when one exists and otherwise returns a fallback:
 * false, an empty string, a new Builder, or true for the user-info check. The user-info switch is
 * also cached in a static field, refreshed from the module in the main process and queried again
 * whenever it is false. Builder collects what an agreement page needs (URL, file path or H5 URL,
 * view type, title and colors, orientation, button text, request code), and its show method passes
 * it to the module.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.IntDef;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc  协议管理类
 */
public class AgreementManager implements IAgreement {
    /**
     * Eagerly created singleton returned by get; the IPCAnnotation entries below name get as their
     * instance accessor.
     */
    private static AgreementManager agreementManager = new AgreementManager();

    public static AgreementManager get() {
        return agreementManager;
    }

    /**
     * Nothing is cached, so each call repeats the lookup; every caller treats a null result as "no
     * module" and falls back to a default.
     */
    private static IAgreement getImpl() {
        return ModuleManager.getModule("SDK_AgreementManager", IAgreement.class);
    }

    /**
     * Per-process cache of the user-info switch; it starts as false, so the first read in any
     * process queries the module.
     */
    private static boolean enableUserInfo = false;

    @IPCAnnotation(
            instance = "get"
    )
    @Override
    public void enableUserInfo(boolean value) {
        IAgreement module = getImpl();
        if (module != null) {
            module.enableUserInfo(value);
        }
        // The cache is updated even when no module exists, so a later read in this process can
        // still return the value that was set.
        enableUserInfo = value;
    }

    @Override
    public boolean enableUserInfo() {
        // In the main process the cached value is always replaced by a fresh query.
        if (BBHelper.isMainProcess()) {
            enableUserInfo = enableUserInfoImpl();
        }
        // A false value is queried again, while a true value stays cached outside the main
        // process; for example, a non-main process that once read true keeps returning true even
        // if the module later reports false.
        if (!enableUserInfo)
            enableUserInfo = enableUserInfoImpl();
        return enableUserInfo;
    }

    @IPCAnnotation(
            instance = "get"
    )
    public boolean enableUserInfoImpl() {
        IAgreement module = getImpl();
        // With no module, user info counts as enabled (true), unlike the other fallbacks, which
        // return false or empty values.
        if (module != null)
            return module.enableUserInfo();
        else
            return true;
    }

    @Override
    public void updateAgreement() {
        IAgreement module = getImpl();
        if (module != null) {
            module.updateAgreement();
        }
    }

    @Override
    public boolean isAgreementUpdate(@AgreementType int agreementType) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.isAgreementUpdate(agreementType);
        }
        // Without a module, no agreement is reported as updated.
        return false;
    }

    @Override
    public String getAgreementPath(@AgreementType int agreementType) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.getAgreementPath(agreementType);
        }
        // An empty string rather than null is returned when there is no module.
        return "";
    }


    @Override
    public boolean showAgreement(Activity activity, Builder builder) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.showAgreement(activity, builder);
        }
        return false;
    }

    @Override
    public Builder showAgreement(@AgreementType int agreementType) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.showAgreement(agreementType);
        }
        // The fallback Builder has type CUSTOM and does not carry the requested type; its show
        // returns false while no module is registered.
        return new Builder();
    }

    @Override
    public Builder showAgreementByUrl(String url) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.showAgreementByUrl(url);
        }
        // As above, the url is not stored in the fallback Builder.
        return new Builder();
    }

    @Override
    public Builder showAgreementByPath(String filePath) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.showAgreementByPath(filePath);
        }
        // The file path is likewise dropped in the fallback Builder.
        return new Builder();
    }

    @Override
    public Builder showAgreementByPostH5(String h5Url) {
        IAgreement module = getImpl();
        if (module != null) {
            return module.showAgreementByPostH5(h5Url);
        }
        // The H5 URL is likewise dropped in the fallback Builder.
        return new Builder();
    }


    /**
     * The values are CUSTOM 0, PRIVACY 1, SERVICE 2 and PAY 3; the order in the IntDef list has no
     * effect on them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AgreementType.CUSTOM, AgreementType.PRIVACY, AgreementType.PAY, AgreementType.SERVICE})
    public @interface AgreementType {
        int CUSTOM = 0;
        int PRIVACY = 1;
        int SERVICE = 2;
        int PAY = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GroupType.OTHER, GroupType.NORMAL})
    public @interface GroupType {
        int OTHER = 0;
        int NORMAL = 1;
    }

    /**
     * TITLE is the Builder default; asTitleView and asConfirmationView set TITLE and CONFIRMATION,
     * and TITLE_VIP can only be set through setViewType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ViewType.TITLE, ViewType.CONFIRMATION, ViewType.TITLE_VIP})
    public @interface ViewType {
        int TITLE = 0;
        int CONFIRMATION = 1;
        int TITLE_VIP = 2;
    }

    /**
     * Mutable fluent holder whose setters return this so calls can be chained; nothing checks
     * combinations, so url, path and h5Url may all be set at once.
     */
    public static class Builder {
        /**
         * Fixed at construction; the no-argument constructor uses CUSTOM.
         */
        @AgreementType
        private final int mAgreementType;
        private int mViewType = ViewType.TITLE;
        private String mTitle = null;
        /**
         * UNDEFINED means no forced orientation and is restored by setScreenAuto.
         */
        private int mOrientation = Configuration.ORIENTATION_UNDEFINED;
        private int mRequestCode = 0;
        private String mUrl = null;
        private String mH5Url = null;
        private String mPath = null;
        private String mPlatformId = null;
        /**
         * Wide view port is on by default, and jumping to the system browser is off.
         */
        private boolean mUseWideViewPort = true;
        private boolean mJumpLinkBySystemBrowser = false;
        private Builder mServiceAgreementBuilder = null;
        private String mConfirmStr = null;
        private String mCancelStr = null;
        /**
         * Both colors default to 0 and can only be changed through asTitleView.
         */
        private int mTitleColor;
        private int mTitleBarColor;

        public Builder() {
            mAgreementType = AgreementType.CUSTOM;
        }

        public Builder(@AgreementType int agreementType) {
            mAgreementType = agreementType;
        }

        public @AgreementType int getAgreementType() {
            return mAgreementType;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        public Builder setPath(String path) {
            mPath = path;
            return this;
        }

        public String getPath() {
            return mPath;
        }

        public Builder setH5Url(String h5Url) {
            mH5Url = h5Url;
            return this;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setScreenLandscape() {
            mOrientation = Configuration.ORIENTATION_LANDSCAPE;
            return this;
        }

        public Builder setScreenPortrait() {
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            return this;
        }

        public Builder setScreenAuto() {
            mOrientation = Configuration.ORIENTATION_UNDEFINED;
            return this;
        }

        public int getOrientation() {
            return mOrientation;
        }

        public Builder setViewType(@ViewType int viewType) {
            mViewType = viewType;
            return this;
        }

        public Builder asTitleView() {
            return asTitleView(null);
        }

        public Builder asTitleView(String title) {
            // Passes 0 for both colors, the same as the field defaults, so the title view has no
            // custom colors.
            return asTitleView(title, 0, 0);
        }

        /**
         * @param titleColor    标题颜色
         * @param titleBarColor 标题栏颜色
         */
        public Builder asTitleView(String title, int titleColor, int titleBarColor) {
            // Switching to a title view leaves any earlier confirmation settings (linked builder,
            // request code, button text) in place.
            mViewType = ViewType.TITLE;
            mTitle = title;
            mTitleColor = titleColor;
            mTitleBarColor = titleBarColor;
            return this;
        }

        public Builder asConfirmationView(Builder builder, int requestCode) {
            return asConfirmationView(builder, requestCode, null, null);
        }

        public Builder asConfirmationView(
                Builder builder,
                int requestCode,
                String confirmStr,
                String cancelStr) {
            // The given builder is kept by reference as the linked service agreement; a null
            // confirm or cancel text is stored as null.
            mViewType = ViewType.CONFIRMATION;
            mServiceAgreementBuilder = builder;
            mRequestCode = requestCode;
            mConfirmStr = confirmStr;
            mCancelStr = cancelStr;
            return this;
        }

        public Builder getServiceAgreementBuilder() {
            return mServiceAgreementBuilder;
        }

        public @ViewType int getViewType() {
            return mViewType;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public Builder setPlatformId(String platformId) {
            mPlatformId = platformId;
            return this;
        }

        public String getPlatformId() {
            return mPlatformId;
        }

        public boolean show(Activity activity) {
            // A null activity or a missing module returns false before anything is shown;
            // otherwise the module's result is returned.
            if (activity == null) {
                return false;
            }
            IAgreement module = getImpl();
            if (module == null) {
                return false;
            }
            return module.showAgreement(activity, this);
        }

        /**
         * 是否宽视图模式（默认true）
         */
        public Builder setUseWideViewPort(boolean useWideViewPort) {
            mUseWideViewPort = useWideViewPort;
            return this;
        }

        public boolean getUseWideViewPort() {
            return mUseWideViewPort;
        }

        public String getConfirmStr() {
            return mConfirmStr;
        }

        public String getCancelStr() {
            return mCancelStr;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return mJumpLinkBySystemBrowser;
        }

        /**
         * 是否链接跳出
         */
        public Builder setJumpLinkBySystemBrowser(boolean jumpLinkBySystemBrowser) {
            mJumpLinkBySystemBrowser = jumpLinkBySystemBrowser;
            return this;
        }

        @Override
        public String toString() {
            // The output leaves out the colors, the view-port and browser flags, the button text
            // and the linked builder.
            return "{ "
                    + "AgreementType:" + mAgreementType + ", "
                    + "ViewType:" + mViewType + ", "
                    + "RequestCode:" + mRequestCode + ", "
                    + "Url:" + mUrl + ", "
                    + "H5Url:" + mH5Url + ", "
                    + "FilePath:" + mPath + ", "
                    + "PlatformId:" + mPlatformId
                    + " title:" + mTitle + ", "
                    + "orientation:" + mOrientation
                    + " "
                    + "}";
        }

        public int getTitleColor() {
            return mTitleColor;
        }

        public int getTitleBarColor() {
            return mTitleBarColor;
        }
    }
}
