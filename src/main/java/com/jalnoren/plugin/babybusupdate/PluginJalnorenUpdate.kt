/*
 * Exposes the app's self-update module through IUpdate, with UpdateCache holding every state it
 * reports. After SDK init it starts the force-update check. isUpdate, isForceUpdate and the
 * download status all read that cache at the moment they are asked. launchJalnorenUpdate builds
 * the update dialog on the current activity and, when the dialog is dismissed, posts
 * updateFinished so the start-window chain can move on.
 */
package com.jalnoren.plugin.babybusupdate

import android.app.AlertDialog
import android.content.Context
import android.widget.ImageView
import com.jalnoren.R
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.babybusupdate.download.UpdateCache
import com.jalnoren.plugin.magicview.startup.StartWindowsController
import com.jalnoren.plugins.interfaces.IUpdate
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 自更新插件：初始化SDK之后向服务器查询新版本（结果缓存，下次启动起作用），
 * 回答是否有更新、是否强更、下载状态，显示更新窗口，安装或下载新版本
 */
class PluginJalnorenUpdate(context: Context?) : AppModule<IUpdate>(context), IUpdate {

    override fun afterSDKInit() {
        super.afterSDKInit()
        UpdateCache.checkForceUpdate()
    }

    override fun isUpdate(): Boolean = UpdateCache.hasUpdate()

    override fun isForceUpdate(): Boolean = UpdateCache.isForceUpdate()

    override fun getUpdateDownloadStatus(): Int = UpdateCache.getDownloadStatus()

    /**
     * 更新窗口：缓存的更新图片与“立即更新”；强更时不能关闭
     */
    override fun launchJalnorenUpdate() {
        // Returning here builds nothing, so without a current activity or an update no dialog
        // appears and nothing is posted.
        val activity = App.get().curAct ?: return
        if (!UpdateCache.hasUpdate()) return
        // The force flag is read once; cancelability, the "later" button and the replaced positive
        // listener all follow this value.
        val force = UpdateCache.isForceUpdate()
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.update_new_version)
            .setCancelable(!force)
            .setPositiveButton(R.string.update_now) { _, _ -> UpdateCache.installOrDownloadApp() }
            // 开屏窗口链在更新窗口关闭后继续
            .setOnDismissListener { RxBus.get().post(StartWindowsController.busTopic, StartWindowsController.updateFinished) }
        // The cached image is added only when one exists; otherwise the dialog has just a title
        // and buttons.
        UpdateCache.getCachedImage()?.let { builder.setView(ImageView(activity).apply { setImageBitmap(it) }) }
        if (!force) {
            // A null listener lets the button's default dismiss close the dialog.
            builder.setNegativeButton(R.string.update_later, null)
        }
        // getButton works only after show(); replacing the positive listener then bypasses
        // AlertDialog's automatic dismiss for that button.
        val dialog = builder.show()
        // 强更窗口不关闭：按钮只开始安装，开屏窗口链停在这里
        if (force) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { UpdateCache.installOrDownloadApp() }
    }

    override fun handleAppUpdate() {
        // Without an update nothing is started.
        if (UpdateCache.hasUpdate()) {
            UpdateCache.installOrDownloadApp()
        }
    }

    override fun getModuleName(): String = AppModuleName.JalnorenUpdate

    override fun desc(): String = "应用自更新"

    override fun getModuleImpl(): IUpdate = this
}
