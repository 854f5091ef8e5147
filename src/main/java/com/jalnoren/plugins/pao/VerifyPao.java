package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * 家长验证插件的代理；插件不在应用里时验证不能通过（回调失败）
 */
public class VerifyPao extends BasePao {

    public static void showVerify(int verifyType, int place, String name, VerifyListener listener) {
        IVerify plugin = getPlugin("Verify");
        if (plugin != null) {
            plugin.showVerify(verifyType, place, name, listener);
        } else if (listener != null) {
            listener.verifyFailure(false);
        }
    }
}
