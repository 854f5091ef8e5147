/*
 * Opens a verify screen for a caller and routes its outcome. LauncherBuilder collects the
 * settings, and build passes them to the constructor. launch then checks the activity, the 800 ms
 * click interval and the throttle lock. Next it registers the caller's callback with
 * VerifyResultManager and VerifyAnalytics with AnalyticManager, packs every setting into an Intent
 * and starts the chosen activity for a result. Refused or failed launches return false, reporting
 * result code 0 with null data when there is a receiver for it.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.analytics.AnalyticManager;
import com.ralbetec.jalnoren.verify.config.VerifyConstants;
import com.ralbetec.jalnoren.verify.config.VerifyThrottle;
import com.ralbetec.jalnoren.verify.imp.VerifyAnalytics;
import com.ralbetec.jalnoren.verify.result.VerifyResultManager;
import com.ralbetec.jalnoren.verify.utils.DelayUtils;
import com.ralbetec.jalnoren.verify.utils.ToastUtils;

/**
 * 验证码启动帮助类
 */
public class VerifyLauncher {
    /**
     * These fields are set once in the constructor and only read afterwards.
     */
    private Activity activity;
    private String title;
    private String place;
    private int requestCode;
    private boolean isVertical;
    private boolean closeRotate;
    private boolean isGoogle;
    private int titleKind;
    private int verifyType;
    private boolean forceShow;
    private boolean requestVoice;
    private String requestExtra;
    private IVerifyForm.OnVerifyResult result;

    public VerifyLauncher(Activity activity, String title, String place, int titleKind, int verifyType, int requestCode, boolean isGoogle,
                          boolean isVertical, boolean closeRotate, boolean forceShow, boolean requestVoice, String requestExtra, IVerifyForm.OnVerifyResult onVerifyResult) {
        this.title = title;
        this.place = place;
        this.requestCode = requestCode;
        this.isGoogle = isGoogle;
        this.isVertical = isVertical;
        this.closeRotate = closeRotate;
        this.titleKind = titleKind;
        this.verifyType = verifyType;
        this.forceShow = forceShow;
        this.requestVoice = requestVoice;
        this.requestExtra = requestExtra;

        this.activity = activity;
        this.result = onVerifyResult;
    }

    /**
     * Returns true once the start has been handed to DelayUtils. Any exception inside the try,
     * including one thrown by the callback, is reported through VerifyResultManager with code 0,
     * and launch returns false.
     */
    public boolean launch() {
        try {
            if (activity == null) {
                // Without an activity nothing can be started, so the caller gets code 0 at once.
                result.onVerifyResult(requestCode, 0, null);
                return false;
            }
            // This is checked before the lock. isClickIntervalPassed records the time on each
            // call, so even a refused launch restarts the 800 ms gap.
            if (!VerifyThrottle.getInstance().isClickIntervalPassed()) {
                result.onVerifyResult(requestCode, 0, null);
                return false;
            }

            // forceShow skips only the lock check; the interval check above still applies.
            if (forceShow || !VerifyThrottle.getInstance().isLocked()) {
                // 设置验证回调
                VerifyResultManager.getInstance().setVerifyResultListener(result);
                final VerifyAnalytics verifyAnalytics = VerifyAnalytics.getInstance();
                // 设置分析监听器
                AnalyticManager.getInstance().setListener(verifyAnalytics);

                // verifyType 1 and 2 pick the two multi activities. Any other value, including the
                // builder default of 3, opens ImageVerifyActivity.
                final Intent intent = new Intent(activity, getActivityClass(verifyType));
                intent.putExtra(VerifyConstants.KEY_TITLE, title);
                intent.putExtra(VerifyConstants.KEY_PLACE, place);
                intent.putExtra(VerifyConstants.KEY_IS_VERTICAL, isVertical);
                intent.putExtra(VerifyConstants.KEY_CLOSE_ROTATE, closeRotate);
                intent.putExtra(VerifyConstants.KEY_REQUEST_CODE, requestCode);
                intent.putExtra(VerifyConstants.KEY_IS_GOOGLE, isGoogle);
                intent.putExtra(VerifyConstants.KEY_FORCE_SHOW, forceShow);
                // Derived from requestCode: 0 stores VALUE_TRUE ("1"), and any other code, such as
                // 5, stores VALUE_FALSE ("0").
                intent.putExtra(VerifyConstants.KEY_FORM_KIND, requestCode != 0 ? VerifyConstants.VALUE_FALSE : VerifyConstants.VALUE_TRUE);
                intent.putExtra(VerifyConstants.KEY_TITLE_KIND, titleKind);
                intent.putExtra(VerifyConstants.KEY_VERIFY_TYPE, verifyType);
                intent.putExtra(VerifyConstants.KEY_REQUEST_VOICE, requestVoice);
                intent.putExtra(VerifyConstants.KEY_REQUEST_EXTRA, requestExtra);

                // The analytics page name is the place string, set after the intent is built and
                // before the start is scheduled.
                verifyAnalytics.setPageName(place);

                // The start runs through DelayUtils, so a true return means the start was handed
                // off. The Runnable captures the intent, which is why it is final.
                DelayUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the activity and request code from the enclosing launcher, so the
                        // started activity returns its result under the same request code that
                        // launch reports on refusal.
                        getActivity(VerifyLauncher.this).startActivityForResult(intent, getRequestCode(VerifyLauncher.this));
                    }
                });
            } else {
                // The locked path reports 0 to the caller's callback, if any, and shows a toast.
                if (result != null) {
                    result.onVerifyResult(requestCode, 0, null);
                }
                ToastUtils.showToast(activity.getApplicationContext(), R.string.verify_google_check_error_2_much);
                return false;
            }
        } catch (Exception e) {
            // Reports the failure through VerifyResultManager with code 0 rather than by calling
            // the local callback directly.
            VerifyResultManager.getInstance().dispatchActivityResult(requestCode, 0, null);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private Class getActivityClass(int verifyType) {
        switch (verifyType) {
            case 1:
                return MultiVerifyActivity.class;
            case 2:
                return InLandMultiVerifyActivity.class;
            default:
                return ImageVerifyActivity.class;
        }
    }

    /**
     * Static accessors that take the launcher explicitly; the Runnable in launch calls them with
     * VerifyLauncher.this.
     */
    public static Activity getActivity(VerifyLauncher instance) {
        return instance.activity;
    }

    public static int getRequestCode(VerifyLauncher instance) {
        return instance.requestCode;
    }

    /**
     * Fluent builder: every setter returns this, and any field left unset keeps the default below
     * when build runs.
     */
    public static class LauncherBuilder {
        // 验证对应位置
        private String place;
        // 验证标题
        private String title;
        private int titleKind;
        // 验证额外字段
        private String extra;
        // 结果回调
        private IVerifyForm.OnVerifyResult result;

        // 标识在同一个应用程序中，打开上层该Activity，区别上级不同Activity的标识
        private int requestCode;
        // 是否关闭屏幕旋转
        private boolean closeRotate = true;
        private boolean vertical = false;
        // 是否 google系统
        private boolean googleCheck;
        // 验证类型：默认都是单一图片验证
        private int verifyType = 3;

        private Activity activity;
        // 是否请求输入语音
        private boolean requestVoice = true;
        // 是否强制显示，不受锁定限制
        private boolean forceShow = false;

        public LauncherBuilder() {

        }

        public LauncherBuilder setTitleKind(int titleKind) {
            this.titleKind = titleKind;
            return this;
        }

        public LauncherBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public LauncherBuilder setResult(IVerifyForm.OnVerifyResult result) {
            this.result = result;
            return this;
        }

        public LauncherBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public LauncherBuilder setCloseRotate(boolean closeRotate) {
            this.closeRotate = closeRotate;
            return this;
        }

        /**
         * Passes googleCheck as the constructor's isGoogle and extra as requestExtra. No value is
         * checked here, so a null activity is only caught by launch.
         */
        public VerifyLauncher build() {
            return new VerifyLauncher(activity, title, place, titleKind, verifyType, requestCode, googleCheck,
                    vertical, closeRotate, forceShow, requestVoice, extra, result);
        }

        public LauncherBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public LauncherBuilder setPlace(String place) {
            this.place = place;
            return this;
        }

        public LauncherBuilder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        public LauncherBuilder setVerifyType(int verifyType) {
            this.verifyType = verifyType;
            return this;
        }

        public LauncherBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LauncherBuilder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public LauncherBuilder setGoogleCheck(boolean googleCheck) {
            this.googleCheck = googleCheck;
            return this;
        }

        public LauncherBuilder setRequestVoice(boolean requestVoice) {
            this.requestVoice = requestVoice;
            return this;
        }
    }


}
