/*
 * Builds an RSA public key from a Base64 X.509 string and encrypts with it, using a new Cipher on
 * every call.
 */
package com.jalnoren.plugin.parentcenter.input

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA 公钥加密：公钥是 Base64 的 X.509 编码
 */
object RsaUtil {

    @JvmStatic
    fun getPublicKey(key: String): PublicKey =
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))

    /**
     * PKCS#1 padding limits the input to the key length in bytes minus 11. A 2048-bit key takes at
     * most 245 bytes, and longer data makes doFinal throw.
     */
    @JvmStatic
    fun encrypt(data: ByteArray, key: PublicKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(data)
    }
}
