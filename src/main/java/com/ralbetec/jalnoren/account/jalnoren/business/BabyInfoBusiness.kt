/*
 * Keeps one baby profile in step between a locally stored copy and the account server, and passes
 * each change on to analytics and account listeners. Reads go through getBabyInfo, which prefers
 * the account-center record held by BabyInfoRepository and falls back to the local record. Writes
 * depend on login state: logged-out edits only touch local storage, while logged-in edits go to
 * the presenter as an add or a modify, and the account-center record is then copied to local
 * storage. Syncing after login downloads the server list and uploads the local profile when the
 * server has none. Every add, modify and load outcome ends in changeBabyInfo, which sets analytics
 * custom fields and notifies AccountCallback.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.text.TextUtils
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICheckCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.AvatarUploadPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.BabyInfoPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.CheckPersonalCenterPresenter
import com.ralbetec.jalnoren.account.jalnoren.analysis.LoginAnalytics
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.jalnoren.manager.LogManager
import com.ralbetec.jalnoren.account.jalnoren.repository.BabyInfoRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.AvatarUploadCallBack
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.BabyInfoCallback
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.business.IBabyInfoBusiness
import com.ralbetec.jalnoren.account.core.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import java.text.SimpleDateFormat
import java.util.Date

internal object BabyInfoBusiness : IBabyInfoBusiness {
    /**
     * A logged-out user has nothing to download, so the callback gets true at once; when logged
     * in, true or false follows whether loadBabyInfo succeeded.
     */
    override fun synBabyInfo(funSynEnd: ((Boolean) -> Unit)?) {
        if (!JalnorenUserData.isLogin()) {
            funSynEnd?.invoke(true)
        } else {
            loadBabyInfo(funSuccess = {
                funSynEnd?.invoke(true)
            }, funFail = {
                funSynEnd?.invoke(false)
            })
        }
    }

    override fun updateBabyInfo(babyInfoBean: BabyInfoBean?, funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        if (null != babyInfoBean) {
            val localBabyInfo = getBabyInfo()

            // The event fires only when there is no profile yet, or when sex or birthday differ
            // from it. Changing only the name or avatar sends nothing: with a stored sex of 1 and
            // birthday B, a new bean with sex 1, birthday B and a new name skips the event.
            if (localBabyInfo == null || localBabyInfo.sex != babyInfoBean.sex || localBabyInfo.birthday != babyInfoBean.birthday) {
                LoginAnalytics.sendBabyInfoSexEvent(babyInfoBean.sex, babyInfoBean.birthday)
            }
            if (JalnorenUserData.isLogin()) {
                //登录状态
                val mTempBabyInfo = BabyInfoRepository.getAccountCenterBabyInfo()
                // Whether an account-center record exists decides between modify and add. Modify
                // reuses that record's babyID, so the account keeps a single baby rather than
                // gaining another.
                if (null != mTempBabyInfo) {
                    modifyBabyInfo(mTempBabyInfo.babyID, babyInfoBean.birthday, babyInfoBean.name, babyInfoBean.sex,
                        babyInfoBean.avatarUrl, funSuccess, funFail)
                } else {
                    addBabyInfo(babyInfoBean.birthday, babyInfoBean.name, babyInfoBean.sex, babyInfoBean.avatarUrl,
                        funSuccess, funFail)
                }
            } else {
                // Logged out, the bean is only saved locally and success is reported without a
                // server call; changeBabyInfo is not called on this path.
                BabyInfoRepository.saveLocalBabyInfoJson(babyInfoBean)
                funSuccess?.invoke()
            }
        } else {
            // A null bean always counts as a failure and nothing is stored.
            funFail?.invoke()
        }
    }

    /**
     * The account-center record is copied into a new bean, mapping nickName to name. The local
     * record is returned as it is, and only when no account-center record exists.
     */
    override fun getBabyInfo(): BabyInfoBean? {
        var babyInfoModel: BabyInfoBean? = null
        //账号中信息
        val accountCenterBabyInfo = BabyInfoRepository.getAccountCenterBabyInfo()
        if (null != accountCenterBabyInfo) {
            babyInfoModel = BabyInfoBean()
            babyInfoModel.name = accountCenterBabyInfo.nickName
            babyInfoModel.birthday = accountCenterBabyInfo.birthday
            babyInfoModel.sex = accountCenterBabyInfo.sex
            babyInfoModel.avatarUrl = accountCenterBabyInfo.avatarUrl
        }
        if (babyInfoModel == null) {
            return BabyInfoRepository.getLocationBabyInfo()
        }
        return babyInfoModel
    }


    override fun checkContent(content: String, funSuccess: () -> Unit, funFail: (String) -> Unit) {
        // Empty content passes without any network check or server call.
        if (TextUtils.isEmpty(content)) {
            funSuccess.invoke()
        } else if (!NetUtil.isNetActive()) {
            funFail.invoke("校验失败，请检查网络设置")
        } else {
            // The presenter gets a null view, so the result arrives only through the callback
            // below.
            val checkPresenter = CheckPersonalCenterPresenter(null)
            checkPresenter.checkKeyWordRight(content, object : ICheckCallBack {
                override fun onCheckSuccess() {
                    funSuccess.invoke()
                }

                override fun fail(error: ErrorEntity) {
                    funFail.invoke(error.message)
                }
            })
        }
    }

    /**
     * 下载个人信息
     */
    private fun loadBabyInfo(funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null) {
        val personalCenterPresenter = BabyInfoPersonalCenterPresenter(null)
        personalCenterPresenter.getBabyInfoList(object : BabyInfoCallback() {
            override fun getBabyInfoList(babyInfoList: MutableList<BabyInfo>?) {
                super.getBabyInfoList(babyInfoList)
                // A null list and an empty list are treated the same way.
                if ((babyInfoList?.size ?: 0) == 0) {
                    val localBabyInfo = BabyInfoRepository.getLocationBabyInfo()
                    if (localBabyInfo != null) {
                        // The server has no baby but a local profile exists, so it is uploaded.
                        // addBabyInfo runs changeBabyInfo and the caller's callbacks itself, so
                        // the return stops them from running twice.
                        addBabyInfo(localBabyInfo.birthday, localBabyInfo.name, localBabyInfo.sex,
                            localBabyInfo.avatarUrl, funSuccess, funFail)
                        return
                    }
                } else {
                    // Only the first server entry is kept; any others are ignored.
                    val accountBabyInfo = babyInfoList?.get(0)
                    BabyInfoRepository.saveLocalBabyInfo(accountBabyInfo)
                }
                //通知通讯中心
                changeBabyInfo()
                funSuccess?.invoke()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                super.fullErrorInfo(error)

                // A failure still notifies listeners, so they receive whatever profile is
                // currently cached.
                changeBabyInfo()
                funFail?.invoke()
            }
        })
    }

    /**
     * 添加宝宝信息
     *
     * @param birthday     宝宝出生日期,毫秒
     * @param nickName     宝宝名字
     * @param sex          宝宝性别
     * @param avatarUrl    头像地址
     * @param funSuccess   成功时回调
     * @param funFail      失败时回调
     */
    fun addBabyInfo(birthday: Long, nickName: String?, sex: Int, avatarUrl: String?, funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        LogManager.logCallback("addBabyInfo birthday:$birthday nickName:$nickName sex:$sex")
        val personalCenterPresenter = BabyInfoPersonalCenterPresenter(null)
        personalCenterPresenter.addBabyInfo(birthday, nickName, sex, avatarUrl, object : BabyInfoCallback() {
            override fun onAddBabyInfoSuccess() {
                super.onAddBabyInfoSuccess()
                // The account-center record is copied to local storage before listeners are
                // notified, so changeBabyInfo and later reads see the same saved state.
                BabyInfoRepository.saveLocalBabyInfo(BabyInfoRepository.getAccountCenterBabyInfo())
                changeBabyInfo()
                funSuccess?.invoke()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                super.fullErrorInfo(error)

                changeBabyInfo()
                funFail?.invoke()
            }
        })
    }

    /**
     * 修改宝宝信息
     *
     * @param babyId       babyId
     * @param birthday     宝宝出生日期,毫秒
     * @param nickName     宝宝名字
     * @param sex          宝宝性别
     * @param avatarUrl    头像地址
     * @param funSuccess   成功时回调
     * @param funFail      失败时回调
     */
    private fun modifyBabyInfo(babyId: Long, birthday: Long, nickName: String?, sex: Int,
                               avatarUrl: String?, funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        LogManager.logCallback(
            "modifyBabyInfo babyId:" + babyId + " birthday:" + birthday + " nickName:" + nickName + " sex:" + sex + " avatarUrl:" + avatarUrl
        )
        val personalCenterPresenter = BabyInfoPersonalCenterPresenter(null)
        personalCenterPresenter.modifyBabyInfo(babyId, birthday, nickName, sex, avatarUrl,
            object : BabyInfoCallback() {
                override fun onModifyBabyInfoSuccess() {
                    super.onModifyBabyInfoSuccess()
                    // This follows the same order as the add path: copy the account-center record
                    // locally, notify listeners, then report success.
                    BabyInfoRepository.saveLocalBabyInfo(BabyInfoRepository.getAccountCenterBabyInfo())
                    changeBabyInfo()
                    funSuccess?.invoke()
                }

                override fun fullErrorInfo(error: ErrorEntity) {
                    super.fullErrorInfo(error)

                    changeBabyInfo()
                    funFail?.invoke()
                }
            })
    }

    /**
     * Only the uploaded URL is returned and the profile is not changed. To store the URL, the
     * caller must pass it in a bean to updateBabyInfo.
     */
    override fun uploadBabyAvatar(compressPath: String, funSuccess: ((String) -> Unit)?, funFail: ((String) -> Unit)?) {
        val presenter = AvatarUploadPresenter(null)
        presenter.uploadBabyAvatar(compressPath, object : AvatarUploadCallBack() {
            override fun onUploadSuccess(url: String) {
                super.onUploadSuccess(url)
                funSuccess?.invoke(url)
            }

            override fun fail(error: ErrorEntity) {
                super.fail(error)
                funFail?.invoke(error.message)
            }
        })
    }

    /**
     * 清除本地宝宝信息数据
     */
    override fun cleanLocalBabyInfo() {
        // Only the local copy is cleared. If an account-center record is still held, getBabyInfo
        // returns it and listeners receive that record rather than null.
        BabyInfoRepository.saveLocalBabyInfoJson(null)
        changeBabyInfo()
    }

    /**
     * Each analytics field is set only when its value is present, so an unset field keeps whatever
     * value was set before.
     */
    internal fun changeBabyInfo() {
        var babyInfo = getBabyInfo()
        if (null != babyInfo) {
            //AiolosUser设置
            if (babyInfo.birthday > 0) {
                // The date is formatted in the device's default time zone, so the same millisecond
                // value can give a different day on another device. A birthday of zero or less is
                // skipped.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val date = simpleDateFormat.format(Date(babyInfo.birthday))
                AiolosAnalysisManager.getInstance().setCS("bym", date)
            }
            if (!TextUtils.isEmpty(babyInfo.name)) {
                AiolosAnalysisManager.getInstance().setCS("bna", babyInfo.name)
            }
            if (!babyInfo.isNotSetSex) {
                // A sex of 1 is sent as 1, and any other set value is sent as 2.
                val s = if (1 == babyInfo.sex) 1 else 2
                AiolosAnalysisManager.getInstance().setCS("bsx", s.toString())
            }
        } else {
            babyInfo = null
        }
        // Listeners are called even when there is no profile and then receive null.
        AccountCallback.onChangeBabyInfo(babyInfo)
    }

}
