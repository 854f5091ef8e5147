/*
 * Supplies member question-and-answer lists from two sources. loadQuestions fetches from
 * MemberCenterService on an IO thread and delivers results on the main thread. It keeps a
 * successful list in questions, so later calls answer at once from memory. loadDefaultQuestions
 * parses a bundled JSON asset synchronously. Nothing links the two paths, so a caller that wants
 * the asset after a failed fetch has to call it itself.
 */
package com.jalnoren.plugin.membercenter.repository

import android.text.TextUtils
import com.jalnoren.plugin.membercenter.bean.VipQuestionBean
import com.jalnoren.plugin.membercenter.service.MemberCenterService
import com.jalnoren.utils.AssetsUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Description：会员问答
 */
object VipQuestionRepository {

    const val DEFAULT_QUESTION_FILE = "question/data_default_question.json"

    // 服务端问答的缓存
    var questions: List<VipQuestionBean>? = null

    /**
     * 加载服务端获取的会员问答，已缓存时直接返回缓存
     */
    fun loadQuestions(funSuccess: (List<VipQuestionBean>) -> Unit, funFail: (String?) -> Unit) {
        // A cached list is returned synchronously on the calling thread with no request made.
        // Nothing in this object clears the cache.
        questions?.let {
            funSuccess(it)
            return
        }
        val memberCenterService = MemberCenterService.Build.getService()
        // With no cache, every call starts its own request, so calls made before the first reply
        // each hit the network.
        memberCenterService.getVipQuestion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VipQuestionObserver(funSuccess, funFail))
    }

    /**
     * 加载默认数据
     */
    fun loadDefaultQuestions(): List<VipQuestionBean>? {
        try {
            // Returns null when the asset is missing, blank, unparseable or parses to an empty
            // list. Any exception is printed and swallowed.
            if (AssetsUtil.checkFileExist(BBHelper.getAppContext(), DEFAULT_QUESTION_FILE)) {
                val questionsString = AssetsUtil.getAssetsString(BBHelper.getAppContext(), DEFAULT_QUESTION_FILE)
                if (!TextUtils.isEmpty(questionsString)) {
                    val questionList = Gson().fromJson<List<VipQuestionBean>>(questionsString, object : TypeToken<List<VipQuestionBean?>?>() {}.type)
                    if (questionList != null && questionList.isNotEmpty()) {
                        return questionList
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private class VipQuestionObserver(private val funSuccess: (List<VipQuestionBean>) -> Unit, private val funFail: (String?) -> Unit) : BBResponseObserver<BBListResponse<VipQuestionBean>>() {

        override fun onSuccess(response: BBListResponse<VipQuestionBean>) {
            super.onSuccess(response)
            // A success flag with a null getFirstData() still counts as failure, so such a reply
            // goes to funFail and is not cached.
            if (response.isSuccess && response.getFirstData() != null) {
                // The cache is set before the callback runs, so a loadQuestions call made inside
                // funSuccess already finds it.
                questions = response.getData()
                funSuccess(response.getData())
            } else {
                funFail(response.getResultMessage())
            }
        }

        override fun onFail(response: Response<BBListResponse<VipQuestionBean>>?, e: Throwable) {
            super.onFail(response, e)
            // Errors pass on only the throwable's message, which may be null.
            funFail(e.message)
        }
    }
}
