/*
 * Tracks, in a process-wide flag, whether the app came up through the splash screen. A false value
 * means the splash screen was not shown in this process, for example when the system recreated it.
 * splashOnShow sets the flag, and startSplashActivity relaunches the splash screen in a fresh
 * task.
 */
package com.jalnoren.managers

import android.content.Intent

import com.jalnoren.app.App

/**
 * @Desc 通过记录splash页的显示从而得出是否是正常启动的app应用，
 * 而非系统自动重新启动。
 */
class AppRestartBySystemManager {

    companion object {
        //是否是正常启动，通过splash进入，非系统自动重新启动
        private var normalStart = false

        fun isNormalStart(): Boolean {
            return normalStart
        }

        fun setNormalStart(normalStart: Boolean) {
            this.normalStart = normalStart
        }

        /**
         * splash页显示时调用
         */
        fun splashOnShow() {
            setNormalStart(true)
        }

        fun startSplashActivity() {
            try {
                // The splash class is looked up by name at runtime; if it cannot be found, the
                // error is printed and nothing starts.
                val clazz = Class.forName("com.ralbetec.jalnoren.SplashAct")
                val intent = Intent(App.get(), clazz)
                // NEW_TASK is required to start an activity from the application context, and
                // CLEAR_TASK removes any activities already in that task.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                App.get().startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
