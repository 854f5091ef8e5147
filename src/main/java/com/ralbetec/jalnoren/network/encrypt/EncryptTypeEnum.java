/*
 * The encryption choices passed to IBBNetwork.setEncryptType; AES is the only one.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * 请求与响应内容的加密方式
 */
public enum EncryptTypeEnum {
    AES
}
