/*
 * Shows the code of the current type "1" campaign as its title, with a close button, and tells the
 * start-window chain it is done when destroyed. Because the signal is sent from onDestroy, it
 * fires however the activity is finished, by the close button or by back.
 */
package com.jalnoren.plugin.magicview.campaign.welcomeInterstitial;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.config.campaign.CampaignManager;
import com.jalnoren.plugin.magicview.startup.StartWindowsController;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * 开屏活动窗口：显示进行中的开屏活动（类型 "1"），关闭后开屏窗口链继续
 */
public class WelcomeInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_view_activity_welcome_interstitial);
        CampaignBean campaign = CampaignManager.getInstance().getCampaign("1");
        ((TextView) findViewById(R.id.magic_view_campaign_title)).setText(campaign == null ? "" : campaign.getCode());
        findViewById(R.id.magic_view_campaign_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, on StartWindowsController's topic, so the controller can
        // go on with its chain.
        RxBus.get().post(StartWindowsController.busTopic, StartWindowsController.campaignFinished);
    }
}
