/*
 * Keeps one shared campaign award and decides when it may be shown. fetchAward asks the server for
 * awards and takes the first one. downloadAwardIcon stores that award's icon locally, and only
 * then does setCurrentAward make the award current. canShowAward gates display on the award view,
 * the held award and a minimum interval since lastShownTime. After the overlay shows the award,
 * receiveAward claims it; on success or failure the award is cleared, which starts the next fetch
 * and restarts the interval. setAwardView must be called first, because both fetchAward and
 * canShowAward return early while awardView is null or GONE.
 */
package com.jalnoren.plugin.magicview.reward.overlay;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.app.ExtendC;
import com.jalnoren.base.net.ActivityApiManager;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.MagicViewSwitch;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApi;
import com.jalnoren.plugin.magicview.config.campaign.CampaignManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/**
 * 活动领奖的管理类
 *
 */
public class CampaignAwardManager {
    /**
     * The default is 5 minutes (300,000 ms). The constructor lowers it to 60,000 ms in debug
     * builds.
     */
    private static long minIntervalMillis = 5 * 60 * 1000;  // 毫秒
    /**
     * The instance is created when the class loads, so the constructor's App.get() call runs at
     * that moment.
     */
    private static CampaignAwardManager instance = new CampaignAwardManager();

    private View awardView;
    private AwardBean currentAward;
    /**
     * Zero means unset; canShowAward replaces it with the plugin launch time on its first check.
     */
    private long lastShownTime = 0;//上次显示领奖的时间
    /**
     * Starts true so the first fetch is not skipped. An empty server list sets it false, and a
     * completed download sets it true again.
     */
    private boolean awardPending = true;//领奖的状态
    public boolean rewardShown = false;//领奖布局是否显示过了

    private long lastTouchTime = 0;

    private CampaignAwardManager() {
        if (App.get().debug) {
            minIntervalMillis = 60 * 1000;
        }
    }

    /**
     * 距上次触摸超过30秒时，重置lastShownTime
     */
    public void refreshShowTime() {
        // lastTouchTime starts at 0, so this holds until the first touch. For example, if the last
        // touch was 45 s ago, lastShownTime becomes now and canShowAward waits a full interval
        // again.
        if (System.currentTimeMillis() - lastTouchTime > 30 * 1000) {
            lastShownTime = System.currentTimeMillis();
        }
    }

    /**
     * 领奖
     */
    public void receiveAward() {
        if (currentAward == null) return;

        String finalApiUrl = ActivityApiManager.getInstance().getFullUrl("/receiveEncourage");
        CampaignApi api =
                ActivityApiManager.createService(CampaignApi.class);
        // The claim runs on an IO thread. Both callbacks clear the award, so a failed claim drops
        // it instead of retrying.
        api.claimAward(finalApiUrl, currentAward.campaignCode, currentAward.awardId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    @Override
                    public void onSuccess(BaseRespBean tBaseRespBean) {
                        super.onSuccess(tBaseRespBean);
                        setCurrentAward(null);
                    }

                    @Override
                    public void onFail(Response<BaseRespBean> response, Throwable t) {
                        super.onFail(response, t);
                        setCurrentAward(null);
                    }
                });
    }

    public View getView() {
        return awardView;
    }


    /**
     * Each guard returns silently. A missing SpUtil value defaults to "0", which counts as
     * switched off.
     */
    public void fetchAward() {
        // 基地参数关闭
        if ("0".equals(SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, "0"))) {
            return;
        }
        // 功能未打开
        if (!MagicViewSwitch.isEnabled()) return;
        // 没有显示的奖励VIEW
        if (awardView == null || awardView.getVisibility() == View.GONE) return;
        // 当前有可领取的奖励了
        if (currentAward != null) return;

        // 服务端没有激励且是同一天，这次就不获取了
        if (!awardPending && isSameDay(lastShownTime)) return;

        final CampaignBean currentCampaign = CampaignManager.getInstance().getCampaign("2");
        if (currentCampaign == null) return;

        String finalApiUrl = ActivityApiManager.getInstance().getFullUrl("/getEncourageInfo");
        ActivityApiManager.createService(CampaignApi.class)
                .fetchAwardList(finalApiUrl, currentCampaign.getCode())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean<List<AwardBean>>>() {

                    @Override
                    public void onSuccess(BaseRespBean<List<AwardBean>> tBaseRespBean) {
                        super.onSuccess(tBaseRespBean);
                        // If the status is not "1", the response is ignored and awardPending keeps
                        // its value.
                        if (tBaseRespBean == null || !"1".equals(tBaseRespBean.getStatus())) {
                            return;
                        }
                        List<AwardBean> tBeanData = tBaseRespBean.getData();
                        if (tBeanData == null || tBeanData.size() < 1) {
                            // Combined with a same-day lastShownTime, this stops further fetches
                            // until the date changes.
                            awardPending = false;
                            BBLogUtil.e("===CampaignAwardManger===",
                                    "活动激励--服务端没有激励了");
                            return;
                        }
                        // Only the first award in the list is used.
                        AwardBean awardBean = tBeanData.get(0);
                        BBLogUtil.e("===CampaignAwardManger===", "已获取到活动激励：" +
                                "" + awardBean.awardId + "===" + awardBean.awardIconUrl);
                        // The campaign code is copied onto the award so receiveAward and the
                        // overlay's analytics can send it.
                        awardBean.campaignCode = currentCampaign.getCode();

                        // The award becomes current only after its icon exists locally.
                        downloadAwardIcon(awardBean);


                    }
                });
    }

    public boolean canShowAward() {
        if (ApkUtil.isSuperApp4U3D()) return false;

        // 功能未打开
        if (!MagicViewSwitch.isEnabled()) return false;
        // 没有显示的奖励VIEW
        if (awardView == null || awardView.getVisibility() == View.GONE)
            return false;
        // 当前没有可领取的奖励了
        if (currentAward == null) return false;
        //首次判断，默认
        if (lastShownTime == 0) {
            // The first award therefore waits one interval after launch. With a launch at time T
            // and a 5-minute interval, display is allowed from T+300,000 ms.
            lastShownTime = PluginMagicView.launchTime;
        }
        // 时间间隔没到
        if (System.currentTimeMillis() - lastShownTime < minIntervalMillis) {
            BBLogUtil.e("===CampaignAwardManger===", "间隔时间没到，不显示活动激励");
            return false;
        }

        BBLogUtil.e("===CampaignAwardManger===", "允许显示活动激励");
        return true;

    }

    public void updateLastTouchTime() {
        lastTouchTime = System.currentTimeMillis();
    }

    public AwardBean getCurrentAward() {
        return currentAward;
    }

    public static CampaignAwardManager getInstance() {
        return instance;
    }

    /**
     * When the award is cleared, fetchAward runs before lastShownTime is updated. Its same-day
     * check therefore sees the previous show time, and its network result arrives asynchronously.
     */
    private void setCurrentAward(AwardBean newAward) {
        BBLogUtil.e("===CampaignAwardManger===", "设置好活动激励了");
        currentAward = newAward;
        if (newAward == null) {
            fetchAward();
            lastShownTime = System.currentTimeMillis();
            rewardShown = false;
        }
    }

    /**
     * Compares era, year and day of year in the default time zone. For example, 23:59 and 00:01 on
     * the next day give false.
     */
    public boolean isSameDay(long time) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(time);
        if (firstCalendar.get(Calendar.ERA) != secondCalendar.get(Calendar.ERA) ||
                firstCalendar.get(Calendar.YEAR) != secondCalendar.get(Calendar.YEAR) ||
                firstCalendar.get(Calendar.DAY_OF_YEAR) != secondCalendar.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }


    public void setAwardView(View view) {
        this.awardView = view;
    }

    /**
     * 下载活动领取激励的icon
     */
    private void downloadAwardIcon(final AwardBean award) {
        String imgUrl = award.awardIconUrl;
        if (TextUtils.isEmpty(imgUrl)) return;

        // Uses the public path when writeSDCard is set, otherwise the app's files directory.
        String imgPathN = (App.get().writeSDCard ? C.Path.PUBLIC_PATH : App.get().getFilesDir().getPath()) + "campaign/award/";
        // The file name is the MD5 of the URL, so the same URL always maps to the same file and
        // the cache check below can hit.
        String imgNameN = MD5.MD5Encode(imgUrl);
        //后缀
        String urlSuffix = ".gif";
        // Only all-lowercase or all-uppercase endings are recognised; anything else becomes .png.
        // For example, "a.Jpg" gets ".png".
        if (!(imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"))) {
            if (imgUrl.endsWith(".jpg") || imgUrl.endsWith(".JPG")) {
                urlSuffix = ".jpg";
            } else if (imgUrl.endsWith(".jpeg") || imgUrl.endsWith(".JPEG")) {
                urlSuffix = ".jpeg";
            } else {
                urlSuffix = ".png";
            }
        }
        final String localPath = imgPathN + imgNameN + urlSuffix;
        // 如果文件已存在，直接显示激励
        if (new File(localPath).exists()) {
            // A cached file is reused without downloading, and awardPending is left unchanged.
            award.localImgPath = localPath;
            setCurrentAward(award);
            return;
        }

        String filePath = DownloadManagerPao.getFilePath(imgUrl, urlSuffix, imgNameN, imgPathN);
        BBLogUtil.e("===CampaignAwardManger===", "开始下载活动激励图片：" + filePath);

        // 开始下载
        DownloadManagerPao.startSimpleDownload(imgUrl, filePath, false, new DownloadListener() {

            @Override
            public void onStart(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onPause(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onDownloading(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                // Records localPath, not the filePath returned by DownloadManagerPao.
                award.localImgPath = localPath;
                setCurrentAward(award);
                awardPending = true;
            }

            // On failure nothing is set, so currentAward stays null and the next fetchAward tries
            // again.
            @Override
            public void onFailed(BaseDownloadInfo baseDownloadInfo, int errorCode, String errorMsg) {

            }

        });
    }

}
