/*
 * Forwards splash-screen startup and its intent to the Getui plugin, and does nothing if that
 * plugin is missing.
 */
package com.jalnoren.plugins.pao

import android.content.Intent
import com.jalnoren.plugins.interfaces.IGetui

/**
 * 描述：getui接口
 */
class GetuiPao : BasePao() {

    companion object {

        // 支持getui
        fun startSplashAct( intent: Intent? ) {
            getPlugin<IGetui>( "Getui" )?.startSplashAct( intent )
        }
    }

}
