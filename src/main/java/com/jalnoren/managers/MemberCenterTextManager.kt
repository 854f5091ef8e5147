/*
 * Holds three server text codes shared across the app and fetches the member-center text for one
 * of them. Callers read a code through a getter, may replace it through a setter, and pass it to
 * loadMemberCenterText. That method posts the code to the server off the main thread and reports
 * back through exactly one of two callbacks on the main thread. Because this is a singleton
 * object, a setter call changes the code that every later caller reads.
 */
package com.jalnoren.managers

import com.jalnoren.bean.MemberCenterTextBean
import com.jalnoren.net.ParentApiService
import com.jalnoren.utils.NetUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import retrofit2.Response

/**
 *Describe: 会员中心文案管理
 */
object MemberCenterTextManager {

  // 增加热更标记
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null;


  /**
   * 会员中心标题
   */
  private var memberCenterTitleCode: String = "member_center_title"

  /**
   * 会员购买须知
   */
  private var memberCenterPurchaseNotesCode = "member_center_purchase_notes"

  /**
   * 会员作品入口
   */
  private var memberCenterEntranceCode = "member_center_entrance"


  /**
   * The getters skip PatchProxy, unlike the setters and the loader, so their result depends only
   * on the current field value.
   */
  fun getMemberCenterEntranceCode(): String {
    return memberCenterEntranceCode
  }

  fun getMemberCenterPurchaseNotesCode(): String {
    return memberCenterPurchaseNotesCode
  }

  fun getMemberCenterTitleCode(): String {
    return memberCenterTitleCode
  }


  /**
   * 加载会员中心文案
   */
  fun loadMemberCenterText(code: String, funSuccess: Function1<MemberCenterTextBean, Unit>, funFail: Function1<String?, Unit>) {
    // Robust hot-fix hook: the arguments, the signature string and the parameter classes let an
    // installed patch match this method. When the patch handles the call, isSupported is true and
    // the body below is skipped, so this code calls neither callback.
    val patchRes = PatchProxy.proxy(
            arrayOf(code, funSuccess, funFail),
            this,
            changeQuickRedirect,
            false,
            "loadMemberCenterText(String,Function1,Function1)",
            arrayOf(String::class.java, Function1::class.java, Function1::class.java),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }
    // The code goes under the key "code" as a one-element list, so "member_center_title" is sent
    // as ["member_center_title"].
    val createRequestBody: RequestBody = NetUtil.createRequestBody()
            .addParameter("code", mutableListOf(code))
            .build()
    // The request runs on the io scheduler and results are observed on the Android main thread, so
    // funSuccess and funFail run on the main thread.
    ParentApiService.Build.getService().getMemberCenterText(createRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<MemberCenterTextBean>>() {
              public override fun onSuccess(response: BBListResponse<MemberCenterTextBean>) {
                val patchRes = PatchProxy.proxy(
                        arrayOf(response),
                        this,
                        changeQuickRedirect,
                        false,
                        "onSuccess(BBListResponse)",
                        arrayOf(BBListResponse::class.java),
                        Void.TYPE
                )
                if (patchRes.isSupported) {
                  return
                }
                super.onSuccess(response)
                // Only the first entry of the list response is used. A successful response with no
                // first entry counts as a failure and reports the server's result message.
                if (response.isSuccess && response.firstData != null) {
                  funSuccess(response.firstData)
                } else {
                  funFail(response.getResultMessage())
                }
              }

              // Errors from the transport or from parsing arrive here. e.message may be null, so
              // funFail takes String?.
              public override fun onFail(t: Response<BBListResponse<MemberCenterTextBean>>?, e: Throwable) {
                val patchRes = PatchProxy.proxy(
                        arrayOf(t, e),
                        this,
                        changeQuickRedirect,
                        false,
                        "onFail(Response,Throwable)",
                        arrayOf(Response::class.java, Throwable::class.java),
                        Void.TYPE
                )
                if (patchRes.isSupported) {
                  return
                }
                // The base observer's own failure handling runs before the caller is told.
                super.onFail(t, e)
                funFail(e.message)
              }
            })
  }


  fun setMemberCenterEntranceCode(code: String) {
    val patchRes = PatchProxy.proxy(
            arrayOf(code),
            this,
            changeQuickRedirect,
            false,
            "setMemberCenterEntranceCode(String)",
            arrayOf(String::class.java),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }

    // A plain overwrite with no check, so an empty or unknown code is stored as given.
    this.memberCenterEntranceCode = code
  }

  fun setMemberCenterPurchaseNotesCode(code: String) {
    val patchRes = PatchProxy.proxy(
            arrayOf(code),
            this,
            changeQuickRedirect,
            false,
            "setMemberCenterPurchaseNotesCode(String)",
            arrayOf(String::class.java),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }

    this.memberCenterPurchaseNotesCode = code
  }

  fun setMemberCenterTitleCode(code: String) {

    val patchRes = PatchProxy.proxy(
            arrayOf(code),
            this,
            changeQuickRedirect,
            false,
            "setMemberCenterTitleCode(String)",
            arrayOf(String::class.java),
            Void.TYPE
    )
    if (patchRes.isSupported) {
      return
    }

    this.memberCenterTitleCode = code
  }

}
