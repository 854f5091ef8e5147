/*
 * Shows a member-center screen and reports its closing to a game callback. On creation it reads an
 * optional callback name from the launching intent, binds click, scroll and account listeners, and
 * sizes several views to a width chosen from screen height. It then starts loads of texts,
 * privileges, brands, user state, a banner, plans and coupons; most fill or hide their views
 * through success and failure lambdas. A login change re-renders user info and plans and reloads
 * or clears coupons, while coupon changes update a count badge. Most entry clicks are throttled
 * per view id with Once, and several go through a network check and login before opening.
 */
package com.jalnoren.plugin.membercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.bean.ActivityCornerBean
import com.jalnoren.managers.ActivityCornerManager
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.managers.MemberCenterTextManager
import com.jalnoren.activity.CommonActivePageActivity
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.analytics.EventTracker
import com.jalnoren.plugin.membercenter.f.a.CustomerFeedbackDialog
import com.jalnoren.plugin.membercenter.manager.BrandConfigLoader
import com.jalnoren.plugin.membercenter.manager.CouponManager
import com.jalnoren.plugin.membercenter.manager.VipAgreementHelper
import com.jalnoren.plugin.membercenter.ui.widget.MemberErrorLayout
import com.jalnoren.plugin.membercenter.ui.widget.MemberPlansLayout
import com.jalnoren.plugin.membercenter.ui.widget.MemberPrivilegeLayout
import com.jalnoren.plugin.membercenter.ui.widget.MemberScrollView
import com.jalnoren.plugin.membercenter.ui.widget.MemberUpLayout
import com.jalnoren.plugin.membercenter.ui.widget.MemberUserLayout
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.NetUtil
import com.jalnoren.widget.BBLoadingLayout
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.text.SimpleDateFormat
import java.util.Date
import jonathanfinerty.once.Once
import rx.functions.Action1

class MemberCenterActivity : BaseActivity() {

    /**
     * Created in bindListeners and registered with AccountCallback; onDestroy unregisters it and
     * sets it back to null.
     */
    var accountListener: IAccountListener? = null
    /**
     * Stays null when ApkUtil.isNoCoupon() is true, because loadCoupons returns before creating
     * it; onDestroy only unregisters it when set.
     */
    var couponListener: CouponManager.CouponListener? = null

    /** 回调方法名称 */
    var callbackMethod: String? = null

    /**
     * 结束页面
     */
    override fun finish() {
        // The game callback runs after super.finish(), and only when a non-empty callback name was
        // passed. Every close path in this class (back button, error-layout back) goes through
        // here.
        super.finish()
        if (!callbackMethod.isNullOrEmpty()) {
            GameCallbackManager.gameCallback(callbackMethod, "close")
        }
    }

    // ============================== 生命周期 ==============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_activity_member_center)
        // Null when the screen was started without this extra, in which case finish() reports
        // nothing.
        callbackMethod = intent.getStringExtra(callbackMethodKey)

        // Listeners are bound before any load starts, so a login change during loading already
        // refreshes user info and plans. The layout is adapted before content is filled in.
        bindListeners()
        adaptLayout()
        loadTexts()
        findViewById<MemberPrivilegeLayout>(R.id.layMemberPrivilege).loadPrivileges()
        loadBrands()
        updateUserInfo()
        loadBanner()
        loadPlans()
        loadCoupons()
        EventTracker.trackHomePage()
    }

    /**
     * Listeners are removed here so AccountCallback and CouponManager do not keep calling into a
     * destroyed screen.
     */
    override fun onDestroy() {
        accountListener?.let {
            AccountCallback.removeAccountListener(it)
            accountListener = null
        }
        couponListener?.let {
            CouponManager.removeUpdateListener(it)
        }
        // Clears the coupon list held in the shared CouponManager along with the listener, so it
        // is not kept after this screen closes.
        CouponManager.coupons = null
        super.onDestroy()
    }

    // ============================== 页面方法 ==============================

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * Only the left inset is applied: the top bar is shifted right by that many pixels, and the
     * other insets go to the base class alone.
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        findViewById<AutoRelativeLayout>(R.id.rlTop).translationX = left.toFloat()
    }

    // ============================== 业务逻辑 ==============================

    /** 绑定监听器 */
    private fun bindListeners() {
        // Called on login and logout. It redraws the user header and refreshes the plans, since
        // both depend on login state.
        accountListener = object : IAccountListener {
            override fun loginStateChange(isLogin: Boolean, isLoginChange: Boolean) {
                updateUserInfo()
                findViewById<MemberPlansLayout>(R.id.layMemberPlans).refresh()
                // Coupon work is skipped entirely in no-coupon builds, matching loadCoupons hiding
                // the coupon entry there.
                if (!ApkUtil.isNoCoupon()) {
                    if (isLogin) {
                        CouponManager.loadVipVoucherList()
                    } else {
                        CouponManager.clearCoupons()
                    }
                }
            }
        }
        AccountCallback.addAccountListener(accountListener!!)
        findViewById<AutoRelativeLayout>(R.id.rlBack).setOnClickListener {
            finish()
        }
        findViewById<MemberErrorLayout>(R.id.layError).setBackListener {
            finish()
        }
        findViewById<MemberErrorLayout>(R.id.layError).setOnClickListener {
            findViewById<MemberErrorLayout>(R.id.layError).hide()
            loadPlans()
        }
        findViewById<MemberUserLayout>(R.id.layMemberUser).setOnClickListener {
            // Debounce: beenDone(800L, tag) is true when the same tag was marked within the last
            // 800 ms, so a second tap inside that window is ignored. The tag is the view id, so
            // each entry is throttled on its own.
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            // Only a logged-out user gets the login flow; for a logged-in user the tap does
            // nothing further.
            if (!AccountManager.getUserData().isLogin) {
                AccountManager.login().setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心")).setStyle(4).start(this@MemberCenterActivity)
            }
        }
        findViewById<AutoRoundShadowView>(R.id.rlCustomerService).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackAction("入口点击")
            val dialog = CustomerFeedbackDialog(this@MemberCenterActivity)
            dialog.show()
        }
        findViewById<AutoRelativeLayout>(R.id.rlQa).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackEvent("常见问题", "入口点击")
            MemberQuestionActivity.start(this@MemberCenterActivity)
        }
        findViewById<AutoRelativeLayout>(R.id.rlTransactionRecords).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackEvent("交易记录", "入口点击")
            if (AccountManager.getUserData().isLogin) {
                TransactionRecordsActivity.launch(this@MemberCenterActivity)
            } else {
                // Login is started with a listener so the records page opens right after a
                // successful login; if login does not succeed, nothing opens.
                AccountManager.login().setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-交易记录")).setListener(object : ILoginListener() {
                    override fun success() {
                        TransactionRecordsActivity.launch(this@MemberCenterActivity)
                    }
                }).setStyle(4).start(this@MemberCenterActivity)
            }
        }
        findViewById<AutoRelativeLayout>(R.id.rlPrivacyAgreement).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackEvent("隐私协议", "入口点击")
            // The exposure event is tracked only when the helper reports that it actually showed
            // the agreement.
            if (VipAgreementHelper.showUserAgreement(this@MemberCenterActivity)) {
                EventTracker.trackEvent("隐私协议", "页面曝光")
            }
        }
        findViewById<AutoRelativeLayout>(R.id.rlMembershipService).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackEvent("会员服务", "入口点击")
            if (VipAgreementHelper.showVipAgreement(this@MemberCenterActivity)) {
                EventTracker.trackEvent("会员服务", "页面曝光")
            }
        }
        // Shows the back-to-top button once the scroll value passes the bottom edge of the plans
        // layout. Example: top 400 and height 900 give 1300, so 1301 shows the button and 1300
        // hides it.
        findViewById<MemberScrollView>(R.id.scrollView).setOnScrollListener {
            val topHeight = findViewById<MemberPlansLayout>(R.id.layMemberPlans).top + findViewById<MemberPlansLayout>(R.id.layMemberPlans).height
            if (it > topHeight) {
                findViewById<MemberUpLayout>(R.id.layUp).slideToShow()
            } else {
                findViewById<MemberUpLayout>(R.id.layUp).slideToHide()
            }
        }
        findViewById<MemberUpLayout>(R.id.layUp).setOnClickListener {
            // Scrolls back to the top; the scroll listener then hides this button again.
            findViewById<MemberScrollView>(R.id.scrollView).fullScroll(View.FOCUS_UP)
        }
        findViewById<AutoLinearLayout>(R.id.llCoupons).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackEvent("优惠券", "入口点击")
            // Two layers: couponsWithLogin checks login and calls openCoupons directly or after
            // login success; the outer check runs that chain at once when the network is active.
            val openCoupons = {
                val intent = Intent(this@MemberCenterActivity, MyCouponListActivity::class.java)
                startActivity(intent)
            }
            val couponsWithLogin: () -> Unit = {
                if (AccountManager.getUserData().isLogin) {
                    openCoupons()
                } else {
                    AccountManager.login()
                        .setStyle(4)
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-优惠券"))
                        .setListener(object : ILoginListener() {
                            override fun success() {
                                openCoupons()
                            }
                        })
                        .start(this@MemberCenterActivity)
                }
            }
            // When offline, the same login-then-open chain is handed to WarningActivity as a
            // callback instead of running now.
            if (NetUtil.isNetActive()) {
                couponsWithLogin()
            } else {
                WarningActivity.launch(this@MemberCenterActivity) {
                    couponsWithLogin()
                }
            }
        }
        // Same pattern as the coupon entry: debounce, track, then network check wrapping a login
        // check before opening the redeem page.
        findViewById<AutoLinearLayout>(R.id.llConversionCode).setOnClickListener {
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            EventTracker.trackEvent("兑换VIP", "入口点击")
            val openRedeem = {
                RedeemCodeWebViewActivity.startRedeemVip(this@MemberCenterActivity)
            }
            val redeemWithLogin: () -> Unit = {
                if (AccountManager.getUserData().isLogin) {
                    openRedeem()
                } else {
                    AccountManager.login()
                        .setStyle(4)
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-兑换码"))
                        .setListener(object : ILoginListener() {
                            override fun success() {
                                openRedeem()
                            }
                        })
                        .start(this@MemberCenterActivity)
                }
            }
            if (NetUtil.isNetActive()) {
                redeemWithLogin()
            } else {
                WarningActivity.launch(this@MemberCenterActivity) {
                    redeemWithLogin()
                }
            }
        }
    }

    /** 加载品牌列表 */
    private fun loadBrands() {
        // On failure renderBrands is still called, with null in place of the loaded config.
        BrandConfigLoader.loadBrandConfig({
            BrandConfigLoader.renderBrands(findViewById(R.id.layMemberJalnoren), it)
        }, {
            BrandConfigLoader.renderBrands(findViewById(R.id.layMemberJalnoren), null)
        })
    }

    /** 刷新用户信息 */
    private fun updateUserInfo() {
        // Picks one of four header states: logged out, active VIP with end date, expired VIP, or
        // never VIP. The end date treats vipEndTime as epoch milliseconds and formats it as
        // year/month/day in the default locale and time zone.
        if (AccountManager.getUserData().isLogin) {
            if (AccountManager.getMemberData().isMembers) {
                findViewById<MemberUserLayout>(R.id.layMemberUser).setVip(
                    AccountManager.getUserData().phone,
                    "有效期至" + SimpleDateFormat("yyyy/MM/dd").format(Date(AccountManager.getMemberData().vipEndTime)),
                )
            } else if (AccountManager.getMemberData().isMembersOverdue) {
                findViewById<MemberUserLayout>(R.id.layMemberUser).setVipOverdue(AccountManager.getUserData().phone)
            } else {
                findViewById<MemberUserLayout>(R.id.layMemberUser).setNoVip(AccountManager.getUserData().phone)
            }
        } else {
            findViewById<MemberUserLayout>(R.id.layMemberUser).showNoLoginLayout()
        }
    }

    /** 适配屏幕 */
    private fun adaptLayout() {
        // The purchase-return and coupon labels are underlined through paint flags, while the
        // redeem label below uses a span.
        findViewById<AutoTextView>(R.id.tvReturnBuy).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AutoTextView>(R.id.tvCoupons).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The underline span covers the whole string, from index 0 to its length.
        val ss = SpannableString("VIP兑换")
        ss.setSpan(UnderlineSpan(), 0, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<AutoTextView>(R.id.tvConversionCode).text = ss
        // The content width depends on screen height. The threshold is 1980 layout units converted
        // by AutoLayout.getUnitSize(). Example: with unit size 0.5 the threshold is 990, so a
        // phone height of 1080 selects width 1980.
        var width = 1800f
        val height = 1980 * AutoLayout.getUnitSize()
        if (App.getPhoneConf().height > height) {
            width = 1980f
            // tvBottomDes gets its own width: 1980 on tall screens and 1754 otherwise, instead of
            // the shared width.
            LayoutUtil.adapterView4LL(findViewById<AutoTextView>(R.id.tvBottomDes), 1980f, 0f)
        } else {
            LayoutUtil.adapterView4LL(findViewById<AutoTextView>(R.id.tvBottomDes), 1754f, 0f)
        }
        // All remaining sections get the same width chosen above, so they line up.
        LayoutUtil.adapterView4RL(findViewById<AutoRelativeLayout>(R.id.rlTitle), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<MemberPrivilegeLayout>(R.id.layMemberPrivilege), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoLinearLayout>(R.id.layMemberJalnoren), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoTextView>(R.id.tvBottomTitle), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoRelativeLayout>(R.id.rlQa), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoRelativeLayout>(R.id.rlTransactionRecords), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoRelativeLayout>(R.id.rlPrivacyAgreement), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoRelativeLayout>(R.id.rlMembershipService), width, 0f)
        LayoutUtil.adapterView4LL(findViewById<AutoRelativeLayout>(R.id.rlButton), width, 0f)
    }

    /** 加载套餐列表 */
    private fun loadPlans() {
        // Gives the plans layout a way to reach this activity. It is reassigned on every call,
        // including retries from the error layout.
        findViewById<MemberPlansLayout>(R.id.layMemberPlans).getActivity = {
            this@MemberCenterActivity
        }
        // The loading overlay is hidden by both callbacks. Failure also shows the no-network
        // error, and tapping that error hides it and calls loadPlans again.
        findViewById<BBLoadingLayout>(R.id.layLoading).showLoading()
        findViewById<MemberPlansLayout>(R.id.layMemberPlans).loadPackages({
            findViewById<BBLoadingLayout>(R.id.layLoading).hideLoading()
        }, {
            findViewById<BBLoadingLayout>(R.id.layLoading).hideLoading()
            findViewById<MemberErrorLayout>(R.id.layError).showNoNetwork()
        })
    }

    /** 加载文案 */
    private fun loadTexts() {
        // Uses the server title as HTML. On failure it shows a fixed HTML sentence with a colored
        // number.
        MemberCenterTextManager.loadMemberCenterText(MemberCenterTextManager.getMemberCenterTitleCode(), {
            findViewById<AutoTextView>(R.id.tvTitle).text = Html.fromHtml(it.title)
        }, {
            findViewById<AutoTextView>(R.id.tvTitle).text = Html.fromHtml("宝宝巴士旗下<font color=#FE9E49>200+</font>产品通用特权，为家长省钱、省心、省事")
        })
        // Each purchase-note line is shown only when its text is non-empty. A failed load hides
        // both lines.
        MemberCenterTextManager.loadMemberCenterText(MemberCenterTextManager.getMemberCenterPurchaseNotesCode(), {
            if (TextUtils.isEmpty(it.title)) {
                findViewById<AutoTextView>(R.id.tvBottomTitle).visibility = View.GONE
            } else {
                findViewById<AutoTextView>(R.id.tvBottomTitle).text = it.title
                findViewById<AutoTextView>(R.id.tvBottomTitle).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(it.title_f)) {
                findViewById<AutoTextView>(R.id.tvBottomDes).visibility = View.GONE
            } else {
                findViewById<AutoTextView>(R.id.tvBottomDes).text = it.title_f
                findViewById<AutoTextView>(R.id.tvBottomDes).visibility = View.VISIBLE
            }
        }, {
            findViewById<AutoTextView>(R.id.tvBottomTitle).visibility = View.GONE
            findViewById<AutoTextView>(R.id.tvBottomDes).visibility = View.GONE
        })
    }

    /** 加载角标 */
    private fun loadBanner() {
        // CornerBannerCallback handles success. On failure the banner falls back to the bundled
        // image and the activity image is hidden.
        ActivityCornerManager.loadCornerList(CornerBannerCallback(this@MemberCenterActivity), Action1 {
            findViewById<ImageView>(R.id.ivBanner).setImageResource(R.mipmap.member_bg_banner)
            findViewById<ImageView>(R.id.ivActivity).visibility = View.GONE
        })
    }

    /** 角标加载回调 */
    class CornerBannerCallback(private val activity: MemberCenterActivity) : Action1<ActivityCornerBean> {
        /**
         * Always loads the banner image, using the bundled image as fallback. The activity entry
         * is shown and wired only when the activity bean exists with a non-empty image. Its
         * exposure is tracked when shown, and its click is tracked before the page opens, directly
         * or via WarningActivity when offline.
         */
        override fun call(bean: ActivityCornerBean) {
            // A missing banner passes a null URL, leaving BBImageLoader with the fallback
            // resource.
            BBImageLoader.loadImage(activity.findViewById(R.id.ivBanner), bean.banner?.img, R.mipmap.member_bg_banner)
            val activityBean = bean.activity
            if (activityBean != null && !TextUtils.isEmpty(activityBean.img)) {
                EventTracker.trackPageWithValue("入口曝光", activityBean.url)
                BBImageLoader.loadImage(activity.findViewById(R.id.ivActivity), activityBean.img)
                activity.findViewById<ImageView>(R.id.ivActivity).visibility = View.VISIBLE
                val openActivityPage = {
                    CommonActivePageActivity.toActivity(activityBean.view_type != 1, activity, activityBean.url)
                }
                activity.findViewById<ImageView>(R.id.ivActivity).setOnClickListener {
                    EventTracker.trackPageWithValue("入口点击", activityBean.url)
                    if (NetUtil.isNetActive()) {
                        openActivityPage()
                    } else {
                        WarningActivity.launch(activity) {
                            openActivityPage()
                        }
                    }
                }
            }
        }
    }

    /** 加载优惠券数量 */
    private fun loadCoupons() {
        // In no-coupon builds the entry is hidden and no listener is registered, so coupon counts
        // are never shown.
        if (ApkUtil.isNoCoupon()) {
            findViewById<AutoLinearLayout>(R.id.llCoupons).visibility = View.GONE
            return
        }
        couponListener = object : CouponManager.CouponListener {
            override fun onCouponsChanged(coupons: List<DiscountCouponResultBean>?) {
                // The count comes from CouponManager rather than from the coupons argument. A
                // positive count is shown as its number (3 shows "3"); zero or less hides the
                // badge.
                val count = CouponManager.getValidCouponCount()
                if (count > 0) {
                    findViewById<AutoTextView>(R.id.tvCouponCount).text = count.toString()
                    findViewById<AutoTextView>(R.id.tvCouponCount).visibility = View.VISIBLE
                } else {
                    findViewById<AutoTextView>(R.id.tvCouponCount).visibility = View.GONE
                }
            }
        }
        // The listener is added before the load starts, so the load's result reaches this screen's
        // badge.
        CouponManager.addUpdateListener(couponListener!!)
        CouponManager.loadVipVoucherList()
    }

    //region 内部伴生对象和方法

    companion object {
        /**
         * Intent extra key shared by launch and onCreate for the callback method name.
         */
        private const val callbackMethodKey = "CALLBACK_METHOD_KEY"

        @JvmStatic
        fun launch(activity: Activity, callbackMethod: String) {
            // Throttles launches by class name, shared across all callers: a second launch within
            // 800 ms of the last one is dropped.
            if (Once.beenDone(800L, MemberCenterActivity::class.java.toString())) {
                return
            }
            Once.markDone(MemberCenterActivity::class.java.toString())

            activity.startActivity(Intent(activity, MemberCenterActivity::class.java).apply {
                putExtra(callbackMethodKey, callbackMethod)
            })
            // Passing 0 for both resources turns off the enter and exit animations for this start.
            activity.overridePendingTransition(0, 0)
        }
    }

    //endregion 内部伴生对象和方法
}
