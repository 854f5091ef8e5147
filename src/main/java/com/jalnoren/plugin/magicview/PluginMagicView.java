/*
 * Home-screen overlay module. When the home page is created it inflates an overlay over the main
 * activity and wires the companion, the buttons, the agreement entry and the award entry and
 * overlay to their views. It then subscribes to RxBus messages, requests the home data and starts
 * the start-window chain. The home data switches features on and feeds the companion's animations,
 * festivals and recommended app; once the fetch for campaign type 2 calls back, goBackToHomePage
 * is posted. Lifecycle calls from the home page are passed on to the companion manager and are
 * ignored until a home page exists.
 */
package com.jalnoren.plugin.magicview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.magicview.agreement.AgreementViewHelper;
import com.jalnoren.plugin.magicview.bean.BusIconDataBean;
import com.jalnoren.plugin.magicview.busand4logo.BusAndLogoState;
import com.jalnoren.plugin.magicview.common.AnimationCalendar;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSwitch;
import com.jalnoren.plugin.magicview.companion.AnimationBeans;
import com.jalnoren.plugin.magicview.companion.LittleFriendsManager;
import com.jalnoren.plugin.magicview.config.campaign.CampaignManager;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.RecommendAppManager;
import com.jalnoren.plugin.magicview.network.ApiProvider;
import com.jalnoren.plugin.magicview.purchase.PurchaseButton;
import com.jalnoren.plugin.magicview.reward.overlay.AwardOverlayView;
import com.jalnoren.plugin.magicview.reward.overlay.CampaignAwardManager;
import com.jalnoren.plugin.magicview.startup.StartWindowsController;
import com.jalnoren.plugin.magicview.welcome.WelcomeButton;
import com.jalnoren.plugins.interfaces.IMagicView;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import io.reactivex.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页魔法视图插件：在首页之上放陪伴角色、欢迎与购买按钮、协议入口、活动激励的入口与浮层，
 * 按服务器的首页数据（v4/get_bus_icon_data）打开各功能，运行开屏窗口链（存储空间、更新、活动、欢迎插屏），
 * 链结束后回到首页
 */
public class PluginMagicView extends AppModule<IMagicView> implements IMagicView {

    /**
     * 首页创建的时间；陪伴角色在这之后等待一段时间才出现
     */
    public static long launchTime;

    /**
     * 最近一次回到首页的时间
     */
    public static long lastHomeTime;

    /**
     * 游戏静音时陪伴角色不出声，也不响应
     */
    public static boolean soundMuted;

    private LittleFriendsManager littleFriendsManager;
    private WelcomeButton welcomeButton;
    private PurchaseButton purchaseButton;
    private AgreementViewHelper agreementViewHelper;
    private AwardOverlayView awardOverlayView;
    private StartWindowsController startWindowsController;
    private rx.Observable<MagicViewMessageBean> messages;

    public PluginMagicView(Context context) {
        super(context);
    }

    @Override
    public void onHomePageCreate() {
        // Without a main activity nothing is created, and every later call that checks
        // littleFriendsManager does nothing.
        Activity activity = App.get().mainActivity;
        if (activity == null) {
            return;
        }
        // 上一个首页的开屏窗口链与消息订阅先结束，否则每个事件会发给每个留下的订阅者
        onHomePageDestroy();
        View home = View.inflate(activity, R.layout.magic_view_home, null);
        // Added on top of the activity's existing content and fills the window.
        activity.addContentView(home, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        launchTime = System.currentTimeMillis();
        littleFriendsManager = new LittleFriendsManager((LinearLayout) home.findViewById(R.id.little_friends_container));
        littleFriendsManager.loadSvga();
        welcomeButton = new WelcomeButton((ImageView) home.findViewById(R.id.magic_view_welcome));
        purchaseButton = new PurchaseButton((ImageView) home.findViewById(R.id.magic_view_purchase));
        agreementViewHelper = new AgreementViewHelper(home.findViewById(R.id.magic_view_agreement));
        // The award manager is a shared singleton, so each new home page points it at its own
        // entry view.
        CampaignAwardManager.getInstance().setAwardView(home.findViewById(R.id.magic_view_award_entry));
        awardOverlayView = new AwardOverlayView(home.findViewById(R.id.magic_view_award));
        // The returned Observable is kept so that onHomePageDestroy can unregister exactly this
        // subscription.
        messages = RxBus.get().register("MAGIC_VIEW", MagicViewMessageBean.class);
        // Messages are handled on the main thread because onMessage works with views.
        messages.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onMessage);
        // The answer arrives later on another thread; the controller below is built without
        // waiting for it.
        requestData();
        // Built last, after every view holder exists, so anything it calls on this module finds
        // them set up.
        startWindowsController = new StartWindowsController(this);
    }

    private void onMessage(MagicViewMessageBean message) {
        // Only type 15 is handled here; every other type, and the arg, is ignored by this module.
        if (message.type == 15) {
            awardOverlayView.show();
        }
    }

    /**
     * 开屏窗口链结束，或回到首页：显示首页上的各部分
     */
    public void goBackToHomePage() {
        // Before the first home page, or when there was no main activity, every part is still
        // null, so this does nothing.
        if (littleFriendsManager == null) {
            return;
        }
        littleFriendsManager.goBackToHomePage();
        welcomeButton.show();
        purchaseButton.show();
        agreementViewHelper.showView();
        // The award is fetched again on every return to the home page.
        CampaignAwardManager.getInstance().fetchAward();
    }

    @Override
    public void requestData() {
        // No observeOn is set, so onSuccess runs off the main thread; only goBackToHomePage is
        // handed to HandlerUtil.post.
        ApiProvider.getApi().getBusIconData(BBNetWorkHelper.getCommonUrl("v4/get_bus_icon_data"))
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BusIconDataBean>() {
                    @Override
                    public void onSuccess(BusIconDataBean bean) {
                        // Any status other than "1", or a missing data block, leaves every earlier
                        // setting as it was.
                        if (!"1".equals(bean.status) || bean.data == null) {
                            return;
                        }
                        // Switches and festivals are updated first, then the animations and the
                        // recommended app, and last the flag that makes the companion restart from
                        // its default animation.
                        MagicViewSwitch.update(bean.data);
                        AnimationCalendar.update(bean.data);
                        AnimationBeans.getInstance().update(bean.data.animations);
                        RecommendAppManager.getInstance().setRecommendBean(bean.data.recommendApp);
                        BusAndLogoState.needRefresh = true;
                        // Campaign type 1 is fetched with an empty callback; only the callback for
                        // type 2 brings the home page parts back.
                        CampaignManager.getInstance().fetchCampaign("1", () -> { });
        CampaignManager.getInstance().fetchCampaign("2", () -> HandlerUtil.post(() -> goBackToHomePage()));
                    }
                });
    }

    @Override
    public void gotoLittleFriendsAnimation(int type, String arg) {
        // Ignored before a home page exists.
        if (littleFriendsManager != null) {
            littleFriendsManager.playAnimationByType(type, arg);
        }
    }

    @Override
    public void onHomePageResume() {
        if (littleFriendsManager != null) {
            littleFriendsManager.onForeground();
        }
    }

    @Override
    public void onHomePagePause() {
        if (littleFriendsManager != null) {
            littleFriendsManager.onBackground();
        }
    }

    @Override
    public void onHomePageDestroy() {
        // The check is on the controller, which onHomePageCreate creates last, so the first create
        // skips this because there is nothing to end. Views and the static times are left as they
        // are.
        if (startWindowsController != null) {
            startWindowsController.unsubscribe();
            RxBus.get().unregister("MAGIC_VIEW", messages);
        }
    }

    @Override
    public String getModuleName() {
        // The lookup key for this module.
        return "MagicView";
    }

    @Override
    public String desc() {
        return "首页魔法视图";
    }

    @Override
    public IMagicView getModuleImpl() {
        return this;
    }
}
