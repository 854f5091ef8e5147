/*
 * Exposes the verify form as a module: it reports fixed module metadata and implements IVerifyForm
 * by turning each showVerify call into a VerifyLauncher and launching it. The shorter overloads
 * chain into the nine-argument version. Where a value is not given, they fill forceShow and
 * isVertical with false, the title with an empty string and the callback with null. The builder
 * overload copies its settings across instead. Both building paths set closeRotate to false and
 * never set the Google flag, so that flag stays false.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;

/**
 * VerifyFormModule---全局验证框中心
 */
public class VerifyFormModule extends BBModule<IVerifyForm> implements IVerifyForm {

    /**
     * Created lazily with double-checked locking. getModuleImpl returns this same instance, so the
     * module and its implementation are one object.
     */
    private static volatile VerifyFormModule instance;

    public static VerifyFormModule getInstance() {
        if (instance == null) {
            synchronized (VerifyFormModule.class) {
                if (instance == null) {
                    instance = new VerifyFormModule();
                }
            }
        }
        return instance;
    }

    @Override
    public String getModuleName() {
        return "SDK_VerifyFormManager";
    }

    @Override
    public int getVersionCode() {
        return 10104;
    }

    @Override
    public String getVersionName() {
        return "1.1.4";
    }

    @Override
    public String desc() {
        return "验证框";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    /**
     * The module holds no resources of its own here, so there is nothing to release.
     */
    @Override
    public void release() {


    }

    @Override
    public IVerifyForm getModuleImpl() {
        return getInstance();
    }

    @Override
    public boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place) {
        // As an eight-argument call with null last, this resolves to the overload taking an
        // OnVerifyResult, so the launch has no callback.
        return showVerify(activity, verifyType, titleKind, requestCode, place, false, false, null);
    }

    @Override
    public boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, boolean forceShow) {
        return showVerify(activity, verifyType, titleKind, requestCode, place, forceShow, false, "", null);
    }

    @Override
    public boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, IVerifyForm.OnVerifyResult onVerifyResult) {
        return showVerify(activity, verifyType, titleKind, requestCode, place, false, false, "", onVerifyResult);
    }

    @Override
    public boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, boolean forceShow, boolean isVertical, OnVerifyResult onVerifyResult) {
        return showVerify(activity, verifyType, titleKind, requestCode, place, forceShow, isVertical, "", onVerifyResult);
    }

    @Override
    public boolean showVerify(Activity activity, int verifyType, int titleKind, int requestCode, String place, boolean forceShow, boolean isVertical, String title, IVerifyForm.OnVerifyResult onVerifyResult) {
        // Unlike the builder overload, this path sets neither extra nor requestVoice. The launcher
        // therefore gets a null extra and the builder default of true for requestVoice.
        VerifyLauncher.LauncherBuilder launcherBuilder = new VerifyLauncher.LauncherBuilder();
        VerifyLauncher helper = launcherBuilder
                .setActivity(activity)
                .setVerifyType(verifyType)
                .setForceShow(forceShow)
                .setRequestCode(requestCode)
                .setPlace(place)
                .setVertical(isVertical)
                .setTitleKind(titleKind)
                .setTitle(title)
                .setCloseRotate(false)
                .setResult(onVerifyResult).build();
        return helper.launch();
    }

    @Override
    public boolean showVerify(Activity activity, VerifyFormManager.Builder builder) {
        // Copies extra and requestVoice from the caller's builder. The return value is whatever
        // launch returns.
        VerifyLauncher.LauncherBuilder launcherBuilder = new VerifyLauncher.LauncherBuilder();
        VerifyLauncher helper = launcherBuilder
                .setActivity(activity)
                .setVerifyType(builder.getVerifyType())
                .setForceShow(builder.isForceShow())
                .setPlace(builder.getPlace())
                .setRequestCode(builder.getRequestCode())
                .setVertical(builder.isVertical())
                .setTitleKind(builder.getTitleKind())
                .setTitle(builder.getTitle())
                .setExtra(builder.getExtra())
                .setCloseRotate(false)
                .setRequestVoice(builder.isRequestVoice())
                .setResult(builder.getResult()).build();
        return helper.launch();
    }

}
