/*
 * Turns login outcomes into a JSON string and hands it to the game through GameCallbackManager,
 * always under the same callback and result names. Failure and cancel build a map holding a code,
 * and failure adds a message. Success passes its data string through unchanged, but an empty
 * string is reported as a failure with an empty message.
 */
package com.jalnoren.game.callback

import android.text.TextUtils

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson

import java.util.HashMap

/**
 * 登录操作的结果回调给游戏
 */
object LoginGameCallback {
    const val SUCCESS = "1"
    const val FAIL = "0"
    const val CANCEL = "2"
    const val UN_LOGIN = "3"

    /** 登录成功 */
    fun loginSuccess(data: String) {
        if (!TextUtils.isEmpty(data)) {
            callUserChange(data)
        } else {
            loginFail("")
        }
    }

    /** 登录失败 */
    fun loginFail(msg: String) {
        loginFail(FAIL, msg)
    }

    /** 登录取消 */
    fun loginCancel() {
        // Cancel sends only the code field with no msg, giving {"code":"2"}.
        val map = HashMap<String, String>()
        map["code"] = CANCEL
        val data = Gson().toJson(map)
        callUserChange(data)
    }

    /** 登录失败 */
    fun loginFail(code: String, msg: String) {
        val map = HashMap<String, String>()
        map["code"] = code
        map["msg"] = msg
        val data = Gson().toJson(map)
        callUserChange(data)
    }

    /**
     * 用户信息改变，数据采用json发送
     *
     */
    fun callUserChange(data: String) {
        // Every login outcome passes through here, so each one is logged at warn level before it
        // is dispatched.
        BBLogUtil.w("PARENT_CENTER_USER_INFO_CHANGE_CALLBACK:$data")
        GameCallbackManager.gameCallback(
            "PARENT_CENTER_USER_INFO_CHANGE_CALLBACK",
            "PARENT_CENTER_USER_INFO_CHANGE_RESULT",
            data
        )
    }
}
