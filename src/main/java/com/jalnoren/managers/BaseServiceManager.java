/*
 * Holds the default ad switch values, which are all on until setDefaultState recomputes them. It
 * also forwards the app's return to the foreground to the game through CallNative.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;

/**
 * 基础服务：广告各开关在服务器配置到来之前的默认状态（"1" 打开，"0" 关闭），回到前台时通知游戏
 */
public class BaseServiceManager {

    private static final BaseServiceManager INSTANCE = new BaseServiceManager();

    public String mDefaultStartupState = "1";

    public String mDefaultInspireState = "1";

    public String mDefaultBannerState = "1";

    public String mDefaultAppAdState = "1";

    public static BaseServiceManager get() {
        return INSTANCE;
    }

    /**
     * 默认都打开；清单标明不要 banner（NO_BANNER_STATE）时 banner 默认关闭
     */
    public void setDefaultState() {
        // Every field is reset on each call, so a later call undoes any change made to these
        // public fields in between. Only the banner default depends on the manifest.
        mDefaultStartupState = "1";
        mDefaultInspireState = "1";
        mDefaultAppAdState = "1";
        mDefaultBannerState = App.get().METADATA.getBoolean("NO_BANNER_STATE") ? "0" : "1";
    }

    /**
     * 应用从后台回到前台
     */
    public void callGamePlatformBackFromBackground() {
        CallNative.postNotification("APP_BACK_FROM_BACKGROUND");
    }
}
