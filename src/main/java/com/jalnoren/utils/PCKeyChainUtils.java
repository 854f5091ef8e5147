/*
 * Reads from KeyChainUtil's per-app preferences store, not from the shared key-chain file.
 */
package com.jalnoren.utils;

/**
 * 家长中心的键值存储（保存在 KeyChainUtil 中）
 */
public class PCKeyChainUtils {

    /**
     * 没有或为空时为 defValue
     */
    public static String getValues(String key, String defValue) {
        return KeyChainUtil.get().getKeyChain(key, defValue);
    }
}
