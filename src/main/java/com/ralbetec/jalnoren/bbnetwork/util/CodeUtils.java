/*
 * Encrypts and decrypts strings with AES through CodeAES, using a key that native code supplies on
 * each call. The native library is loaded when the class is first initialized, so the native
 * getters and both AES methods only work after that load succeeds. Each Java method first offers
 * the call to PatchProxy and returns the proxy's result instead when it reports the call as
 * supported.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.util.CodeAES;

public class CodeUtils {
    /**
     * Handed to every PatchProxy.proxy call in this class; nothing in the class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // If the library cannot be loaded, class initialization fails, and every later use of
        // CodeUtils fails with it.
        System.loadLibrary("global-network-native-lib");
    }

    //取 MD5 值，返回字符串
    public native static String getMd5Value();

    //取加密用key，返回字符串
    public native static String getKeyValue();

    /**
     * AES 解码
     *
     * @param content content
     * @return value
     */
    public static String decodeByAES(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "decodeByAES(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The key is fetched again from native code on every call; it is not cached.
        return CodeAES.decode(content, getKeyValue());
    }

    /**
     * AES 编码
     *
     * @param content content
     * @return value
     */
    public static String encodeByAES(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "encodeByAES(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return CodeAES.encode(content, getKeyValue());
    }
}
