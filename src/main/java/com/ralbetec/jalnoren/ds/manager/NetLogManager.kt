/*
 * Feeds network requests into the console. It listens on NetworkManager's logging controller, and
 * at each request start it adds a NetWorkLog that wraps the NetLogging object. That object is
 * filled in place later, so onEnd has nothing to do.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingListener
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.data.NetWorkLog

/**
 * <p>收集网络请求日志：每个请求开始时记一条，之后由拦截器填写结果</p>
 */
object NetLogManager : ILoggingListener {

    fun init() {
        // Removing the listener first keeps repeated init calls from registering it twice.
        NetworkManager.getInstance().loggingController.removeListener(this)
        NetworkManager.getInstance().loggingController.addListener(this)
    }

    override fun onStart(netLogging: NetLogging) {
        DebugSystemConfig.getNetLogs().add(NetWorkLog(netLogging))
    }

    override fun onEnd(netLogging: NetLogging) {
    }
}
