package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.VerifyListener;

/**
 * 家长验证插件
 */
public interface IVerify {

    /**
     * @param verifyType 验证方式
     * @param place      发起验证的位置编号
     * @param name       发起验证的功能名称
     */
    void showVerify(int verifyType, int place, String name, VerifyListener listener);
}
