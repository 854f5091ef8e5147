/*
 * Feedback form. Picking a type updates wrongType. The submit button checks the description and
 * sends it in one request together with the contact, device and app details. The close button and
 * a successful send both go through mListener. Results come back on the main thread and are
 * ignored once the fragment is detached.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.app.App
import com.jalnoren.bbmodule.system.jni.PlatformSystem
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.magicview.network.ApiProvider
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.FeedBackAdapter
import com.jalnoren.plugin.parentcenter.callback.CourseTabListener
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.mail.ContactHelper
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 意见反馈：选一个问题类型，写下问题和联系方式后提交；没写问题不提交，提交成功后关闭；下方是服务器给的联系方式
 */
class FeedbackFragment : Fragment() {

    /**
     * Set by the host. When it is null, neither closing nor a successful send leaves the page.
     */
    var mListener: CourseTabListener? = null

    /**
     * Stays empty when no type is picked, and the request is then sent with an empty type.
     */
    private var wrongType = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.pc_fragment_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val types = resources.getStringArray(R.array.pc_feedback_types).toList()
        val adapter = FeedBackAdapter(view.context, types)
        adapter.setListener(object : FeedBackAdapter.OnItemSelectListener {
            override fun item(position: Int) {
                // getOrElse turns a position outside the list into an empty type instead of
                // throwing.
                wrongType = types.getOrElse(position) { "" }
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_type).layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.rv_type).adapter = adapter
        view.findViewById<View>(R.id.iv_close).setOnClickListener { mListener?.closeCourseIntroduce(this) }
        view.findViewById<View>(R.id.tv_submit).setOnClickListener { submit(view) }
        // 联系方式：反馈群的图片和号码
        ContactHelper.loadContactsThen {
            val contact = ContactHelper.loadContactImage(view.findViewById(R.id.iv_contact))
            view.findViewById<TextView>(R.id.tv_contact).text = if (contact == null) "" else contact.name + "：" + contact.code
        }
    }

    private fun submit(view: View) {
        // The text is trimmed and checked for emptiness after emoji replacement. Input of only
        // spaces, or input that the replacement empties, is rejected before any request is made.
        val describe = ParentCenterUtil.replaceEmoji(view.findViewById<EditText>(R.id.et_describe).text.toString().trim())
        if (TextUtils.isEmpty(describe)) {
            ToastUtil.toastShort(getString(R.string.pc_feedback_empty))
            return
        }
        // The contact is optional, and an empty string is sent when the box is blank.
        val contact = view.findViewById<EditText>(R.id.et_contact).text.toString().trim()
        // The phone falls back to an empty string when the account has none. The time is the
        // device's local clock, formatted to the second.
        ApiProvider.getApi().submitFeedback(UrlUtil.getFeedbackUrl(), PlatformSystem.getGUID(), AccountManager.getUserData().phone ?: "",
                Build.MODEL, contact, wrongType, describe, ApkUtil.getAppName(), App.get().versionName, Build.VERSION.RELEASE,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BBResponseObserver<BaseRespBean<*>>() {
                    override fun onSuccess(response: BaseRespBean<*>) {
                        // isAdded guards getString, which needs the fragment attached to a context
                        // and throws otherwise.
                        if (!isAdded) return
                        if (response.isSuccess) {
                            ToastUtil.toastShort(getString(R.string.pc_feedback_sent))
                            // Only a success answer closes the page. A non-success answer leaves
                            // the form as it is.
                            mListener?.closeCourseIntroduce(this@FeedbackFragment)
                        } else {
                            ToastUtil.toastShort(getString(R.string.pc_feedback_failed))
                        }
                    }

                    // Any failure that reaches onFail shows the same toast as a refused answer.
                    override fun onFail(e: Throwable) {
                        if (!isAdded) return
                        ToastUtil.toastShort(getString(R.string.pc_feedback_failed))
                    }
                })
    }
}
