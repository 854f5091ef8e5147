/*
 * Runs the startup windows as a chain over one RxBus topic. Each step, when done or skipped, posts
 * its "finished" string on busTopic. EventSubscriber maps that string to the next step on the main
 * thread. The order is insufficient space, then update check, then campaign, then welcome insert,
 * then the home page. The constructor subscribes before starting the space check, and
 * unsubscribe() detaches the listener from the bus.
 */
package com.jalnoren.plugin.magicview.startup;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.UpdateManager;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.welcomeInterstitial.WelcomeInterstitialActivity;
import com.jalnoren.plugin.magicview.common.MagicViewSwitch;
import com.jalnoren.plugin.magicview.config.campaign.CampaignManager;
import com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace.InsufficientSpaceManager;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述:开屏窗口Controller
 */
public class StartWindowsController {

    /**
     * Topic shared by every window in the chain; the strings below are the only events the
     * subscriber acts on, and any other string is ignored.
     */
    public static final String busTopic = "StartWindowsLinksManger";
    public static final String updateFinished = "finish_update_window";
    public static final String babyInfoFinished = "finish_baby_info_window";
    public static final String campaignFinished = "finish_campaign_window";
    public static final String welcomeInsertFinished = "finish_welcome_insert_window";
    public static final String insufficientSpaceFinished = "finish_insufficient_space_window";

    private PluginMagicView plugin;
    private Observable<String> subscription;

    public StartWindowsController(PluginMagicView plugin) {
        this.plugin = plugin;
        subscribeToBus();
        // 初始化存储空间报警
        new InsufficientSpaceManager()
                .init();
    }

    /**
     * When no insert is ready, this step posts its own finished event so the chain still reaches
     * the home page.
     */
    private void showWelcomeInsertOrFinish() {
        if (WelcomeInsertPao.Companion.isReady()) {
            WelcomeInsertPao.Companion.showWelcomeInsert();
        } else {
            RxBus.get().post(busTopic, welcomeInsertFinished);
        }
    }

    /**
     * No baby-info window is shown here; the step only logs and goes straight on to the campaign
     * window.
     */
    public void startBabyInfoWindow() {
        BBLogUtil.e("startBabyInfoWindow");
        startCampaignWindow();
    }

    public void startCampaignWindow() {
        // The campaign window is skipped, and its finished event posted at once, when there is no
        // campaign with id "1" or the switch is off.
        if (CampaignManager.getInstance().getCampaign("1") == null) {
            RxBus.get().post(busTopic, campaignFinished);
            return;
        }
        if (!MagicViewSwitch.isCampaignWindowEnabled()) {
            RxBus.get().post(busTopic, campaignFinished);
            return;
        }
        try {
            Intent intent = new Intent(App.get().getCurrentAct(),
                    WelcomeInterstitialActivity.class);
            App.get().getCurrentAct().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the activity can't be started, posting the finished event keeps the chain from
            // stalling.
            RxBus.get().post(busTopic, campaignFinished);
        }
    }

    public void startUpdateWindow() {
        if (UpdateManager.isUpdate()) {
            // In this branch the chain waits for the update flow; startBabyInfoWindow is called
            // only when no update is pending.
            UpdateManager.launchJalnorenUpdate();
        } else {
            startBabyInfoWindow();
        }
    }

    private void subscribeToBus() {
        subscription = RxBus.get().register(busTopic, String.class);
        subscription.observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BBLogUtil.e(throwable.getMessage());
                    }
                })
                .subscribe(new EventSubscriber());
    }

    public void unsubscribe() {
        if (subscription != null) {
            RxBus.get().unregister(busTopic, subscription);
        }
    }

    private class EventSubscriber implements Action1<String> {

        @Override
        public void call(final String event) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    BBLogUtil.e("startBabyInfoWindow:" + event);
                    if (updateFinished.equals(event)) {
                        startBabyInfoWindow();
                    } else if (babyInfoFinished.equals(event)) {
                        startCampaignWindow();
                    } else if (campaignFinished.equals(event)) {
                        showWelcomeInsertOrFinish();
                    } else if (welcomeInsertFinished.equals(event)) {
                        // The home-return time is stamped just before leaving for the home page at
                        // the end of the chain.
                        PluginMagicView.lastHomeTime = System.currentTimeMillis();
                        plugin.goBackToHomePage();
                    } else if (insufficientSpaceFinished.equals(event)) {
                        // 去检查更新
                        startUpdateWindow();
                    }
                }
            });
        }
    }
}
