/*
 * A singleton registry that holds the debug panel's lists of info sections, controllers, widgets,
 * pages, log messages and network logs. Each list has a getter that returns the live list and a
 * setter that replaces it. getAppInfoList builds a fixed set of info sections on its first call,
 * while its cache is empty, and returns a copy of that cache each time. Each section reads
 * PackageManager, ModuleManager or meta-data only when its messages are requested, not when the
 * section is built. getAppConfigList puts a button ahead of the registered controllers, and every
 * context used here comes from BBHelper through getAppContext.
 */
package com.ralbetec.jalnoren.ds

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.data.BaseMessage
import com.ralbetec.jalnoren.ds.data.NetWorkLog

object DebugSystemConfig {
    /**
     * Cache of the sections built by getAppInfoList. It is filled only while empty, so a non-empty
     * list installed through setAppInfolist means the built-in sections are never added.
     */
    private var appInfolist: MutableList<BaseController> = ArrayList()
    private var widgets: MutableList<BaseWidget> = ArrayList()
    private var pages: MutableList<BasePage> = ArrayList()
    /**
     * Filled by DebugSystemImpl.addController and appended after the button in getAppConfigList.
     */
    private var controllers: MutableList<BaseController> = ArrayList()
    private var logs: MutableList<BaseMessage> = ArrayList()
    private var netLogs: MutableList<NetWorkLog> = ArrayList()

    /**
     * Returns a new list on each call, so callers can add or remove entries without touching the
     * cache, though the section objects themselves are shared.
     */
    fun getAppInfoList(): MutableList<IDebugAdapter> {
        val list = ArrayList<IDebugAdapter>()
        // Builds the sections only on the first call that finds the cache empty; later calls reuse
        // the same objects, whose messages are still re-read every time getMessages runs.
        if (appInfolist.size == 0) {
            val appName: String
            // The label is read once here, only for the subtitle; on any exception the subtitle
            // begins with an empty name instead of the call throwing.
            appName = try {
                val packageInfo =
                    getAppContext().packageManager.getPackageInfo(getAppContext().packageName, 0)
                packageInfo.applicationInfo.loadLabel(getAppContext().packageManager).toString()
            } catch (e: Exception) {
                ""
            }
            appInfolist.add(object : ControllerMessages("应用信息", "$appName 应用配置信息") {
                override fun getMessages(): Map<String, String> {
                    // LinkedHashMap keeps insertion order, so the rows appear as name, package,
                    // channel, version.
                    val map = LinkedHashMap<String, String>()
                    val packageInfo =
                        getAppContext().packageManager.getPackageInfo(getAppContext().packageName, 0)
                    val appName =
                        packageInfo.applicationInfo.loadLabel(getAppContext().packageManager).toString()
                    map["应用名称"] = appName
                    map["应用包名"] = getAppContext().packageName.toString()
                    // getChannel returns null when the app has no meta-data bundle or no channel
                    // key; the elvis operator covers both.
                    map["应用渠道"] = getChannel() ?: ""
                    map["版本号"] = packageInfo.versionName
                    return map
                }

                // Only this section sets isUnfold; the others built here leave it untouched.
                init {
                    isUnfold = true
                }
            })
            appInfolist.add(object :
                DeviceInfoMessages("设备信息", "${Build.MODEL} 设备详细信息") {})
            appInfolist.add(object : ControllerMessages("组件列表", "应用的组件列表") {
                override fun getMessages(): Map<String, String> {
                    val map = LinkedHashMap<String, String>()
                    // Module IDs become keys with empty values, so the section lists names only,
                    // and a repeated ID would collapse into one row.
                    val modules = ModuleManager.listModules()
                    for (moduleId in modules) {
                        map[moduleId] = ""
                    }
                    return map
                }

            })

            appInfolist.add(object : ControllerMessages("MetaData", "Mainfest 清单文件中meta-data的所有信息") {
                override fun getMessages(): Map<String, String> {
                    val map = LinkedHashMap<String, String>()
                    val resultData = getAppMetaData()
                    // getAppMetaData returns null when the package manager is missing, the lookup
                    // throws, or no meta-data exists; the section is then empty.
                    if (resultData != null) {
                        val keySet = resultData.keySet()
                        for (key in keySet) {
                            // Values are stored through toString, so ints, booleans and strings
                            // from the bundle all show as text.
                            val get: Any = resultData.get(key)
                            map[key] = get.toString()
                        }
                    }
                    return map
                }

            })
            appInfolist.add(object : ControllerMessages("Permissions", "Mainfest 清单文件中写入的权限信息") {
                override fun getMessages(): Map<String, String> {
                    val map = LinkedHashMap<String, String>()

                    val pm = getAppContext().packageManager
                    val packageName = getAppContext().packageName
                    // Any exception is printed and the map built so far is returned, so a failed
                    // lookup gives an empty section instead of propagating.
                    try {
                        if (pm != null) {
                            val packageInfo = pm.getPackageInfo(
                                packageName,
                                PackageManager.GET_PERMISSIONS
                            )
                            if (packageInfo != null) {
                                val requestedPermissions = packageInfo.requestedPermissions
                                if (requestedPermissions != null) {
                                    for (key in requestedPermissions) {
                                        map[key] = ""
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    return map
                }
            })
            appInfolist.add(object : ControllerMessages("activities", "Mainfest 清单文件中所有Activity信息") {
                override fun getMessages(): Map<String, String> {
                    val map = LinkedHashMap<String, String>()
                    val pm = getAppContext().packageManager
                    val packageName = getAppContext().packageName
                    try {
                        if (pm != null) {
                            val packageInfo =
                                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                            if (packageInfo != null) {
                                val activities = packageInfo.activities
                                if (activities != null) {
                                    for (key in activities) {
                                        val name = key.name
                                        map[name] = ""
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    return map
                }
            })
            // Added with no overrides, so its content comes entirely from ReceiverMessages.
            appInfolist.add(object : ReceiverMessages("receivers", "Mainfest 清单文件中所有receiver信息") {

            })
        }
        list.addAll(appInfolist)
        return list
    }

    fun getAppConfigList(): MutableList<IDebugAdapter> {
        val list = ArrayList<IDebugAdapter>()
        // A new button is created on every call and always placed first, ahead of the registered
        // controllers.
        list.add(object : WidgetButton("应用配置") {
            override fun onClick() {
            }

        })
        list.addAll(controllers)
        return list
    }

    /**
     * Reads the application-level meta-data bundle. It returns null if the package manager is
     * null, if the lookup throws (the exception is printed), or if the manifest declares none.
     */
    fun getAppMetaData(): Bundle? {
        val context = getAppContext()
        var ai: ApplicationInfo? = null
        try {
            val pm = context.packageManager ?: return null
            ai =
                pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ai?.metaData
    }

    /**
     * Builds a fresh ControllerModule for each module ID on every call, in the order ModuleManager
     * lists them.
     */
    fun getModules(): MutableList<IDebugAdapter> {
        val list = ArrayList<IDebugAdapter>()
        val modules = ModuleManager.listModules()
        for (moduleId in modules) {
            list.add(ControllerModule(moduleId))
        }
        return list
    }

    fun getChannel(): String? {
        // Returns null when there is no meta-data.
        val metaData = getAppMetaData() ?: return null
        // Bundle.getString returns null when the key is absent or its value is not a String, so a
        // channel stored as a number also comes back null.
        return metaData.getString("UMENG_CHANNEL")
    }

    /**
     * All PackageManager and package-name lookups in this object go through this call.
     */
    fun getAppContext(): Context = BBHelper.getAppContext()


    /**
     * The getters return the live lists rather than copies, and DebugSystemImpl registers items by
     * adding to them directly.
     */
    fun getAppInfolist(): MutableList<BaseController> {
        return appInfolist
    }

    /**
     * The setters replace the whole list, so items added to the old list are no longer reachable
     * through the getters.
     */
    fun setAppInfolist(appInfolist: MutableList<BaseController>) {
        this.appInfolist = appInfolist
    }

    fun getWidgets(): MutableList<BaseWidget> {
        return widgets
    }

    fun setWidgets(widgets: MutableList<BaseWidget>) {
        this.widgets = widgets
    }

    fun getPages(): MutableList<BasePage> {
        return pages
    }

    fun setPages(pages: MutableList<BasePage>) {
        this.pages = pages
    }

    fun getControllers(): MutableList<BaseController> {
        return controllers
    }

    fun setControllers(controllers: MutableList<BaseController>) {
        this.controllers = controllers
    }

    fun getLogs(): MutableList<BaseMessage> {
        return logs
    }

    fun setLogs(logs: MutableList<BaseMessage>) {
        this.logs = logs
    }

    fun getNetLogs(): MutableList<NetWorkLog> {
        return netLogs
    }

    fun setNetLogs(netLogs: MutableList<NetWorkLog>) {
        this.netLogs = netLogs
    }
}
