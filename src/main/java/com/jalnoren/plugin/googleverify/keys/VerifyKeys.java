package com.jalnoren.plugin.googleverify.keys;

/**
 * 描述	:验证密钥
 */
public interface VerifyKeys {
    /**1号验证*/
    String verifyKeyOne = "YOUR_VERIFY_KEY_ONE";
    /**2号验证*/
    String verifyKeyTwo = "YOUR_VERIFY_KEY_TWO";
    /**3号验证*/
    String verifyKeyThree = "YOUR_VERIFY_KEY_THREE";
}
