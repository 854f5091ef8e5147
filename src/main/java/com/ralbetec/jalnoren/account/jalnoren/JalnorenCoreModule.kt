/*
 * Registers the account core as a module: it returns the JalnorenCoreImpl object, depends on the
 * analysis module and reports version 301001 / "3.1.1".
 */
package com.ralbetec.jalnoren.account.jalnoren

import com.ralbetec.jalnoren.account.base.base.BaseJalnorenAccountCore
import com.ralbetec.jalnoren.base.BBModule

object JalnorenCoreModule:BBModule<BaseJalnorenAccountCore>() {
    override fun getModuleImpl(): BaseJalnorenAccountCore = JalnorenCoreImpl

    override fun getModuleName(): String = "宝宝巴士账号核心插件"

    override fun listDependencies(): Array<String> = arrayOf("SDK_AnalysisManager")

    override fun desc(): String? = null

    override fun getVersionCode(): Int = 301001

    override fun getVersionName(): String = "3.1.1"

    override fun release() {}
}
