/*
 * Shows the result of a purchase, restore or order-recovery flow by choosing one of eight looks
 * from the viewType passed to the constructor. onCreate inflates one shared layout, and initViews
 * calls a single show method that reveals the matching parts and fills in their texts and images.
 * It then wires the right and left buttons to the stored actions and the close area to dismiss.
 * The description and, in the pay-cancel case, the left action are read once, when onCreate runs,
 * while button clicks read the actions each time. Only the pay-cancel look makes a network
 * request, which fills in to four privilege slots when it returns.
 */
package com.jalnoren.plugin.payview.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.payview.R
import com.jalnoren.plugin.payview.api.UserEquityApi
import com.jalnoren.plugin.payview.bean.UserEquityBean
import com.jalnoren.utils.ApkUtil
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * @Desc：支付结果弹窗
 */
class PurchasesResultDialog(
    context: Context,
    private val viewType: Int,
    private val errMsg: String? = null
) : BaseDialog(context, R.style.Common_Dialog) {

    /**
     * Values for viewType. initViews maps each one to one show method; any other value shows no
     * type-specific part and only gets the button wiring and gradient.
     */
    companion object {
        const val VIEW_TYPE_PAY_SUCCESS = 0           // 支付成功
        const val VIEW_TYPE_PAY_FAIL = 1              // 支付失败
        const val VIEW_TYPE_PAY_CANCEL = 2            // 支付取消
        const val VIEW_TYPE_RESTORE_SUCCESS = 3       // 恢复购买
        const val VIEW_TYPE_RESTORE_FAIL = 4          // 恢复购买失败
        const val VIEW_TYPE_PURCHASING_SUCCESS = 5    // 补单成功
        const val VIEW_TYPE_PURCHASING_FAIL = 6    // 补单失败
        const val VIEW_TYPE_PURCHASING_OWNED = 7  // 已购回调
    }

    /**
     * Null by default, so a click on that button does nothing. Clicks never dismiss the dialog on
     * their own, so an action that should close it has to call dismiss itself.
     */
    private var leftAction: (() -> Unit)? = null
    private var rightAction: (() -> Unit)? = null

    //描述
    private var des: String? = null

    /**
     * Read only by showRestoreFail, during onCreate. It must be set before the dialog is first
     * shown to appear.
     */
    fun setDes(des: String) {
        this.des = des
    }

    /**
     * Read by the click listeners in initViews each time a button is pressed.
     */
    fun getLeftAction() = leftAction

    fun setLeftClickListener(leftAction: () -> Unit) {
        this.leftAction = leftAction
    }

    /**
     * Writes the same field as setLeftClickListener but also accepts null, which turns the left
     * click into a no-op.
     */
    fun setLeftAction(action: (() -> Unit)?) {
        leftAction = action
    }

    fun getRightAction() = rightAction

    fun setRightClickListener(rightAction: () -> Unit) {
        this.rightAction = rightAction
    }

    /**
     * Same field as setRightClickListener; null clears it. In the pay-cancel, third-pay-only case
     * a later call replaces the action copied from the left one.
     */
    fun setRightAction(action: (() -> Unit)?) {
        rightAction = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, because every findViewById there looks up views in this
        // layout.
        setContentView(R.layout.member_dialog_purchases_result)
        initViews()
    }

    private fun initViews() {
        // There is no else branch: an unknown viewType leaves every section at its layout default.
        when (viewType) {
            VIEW_TYPE_PAY_SUCCESS -> showPaySuccess()
            VIEW_TYPE_PAY_FAIL -> showPayFail()
            VIEW_TYPE_PAY_CANCEL -> showPayCancel()
            VIEW_TYPE_RESTORE_SUCCESS -> showRestoreSuccess()
            VIEW_TYPE_RESTORE_FAIL -> showRestoreFail()
            VIEW_TYPE_PURCHASING_SUCCESS -> showPurchasingSuccess()
            VIEW_TYPE_PURCHASING_FAIL -> showPurchasingFail()
            VIEW_TYPE_PURCHASING_OWNED -> showPurchasingOwned()
        }
        // 右边按钮点击
        findViewById<AutoTextView>(R.id.tvRight).setOnClickListener {
            // Looked up at click time, so an action set after the dialog is showing still runs.
            getRightAction()?.invoke()
        }
        // 左边按钮点击
        findViewById<AutoRoundShadowView>(R.id.rlLeft).setOnClickListener {
            getLeftAction()?.invoke()
        }

        // Builds a bottom-to-top, four-stop gold gradient with a 53 corner radius onto the right
        // button, for every view type.
        ShapeBuilder.create().gradient(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                Color.parseColor("#F7C575"),
                Color.parseColor("#F2BF6B"),
                Color.parseColor("#FFD086"),
                Color.parseColor("#FDDF96")
            ),
            null
        ).radius(53f).build(findViewById<AutoTextView>(R.id.tvRight))

        // 关闭弹窗
        findViewById<AutoRelativeLayout>(R.id.rlClose).setOnClickListener {
            // rlClose is made visible only by showPayFail, showPayCancel and showPurchasingFail;
            // other types keep whatever visibility the layout gives it.
            dismiss()
        }

    }

    /**
     * 支付成功
     */
    private fun showPaySuccess() {
        // Success-style looks use the normal top section and the content block; only the title,
        // the images and the button label differ between them.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_pay_success)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_pay_success_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "购买成功！"
        findViewById<AutoTextView>(R.id.tvRight).text = "确定"
    }

    /**
     * 恢复购买成功
     */
    private fun showRestoreSuccess() {
        // Identical to showPaySuccess except for the title text.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_pay_success)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_pay_success_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "恢复购买成功"
        findViewById<AutoTextView>(R.id.tvRight).text = "确定"
    }


    /**
     * 支付失败
     */
    private fun showPayFail() {
        // Shows a fixed network hint under the title and labels the right button "retry". What a
        // retry does is left entirely to the right action.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_pay_fail)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_pay_fail_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "购买失败！"
        findViewById<AutoTextView>(R.id.tvDes).apply {
            visibility = View.VISIBLE
            text = "请检查网络后重试"
        }
        findViewById<AutoTextView>(R.id.tvRight).apply {
            text = "重试"
        }
        findViewById<AutoRelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
    }

    /**
     * 支付取消
     */
    private fun showPayCancel() {
        // Uses its own top section and privilege block instead of the normal top and content block
        // used by the other types.
        findViewById<AutoRelativeLayout>(R.id.rlTopPayCancel).visibility = View.VISIBLE
        findViewById<AutoLinearLayout>(R.id.rlMemberPrivilege).visibility = View.VISIBLE
        // With a single payment route there is one button: it says "continue" and gets a copy of
        // leftAction as it is now. Setting the left action later does not change it. Otherwise the
        // left button continues and the right one offers another payment method.
        if (ApkUtil.isOnlyThirdPay()) {
            findViewById<AutoTextView>(R.id.tvRight).text = "继续购买"
            rightAction = leftAction
        } else {
            findViewById<AutoTextView>(R.id.tvRight).text = "更换支付方式"
            findViewById<AutoRoundShadowView>(R.id.rlLeft).visibility = View.VISIBLE
            findViewById<AutoTextView>(R.id.tvLeft).text = "继续购买"
        }
        // Applied in both branches, after the label is set, so the right button gets the same
        // sizing either way.
        LayoutUtil.adapterView4LL(findViewById<AutoTextView>(R.id.tvRight), 406f, 0f)
        findViewById<AutoRelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
        // Fetched on the io scheduler and delivered on the main thread, because onSuccess writes
        // directly to views.
        UserEquityApi.UserEquityApiHolder.getUserEquityApi().fetchUserEquity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<UserEquityBean>>() {
                // Only defers to the base observer, so on failure the privilege slots keep their
                // layout content.
                override fun onFail(
                    t: Response<BBListResponse<UserEquityBean>>?, e: Throwable
                ) {
                    super.onFail(t, e)
                }

                override fun onSuccess(response: BBListResponse<UserEquityBean>) {
                    // The firstData check only proves that the first entry exists. Slots two to
                    // four are indexed blindly: with two entries, slots 1 and 2 are filled,
                    // data[2] throws, and runCatching logs it, leaving slots 3 and 4 unchanged.
                    // Null entries are skipped by let.
                    if (response.isSuccess && response.firstData != null) {
                        // 依次填充前四项会员权益
                        runCatching {
                            response.data[0]?.let {
                                BBImageLoader.loadImage(findViewById<ImageView>(R.id.ivPrivilege1), it.img)
                                findViewById<AutoTextView>(R.id.tvPrivilege1).text = it.name
                            }
                            response.data[1]?.let {
                                BBImageLoader.loadImage(findViewById<ImageView>(R.id.ivPrivilege2), it.img)
                                findViewById<AutoTextView>(R.id.tvPrivilege2).text = it.name
                            }
                            response.data[2]?.let {
                                BBImageLoader.loadImage(findViewById<ImageView>(R.id.ivPrivilege3), it.img)
                                findViewById<AutoTextView>(R.id.tvPrivilege3).text = it.name
                            }
                            response.data[3]?.let {
                                BBImageLoader.loadImage(findViewById<ImageView>(R.id.ivPrivilege4), it.img)
                                findViewById<AutoTextView>(R.id.tvPrivilege4).text = it.name
                            }
                        }.onFailure {
                            it.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * 恢复购买失败
     */
    private fun showRestoreFail() {
        // Same structure as the other failure looks, but with its own images, a "confirm" label
        // and no close area made visible.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_restore_fail)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_restore_fail_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "恢复购买失败"

        findViewById<AutoTextView>(R.id.tvRight).apply {
            text = "确定"
        }
        // TextUtils.isEmpty is true for both null and an empty string, so in those cases the
        // description view is left as the layout defines it.
        if (!TextUtils.isEmpty(des)) {
            findViewById<AutoTextView>(R.id.tvDes).apply {
                visibility = View.VISIBLE
                text = des
            }
        }
    }

    /**
     * 补单查询成功
     */
    private fun showPurchasingSuccess() {
        // Differs from showPaySuccess only in the icon image.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_pay_success)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_purchasing_success_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "购买成功！"
        findViewById<AutoTextView>(R.id.tvRight).text = "确定"
    }

    /**
     * 补单失败
     */
    private fun showPurchasingFail() {
        // Same content as showPayFail, so the two looks are indistinguishable to the user.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_pay_fail)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_pay_fail_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "购买失败！"
        findViewById<AutoTextView>(R.id.tvDes).apply {
            visibility = View.VISIBLE
            text = "请检查网络后重试"
        }
        findViewById<AutoTextView>(R.id.tvRight).apply {
            text = "重试"
        }
        findViewById<AutoRelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
    }

    /**
     * 补单已购
     */
    private fun showPurchasingOwned() {
        // Uses the failure look but shows errMsg as the description. With a null errMsg the
        // description row is still made visible, only empty.
        findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
        findViewById<RoundImageView>(R.id.ivTopBg).setImageResource(R.mipmap.member_bg_pay_fail)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.member_pay_fail_icon)
        findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvTitle).text = "购买失败！"
        findViewById<AutoTextView>(R.id.tvDes).apply {
            visibility = View.VISIBLE
            text = errMsg
        }
        // Unlike the other failure looks, this one has a "confirm" label and does not make the
        // close area visible.
        findViewById<AutoTextView>(R.id.tvRight).apply {
            text = "确定"
        }
    }
}
