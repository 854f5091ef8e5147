/*
 * Sends the server the ids of locally stored mails and merges any mails the server returns into
 * the local store. load collects up to five ids of each kind from MailStore and posts them as a
 * JSON body on an IO thread. MailStatusObserver handles the reply on the main thread. Returned
 * mails are placed ahead of the stored ones, the list is cut to 30 and saved, and then the bubble
 * flag is set and an RxBus event tells listeners to refresh the mail count.
 */
package com.jalnoren.plugin.parentcenter.mail

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.api.ParentServiceHolder
import com.jalnoren.plugin.parentcenter.bean.MailBean
import com.jalnoren.plugin.parentcenter.cache.MailStore
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.utils.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 功能描述：邮箱加载器类
 *
 */
object MailLoader {

    fun load() {
        val activityIds = JSONArray()
        val noActivityIds = JSONArray()
        val mails = MailStore.getMails()
        // 按 open_type 分别收集最多 5 个邮件 id
        mails?.let {
            it.forEach { bean ->
                try {
                    // Mails with open_type "4" go to activity_id and all others go to
                    // no_activity_id. Each array stops growing at 5, so with 8 type-4 mails only
                    // the first 5 in store order are sent.
                    if ("4" == bean.open_type) {
                        if (activityIds.length() < 5) {
                            // toInt throws on an id that is not a whole number. The catch below
                            // skips that mail rather than ending the loop.
                            activityIds.put(bean.id.toInt())
                        }
                    } else {
                        if (noActivityIds.length() < 5) {
                            noActivityIds.put(bean.id.toInt())
                        }
                    }
                } catch (ignore: Exception) {}
            }
        }

        val params = JSONObject()
        params.put("activity_id", activityIds)
        params.put("no_activity_id", noActivityIds)
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        ParentServiceHolder.getService().reportMailStatus(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MailStatusObserver())
    }

    class MailStatusObserver : BBResponseObserver<BaseRespBean<List<MailBean>>>() {
        override fun onSuccess(response: BaseRespBean<List<MailBean>>) {
            super.onSuccess(response)
            if (response.isSuccess) {
                // An empty or missing list leaves the store, the flag and the count untouched.
                if (response.data != null && response.data.isNotEmpty()) {
                    // 合并本地已有邮件，最多保留 30 条
                    (response.data as MutableList<MailBean>).addAll(MailStore.getMails())
                    // Server mails come first after addAll, so the cut to 30 drops stored mails
                    // from the end. For example, 10 new mails plus 25 stored ones keeps all 10 new
                    // mails and the first 20 stored ones.
                    if (response.data.size > 30) {
                        response.data = response.data.subList(0, 30)
                    }
                    MailStore.saveMails(response.data)
                    SpUtil.putBoolean("VARIABLE_PARENTS_MAIL_BUBBLES", true)
                    RxBus.get().post("PC_UPDATE_PARENTS_MAIL_NUM", true)
                }
            }
        }

        override fun onFail(e: Throwable) {
            super.onFail(e)
            e.printStackTrace()
        }
    }
}
