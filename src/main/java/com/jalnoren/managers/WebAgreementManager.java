/*
 * Opens agreement pages through AgreementManager's builder chain: choose the agreement type or
 * URL, choose the view style, set the orientation, then show on the given activity. Confirmation
 * views carry a request code so their result reaches the activity's onActivityResult. Title views
 * only display the page. The consent flag is read from SpUtil and never written here.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.agreement.core.common.PermissionUtils;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 启动时的隐私协议确认与权限说明页
 */
public class WebAgreementManager {

    /**
     * 用户已同意隐私协议（SplashAct 在确认页返回 RESULT_OK 后保存）
     */
    public static final String PRIVACY_AGREEMENT_KEY = "privacy_agreement";

    /**
     * 隐私协议确认页的请求码
     */
    public static final int REQUEST_CODE_PRIVACY_AGREEMENT = 10010;

    /**
     * 权限说明页的请求码
     */
    public static final int REQUEST_CODE_PERMISSION = 10013;

    /**
     * 权限说明页（协议组件中权限与协议合并的页面）
     */
    private static final int VIEW_TYPE_PERMISSION = 3;

    public static boolean isAgreePrivacyAgreement() {
        // Returns false until the flag is stored, so a fresh install is always sent to the
        // confirmation page.
        return SpUtil.getBoolean(PRIVACY_AGREEMENT_KEY, false);
    }

    /**
     * 尚未同意隐私协议时打开确认页，结果以 {@link #REQUEST_CODE_PRIVACY_AGREEMENT} 回到 activity
     *
     * @return 是否打开了确认页
     */
    public static boolean firstToPrivacyAgreement(Activity activity) {
        if (isAgreePrivacyAgreement()) {
            return false;
        }
        // Returns the result of show(). A false result can mean the page failed to open, not only
        // that consent was already given.
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.CUSTOM)
                .asConfirmationView(null, REQUEST_CODE_PRIVACY_AGREEMENT)
                .show(activity);
    }

    /**
     * 清单中有需要说明的权限时显示权限说明页
     */
    public static boolean isShowPermissionDialog() {
        String[] permissions = PermissionUtils.INSTANCE.getRequiredPermissions();
        // One non-null entry is enough. A null array, or one holding only nulls, means there is
        // nothing to explain.
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开权限说明页，结果以 {@link #REQUEST_CODE_PERMISSION} 回到 activity
     */
    public static void showPermissionDialog(Activity activity) {
        AgreementManager.get().showAgreement(AgreementManager.AgreementType.CUSTOM)
                .asConfirmationView(null, REQUEST_CODE_PERMISSION)
                .setViewType(VIEW_TYPE_PERMISSION)
                .show(activity);
    }

    /**
     * 竖屏打开隐私协议
     */
    public static boolean toPrivacyAgreementV(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).asTitleView().setScreenPortrait().show(activity);
    }

    /**
     * 横屏打开隐私协议
     */
    public static boolean toPrivacyAgreementH(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).asTitleView().setScreenLandscape().show(activity);
    }

    /**
     * 按当前屏幕方向打开隐私协议
     */
    public static void showInternationalAgreement(Activity activity) {
        // Unlike the other openers, this one drops the result of show().
        AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).asTitleView().setScreenAuto().show(activity);
    }

    /**
     * 竖屏打开用户协议
     */
    public static boolean toUserAgreementV(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE).asTitleView().setScreenPortrait().show(activity);
    }

    /**
     * 横屏打开用户协议
     */
    public static boolean toUserAgreementH(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE).asTitleView().setScreenLandscape().show(activity);
    }

    /**
     * 以标题栏页面打开网址上的协议
     */
    public static boolean toAgreement(Activity activity, String url, String title) {
        // The title is shown in the bar, and url is passed to showAgreementByUrl as given.
        return AgreementManager.get().showAgreementByUrl(url).asTitleView(title).show(activity);
    }
}
