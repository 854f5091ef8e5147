/*
 * Decides whether the box has enough content to show by combining new-app entries cached in
 * NewAppCache with local ad media from BBAdSystemPao. loadBoxData drives it: it fires
 * requestNewApps, whose response saveNewAppList writes to the cache later. It then counts cached
 * new apps through refreshNewAppCount and groups local ads by type through parseAdMediaList.
 * uninstallList, enjoyList and unopenedList are null until resetCaches or parseAdMediaList creates
 * them, and newAppList stays null until refreshNewAppCount parses a non-empty cache. Each method
 * first asks PatchProxy.proxy and returns its result when isSupported.
 */
package com.jalnoren.plugin.box.newapp;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.box.api.ApiServiceHolder;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.bean.NewAppBean;
import com.jalnoren.plugin.box.bean.NewAppListBean;
import com.jalnoren.plugin.box.cache.NewAppCache;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class NewAppManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the cached new apps that survived the filter in refreshNewAppCount. It is replaced on
     * each parse and left untouched when the cached string is empty.
     */
    public List<NewAppBean> newAppList;

    public List<ADMediaBean> uninstallList;
    public List<ADMediaBean> enjoyList;
    public List<ADMediaBean> unopenedList;

    // 数据来源
    public int dataSource = -1; // 0:本地

    /**
     * After parseAdMediaList, each count equals the size of its matching list, and each is 0 when
     * there is no local data. resetCaches does not reset them.
     */
    private int uninstallCount;
    private int enjoyCount;
    private int unopenedCount;

    /**
     * The JVM creates INSTANCE only when getInstance first touches InstanceHolder. Class
     * initialisation guarantees that creation happens once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static NewAppManager INSTANCE = new NewAppManager();
    }

    public static synchronized NewAppManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], NewAppManager.class);
        if (result.isSupported) {
            return (NewAppManager) result.result;
        }
        return InstanceHolder.INSTANCE;
    }


    /**
     * Does nothing unless App.writeSDCard is set. Otherwise it swaps in three fresh empty lists
     * and calls NewAppCache.load.
     */
    public void resetCaches() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!App.writeSDCard) {
            return;
        }
        uninstallList = new ArrayList<>();
        enjoyList = new ArrayList<>();
        unopenedList = new ArrayList<>();
        NewAppCache.getInstance().load();
    }


    /**
     * 加载盒子数据，并发起新品请求。
     *
     * @return 新品与本地盒子资源总数是否不少于2；无网络时返回是否预加载了本地数据
     */
    public boolean loadBoxData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Online without App.writeSDCard, the method returns false at once, before any request or
        // parsing.
        if (NetUtil.isNetActive()) {
            if (!App.writeSDCard) {
                return false;
            }
            // 发起新品请求
            NewAppManager.getInstance().requestNewApps();
            int newAppListSize;
            // The network is checked again after the request is sent. If it is now inactive, the
            // new-app count is taken as 0.
            if (NetUtil.isNetActive()) {
                newAppListSize = refreshNewAppCount();
            } else {
                newAppListSize = 0;
            }


            BBLogUtil.e("本地巴士车盒子", "newAppListSize = " + newAppListSize);

            //读取本地盒子数据
            String adJsonStr = BBAdSystemPao.getLocalApkData("1000");
            if (!TextUtils.isEmpty(adJsonStr)) {
                parseAdMediaList(adJsonStr);
            } else {
                enjoyCount = 0;
                uninstallCount = 0;
                unopenedCount = 0;
            }

            BBLogUtil.e("本地巴士车盒子", "mEnjoySize = " + enjoyCount);
            BBLogUtil.e("本地巴士车盒子", "mUnopenedSize = " + unopenedCount);
            BBLogUtil.e("本地巴士车盒子", "mUninstallSize = " + uninstallCount);

            //判断是否有新品和本地盒子资源
            boolean has = false;
            // The threshold of 2 covers all four sources. For example, 1 enjoy entry plus 1 new
            // app gives 2 and returns true. A single uninstall entry with nothing else gives 1 and
            // returns false.
            if ((enjoyCount + uninstallCount + unopenedCount + newAppListSize) >= 2) {
                has = true;
            }

            return has;
        } else {
            // 判断是否预加载了本地数据
            if (!TextUtils.isEmpty(AdManagerPao.getWelReDefaultData())) {
                dataSource = 0;
                return true;
            }
            return false;
        }
    }


    private int refreshNewAppCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = 0;
        // An empty cached string returns 0 and keeps the previous newAppList.
        String appListStr = NewAppCache.getInstance().getNewApp();
        if (TextUtils.isEmpty(appListStr)) {
            return size;
        }
        // A malformed JSON string makes Gson throw, and nothing in this method catches it.
        newAppList = new Gson().fromJson(appListStr, new TypeToken<List<NewAppBean>>() {}.getType());
        if (newAppList == null || newAppList.isEmpty()) {
            return size;
        }
        // 去掉当前应用和图标未下载完成的新品
        for (Iterator<NewAppBean> iterator = newAppList.iterator(); iterator.hasNext(); ) {
            NewAppBean appBean = iterator.next();
            if (TextUtils.equals(appBean.getAppKey(), App.get().packName) || !PathUtil.iconIsComplete(appBean.getAppKey())) {
                iterator.remove();
            }
        }
        size = newAppList.size();
        return size;
    }

    /**
     * 请求新品列表
     */
    private void requestNewApps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Language is sent as the decimal string of UIUtil.getLanguageInt, platform as the fixed
        // value "2", and channel from App.
        String language = UIUtil.getLanguageInt() + "";
        String url = ApiManager.getCommonUrl("v4/get_new_app");
        ApiServiceHolder.getApiService().getNewAppList(url, "2", language, App.get().channel)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<NewAppListBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(NewAppListBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "do(NewAppListBean)", new Class[]{NewAppListBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(response);
                        // Only status "1" is saved. Any other status leaves the cache as it was,
                        // and onFail only logs the error.
                        if (!"1".equals(response.getStatus())) {
                            return;
                        }
                        saveNewAppList(response);
                    }

                    @Override
                    public void onFail(Response<NewAppListBean> response, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{response, t}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFail(response, t);
                        BBLogUtil.e("本地巴士车盒子", "新品列表请求失败:" + t.getMessage());
                    }
                });
    }

    /**
     * 保存新品数据
     *
     * @param dataBean 新品数据
     */
    private void saveNewAppList(NewAppListBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, "do(NewAppListBean)", new Class[]{NewAppListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty data list still writes an empty JSON array. Stale entries are cleared,
        // so refreshNewAppCount later returns 0.
        if (dataBean.getData() == null || dataBean.getData().isEmpty()) {
            BBLogUtil.e("本地巴士车盒子", "清空热新数据");
            // 清空热新数据
            ArrayList<NewAppBean> clearList = new ArrayList<>();
            String newAppList = new Gson().toJson(clearList);
            NewAppCache.getInstance().setNewApp(newAppList);
        } else {
            // 保存热新数据
            BBLogUtil.e("本地巴士车盒子", "存储热新数据");
            String newAppList = new Gson().toJson(dataBean.getData());
            NewAppCache.getInstance().setNewApp(newAppList);
        }

    }


    /**
     * For the channel that ChannelUtil.isOppo reports, getOppoAppKey is returned when it is
     * non-empty. Every other case falls back to getAppKey.
     */
    public static String getIconAppKey(IconViewBean iconViewBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconViewBean}, null, changeQuickRedirect, true, "do(IconViewBean)", new Class[]{IconViewBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (ChannelUtil.isOppo()) {
            // oppo渠道
            if (!TextUtils.isEmpty(iconViewBean.getOppoAppKey())) {
                return iconViewBean.getOppoAppKey();
            } else {
                return iconViewBean.getAppKey();
            }
        } else {
            return iconViewBean.getAppKey();
        }
    }

    private void parseAdMediaList(String adMediaJson) {
        if (PatchProxy.proxy(new Object[]{adMediaJson}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ADMediaBean> list = new Gson().fromJson(adMediaJson, new TypeToken<List<ADMediaBean>>() {}.getType());
        // A null or empty parse zeroes the counts and returns before the lists are cleared, so the
        // lists keep any earlier entries.
        if (list == null || list.isEmpty()) {
            enjoyCount = 0;
            uninstallCount = 0;
            unopenedCount = 0;
            return;
        }

        // The existing lists are cleared rather than replaced, so code holding a reference to them
        // sees the new contents.
        if (uninstallList != null) {
            uninstallList.clear();
        } else {
            uninstallList = new ArrayList<>();
        }

        if (enjoyList != null) {
            enjoyList.clear();
        } else {
            enjoyList = new ArrayList<>();
        }

        if (unopenedList != null) {
            unopenedList.clear();
        } else {
            unopenedList = new ArrayList<>();
        }

        // 计数与列表一起重新统计
        enjoyCount = 0;
        uninstallCount = 0;
        unopenedCount = 0;

        // 按类型分组
        for (ADMediaBean bean : list) {
            if (TextUtils.equals("uninstall", bean.getAdType())) {
                uninstallList.add(bean);
                uninstallCount++;
            }
            else if (TextUtils.equals("enjoy", bean.getAdType())) {
                enjoyList.add(bean);
                enjoyCount++;
            }
            else if (TextUtils.equals("unopened", bean.getAdType())) {
                unopenedList.add(bean);
                unopenedCount++;
            }
        }
    }
}
