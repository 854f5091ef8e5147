/*
 * Loads one ad group's data, either the data passed in or the JSON file saved for it, attaches the
 * algorithm list and passes the merged result to subclass hooks. After the hooks return, it sorts
 * the assembled beans into plain ads, all-age self ads and one-age self ads. Each list is cached
 * in AdCacheStore, and beans whose image file is missing go into a download queue that is handed
 * out one bean at a time. The same cached lists answer which ad to show now. Show counts and
 * blacklists live in AdCacheStore and decide what is offered. setAdGroup and subDir must be set
 * before loadAds, because every key, file name and path is built from them.
 */
package com.jalnoren.plugin.babybusad.data2;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.RegionListBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.algorithm.AlgorithmManager;
import com.jalnoren.plugin.babybusad.bean.AdShowNumBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheStore;
import com.jalnoren.plugin.babybusad.data.AdDispatcher;
import com.jalnoren.plugin.babybusad.support.AdAppHelper;
import com.jalnoren.plugin.babybusad.support.AdFilter;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply onDataReady, onAdsReady and onStaticAdReady. loadAds gives assembledAds a new
 * list, and classifyAds reads it right after onDataReady and onAdsReady return, so any assembly a
 * load should use, done through filterAdsByType and its callers, has to be finished by then.
 */
public abstract class AdDataLoader {

    /**
     * updateSelfAdShowNum splits keys on this separator and reads part 0 as the ad type and part 2
     * as the ident, so such keys need at least three parts.
     */
    public static final String SEPARATOR = "_";
    /**
     * Tag for every log call in the class; it is not assigned here, so the owner sets it.
     */
    public String logTag;
    /**
     * Directory relative to the storage root, built by initDataPaths from subDir; checkLocalFile
     * tests it.
     */
    private String dataDir;
    /**
     * Absolute directory holding the saved JSON file; processDomesticData deletes it when
     * processing throws, so the next load has no saved file to compare against.
     */
    private String dataRoot;
    /**
     * Must be set before loadAds. It is appended to the data path and to every ad resource path;
     * getLocalAdPath puts the ident right after it with no separator.
     */
    String subDir;
    /**
     * Set by markRequesting; while true, loadAds returns without doing anything.
     */
    boolean requestInProgress = false;
    /**
     * Result of the last checkLocalFile; when false, isDataChanged treats any incoming data as new
     * without reading the file.
     */
    private boolean localFileExists;
    /**
     * Cap on beans inside their show window that addAssembledAd accepts per load; set by
     * setLimitsByType.
     */
    int maxAdCount;
    /**
     * Number of in-window beans added this load; resetState zeroes it.
     */
    int addedCount;
    /**
     * Number of not-yet-started beans added by addPendingAd this load; capped by maxPerList.
     */
    int addedPerListCount;
    /**
     * Index into downloadQueue of the bean last given to onStaticAdReady.
     */
    private int currentIndex;
    /**
     * Cap on not-yet-started beans per load: 1 by default, 0 for group "32", so that group never
     * takes pending ads.
     */
    int maxPerList;

    /**
     * Beans classified as ads by classifyAds; saved under adCacheKey in the ad store.
     */
    List<AdDetailBean> adList;
    /**
     * Ad store key for the ads list, for example "ad_4_950" for group "4".
     */
    String adCacheKey;
    /**
     * Show-count list last parsed by isShowNumAvailable. updateShowNum and recordShowNum increment
     * it in place, so they build on whatever that call loaded.
     */
    private List<AdShowNumBean> showNumList;
    // 通龄数据缓存key
    String commonCacheKey;
    // 算法缓存key
    String algorithmKey;
    // 通龄自广告黑名单key
    private String blackListKey;
    // 算法黑名单key
    private String blackKey;
    /**
     * Base name of the saved data file, "2_" + language number + "_" + channel; ".json" is added
     * under dataRoot.
     */
    private String fileName;
    /**
     * AdCacheStore key holding this group's JSON list of AdShowNumBean records.
     */
    private String adShowNumKey;
    /**
     * Algorithm JSON taken from AlgorithmManager; once it is non-empty, later loads reuse the
     * parsed algorithmAds instead of fetching again.
     */
    private String algorithmData;
    // 默认图黑名单key
    private String defaultBlackListKey;
    // 合并后的数据
    List<AdDetailBean> assembledAds;
    AdDetailBean currentAd;
    // 算法数据
    private List<AdDetailBean> algorithmAds;
    // 通龄自广告列表
    List<AdDetailBean> allAgeSelfAds;
    // 算法自广告列表
    List<AdDetailBean> oneAgeSelfAds;
    /**
     * Ad beans for processCachedAds; syncShowNumbers removes entries whose show limit is reached.
     */
    List<AdDetailBean> cachedAds;
    // 默认图
    List<DefaultDataBean> defaultDataList;
    // 算法自广告
    List<AdDetailBean> selfAdsOneAge;
    // 通龄自广告
    List<AdDetailBean> selfAdsAllAge;

    /**
     * 下载队列
     */
    private List<AdDetailBean> downloadQueue;
    // 本地json数据
    private String localJson;
    // 广告分组
    private String adGroup;

    /**
     * Folder segment used by getLocalAdPath for beans whose type is exactly "ad"; the literal
     * applies when App.writeSDCard is false.
     */
    private String getAdDirectory() {
        if (App.writeSDCard) {
            return PluginJalnorenAd.AD_PATH;
        } else {
            return "/bb_gg_950/";
        }
    }

    /**
     * Folder segment used by getLocalAdPath for beans of any other type, such as "selfad".
     */
    private String getSelfAdDirectory() {
        if (App.writeSDCard) {
            return PluginJalnorenAd.SELF_AD_PATH;
        } else {
            return "/bb_zmt_950/";
        }
    }

    /**
     * 设置不同组内的广告缓存路径，资源路径，展示次数缓存key
     *
     * @param adGroup
     */
    public void setAdGroup(String adGroup) {
        // Must run before loading or any cache lookup, since every key starts out null. For group
        // "4" it gives "ad_4_950", "common_4_950", "algorithm_4_950", "bl_950_4" for default
        // images and "ad_show_num_950_4" for show counts.
        this.adGroup = adGroup;
        adCacheKey = "ad_" + adGroup + "_950";
        commonCacheKey = "common_" + adGroup + "_950";
        algorithmKey = "algorithm_" + adGroup + "_950";
        // This key does not include the group, so the one-age blacklist is shared by all groups,
        // while the all-age one below is kept per group and channel.
        blackKey = "bl_950";
        defaultBlackListKey = "bl_950_" + adGroup;
        blackListKey = "bl_950_" + adGroup + "_" + ChannelUtil.getChannel();
        adShowNumKey = "ad_show_num_950_" + adGroup;
        // The file name depends on language and channel, so after a change of either, a different
        // file is read and incoming data counts as new.
        fileName = "2_" + UIUtil.getLanguageInt() + "_" + ChannelUtil.getChannel();
        setLimitsByType(adGroup);
    }

    /**
     * 按分组设置合并数据的最大广告数
     *
     * @param adGroup
     */
    private void setLimitsByType(String adGroup) {
        // Totals checked by isAssemblyFull: group "4" is 5 + 1 = 6, group "32" is 3 + 0 = 3, any
        // other group is 2 + 1 = 3.
        maxPerList = 1;

        if (TextUtils.equals("4", adGroup)) {
            maxAdCount = 5;
        } else if (TextUtils.equals("32", adGroup)) {
            maxAdCount = 3;
            maxPerList = 0;
        } else {
            maxAdCount = 2;
        }
    }

    // 重置
    private void resetState() {
        // A new list and zeroed counters each load, so the caps apply per load and classifyAds
        // sees only this load's beans.
        assembledAds = new ArrayList<>();
        addedCount = 0;
        addedPerListCount = 0;
    }

    /**
     * Receives the merged data: common beans numbered by position, plus the algorithm list when
     * one was parsed. Runs before onAdsReady and classifyAds.
     */
    public abstract void onDataReady(DomesticDataBean data);

    /**
     * Receives the next bean from downloadQueue; dispatchNextStaticAd hands out the following one.
     */
    public abstract void onStaticAdReady(AdDetailBean bean);

    /**
     * Runs after onDataReady and just before classifyAds reads assembledAds.
     */
    public abstract void onAdsReady();

    /**
     * 加载广告数据
     */
    public void loadAds(DomesticDataBean data) {
        BBLogUtil.e(logTag, "canRequestAdList =" + canRequestAds());

        // Order matters: paths come first because checkLocalFile and readLocalData use them, and
        // resetState must run before the hooks fill assembledAds.
        if (canRequestAds()) {
            markRequesting();

            initDataPaths();
            resetState();
            checkLocalFile();

            // Data that matches the saved file is not rewritten; processDomesticData(null) then
            // reuses the localJson that isDataChanged already read. Null data also takes this
            // branch and uses saved or earlier-read JSON.
            if (data != null && this.isDataChanged(data)) {
                BBLogUtil.e(logTag, "获取新数据");
                handleNewData(data);
            } else {
                BBLogUtil.e(logTag, "读取本地数据");
                this.processDomesticData(null);
            }
        }
    }

    private void markRequesting() {
        // Blocks further loadAds calls, which check canRequestAds first.
        requestInProgress = true;
    }

    private void initDataPaths() {
        // Without SD writing, dataDir becomes "/bb_babybusad_data_950/" + subDir + "/", placed
        // under the private root.
        if (App.writeSDCard) {
            dataDir = PluginJalnorenAd.DATA_PATH + subDir + "/";
            dataRoot = C.Path.SD_PATH + dataDir;
        } else {
            dataDir = "/bb_babybusad_data_950/" + subDir + "/";
            dataRoot = C.Path.SDCARD_SELF_PATH + dataDir;
        }
    }

    private void checkLocalFile() {
        // If the check throws, localFileExists keeps its value from the previous load.
        try {
            if (App.writeSDCard) {
                localFileExists = BBFileUtil.checkFileInSdcardDir(dataDir);
            } else {
                localFileExists = BBFileUtil.checkFileInSdcardPrivate(dataDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createAdDirectory(AdDetailBean ad) {
        try {
            String path = getLocalAdPath(ad);
            LogUtil.e(logTag, "handleDownlodPath= " + path);

            if (App.writeSDCard) {
                BBFileUtil.createFileToSdcardDir(getLocalAdPath(ad) + "/");
            } else {
                BBFileUtil.createFileToFilesDir(getLocalAdPath(ad) + "/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNewData(DomesticDataBean data) {
        // Guards the direct call; saving runs before processing so the file on disk matches what
        // is processed.
        if (data == null) {
            endRequest();
            return;
        }

        saveNewData(data);
        processDomesticData(data);
    }

    private boolean isDataChanged(DomesticDataBean data) {
        // Without a saved file there is nothing to compare, so the data counts as changed.
        if (!localFileExists) {
            return true;
        }

        try {
            // Side effect: localJson keeps this text, which processDomesticData(null) later
            // reuses.
            localJson = readLocalData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Compares MD5 of the saved text with MD5 of a fresh Gson serialization. They match when
        // the data equals what saveNewData wrote, because that method writes exactly new
        // Gson().toJson(data).
        String oldJson = MD5.MD5Encode(localJson);
        String newJson = MD5.MD5Encode(new Gson().toJson(data));

        return !TextUtils.equals(oldJson, newJson);
    }

    /**
     * Reads dataRoot + fileName + ".json" as UTF-8 and joins the lines without line breaks, which
     * keeps JSON intact. Returns "" when the file is absent; when reading throws, it returns
     * whatever was read up to that point.
     */
    public String readLocalData() {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader in = null;
        String line;
        StringBuilder sb = new StringBuilder();
        String path = dataRoot + fileName + ".json";
        BBLogUtil.e(logTag, "getDataFromFile path = " + path);

        try {
            if (BBFileUtil.checkFile(path)) {
                inputStream = new FileInputStream(path);
                inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
                in = new BufferedReader(inputStreamReader);

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                return sb.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the outermost reader first; each close tolerates the streams that were never
            // opened.
            IOUtil.close(in);
            IOUtil.close(inputStreamReader);
            IOUtil.close(inputStream);
        }

        return sb.toString();
    }

    private void saveNewData(DomesticDataBean data) {
        // Repeated guard, so a direct call with null still ends the request.
        if (data == null) {
            endRequest();
            return;
        }

        StringBuilder sb = new StringBuilder();

        try {
            String dir = dataRoot;
            File file = new File(dir);

            // A failed mkdirs is only logged; the FileOutputStream below then throws an
            // IOException that the catch absorbs.
            if (!file.exists() && !file.mkdirs()) {
                BBLogUtil.e(logTag, "saveNewData dir.mkdirs() error");
            }

            sb.append(new Gson().toJson(data));
            // Overwrites the saved file with the Gson form of the data, the same form
            // isDataChanged hashes.
            FileOutputStream out = new FileOutputStream(dir + fileName + ".json");
            out.write(sb.toString().getBytes(Charset.forName("UTF-8")));
            out.close();
            BBLogUtil.e(logTag, "本地写入数据");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void resetAdList() {
        // A new list each time, so classifyAds never adds to the previous load's results.
        adList = new ArrayList<>();
    }

    void resetAllAgeSelfAds() {
        allAgeSelfAds = new ArrayList<>();
    }

    void resetOneAgeSelfAds() {
        oneAgeSelfAds = new ArrayList<>();
    }

    /**
     * Pipeline for one load: obtain data, number the common beans, attach algorithm beans, run the
     * hooks, classify, start the first download, end the request. Any exception deletes the saved
     * data folder and ends the request.
     */
    private void processDomesticData(DomesticDataBean data) {
        try {
            if (data == null) {
                // Reuses text already read by isDataChanged or an earlier load; the file is read
                // only when nothing is held.
                if (TextUtils.isEmpty(localJson)) {
                    localJson = readLocalData();
                }

                // No data passed and nothing saved: the load stops before any hook runs.
                if (TextUtils.isEmpty(localJson)) {
                    endRequest();
                    return;
                }

                BBLogUtil.e(logTag, "直客和通龄数据 = " + localJson);
                data = new Gson().fromJson(localJson, DomesticDataBean.class);
            }

            List<AdDetailBean> domesticData = data.getCommon();

            if (domesticData != null) {
                for (int i = 0, size = domesticData.size(); i < size; i++) {
                    // The position becomes sequenceNumber, so the third common bean gets 2;
                    // toMediaBean copies it into the UI bean.
                    domesticData.get(i).sequenceNumber = i;
                }
            }

            // The algorithm list is fetched and parsed once per instance, and its beans keep any
            // changes from earlier loads.
            if (TextUtils.isEmpty(algorithmData)) {
                algorithmData = AlgorithmManager.getInstance().getAlgorithmJson();
                algorithmAds = new Gson().fromJson(algorithmData, new TypeToken<List<AdDetailBean>>() {
                }.getType());
            }

            // An absent or empty algorithm list is only logged and not attached, so data keeps
            // whatever algorithm field it came with.
            if (algorithmAds == null || algorithmAds.isEmpty()) {
                BBLogUtil.e(logTag, "无算法数据");
            } else {
                for (int i = 0, size = algorithmAds.size(); i < size; i++) {
                    algorithmAds.get(i).sequenceNumber = i;
                }

                data.setAlgorithm(algorithmAds);
            }

            if (App.get().debug) {
                BBLogUtil.e(logTag, "合并后数据 = " + new Gson().toJson(data));
            }

            // The hooks must finish their assembly here, because classifyAds reads assembledAds
            // next and dispatchFirstDownload uses the queue it builds.
            onDataReady(data);
            onAdsReady();
            BBLogUtil.e(logTag, "mAssembleDataList数据" + new Gson().toJson(assembledAds));
            BBLogUtil.e(logTag, "更新本地数据开始");
            classifyAds();
            BBLogUtil.e(logTag, "更新本地数据结束");
            BBLogUtil.e(logTag, "执行下载操作开始");
            dispatchFirstDownload();
            BBLogUtil.e(logTag, "执行下载操作结束");
            endRequest();
        } catch (Exception e) {
            // Removing the folder means the next load finds no saved file, so isDataChanged
            // accepts any data passed.
            removeLocalDir(dataRoot);
            endRequest();
            e.printStackTrace();
        }
    }

    /**
     * Only logs; it runs at every exit of a load, including early returns and failures.
     */
    public void endRequest() {
        BBLogUtil.e(logTag, "endRequestAdList");
    }

    /**
     * All four must hold: the type counts as an ad, the network allows download, the show limit is
     * not reached, and AdAppHelper accepts the app. isShowNumAvailable also reloads showNumList.
     */
    boolean isAdUsable(AdDetailBean ad) {
        return BusinessAdUtil.isAd(ad.getAdType()) && canDownloadOnNetwork(ad)
                && isShowNumAvailable(ad) && AdAppHelper.isAppValid(ad);
    }

    /**
     * 非WiFi下只有 dlNetType 为 "2" 时才可下载
     *
     * @param ad
     * @return
     */
    private boolean canDownloadOnNetwork(AdDetailBean ad) {
        // With no active network the result is false. With WiFi active it is true. On an active
        // non-WiFi network it is true only when dlNetType equals "2"; empty, null or any other
        // value gives false.
        return !NetUtil.isNetActive() || (!NetUtil.isWiFiActive()
                && (TextUtils.isEmpty(ad.getDlNetType()) || !"2"
                .equals(ad.getDlNetType()))) ? false : true;
    }

    /**
     * 展示次数限制
     */
    private boolean isShowNumAvailable(AdDetailBean adInfo) {
        // "-1" means unlimited, so the store is not read at all.
        if (isUnlimited(adInfo.getShowNum())) {
            return true;
        }

        // Reparsed on each call and stored in showNumList, which updateShowNum and recordShowNum
        // increment later.
        showNumList = new Gson().fromJson(AdCacheStore.getInstance().getAdCache(adShowNumKey),
                new TypeToken<List<AdShowNumBean>>() {
                }.getType());

        if (showNumList == null || showNumList.isEmpty()) {
            return true;
        }

        // The first record with the same ident decides. With showNum "3", curShowNum "3" blocks
        // the ad and "2" allows it. An ident with no record is allowed.
        for (AdShowNumBean adShowNum : showNumList) {
            if (TextUtils.equals(adInfo.getIdent(), adShowNum.getIdent())) {
                if (IntegerUtil.str2Int(adShowNum.getCurShowNum()) >= IntegerUtil.str2Int(adInfo.getShowNum())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        return true;
    }

    private boolean isAdType(AdDetailBean bean) {
        // Only the exact type "ad" selects the ad directory; every other type uses the self-ad
        // directory.
        return "ad".equals(bean.getAdType());
    }

    public String getAdJson() {
        // Public entry point for the current ad; the selection itself happens in getValidAdJson.
        return getValidAdJson();
    }

    String getValidAdJson() {
        // The common cache is tried first; the algorithm cache is tried only when it is empty or
        // holds no valid entry.
        String adJson = getCachedJson(commonCacheKey);

        if (!TextUtils.isEmpty(adJson)) {
            String validJson = findValidAdJson(adJson);

            if (!TextUtils.isEmpty(validJson)) {
                return validJson;
            }
        }

        return getFallbackAdJson();
    }

    private String getFallbackAdJson() {
        // Second source; when it also gives nothing, getEmptyJson provides the final value.
        String adJson = getCachedJson(algorithmKey);

        if (!TextUtils.isEmpty(adJson)) {
            String validJson = findValidAdJson(adJson);

            if (!TextUtils.isEmpty(validJson)) {
                return validJson;
            }
        }

        return getEmptyJson();
    }

    /**
     * Returns the ADMediaBean JSON of the first cached entry that is in its show window, has its
     * file on disk, is not blacklisted and is pushed. Entries whose app package is already
     * installed are skipped even when pushed. Returns "" when none qualifies.
     */
    public String findValidAdJson(String json) {
        List<AdDetailBean> list = new Gson().fromJson(json, new TypeToken<List<AdDetailBean>>() {
        }.getType());

        for (AdDetailBean bean : list) {
            if (isAdAvailable(bean) && !isInBlackList(bean) && isPush(bean)) {
                if (ApkUtil.isInstalled(AdAppHelper.getAppPackage(bean))) {
                    continue;
                }

                return toAdMediaJson(bean);
            }
        }

        return "";
    }

    public String getPrivateData(String key) {
        // Reads from the ad store, not the getCachedValue store that getValidAdJson uses, then
        // applies the same selection.
        String result = AdCacheStore.getInstance().getAdCache(key);
        BBLogUtil.e(logTag, "getPrivateData result ＝ " + result);

        if (!TextUtils.isEmpty(result)) {
            return findValidAdJson(result);
        }

        return "";
    }

    String getDefaultAdJson() {
        // Releasing runs first so that entries just cleared from the default blacklist can be
        // chosen in this pass.
        if (defaultDataList != null && defaultDataList.size() > 0) {
            //默认图黑名单释放 有可能一个app对应多个默认图广告 这里需要判断是否都已经释放黑名单  都已释放   则删除缓存  方便后面重新加入新的黑名单
            releaseDefaultBlackList();

            for (int i = 0; i < defaultDataList.size(); i++) {
                DefaultDataBean adInfo = defaultDataList.get(i);
                String localImageUrl = getDefaultImage(adInfo);

                // Bare names get the asset folder prefix, so "a.png" becomes
                // "res/img/xx/g/recommend/a.png"; names that already start with it are kept.
                if (!localImageUrl.startsWith("res/img/xx/g/recommend/")) {
                    localImageUrl = "res/img/xx/g/recommend/" + localImageUrl;
                }

                // Takes the first entry whose asset exists, whose app is not installed and which
                // is not blacklisted. A local path set earlier is kept and not overwritten.
                if (isDefaultImageReady(adInfo, localImageUrl)) {
                    if (TextUtils.isEmpty(adInfo.getLocalImagePath())) {
                        adInfo.setLocalImagePath(localImageUrl);
                    }

                    return toDefaultMediaJson(adInfo);
                }
            }
        }

        return "";
    }

    void downloadAdImage(AdDetailBean ad, DownloadCallback callback) {
        // Downloads the same image URL whose file name getLocalFilePath uses for its missing-file
        // check.
        startDownload(ad, getImageByType(ad), callback);
    }

    void downloadAdZip(AdDetailBean ad, String url, DownloadCallback callback) {
        // The zip file name taken from the URL is recorded on the bean before the download starts.
        ad.setZipName(StringUtil.getFileName(url));
        startDownload(ad, url, callback);
    }

    private void startDownload(final AdDetailBean ad, final String url, final DownloadCallback callback) {
        // On a network that does not allow it, the request ends and the callback gets no call at
        // all, not even onFailed.
        if (!canDownloadOnNetwork(ad)) {
            endRequest();
            return;
        }

        // onStart runs on the calling thread before the download is queued; onSuccess and onFailed
        // come from the DownloadListener.
        callback.onStart(ad);
        BusinessAdUtil.sendUmeng4DownloadImageCount(adGroup);
        // The file goes into the bean's own resource folder, the same folder getLocalAdPath gives
        // to the file checks.
        DownloadManagerPao.startSimpleDownload(url, DownloadManagerPao.getFilePath(url, null, null, getLocalAdPath(ad)),
                false, new DownloadListener() {
                    @Override
                    public void onCompleted(BaseDownloadInfo info) {
                        BusinessAdUtil.sendUmeng4DownloadImageSuccess(adGroup);
                        BBLogUtil.e(logTag, "handleListData 下载成功 ident = " + ad.getIdent());
                        callback.onSuccess(ad, info);
                    }

                    @Override
                    public void onFailed(BaseDownloadInfo info, int errorCode, String errorMessage) {
                        BBLogUtil.e(logTag, "handleListData 下载失败 ident = " + ad.getIdent());
                        BBLogUtil.e(logTag, "handleListData 下载失败 url = " + url);
                        // The callback runs before the failure statistic, which records the code
                        // and message joined by "_".
                        callback.onFailed(ad, info);
                        BusinessAdUtil.sendUmeng4DownloadImageFauilt(adGroup, errorCode + "_" + errorMessage);
                    }

                    @Override
                    public void onStart(BaseDownloadInfo info) {
                        BBLogUtil.e(logTag, "downloadInfo ＝ " + info.getUrl());
                    }

                    @Override
                    public void onDownloading(BaseDownloadInfo info) {
                    }

                    @Override
                    public void onPause(BaseDownloadInfo info) {
                    }
                });
    }

    void unzip(String zipPath, final AdDetailBean ad, final UnzipCallback callback) {
        // Adds ".zip" unless the path already ends with it, so ".../pack" becomes ".../pack.zip".
        final String path = zipPath + (zipPath == null || zipPath.endsWith(".zip") ? "" : ".zip");
        BBLogUtil.e(logTag, "upZip 解压 path = " + path);
        // Extraction runs on a ThreadManager thread, so onUnzipped is called off the calling
        // thread. When extraction or deletion throws, the callback is never called.
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Extracts into the bean's resource folder and then deletes the archive from
                    // whichever storage is in use.
                    ZipUtil.unzip(path, getLocalAdPath(ad));

                    if (App.writeSDCard) {
                        SDCardUtil.deleteFile4SDCard(path);
                    } else {
                        BBFileUtil.deleteFile(path);
                    }

                    callback.onUnzipped(ad);
                    BBLogUtil.e("zip 删除");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void removeLocalDir(String dataDir) {
        // Deletes the folder through BBFileUtil; used for the data folder after a failure and for
        // an ad folder whose update time changed.
        BBLogUtil.e(logTag, "removeLocalResources = " + dataDir);
        BBFileUtil.removeDirectory(dataDir);
    }

    /**
     * 将数据按类型分类：广告，通龄自广告，算法自广告
     */
    public void classifyAds() {
        // Fresh lists each pass. A bean is tested as an ad first, then all-age, then one-age, so
        // it lands in at most one list; beans matching none are dropped.
        resetAdList();
        resetAllAgeSelfAds();
        resetOneAgeSelfAds();

        for (AdDetailBean adInfo : assembledAds) {
            if (BusinessAdUtil.isAd(adInfo.getAdType())) {
                // 广告
                adList.add(adInfo);
            } else if (BusinessAdUtil.isAllAgeSelfAd(adInfo.getMediaType())) {
                // 通龄自广告
                allAgeSelfAds.add(adInfo);
            } else if (BusinessAdUtil.isOneAgeSelfAd(adInfo.getMediaType())) {
                // 算法自广告
                oneAgeSelfAds.add(adInfo);
            }
        }

        // Queue order is ads, then all-age, then one-age. Each step compares against the old cache
        // before overwriting it, so the compare must run before the save.
        downloadQueue = new ArrayList<>();
        processAdListDownloads();
        processAllAgeSelfAds();
        processOneAgeSelfAds();
    }

    private void processAdListDownloads() {
        if (isNotEmpty(adList)) {
            // "1" selects the ad-store cache as the previous list to compare against.
            fillDownloadList("1", adList, downloadQueue);
        }

        // An empty list removes the key, so a later comparison starts with no cache.
        saveAdList(adCacheKey, adList);
    }

    private void processAllAgeSelfAds() {
        if (isNotEmpty(allAgeSelfAds)) {
            // 更新下载队列
            fillDownloadList("4", allAgeSelfAds, downloadQueue);
        }

        // 缓存数据
        saveAds(commonCacheKey, allAgeSelfAds);
    }

    private void processOneAgeSelfAds() {
        if (isNotEmpty(oneAgeSelfAds)) {
            // 更新下载队列
            fillDownloadList("5", oneAgeSelfAds, downloadQueue);
        }

        // 缓存数据
        saveAds(algorithmKey, oneAgeSelfAds);
    }

    /**
     * A bean is queued only when no cached entry with its ident and the same updateTime still has
     * its file, and its own file is missing.
     */
    private void fillDownloadList(String adGroupType, List<AdDetailBean> targetList,
                                  List<AdDetailBean> downloadList) {
        String str = getDataForType(adGroupType);

        if (TextUtils.isEmpty(str)) {
            collectDownloadable(targetList, downloadList);
            return;
        }

        List<AdDetailBean> cacheList = new Gson().fromJson(str, new TypeToken<List<AdDetailBean>>() {
        }.getType());

        if (cacheList == null || cacheList.size() == 0) {
            collectDownloadable(targetList, downloadList);
            return;
        }

        // count goes up for every cached entry that does not cover the target. Entries that cover
        // it are skipped: same ident, same updateTime, file present.
        for (AdDetailBean targetBean : targetList) {
            int count = 0;

            for (AdDetailBean cacheBean : cacheList) {
                if (TextUtils.equals(cacheBean.getIdent(), targetBean.getIdent())) {
                    if (!TextUtils.equals(cacheBean.getUpdateTime(), targetBean.getUpdateTime())) {
                        count++;
                        // Same ident with a new updateTime: the old file is deleted when its path
                        // differs, and the entry counts as not covering.
                        removeOldResources(cacheBean, targetBean);
                    } else {
                        if (!isLocalFileMissing(cacheBean)) {
                            continue;
                        }

                        count++;
                    }
                } else {
                    count++;
                }
            }

            // Example: with three cached entries, one of which covers the target, count is 2, not
            // 3, so nothing is queued. If that entry's time had changed, count would be 3 and the
            // target would be queued when its file is missing.
            if (count == cacheList.size() && isLocalFileMissing(targetBean)) {
                BBLogUtil.e(logTag, "handleListData 要下载 id = " + targetBean.getId());
                downloadList.add(targetBean);
            } else {
                BBLogUtil.e(logTag, "handleListData 不要下载 id = " + targetBean.getId());
            }
        }
    }

    /**
     * Used when there is no usable previous list: every bean whose file is missing is queued.
     */
    private void collectDownloadable(List<AdDetailBean> targetList, List<AdDetailBean> downloadList) {
        for (AdDetailBean ad : targetList) {
            if (isLocalFileMissing(ad)) {
                downloadList.add(ad);
            }
        }
    }

    private String getDataForType(String adGroupType) {
        // "1" reads the ad store; "4" and "5" read the getCachedValue store; any other code gives
        // "", which leads to collectDownloadable.
        if ("1".equals(adGroupType)) {
            return AdCacheStore.getInstance().getAdCache(adCacheKey);
        } else if ("4".equals(adGroupType)) {
            return getCachedJson(commonCacheKey);
        } else if ("5".equals(adGroupType)) {
            return getCachedJson(algorithmKey);
        } else {
            return "";
        }
    }

    public boolean isLocalFileMissing(AdDetailBean adInfo) {
        // Inverse of hasLocalFile; both check the path built by getLocalFilePath.
        if (!BBFileUtil.checkFile(getLocalFilePath(adInfo))) {
            return true;
        } else {
            return false;
        }
    }

    boolean hasLocalFile(AdDetailBean ad) {
        return BBFileUtil.checkFile(getLocalFilePath(ad));
    }

    String getLocalFilePath(AdDetailBean adInfo) {
        // The bean's resource folder plus the file name StringUtil.getFileName takes from the
        // chosen image URL.
        return getLocalAdPath(adInfo) + "/" + StringUtil.getFileName(getAdImageUrl(adInfo));
    }

    String getLocalAdPath(AdDetailBean ad) {
        String dir;

        // The folder segment depends on the bean's type, the root on App.writeSDCard.
        if (isAdType(ad)) {
            dir = getAdDirectory();
        } else {
            dir = getSelfAdDirectory();
        }

        if (App.writeSDCard) {
            // subDir and ident are joined directly: subDir "home" and ident "42" under the ad
            // folder give "<root>/bb_gg_950/home42" when not writing to SD.
            return C.Path.SD_PATH + dir + subDir + ad.getIdent();
        }

        return C.Path.SDCARD_SELF_PATH + dir + subDir + ad.getIdent();
    }

    public String getAdImageUrl(AdDetailBean ad) {
        // Kept separate from getImageByType so path code has its own entry point; it currently
        // returns the same URL.
        return getImageByType(ad);
    }

    String getDisplayImage(AdDetailBean ad) {
        return getImageByType(ad);
    }

    private void removeOldResources(AdDetailBean tempAd, AdDetailBean targetAd) {
        try {
            String oldPath = getLocalFilePath(tempAd);
            String newPath = getLocalFilePath(targetAd);

            // Same path means the new file would overwrite the old one, so nothing is deleted; if
            // that file still exists, isLocalFileMissing is false and the bean is not queued
            // again.
            if (!TextUtils.equals(oldPath, newPath)) {
                if (BBFileUtil.checkFile(oldPath)) {
                    BBLogUtil.e(logTag, "removeResources = id" + tempAd.getId());
                    BBLogUtil.e(logTag, "removeResources = path" + oldPath);
                    BBFileUtil.removeFile(oldPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void processSelfAdsAllAge() {
        // Refreshes both blacklists before filtering. It runs even when the list is empty or the
        // assembly is full.
        processBlackList();

        if (isNotEmpty(selfAdsAllAge) && !isAssemblyFull()) {
            // Removes blacklisted beans in place, then keeps only beans that pass
            // filterInstallings, with installed apps excluded unless pushed, and assembles them as
            // "selfad".
            removeBlackAds(selfAdsAllAge, true);
            filterAdsByType(selfAdsAllAge = filterInstallings(selfAdsAllAge, false), "selfad");
        }
    }

    void processSelfAdsOneAge() {
        // Same as the all-age path with the one-age blacklist. The blacklists are refreshed only
        // in processSelfAdsAllAge.
        if (isNotEmpty(selfAdsOneAge) && !isAssemblyFull()) {
            removeBlackAds(selfAdsOneAge, false);
            filterAdsByType(selfAdsOneAge = filterInstallings(selfAdsOneAge, false), "selfad");
        }
    }

    private void removeBlackAds(List<AdDetailBean> list, boolean isAllAge) {
        // Chooses the all-age (per group and channel) or one-age (shared) blacklist and removes
        // every bean whose ident appears in it, editing the passed list in place.
        List<BlackAppBean> blackList = getBlackList(isAllAge);

        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean blackApp : blackList) {
                if (list == null || list.size() <= 0) {
                    continue;
                }

                Iterator<AdDetailBean> iterator = list.iterator();

                while (iterator.hasNext()) {
                    AdDetailBean info = iterator.next();

                    if (TextUtils.equals(info.getIdent(), blackApp.getIdent())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 开始处理下载队列中的第一个
     */
    private void dispatchFirstDownload() {
        // Only the first bean is handed out here; each later one waits for dispatchNextStaticAd.
        if (downloadQueue == null || downloadQueue.size() == 0) {
            return;
        }

        currentIndex = 0;
        AdDetailBean list = downloadQueue.get(currentIndex);

        if (list != null) {
            onStaticAdReady(list);
        }
    }

    void dispatchNextStaticAd() {
        // Advances before checking, so a call past the end does nothing and a null entry stops the
        // chain. downloadQueue must already exist, as classifyAds creates it.
        currentIndex += 1;

        if (currentIndex < downloadQueue.size() && downloadQueue.get(currentIndex) != null) {
            onStaticAdReady(downloadQueue.get(currentIndex));
        }
    }

    public boolean acceptAd(AdDetailBean ad) {
        // Final filter in copyValidAds; it accepts every bean here.
        return true;
    }

    public String getEmptyJson() {
        // Last fallback of the ad selection; "" means no ad.
        return "";
    }

    /**
     * Clones each bean so the source list is untouched, marks the clone as "ad", then keeps it
     * only if open type is 0 to 8, this app's package is in showApps, the region matches, an image
     * URL exists and acceptAd agrees.
     */
    List<AdDetailBean> copyValidAds(List<AdDetailBean> source) {
        List<AdDetailBean> result = new ArrayList<>();

        try {
            if (source != null && source.size() > 0) {
                result = new ArrayList<>();

                for (AdDetailBean adInfo : source) {
                    AdDetailBean cloned = (AdDetailBean) adInfo.clone();
                    cloned.setAdType("ad");

                    if (!isValidOpenType(cloned.getOpenType())) {
                        continue;
                    }

                    if (!isPackageMatched(cloned.getShowApps())) {
                        continue;
                    }

                    if (!isRegionAllowed(cloned)) {
                        continue;
                    }

                    if (!hasImage(cloned)) {
                        continue;
                    }

                    if (!acceptAd(cloned)) {
                        continue;
                    }

                    result.add(cloned);
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 加入合并列表，最多 maxAdCount 个
     */
    private void addAssembledAd(AdDetailBean bean) {
        // Beans past the cap are dropped without notice; the cap is maxAdCount per load.
        if (addedCount < maxAdCount) {
            addedCount += 1;
            assembledAds.add(bean);
        }
    }

    /**
     * 加入尚未开始投放的广告，最多 maxPerList 个
     */
    private void addPendingAd(AdDetailBean bean) {
        // Beans past maxPerList are dropped; with group "32" every pending bean is dropped.
        if (addedPerListCount < maxPerList) {
            addedPerListCount += 1;
            assembledAds.add(bean);
        }
    }

    boolean isAssemblyFull() {
        // Full only at the exact total, for example 6 for group "4"; filterAdsByType stops adding
        // at that point.
        int max = maxAdCount + maxPerList;
        return assembledAds != null && assembledAds.size() == max;
    }

    public String getImageByType(AdDetailBean ad) {
        // Only one-age self ads vary by group. Switching on a null adGroup throws
        // NullPointerException, so setAdGroup must have run.
        if (BusinessAdUtil.isOneAgeSelfAd(ad.getMediaType())) {
            switch (adGroup) {
                // Group "2" prefers the small GIF and falls back to the small image; group "4"
                // prefers the logo GIF and falls back to the logo.
                case "2":
                    if (TextUtils.isEmpty(ad.getSmallImageGif())) {
                        return ad.getSmallImage();
                    } else {
                        return ad.getSmallImageGif();
                    }
                case "4":
                    if (TextUtils.isEmpty(ad.getLogoGif())) {
                        return ad.getLogo();
                    } else {
                        return ad.getLogoGif();
                    }
                case "22":
                    return ad.getLogo();
                case "3":
                    return ad.getLandscapeImage();
                case "32":
                    return ad.getImage();
                default:
                    return ad.getImage();
            }
        }

        // Every other media type uses the main image in all groups.
        return ad.getImage();
    }

    boolean isDefaultImageReady(DefaultDataBean ad, String localImageUrl) {
        // Needs the asset in the APK, the app under its channel key not installed, and the ident
        // not in the default blacklist.
        return AssetsUtil.checkFileExist(App.get(), localImageUrl)
                && !ApkUtil.isInstalled(BusinessAdUtil.getAppKeyWithChannel(ad))
                && !isInDefaultBlackList(ad);
    }

    /**
     * 将AdDetailBean 转成可在Ui端使用的MediaBean
     *
     * @param ad
     * @return
     */
    ADMediaBean toMediaBean(AdDetailBean ad) {
        // Null gives null, which toAdMediaJson turns into "".
        if (ad == null) {
            return null;
        }

        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setAdType(ad.getAdType());
        mediaBean.setMediaAge(ad.getMediaAge());
        mediaBean.setVertiserId(ad.getVertiserId());
        // The package comes from AdAppHelper, not straight from the bean.
        mediaBean.setAppKey(AdAppHelper.getAppPackage(ad));
        mediaBean.setAppName(ad.getAppName());
        mediaBean.setAppLink(ad.getOpenUrl());
        mediaBean.setOpenType(ad.getOpenType());
        mediaBean.setAdID(ad.getId());
        mediaBean.setMediaType(ad.getMediaType());
        mediaBean.setUpdateTime(ad.getUpdateTime());
        mediaBean.setAppSize(ad.getAppSize());
        mediaBean.setIdent(ad.getIdent());
        mediaBean.setShowNum(ad.getShowNum());
        // The image path is computed from the bean's resource folder, not copied from the bean.
        mediaBean.setLocalImagePath(getLocalFilePath(ad));
        mediaBean.setIsSystemBrowser(ad.getIsSystemBrowser());
        mediaBean.setTag(ad.getTag());
        mediaBean.setShowMark(ad.getShowMark());
        mediaBean.setIsParentVerify(ad.getIsParentVerify());
        mediaBean.setIsSystemBrowser(ad.getIsSystemBrowser());

        mediaBean.setOid(ad.getOid());
        mediaBean.isSelfProduct = ad.isSelfProduct;
        mediaBean.userType = ad.userType;
        mediaBean.sequenceNumber = ad.sequenceNumber;

        mediaBean.setWebIsLandscape(ad.getWebIsLandscape());
        mediaBean.setWebIsShareEntrance(ad.getWebIsShareEntrance());
        mediaBean.setIsDirectDownload(ad.getIsDirectDownload());
        mediaBean.setMiniProgramPath(ad.getMiniProgramPath());
        mediaBean.imageType = ad.imageType;
        mediaBean.setCloseType(ad.closeType);
        mediaBean.setOffDuration(ad.offDuration);

        return mediaBean;
    }

    /**
     * 将AdDetailBean 转成MediaBean的json
     *
     * @param adInfo
     * @return
     */
    public String toAdMediaJson(AdDetailBean adInfo) {
        // The JSON the UI receives; "" for a null bean.
        ADMediaBean adMediaBean = toMediaBean(adInfo);

        if (adMediaBean == null) {
            return "";
        } else {
            String str = new Gson().toJson(adMediaBean);
            BBLogUtil.e(logTag, "str = " + str);
            return str;
        }
    }

    private String toDefaultMediaJson(DefaultDataBean localAd) {
        // Null entries and failed conversions both give "".
        if (localAd == null) {
            return "";
        } else {
            ADMediaBean adMediaBean = toDefaultMediaBean(localAd);

            if (adMediaBean == null) {
                return "";
            } else {
                String str = new Gson().toJson(adMediaBean);
                BBLogUtil.e(logTag, "str = " + str);
                return str;
            }
        }
    }

    private boolean isValidOpenType(String str) {
        try {
            // The open type must parse as an integer from 0 to 8 inclusive: "3" passes, "9" fails,
            // and "", null or text fail through the exception.
            int openType = Integer.parseInt(str);

            if (openType >= Integer.parseInt("0")
                    && openType <= Integer.parseInt("8")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Returns a new list of the beans with a non-empty image URL for this group; a null or empty
     * source gives an empty list.
     */
    List<AdDetailBean> filterOneAgeAds(List<AdDetailBean> source) {
        List<AdDetailBean> result = new ArrayList<>();

        if (source != null && source.size() > 0) {
            result = new ArrayList<>();

            for (AdDetailBean ad : source) {
                if (hasImage(ad)) {
                    result.add(ad);
                }
            }
        }

        return result;
    }

    boolean needsUpdate(AdDetailBean ad) {
        // A missing or different stored time deletes the bean's resource folder and returns true,
        // so a later download starts from an empty folder. Only saveLocalUpdateTime writes the
        // stored time.
        String time = getLocalUpdateTime(ad);

        if (TextUtils.isEmpty(time) || !TextUtils.equals(ad.getUpdateTime(), time)) {
            removeLocalDir(getLocalAdPath(ad));
            return true;
        }

        return false;
    }

    void saveLocalUpdateTime(AdDetailBean ad) {
        String remoteTime = ad.getUpdateTime();
        String key = getLocalKey(ad);

        // With SD writing, "selfad" goes to the getCachedValue store and "ad" to the ad store, and
        // other types are not stored. Without it, every type goes to the ad store.
        if (App.writeSDCard) {
            if ("selfad".equals(ad.getAdType())) {
                AdCacheStore.getInstance().putCacheValue(key, remoteTime);
            } else if ("ad".equals(ad.getAdType())) {
                AdCacheStore.getInstance().putCache(key, remoteTime);
            }
        } else {
            AdCacheStore.getInstance().putCache(key, remoteTime);
        }
    }

    private String getLocalUpdateTime(AdDetailBean ad) {
        String key = getLocalKey(ad);
        BBLogUtil.e(logTag, "getLocalTime key = " + key);

        // "ad" reads the ad store and "selfad" the getCachedValue store; any other type gives "",
        // which makes needsUpdate true.
        if ("ad".equals(ad.getAdType())) {
            return AdCacheStore.getInstance().getAdCache(key);
        } else if ("selfad".equals(ad.getAdType())) {
            return AdCacheStore.getInstance().getCachedValue(key);
        }

        return "";
    }

    private String getLocalKey(AdDetailBean adInfo) {
        // For example type "ad", group "4" and ident "42" give "ad_save_4_42".
        return adInfo.getAdType() + "_save_" + adGroup + "_" + adInfo.getIdent();
    }

    private boolean isPush(AdDetailBean adInfo) {
        // Only the exact string "1" counts as pushed.
        return TextUtils.equals("1", adInfo.getIsPush());
    }

    private boolean isRegionAllowed(AdDetailBean adInfo) {
        // Allowed when the country field is exactly "中国", or when any entry of the region list
        // matches the current location.
        return "中国".equals(adInfo.getRegionCountry()) || isInRegionList(adInfo);
    }

    private boolean isInRegionList(AdDetailBean adInfo) {
        List<RegionListBean> list = adInfo.getRegionList();

        if (list != null && list.size() > 0) {
            for (RegionListBean bean : list) {
                if (isCityMatched(bean)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isCityMatched(RegionListBean regionInfo) {
        // A bean city is compared only when the dispatcher's city is known, meaning non-empty and
        // without "undefine". Otherwise, or when the bean has no city, the province decides.
        if (!TextUtils.isEmpty(regionInfo.getCity())) {
            if (TextUtils.isEmpty(AdDispatcher.getInstance().city)
                    || AdDispatcher.getInstance().city.contains(
                    "undefine")) {
                return isProvinceMatched(regionInfo);
            } else {
                return TextUtils.equals(AdDispatcher.getInstance().city, regionInfo.getCity());
            }
        } else {
            return isProvinceMatched(regionInfo);
        }
    }

    private boolean isProvinceMatched(RegionListBean regionInfo) {
        // Both provinces must be non-empty and equal; two empty values do not match.
        return !TextUtils.isEmpty(AdDispatcher.getInstance().province)
                && !TextUtils.isEmpty(regionInfo.getProvinces())
                && TextUtils.equals(AdDispatcher.getInstance().province,
                regionInfo.getProvinces());
    }

    /**
     * Writes to the getCachedValue store only when the JSON differs; an empty or null list clears
     * the key.
     */
    void saveAds(String cacheKey, List<AdDetailBean> adList) {
        if (isNotEmpty(adList)) {
            final String adJsonCache = getCachedJson(cacheKey);
            String json = new Gson().toJson(adList);

            if (TextUtils.isEmpty(adJsonCache) || !TextUtils.equals(adJsonCache, json)) {
                AdCacheStore.getInstance().putCacheValue(cacheKey, json);
            }
        } else {
            AdCacheStore.getInstance().clearCache(cacheKey);
        }
    }

    /**
     * Same rule for the ad store: write only when changed, remove the key when empty.
     */
    void saveAdList(String cacheKey, List<AdDetailBean> adList) {
        if (isNotEmpty(adList)) {
            final String adJsonCache = AdCacheStore.getInstance().getAdCache(cacheKey);
            String json = new Gson().toJson(adList);

            if (TextUtils.isEmpty(adJsonCache) || !TextUtils.equals(adJsonCache, json)) {
                AdCacheStore.getInstance().putCache(cacheKey, json);
            }
        } else {
            AdCacheStore.getInstance().removeCache(cacheKey);
        }
    }

    boolean isAdAvailable(AdDetailBean adInfo) {
        // Needs both the show window and the image file on disk; installed and blacklist checks
        // are done by the callers.
        return AdAppHelper.isInShowTime(adInfo) && hasLocalFile(adInfo);
    }

    private void syncShowNumbers() {
        // Reconciles stored show counts with cachedAds, which must be non-null; processCachedAds
        // checks that.
        String str = AdCacheStore.getInstance().getAdCache(adShowNumKey);

        if (TextUtils.isEmpty(str)) {
            return;
        }

        List<AdShowNumBean> adShowNumBeans = new Gson().fromJson(str,
                new TypeToken<List<AdShowNumBean>>() {
                }.getType());

        if (adShowNumBeans != null && !adShowNumBeans.isEmpty()) {
            List<String> adShowList = new ArrayList<>();
            List<String> adDetailList = new ArrayList<>();

            for (AdShowNumBean adShowNumBean : adShowNumBeans) {
                for (AdDetailBean adDetailBean : cachedAds) {
                    if (TextUtils.equals(adShowNumBean.getIdent(), adDetailBean.getIdent())) {
                        // A different update time means the ad changed, so its record is dropped
                        // and counting restarts.
                        if (!TextUtils.equals(adShowNumBean.getUpdateTime(),
                                adDetailBean.getUpdateTime())) {
                            BBLogUtil.e(logTag,
                                    "更新时间不同 adShowNumBean =" + adShowNumBean.getUpdateTime());
                            BBLogUtil.e(logTag,
                                    "更新时间不同 adDetailBean =" + adDetailBean.getUpdateTime());
                            adShowList.add(adShowNumBean.getIdent());
                        } else if (!isUnlimited(adDetailBean.getShowNum())
                                && IntegerUtil.str2Int(adShowNumBean
                                .getCurShowNum()) >= IntegerUtil
                                .str2Int(adDetailBean
                                        .getShowNum())) {
                            BBLogUtil.e(logTag,
                                    "展示次数满足条件 adShowNumBean =" + adShowNumBean.getCurShowNum());
                            BBLogUtil.e(logTag,
                                    "展示次数满足条件 adDetailBean =" + adDetailBean.getShowNum());
                            adDetailList.add(adDetailBean.getIdent());
                        }
                    }
                }
            }

            if (adShowList.size() > 0) {
                removeShowNums(adShowNumBeans, adShowList);
            }

            if (adDetailList.size() > 0) {
                removeAdsByIdents(cachedAds, adDetailList);
            }
        }
    }

    /**
     * Removes every bean with each listed ident, editing the list in place.
     */
    private void removeAdsByIdents(List<AdDetailBean> list, List<String> idents) {
        for (String ident : idents) {
            if (list != null && list.size() > 0) {
                Iterator<AdDetailBean> iterator = list.iterator();

                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().getIdent(), ident)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * After removal, the remaining records are saved, or the key is deleted when none remain.
     */
    private void removeShowNums(List<AdShowNumBean> list, List<String> idents) {
        for (String ident : idents) {
            if (list != null && list.size() > 0) {
                Iterator<AdShowNumBean> iterator = list.iterator();

                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().getIdent(), ident)) {
                        iterator.remove();
                    }
                }
            }
        }

        if (list != null && list.size() > 0) {
            saveShowNums(list);
        } else {
            AdCacheStore.getInstance().removeCache(adShowNumKey);
        }
    }

    private void saveShowNums(List<AdShowNumBean> list) {
        // The list is written under adShowNumKey as a whole; empty or null deletes the key.
        if (list != null && !list.isEmpty()) {
            String json = new Gson().toJson(list);
            AdCacheStore.getInstance().putCache(adShowNumKey, json);
        } else {
            AdCacheStore.getInstance().removeCache(adShowNumKey);
        }
    }

    void processCachedAds() {
        // Show counts are synced before filtering so exhausted ads are never assembled.
        // keepInstalled is true, so ads for installed apps stay in.
        if (isNotEmpty(cachedAds)) {
            syncShowNumbers();
            filterAdsByType(cachedAds = filterInstallings(cachedAds, true), "ad");
        }
    }

    public String getDefaultImage(DefaultDataBean ad) {
        // Image name for a default bean; getDefaultAdJson adds the asset prefix when it is
        // missing.
        return ad.getImage();
    }

    /**
     * 将DefaultDataBean 转成可在Ui端使用的MediaBean
     *
     * @param ad
     * @return
     */
    ADMediaBean toDefaultMediaBean(DefaultDataBean ad) {
        if (ad == null) {
            return null;
        }

        ADMediaBean mediaBean = new ADMediaBean();
        // The channel app key fills both adID and appKey; the type is fixed to "default" and the
        // media type to "4".
        String appKey = BusinessAdUtil.getAppKeyWithChannel(ad);
        mediaBean.setAdID(appKey);
        mediaBean.setAppKey(appKey);
        mediaBean.setAppName(ad.getAppName());
        mediaBean.setAppLink(ad.getOpenUrl());
        mediaBean.setUpdateTime(ad.getUpdateTime());
        mediaBean.setIdent(ad.getIdent());
        mediaBean.setShowNum(ad.getShowNum());
        mediaBean.setLocalImagePath(ad.getLocalImagePath());
        mediaBean.setAdType("default");
        mediaBean.setMediaType("4");

        return mediaBean;
    }

    boolean hasImage(AdDetailBean ad) {
        // True when the group-specific image URL is non-empty.
        return !TextUtils.isEmpty(getImageByType(ad));
    }

    private boolean isPackageMatched(String str) {
        // Fails when either the list or this app's package name is empty.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(App.get().packName)) {
            return false;
        }

        if (containsPackage(str, App.get().packName)) {
            return true;
        }

        return false;
    }

    private boolean containsPackage(String sourcePkg, String adPkg) {
        // Exact match after splitting on commas: "a.b,c.d" matches "c.d" but not "c", and a space
        // after a comma stops the match.
        String[] array = sourcePkg.split(",");

        if (array.length > 0) {
            for (String s : array) {
                if (TextUtils.equals(s, adPkg)) {
                    return true;
                }
            }
        }

        return false;
    }

    boolean needsInstall(AdDetailBean ad) {
        // The blacklist wins over everything; a pushed bean is then accepted even when its app is
        // installed.
        if (isInBlackList(ad)) {
            return false;
        }

        if (isPush(ad)) {
            return true;
        }

        return !ApkUtil.isInstalled(AdAppHelper.getAppPackage(ad))
                && AdAppHelper.isDownloadAllowed(ad);
    }

    String getChannelAppKey(AdDetailBean ad) {
        // On the channel ChannelUtil flags here, a non-empty channel-specific key is used;
        // otherwise the general app key.
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(ad.getOppoAppKey())) {
            return ad.getOppoAppKey();
        }

        return ad.getAppKey();
    }

    String getAdAge() {
        // A group-specific age stored as "<group>_ad_age" wins; otherwise the user's age for self
        // ads.
        String age = AppGlobal.getString(adGroup + "_ad_age");
        return TextUtils.isEmpty(age) ? UserUtil.getAge4SelfAd() : age;
    }

    void releaseDefaultBlackList() {
        // The default blacklist is deleted only when no default entry is both unblacklisted and
        // installed as an app other than this one. Example: entry A blacklisted, entry B not
        // blacklisted and installed elsewhere keeps the list; if B is not installed, the list is
        // cleared.
        List<String> pks = getDefaultBlackList();

        List<String> pk1s = new ArrayList<>(); //先清除空
        List<String> pk2s = new ArrayList<>(); //清除重复

        if (pks == null || pks.size() == 0) {
            return;
        }

        // Empty entries and duplicates are dropped first; the resulting list is used only for the
        // contains checks below.
        for (String pk : pks) {
            if (!TextUtils.isEmpty(pk)) {
                pk1s.add(pk);
            }
        }

        for (String pk : pk1s) {
            if (Collections.frequency(pk2s, pk) < 1) {
                pk2s.add(pk);
            }
        }

        boolean flag = true;
        List<String> installs = InstallUtil.get().getInstalledApps();

        // Callers must make sure defaultDataList is non-null, as getDefaultAdJson does.
        for (DefaultDataBean adInfo : defaultDataList) {
            String appKey = BusinessAdUtil.getAppKeyWithChannel(adInfo);

            if (!pk2s.contains(adInfo.getIdent())
                    && AdAppHelper.isAppInstalled(appKey, installs)
                    && !TextUtils.equals(App.get().packName, appKey)) {//已安装并且 不等于当前大厅
                flag = false;
            }
        }

        if (flag) {
            BBLogUtil.e(logTag, "释放默认图黑名单");
            AdCacheStore.getInstance().removeDefaultCache(defaultBlackListKey);
        }
    }

    private List<String> getDefaultBlackList() {
        // Null stands for both a missing key and an empty list, so callers test only for null.
        String blackJson = AdCacheStore.getInstance().getDefaultCache(defaultBlackListKey);

        if (!TextUtils.isEmpty(blackJson)) {
            List<String> blackEntries = new Gson().fromJson(blackJson, new TypeToken<List<String>>() {
            }.getType());

            return blackEntries == null || blackEntries.size() <= 0 ? null : blackEntries;
        }

        return null;
    }

    void updateShowNum(AdDetailBean adInfo) {
        if (isUnlimited(adInfo.getShowNum())) {
            return;
        }

        // Increments the list loaded by isShowNumAvailable. Without one, a new single-record list
        // replaces whatever the store held.
        if (showNumList != null && !showNumList.isEmpty()) {
            incrementShowNum(showNumList, adInfo.getIdent(), adInfo.getShowNum(), adInfo.getUpdateTime());
        } else {
            saveFirstShowNum(adInfo);
        }
    }

    // "-1" 表示不限展示次数
    private boolean isUnlimited(String showNum) {
        return TextUtils.equals("-1", showNum);
    }

    private void incrementShowNum(List<AdShowNumBean> list, String ident, String curShowNum,
                                  String updateTime) {
        // The counter reaches list.size() only when no record matched, so that case appends a new
        // record.
        int i = 0;

        for (AdShowNumBean adShowNumBean : list) {
            if (TextUtils.equals(adShowNumBean.getIdent(), ident)) {
                // An existing record goes up by one, for example "2" to "3", and the whole list is
                // saved at once.
                int showNumInt = IntegerUtil.str2Int(adShowNumBean.getCurShowNum()) + 1;
                adShowNumBean.setCurShowNum("" + showNumInt);
                saveShowNums(list);
                return;
            }

            i++;
        }

        if (i == list.size()) {
            list.add(createShowNumBean(ident, curShowNum, updateTime));
            saveShowNums(list);
        }
    }

    String getVideoUrl(AdDetailBean ad) {
        // Only open type "3" has a video; every other type gives "".
        if ("3".equals(ad.getOpenType())) {
            return ad.getVideo();
        }

        return "";
    }

    /**
     * Same counting as updateShowNum, keyed by ident; the curShowNum argument is stored as the
     * record's limit, and the count starts at "1".
     */
    public void recordShowNum(String ident, String curShowNum, String updateTime) {
        if (isUnlimited(curShowNum)) {
            return;
        }

        // Without a loaded list, a new single-record list replaces the stored one.
        if (showNumList != null && !showNumList.isEmpty()) {
            incrementShowNum(showNumList, ident, curShowNum, updateTime);
        } else {
            List<AdShowNumBean> adShowNumBeans = new ArrayList<>();
            AdShowNumBean adShowNum = createShowNumBean(ident, curShowNum, updateTime);
            adShowNumBeans.add(adShowNum);
            saveShowNums(adShowNumBeans);
        }
    }

    private AdShowNumBean createShowNumBean(String ident, String showNum, String updateTime) {
        AdShowNumBean adShowNumBean = new AdShowNumBean();
        adShowNumBean.setIdent(ident);
        adShowNumBean.setShowNum(showNum);
        // A record is created at the first show, so it starts at "1".
        adShowNumBean.setCurShowNum("1");
        adShowNumBean.setUpdateTime(updateTime);

        return adShowNumBean;
    }

    private void saveFirstShowNum(AdDetailBean adInfo) {
        // Used when no records exist: the stored list becomes just this one record.
        List<AdShowNumBean> list = new ArrayList<>();

        AdShowNumBean adShowNumBean = createShowNumBean(adInfo.getIdent(), adInfo.getShowNum(),
                adInfo.getUpdateTime());

        list.add(adShowNumBean);
        saveShowNums(list);
    }

    private void addToBlackList(String ident, String updateTime, boolean isAllAge) {
        String blackJson;
        // Key of the per-ad entry that is cleared after listing, "2_..." for all-age and "3_..."
        // for one-age, for example "2_4_42".
        String key = (isAllAge ? "2" : "3") + "_" + adGroup + "_" + ident;
        BBLogUtil.e(logTag, "写入黑名单 ident =" + ident);
        List<BlackAppBean> newList;

        if (isAllAge) {
            blackJson = AdCacheStore.getInstance().getAllAgeSelfCache(blackListKey);
        } else {
            blackJson = AdCacheStore.getInstance().getOneAgeSelfCache(blackKey);
        }

        // No stored JSON starts a new list. If stored JSON parses to nothing, newList is null and
        // saveBlackList then clears the key.
        if (TextUtils.isEmpty(blackJson)) {
            newList = new ArrayList<>();
            BlackAppBean blackAppBean = new BlackAppBean(ident, updateTime);
            newList.add(blackAppBean);
            BBLogUtil.e(logTag, "blackList create");
        } else {
            newList = getBlackList(isAllAge);

            if (newList != null && newList.size() > 0) {
                BlackAppBean blackAppBean = new BlackAppBean(ident, updateTime);

                if (!newList.contains(blackAppBean)) {
                    newList.add(blackAppBean);
                }
            }
        }

        if (isAllAge) {
            AdCacheStore.getInstance().clearAllAgeSelfCache(key);
        } else {
            AdCacheStore.getInstance().clearOneAgeSelfCache(key);
        }

        saveBlackList(newList, isAllAge);
    }

    private void saveBlackList(List<BlackAppBean> list, boolean isAllAge) {
        // All-age lists go under the per-group-and-channel key, one-age lists under the shared
        // key; an empty or null list clears that key.
        if (list != null && list.size() != 0) {
            String json = new Gson().toJson(list);

            if (isAllAge) {
                AdCacheStore.getInstance().putAllAgeSelfCache(blackListKey, json);
            } else {
                AdCacheStore.getInstance().putSelfCache(blackKey, json);
            }
        } else {
            if (isAllAge) {
                AdCacheStore.getInstance().clearAllAgeSelfCache(blackListKey);
            } else {
                AdCacheStore.getInstance().clearOneAgeSelfCache(blackKey);
            }
        }
    }

    private List<BlackAppBean> getBlackList(boolean isAllAge) {
        // Returns null for a missing key and for an empty list alike.
        String blackJson;

        if (isAllAge) {
            blackJson = AdCacheStore.getInstance().getAllAgeSelfCache(blackListKey);
        } else {
            blackJson = AdCacheStore.getInstance().getOneAgeSelfCache(blackKey);
        }

        if (!TextUtils.isEmpty(blackJson)) {
            List<BlackAppBean> blackEntries = new Gson().fromJson(blackJson,
                    new TypeToken<List<BlackAppBean>>() {
                    }.getType());

            return blackEntries == null || blackEntries.size() <= 0 ? null : blackEntries;
        }

        return null;
    }

    public void updateSelfAdShowNum(String key, String updateTime, String showNum) {
        BBLogUtil.e(logTag, "updateSelfAdShowNum:key:" + key + ",updateTime:" + updateTime + ",showNumStr:" + showNum);
        // For a key "t_g_42", adType is "t", ident is "42" and appkey is "t_42". A key with fewer
        // than three parts throws ArrayIndexOutOfBoundsException.
        String[] keyArray = key.split(SEPARATOR);
        String adType = keyArray[0];
        String ident = keyArray[2];
        String appkey = adType + SEPARATOR + ident;
        String oldShowNum = "";

        if (BusinessAdUtil.isDefaultAd(adType)) {
            oldShowNum = AdFilter.queryTimesOrZero(key);
        } else {
            if (BusinessAdUtil.isAllAgeSelfAd(adType)) {
                oldShowNum = AdFilter.queryCountOrZero(key);
            } else {
                oldShowNum = AdFilter.queryValueOrZero(appkey);
            }
        }

        // Shows are counted up to the limit: with showNum "3", a stored "1" becomes 2 and is
        // saved, while a stored "2" becomes 3, which is not below 3, so the ad is blacklisted.
        int numMax = IntegerUtil.str2Int(showNum);
        int number = IntegerUtil.str2Int(oldShowNum) + 1;

        if (number < numMax) {
            if (BusinessAdUtil.isDefaultAd(adType)) {
                AdCacheStore.getInstance().putDefaultCache(key, "" + number);
            } else {
                if (BusinessAdUtil.isAllAgeSelfAd(adType)) {
                    AdCacheStore.getInstance().putAllAgeSelfCache(key, "" + number);
                } else {
                    AdCacheStore.getInstance().putSelfCache(appkey, "" + number);
                }
            }
        } else {
            if (BusinessAdUtil.isDefaultAd(adType)) {
                addToDefaultBlackList(ident);
            } else {
                if (BusinessAdUtil.isAllAgeSelfAd(adType)) {
                    addToBlackList(ident, updateTime, true);
                } else {
                    addToBlackList(ident, updateTime, false);
                }
            }
        }
    }

    private void addToDefaultBlackList(String ident) {
        // Key of the default image's own counter, cleared once its ident is blacklisted.
        String key = "selfad_" + adGroup + "_" + ident;
        List<String> newList;
        BBLogUtil.e(logTag, "写入默认图黑名单 ident =" + ident);

        // No stored JSON starts a new list; an existing list gains the ident only when it is not
        // already present.
        if (TextUtils.isEmpty(AdCacheStore.getInstance().getDefaultCache(defaultBlackListKey))) {
            newList = new ArrayList<>();
            newList.add(ident);
            BBLogUtil.e(logTag, "DefaultBlackList create");
        } else {
            newList = getDefaultBlackList();

            if (newList != null && newList.size() > 0 && !newList.contains(ident)) {
                newList.add(ident);
            }
        }

        AdCacheStore.getInstance().removeDefaultCache(key);
        saveDefaultBlackList(newList);
    }

    private boolean isInDefaultBlackList(DefaultDataBean ad) {
        // Compares the bean's ident with every stored entry; a missing list means not blacklisted.
        List<String> list = getDefaultBlackList();

        if (list != null && list.size() > 0) {
            for (String s : list) {
                if (TextUtils.equals(s, ad.getIdent())) {
                    return true;
                }
            }
        }

        return false;
    }

    private void saveDefaultBlackList(List<String> list) {
        // An empty or null list deletes the key, which releaseDefaultBlackList also does.
        if (list != null && list.size() != 0) {
            String json = new Gson().toJson(list);
            AdCacheStore.getInstance().putDefaultCache(defaultBlackListKey, json);
        } else {
            AdCacheStore.getInstance().removeDefaultCache(defaultBlackListKey);
        }
    }

    String getCachedJson(String key) {
        // Reads from the getCachedValue store, where saveAds writes the common and algorithm
        // lists.
        return AdCacheStore.getInstance().getCachedValue(key);
    }

    private boolean isInBlackList(AdDetailBean adInfo) {
        String ident = adInfo.getIdent();
        // The media type picks the list: all-age beans use the per-group list, all others the
        // shared one-age list.
        List<BlackAppBean> blackList = getBlackList(BusinessAdUtil.isAllAgeSelfAd(adInfo.getMediaType()));

        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean blackAppBean : blackList) {
                if (TextUtils.equals(ident, blackAppBean.getIdent())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the given type on each bean in place and keeps list order. Beans inside their show
     * window go to the main cap, not-yet-started ones to the pending cap, and others are skipped.
     * Adding stops once the assembly is full.
     */
    public void filterAdsByType(List<AdDetailBean> list, String adType) {
        if (list != null && !list.isEmpty()) {
            for (AdDetailBean ad : list) {
                if (isAssemblyFull()) {
                    return;
                }

                ad.setAdType(adType);

                if (AdAppHelper.isInShowTime(ad)) {
                    addAssembledAd(ad);
                } else if (BusinessAdUtil.notStarted(ad.getStartTime())) {
                    addPendingAd(ad);
                }
            }
        }
    }

    private boolean canRequestAds() {
        // A load can start only while no request is marked in progress.
        return !requestInProgress;
    }

    /**
     * Non-download beans always stay. A download bean needs a non-empty package and an app key
     * different from this app. It is then kept if keepInstalled is set, if it is pushed, or if its
     * app is not installed.
     */
    public List<AdDetailBean> filterInstallings(List<AdDetailBean> list, boolean keepInstalled) {
        if (list == null || list.isEmpty()) {
            // A null or empty input is returned as is, not copied.
            return list;
        }

        List<AdDetailBean> result = new ArrayList<>();
        List<String> installedApps = InstallUtil.get().getInstalledApps();

        for (int i = 0; i < list.size(); i++) {
            AdDetailBean ad = list.get(i);

            if (!BusinessAdUtil.isDownloadAction(ad.getOpenType())) {
                result.add(ad);
            } else {
                String appPackage = AdAppHelper.getAppPackage(ad);

                if (!TextUtils.isEmpty(appPackage) && !TextUtils.equals(App.get().packName, ad.getAppKey())) {
                    if (keepInstalled) {
                        result.add(ad);
                    } else if (isPush(ad)) {
                        result.add(ad);
                    } else if (!installedApps.contains(appPackage)) {
                        result.add(ad);
                    }
                }
            }
        }

        return result;
    }

    private boolean isNotEmpty(List<AdDetailBean> list) {
        return list != null && !list.isEmpty();
    }

    private void processBlackList() {
        BBLogUtil.e(logTag + "黑名单处理");
        List<BlackAppBean> allAgeBlack = getBlackList(true);
        List<BlackAppBean> oneAgeBlack = getBlackList(false);

        // Nothing happens while both blacklists are empty.
        if ((allAgeBlack != null && allAgeBlack.size() != 0) || (oneAgeBlack != null && oneAgeBlack.size() != 0)) {
            List<String> allAgeIdents = AdFilter.getBlackAppIdents(allAgeBlack);
            List<String> allInstalled = InstallUtil.get().getInstalledApps();

            // 通龄自广告是否已全部屏蔽
            if (AdFilter.isAllBlocked(selfAdsAllAge, allAgeIdents, allInstalled)) {
                List<String> oneAgeIdents = AdFilter.getBlackAppIdents(oneAgeBlack);

                // 算法自广告是否已全部屏蔽
                if (AdFilter.isAllBlocked(selfAdsOneAge, oneAgeIdents, allInstalled)) {
                    BBLogUtil.e(logTag + "清空黑名单");
                    AdCacheStore.getInstance().clearAllAgeSelfCache(blackListKey);
                    AdCacheStore.getInstance().clearOneAgeSelfCache(blackKey);
                } else {
                    BBLogUtil.e(logTag + "更新通龄数据");
                    updateBlackList(selfAdsAllAge, allAgeBlack, true);
                    BBLogUtil.e(logTag + "更新算法数据");
                    updateBlackList(selfAdsOneAge, oneAgeBlack, false);
                }
            } else {
                BBLogUtil.e(logTag + "更新通龄数据");
                updateBlackList(selfAdsAllAge, allAgeBlack, true);
            }
        }
    }

    private void updateBlackList(List<AdDetailBean> list, List<BlackAppBean> blackList,
                                 boolean isAllAge) {
        // Nothing changes when either list is empty, so a stale blacklist survives a load with no
        // beans.
        if (list == null || list.size() == 0 ||
                blackList == null || blackList.size() == 0) {
            return;
        }

        removeOutdatedBlack(blackList, list);
        saveBlackList(blackList, isAllAge);
    }

    private void removeOutdatedBlack(List<BlackAppBean> blackList, List<AdDetailBean> list) {
        // Entries whose ident matches a bean with a different updateTime are removed; entries for
        // idents not in the list stay.
        for (AdDetailBean adInfo : list) {
            if (blackList != null && blackList.size() > 0) {
                Iterator<BlackAppBean> iterator = blackList.iterator();

                while (iterator.hasNext()) {
                    BlackAppBean next = iterator.next();

                    if (TextUtils.equals(next.getIdent(), adInfo.getIdent())) {
                        if (!TextUtils.equals(next.getUpdateTime(), adInfo.getUpdateTime())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the group's data (the server's, or the saved data when none is given)
     */
    public void show(DomesticDataBean data) {
        // Same as loadAds, and ignored while a request is in progress.
        loadAds(data);
    }

    /**
     * The group's ad to show now (ADMediaBean JSON), "" when there is none
     */
    public String getId() {
        // Returns the selected ad's JSON, not a bare id.
        return getAdJson();
    }

    /**
     * The app name of the group's ad to show now, "" when there is none
     */
    public String getAdTitle() {
        String json = getAdJson();
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        // Parses the JSON that getAdJson just built; a missing app name gives "".
        ADMediaBean bean = new Gson().fromJson(json, ADMediaBean.class);
        return bean == null || bean.getAppName() == null ? "" : bean.getAppName();
    }

    /**
     * Receives the bean once its archive is extracted and deleted; the call comes from the
     * ThreadManager thread.
     */
    abstract class UnzipCallback {
        public abstract void onUnzipped(AdDetailBean adDetailBean);
    }

    /**
     * onStart comes synchronously before the download; onSuccess and onFailed come through the
     * DownloadListener.
     */
    abstract class DownloadCallback {
        public abstract void onSuccess(AdDetailBean info, BaseDownloadInfo bean);

        public abstract void onStart(AdDetailBean info);

        public abstract void onFailed(AdDetailBean info, BaseDownloadInfo bean);
    }

}
