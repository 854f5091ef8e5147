package com.ralbetec.jalnoren.ds.data

import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging

/**
 * <p>一条网络请求日志；netLogging 在请求过程中由拦截器继续填写，其余为显示状态</p>
 */
class NetWorkLog(val netLogging: NetLogging) : BaseMessage() {

    /**
     * 是否展开
     */
    var isUnfold = false

    /**
     * 是否显示解密后的内容
     */
    var isDecryptionDisplay = false

    /**
     * 是否格式化 Json
     */
    var isFormatting = false
}
