/*
 * Keeps a process-wide list of screens that listen for fold changes and notifies all of them when
 * the fold state changes. Screens register with addOnScreenFoldListen and leave with
 * removeOnScreenFoldListen. forEachFoldChage gives each registered screen the app's current
 * mDeviceIsPad flag.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.interfaces.OnScreenFoldListen
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *<br></br>describe: 折叠屏通知管理
 */
object ScreenFoldManager {

  // 增加热更标记
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null;
  /**
   * The list is built on first access and keeps registration order.
   */
  val list: MutableList<OnScreenFoldListen> by lazy {
    mutableListOf<OnScreenFoldListen>()
  }

  /**
   * 添加要监听折叠屏通知的界面
   */
  fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
    val patchRes = PatchProxy.proxy(
            arrayOf(onScreenFoldListen),
            this,
            changeQuickRedirect,
            false,
            "addOnScreenFoldListen(OnScreenFoldListen)",
            arrayOf(OnScreenFoldListen::class.java),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }
    // There is no duplicate check, so a listener added twice is notified twice for each change.
    list.add(onScreenFoldListen)
  }


  /**
   * 屏幕折叠变化后分发
   */
  fun forEachFoldChage() {
    val patchRes = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            "forEachFoldChage()",
            arrayOf(),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }
    // Walking from the last index down lets a listener remove itself during its callback without
    // others being skipped, because the removal shifts only entries that were already visited.
    for (index in list.size - 1 downTo 0) {
      list[index].onFoldChange(App.get().mDeviceIsPad)
    }
  }

  /**
   * 移除界面
   */
  fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
    val patchRes = PatchProxy.proxy(
            arrayOf(onScreenFoldListen),
            this,
            changeQuickRedirect,
            false,
            "removeOnScreenFoldListen(OnScreenFoldListen)",
            arrayOf(OnScreenFoldListen::class.java),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }
    // Removes the first equal entry; removing a listener that is not registered changes nothing.
    list.remove(onScreenFoldListen)
  }

}
