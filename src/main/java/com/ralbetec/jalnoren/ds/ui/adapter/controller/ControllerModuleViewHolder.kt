/*
 * Builds a multi-line description for a ControllerModule: its key, then the module looked up by
 * that key, with its description, version code and name, dependencies as JSON, and SDK versions
 * when present. Any exception stops the appending, and the row still shows the lines built before
 * the failure.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.ViewGroup

import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_controller_module.view.*

class ControllerModuleViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_module) {
    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is ControllerModule) {
            var s = data.key + "\n"
            try {
                // A null or non-BBModule lookup result makes this cast throw, so the row shows
                // only the key.
                var module = ModuleManager.getBaseModule(data.key) as BBModule<*>
                s += module?.desc() + "\n"
                s += "versionCode:" + module?.versionCode + "\n"
                s += "versionName:" + module?.versionName + "\n"
                // 模块间基础依赖
                s += "listDependencies:" + JsonUtil.toJson(module?.listDependencies()) + "\n"
                // 第三方SDK版本
                var sdk = module?.sdkVersions
                // The SDK line is added only when sdkVersions is non-null and non-empty.
                if (sdk != null && sdk.isNotEmpty()) {
                    s += "第三方sdk:" + JsonUtil.toJson(module?.sdkVersions) + "\n"
                }
            } catch (e: Exception) {
            }
            // Set outside the try block so the text is shown even after a failure.
            itemView.tvName.text = s
        }
    }
}
