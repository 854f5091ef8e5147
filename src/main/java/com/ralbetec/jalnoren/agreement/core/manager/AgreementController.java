package com.ralbetec.jalnoren.agreement.core.manager;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * <p>Description  : 协议控制器</p>
 */
public interface AgreementController {
    /**
     * 显示协议
     *
     * @param activity 当前Activity
     * @param builder  配置项
     * @return 显示结果
     */
    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    /**
     * 获取协议内容
     *
     * @param context 上下文
     * @param type    协议类型
     * @return 协议内容
     */
    String getAgreementText(Context context, int type);
}
