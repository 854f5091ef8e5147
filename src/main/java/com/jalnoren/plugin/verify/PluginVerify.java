/*
 * Registration, title request and display are spread over three host callbacks:
 * onApplicationCreate puts the VerifyFormModule singleton into ModuleManager, afterSDKInit asks
 * VerifyManager for the title, and showVerify hands each check to VerifyFormManager with the
 * current activity. Results travel back through VerifyListenerHolder, which keeps the caller's
 * listener until the form reports.
 */
package com.jalnoren.plugin.verify;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.verify.manager.VerifyListenerHolder;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;
import com.ralbetec.jalnoren.verify.core.VerifyFormModule;

/**
 * The parental-gate plugin ("Verify", the name that VerifyPao asks for): registers the verify form
 * module, fetches the pay-verify title once the SDKs start, and shows each check as a form of that
 * module (type 1 multiply-choice, 2 keypad, any other the image puzzle), with the place as request
 * code and the name as the place. The caller's listener gets the form's result.
 */
public class PluginVerify extends AppModule<IVerify> implements IVerify {

    public PluginVerify(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Verify";
    }

    @Override
    public String desc() {
        return "家长验证";
    }

    @Override
    public IVerify getModuleImpl() {
        return this;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // The module is registered under its own name, so a lookup by that name returns this
        // singleton in place of any module registered under it before.
        ModuleManager.replaceModule(VerifyFormModule.getInstance().getModuleName(), VerifyFormModule.getInstance());
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        VerifyManager.getInstance().requestTitle();
    }

    /**
     * The verify type also picks the form's title kind (7: the pay title). A form that does not open
     * (the gate is locked, or asked again too soon) is a failure.
     */
    @Override
    public void showVerify(int verifyType, int place, String name, VerifyListener listener) {
        // The listener is stored before the form opens, because the form's callback reaches it
        // only through the holder.
        VerifyListenerHolder.setListener(listener);
        // Only the form's result code goes on to the listener; the request code and data are
        // dropped.
        boolean shown = VerifyFormManager.get().showVerify(App.get().getCurAct(), verifyType, verifyType, place, name,
                (requestCode, resultCode, data) -> VerifyListenerHolder.notifyVerifyResult(resultCode));
        if (!shown) {
            // A form that did not open reports result code 0 at once, so the caller still gets an
            // answer.
            VerifyListenerHolder.notifyVerifyResult(0);
        }
    }
}
