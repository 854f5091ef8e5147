/*
 * Implements IAgreement as a thin front over AgreementController.INSTANCE and the shared
 * AgreementState.instance. The static init() configures the controller with the context and
 * config, then registers a new instance, wrapped in AgreementModule, in ModuleManager under
 * "SDK_AgreementManager". Methods that read or change agreement data treat a null context in
 * AgreementState as "not initialised": they log an error and return an empty string, false or
 * nothing. The Builder factory methods and the flag and URL setters skip that check. Every method
 * first lets a Robust patch take over when PatchProxy reports the call as supported.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.common.AgreementController;
import com.ralbetec.jalnoren.agreement.core.common.AgreementState;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import retrofit2.Retrofit;

/**
 * 描述：AgreementManager的实现
 */
public class AgreementManagerImpl implements IAgreement {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context mContext, AgreementConfig config) {
        if (PatchProxy.proxy(new Object[]{mContext, config}, null, changeQuickRedirect, true,
                "init(Context,AgreementConfig)", new Class[]{Context.class, AgreementConfig.class}, void.class).isSupported) {
            return;
        }
        // A non-null stored context is taken to mean init already ran. A second call therefore
        // only logs, and neither the controller nor the registration is touched again.
        if (AgreementState.instance.getContext() != null) {
            LogUtil.e("[agreement]", "SDK已经初始化完毕");
            return;
        }

        AgreementController.INSTANCE.init(mContext, config);
        // Registration comes after the controller is set up. If ModuleManager rejects the key with
        // ModuleExistException, the error is logged and swallowed, so init still returns normally.
        try {
            AgreementManagerImpl baseAccountManager = new AgreementManagerImpl();
            ModuleManager.addModule("SDK_AgreementManager", new AgreementModule(baseAccountManager));
        } catch (ModuleExistException e) {
            LogUtil.e("[agreement]", e);
        }
    }

    /**
     * Stores domain through AgreementState.setExtraName with no init check and no validation of
     * the value.
     */
    public static void setBaseUrl(String domain) {
        if (PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, "setBaseUrl(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AgreementState.instance.setExtraName(domain);
    }

    /**
     * Hands the Retrofit instance to the controller's initApi; no init check is made here, so the
     * call is not blocked before init().
     */
    public static void setRetrofitClient(Retrofit retrofit) {
        if (PatchProxy.proxy(new Object[]{retrofit}, null, changeQuickRedirect, true, "setRetrofitClient(Retrofit)",
                new Class[]{Retrofit.class}, void.class).isSupported) {
            return;
        }
        AgreementController.INSTANCE.initApi(retrofit);
    }

    @Override
    public void enableUserInfo(boolean enable) {
        // PatchProxy takes Object arguments, so the boolean travels as a Byte of 1 or 0 while the
        // declared type stays boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "enableUserInfo(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        AgreementState.instance.setUserInfoEnabled(enable);
    }

    @Override
    public boolean enableUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "enableUserInfo()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the flag without the init check, so it answers even before init().
        return AgreementState.instance.isUserInfoEnabled();
    }

    @Override
    public String getAgreementPath(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                "getAgreementPath(int)", new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Before init the result is an empty string, not null.
        if (AgreementState.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return "";
        }
        return AgreementController.INSTANCE.getAgreementText(AgreementState.instance.getContext(), type);
    }


    @Override
    public boolean isAgreementUpdate(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                "isAgreementUpdate(int)", new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AgreementState.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        // Returns the controller's isAgreedVersion(type) answer unchanged; before init the result
        // is false.
        return AgreementController.INSTANCE.isAgreedVersion(type);
    }

    @Override
    public AgreementManager.Builder showAgreement(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                "showAgreement(int)", new Class[]{int.class}, AgreementManager.Builder.class);
        if (result.isSupported) {
            return (AgreementManager.Builder) result.result;
        }
        // Makes a Builder holding type, without an init check; the display happens when that
        // Builder is passed to showAgreement(Activity, Builder).
        return new AgreementManager.Builder(type);
    }

    @Override
    public boolean showAgreement(Activity activity, AgreementManager.Builder builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, builder}, this, changeQuickRedirect, false,
                "showAgreement(Activity,AgreementManager$Builder)",
                new Class[]{Activity.class, AgreementManager.Builder.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AgreementState.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        // The builder's toString is logged only when AgreementState marks the app as a debug app.
        if(AgreementState.instance.isDebugApp()){
            LogUtil.i("[agreement]", "show info: "+builder.toString());
        }
        // The boolean result comes straight from the controller.
        return AgreementController.INSTANCE.showAgreement(activity, builder);
    }

    @Override
    public AgreementManager.Builder showAgreementByPath(String localFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localFilePath}, this, changeQuickRedirect, false,
                "showAgreementByPath(String)", new Class[]{String.class}, AgreementManager.Builder.class);
        if (result.isSupported) {
            return (AgreementManager.Builder) result.result;
        }
        // Unlike showAgreement(int), this Builder is made without a type and carries the local
        // file path.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setPath(localFilePath);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByPostH5(String h5Url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{h5Url}, this, changeQuickRedirect, false,
                "showAgreementByPostH5(String)", new Class[]{String.class}, AgreementManager.Builder.class);
        if (result.isSupported) {
            return (AgreementManager.Builder) result.result;
        }
        // Same pattern as showAgreementByPath, but the Builder carries an H5 URL set through
        // setH5Url.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setH5Url(h5Url);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false,
                "showAgreementByUrl(String)", new Class[]{String.class}, AgreementManager.Builder.class);
        if (result.isSupported) {
            return (AgreementManager.Builder) result.result;
        }
        // Same pattern again, with the address stored through setUrl.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setUrl(url);
        return builder;
    }

    @Override
    public void updateAgreement() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "updateAgreement()", new Class[0],
                void.class).isSupported) {
            return;
        }
        if (AgreementState.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return;
        }
        // Resets agreement data through the controller, using the context saved in AgreementState;
        // before init this method only logs.
        AgreementController.INSTANCE.resetAgreement(AgreementState.instance.getContext());
    }
}
