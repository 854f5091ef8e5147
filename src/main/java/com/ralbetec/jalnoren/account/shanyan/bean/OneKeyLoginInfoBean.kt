/*
 * Fields default to empty strings, so a missing value never reads as null.
 */
package com.ralbetec.jalnoren.account.shanyan.bean

/**
 * 本机号码信息：号码（打码）、运营商、运营商的认证服务协议
 */
class OneKeyLoginInfoBean {
    var number: String = ""
    var telecom: String = ""
    var protocolName: String = ""
    var protocolUrl: String = ""
}
