/*
 * Describes the account UI module to the host: a fixed name and version, SDK_AnalysisManager as
 * its only dependency, and JalnorenUIImpl as the object it supplies. Description is null and
 * release does nothing.
 */
package com.ralbetec.jalnoren.account.babybusui

import com.ralbetec.jalnoren.account.base.base.BaseJalnorenAccountUI
import com.ralbetec.jalnoren.base.BBModule

object JalnorenUIModule : BBModule<BaseJalnorenAccountUI>() {

    override fun desc(): String? {

        return null
    }

    override fun getModuleName(): String {

        return "宝宝巴士账号界面插件"
    }

    override fun getVersionCode(): Int {

        return 301001
    }

    override fun getVersionName(): String {

        return "3.1.1"
    }

    override fun listDependencies(): Array<String> {

        return arrayOf("SDK_AnalysisManager");
    }

    override fun getModuleImpl(): BaseJalnorenAccountUI? {

        return JalnorenUIImpl
    }

    override fun release() {

    }
}
