/*
 * Keeps an in-memory list of per-app time entries and mirrors it as JSON in the key chain. Loading
 * reads the JSON back through SharedKeyChainStore, creates an empty list when nothing is stored,
 * and trims a long history. addAppTime loads the list first if it has not been loaded yet, appends
 * one timestamped entry, and rewrites the whole list. setOtherScores changes only the in-memory
 * list, while saveOtherScores also persists it.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.OtherScoreBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal object OtherScoreStore : XmlKeyChainCache("os.b") {

    private var otherScores: MutableList<OtherScoreBean>? = null

    fun getOtherScores(): List<OtherScoreBean>? {
        return otherScores
    }

    fun saveOtherScores(list: MutableList<OtherScoreBean>?) {
        otherScores = list
        if (list != null) {
            val mapInfo = Gson().toJson(list)
            setKeyChain("DATA_OTHERSCORE", mapInfo)
        } else {
            // Writing an empty string makes the next loadOtherScores see nothing stored and start
            // from an empty list.
            setKeyChain("DATA_OTHERSCORE", "")
        }
    }

    fun loadOtherScores(): List<OtherScoreBean> {
        // init() runs before each load unless the app reports isOneRunBabyApp.
        if (!App.get().isOneRunBabyApp) {
            init()
        }
        val type: Type = object : TypeToken<MutableList<OtherScoreBean>>() {}.type
        val mapInfo = SharedKeyChainStore.getKeyChain("DATA_OTHERSCORE", "")
        otherScores = if (!TextUtils.isEmpty(mapInfo)) {
            Gson().fromJson(mapInfo, type)
        } else {
            null
        }
        if (otherScores == null) {
            otherScores = ArrayList()
        } else {
            // Once more than 300 entries are stored, only the newest 200 are kept: for 350
            // entries, indices 150 to 349.
            if (otherScores!!.size > 300) {
                // subList returns a view over the loaded list, so later appends in addAppTime go
                // through that view.
                otherScores = otherScores!!.subList(otherScores!!.size - 200, otherScores!!.size)
            }
        }
        return otherScores!!
    }

    /**
     * Nothing is persisted here; the stored JSON changes only on the next saveOtherScores or
     * addAppTime.
     */
    fun setOtherScores(otherScores: MutableList<OtherScoreBean>?) {
        this.otherScores = otherScores
    }

    fun addAppTime(appName: String, duration: Long) {
        if (otherScores == null) {
            // loadOtherScores always leaves otherScores non-null, so the add below can rely on it.
            loadOtherScores()
        }
        val otherScoreBean = OtherScoreBean()
        otherScoreBean.setUpdateTime(System.currentTimeMillis())
        otherScoreBean.setPackName(appName)
        otherScoreBean.setTime(duration)
        // Each call appends a new entry instead of merging by app name, so one app can appear many
        // times.
        otherScores!!.add(otherScoreBean)
        saveOtherScores(otherScores)
    }
}
