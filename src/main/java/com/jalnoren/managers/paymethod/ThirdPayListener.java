package com.jalnoren.managers.paymethod;

/**
 * Describe:支付的接口
 */

public interface ThirdPayListener {

    /**
     * 网络继续验证支付成功
     */
    void paySuccess();

    /**
     * 支付取消
     */
    void payCancel();

    /**
     * 支付失败
     */
    void payFailure(int errCode, String message);
}
