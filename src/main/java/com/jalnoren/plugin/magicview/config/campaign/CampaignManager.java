/*
 * Keeps at most one running campaign per type in a concurrent map. fetchCampaign requests a type
 * on the io scheduler and stores the first entry returned; getCampaign reads whatever is stored,
 * or null. No observeOn is applied, so done is not moved to the main thread.
 */
package com.jalnoren.plugin.magicview.config.campaign;

import com.jalnoren.base.net.ActivityApiManager;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApi;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignResponseBean;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * 进行中的活动，按类型（"1" 开屏活动窗口，"2" 活动激励）从活动接口取得
 */
public class CampaignManager {

    private static final CampaignManager INSTANCE = new CampaignManager();

    private final Map<String, CampaignBean> campaigns = new ConcurrentHashMap<>();

    public static CampaignManager getInstance() {
        return INSTANCE;
    }

    public CampaignBean getCampaign(String type) {
        return campaigns.get(type);
    }

    /**
     * 请求这一类型进行中的活动；done 在结果保存后运行（失败时也运行）
     */
    public void fetchCampaign(final String type, final Runnable done) {
        ActivityApiManager.createService(CampaignApi.class)
                .fetchCampaign(ActivityApiManager.getInstance().getFullUrl("/getActivity"), type, "")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<CampaignResponseBean>() {
                    @Override
                    public void onSuccess(CampaignResponseBean bean) {
                        // Removing first means that a reply with a status other than "1", or with
                        // an empty list, clears any campaign already stored for that type.
                        campaigns.remove(type);
                        if ("1".equals(bean.status) && bean.data != null && !bean.data.isEmpty()) {
                            campaigns.put(type, bean.data.get(0));
                        }
                        done.run();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // A failed request leaves the stored campaign as it was but still runs
                        // done, so a caller waiting on it always continues.
                        done.run();
                    }
                });
    }
}
