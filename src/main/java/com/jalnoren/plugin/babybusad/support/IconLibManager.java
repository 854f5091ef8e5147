/*
 * Fetches the remote icon library over WiFi and keeps a local icon directory and a cached JSON
 * icon list in step with it. The response goes to handleIconLib. When the directory is missing or
 * holds fewer than 100 files, it downloads and unzips the whole logo zip; otherwise it compares
 * the remote list with the cached JSON and queues single icons. Queued icons in downloadList are
 * fetched one at a time: each download callback calls downloadNextIcon, which pops the next entry,
 * and the list is saved to the cache once the queue is empty. The singleton's fields carry this
 * state between the asynchronous callbacks, and later steps read dataList and iconBeans as
 * handleIconLib set them.
 */
package com.jalnoren.plugin.babybusad.support;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.IconBean;
import com.jalnoren.bean.IconLibBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.jalnoren.plugin.babybusad.cache.AdListCache;
import com.jalnoren.plugin.babybusad.network.IconLibClient;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

public class IconLibManager {
    private static final String logTag = "icon库";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IconLibManager instance;
    /**
     * Counts failed fetches for the singleton; nothing here resets it, so the retry cap covers the
     * instance's whole life.
     */
    private int retryCount;

    /**
     * Remote icon list from the first data entry; entries are removed as they are popped for
     * download, and whatever remains is what saveIconList serialises.
     */
    private List<IconBean> iconBeans;
    /**
     * FIFO queue of icons to fetch, rebuilt by each checkIconUpdates call and drained by
     * downloadNextIcon.
     */
    private List<IconBean> downloadList;
    private List<IconLibBean.DataBean> dataList;
    /**
     * Cached icon list JSON as read when the response arrived; compared against the new list to
     * skip rewriting an unchanged one.
     */
    private String localIconJson;

    /**
     * Treats the icon directory as usable only if it exists and holds at least 100 entries. A
     * directory with, say, 99 files is deleted so that the full zip is fetched again, and a null
     * listing also leads to deletion.
     */
    private boolean hasEnoughIconFiles() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!SDCardUtil.checkFileExist(C.Path.ICON_PATH)) {
            return false;
        }
        File[] listFiles = new File(C.Path.ICON_PATH).listFiles();
        if (listFiles != null && listFiles.length >= 100) {
            return true;
        }
        SDCardUtil.deleteDir4SDCard(C.Path.ICON_PATH);
        return false;
    }

    public void loadIconLib() {
        // Does nothing unless WiFi is active and SD card writing is allowed. Retries go through
        // the same checks, so a retry after WiFi drops ends quietly.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported || !NetUtil.isWiFiActive() || !App.writeSDCard) {
            return;
        }
        // The request is subscribed on the RxJava io scheduler and sends the app's language number
        // along with the list endpoint.
        IconLibClient.getApi().fetchIconLib(ApiManager.getCommonUrl("v4/get_and_logo_list"), "" + UIUtil.getLanguageInt()).subscribeOn(Schedulers.io()).subscribe(new BBResponseObserver<IconLibBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(IconLibBean t) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "do(IconLibBean)", new Class[]{IconLibBean.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                super.onSuccess(t);
                BBLogUtil.e("icon库", "data = " + new Gson().toJson(t));
                // Only a status of "1" counts as a usable response; anything else is logged and
                // dropped.
                if ("1".equals(t.getStatus())) {
                    IconLibManager.this.handleIconLib(t);
                }
            }

            @Override
            public void onFail(Response<IconLibBean> response, Throwable t) {
                if (PatchProxy.proxy(new Object[]{response, t}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFail(response, t);
                BBLogUtil.e("icon库", "icon获取异常");
                // The check runs before the increment, so failures at counts 0, 1 and 2 each start
                // a new request: at most three retries, and the fourth failure ends the chain.
                if (IconLibManager.this.retryCount < 3) {
                    IconLibManager.this.loadIconLib();
                }
                IconLibManager.this.retryCount++;
            }
        });
    }

    public static IconLibManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], IconLibManager.class);
        if (proxy.isSupported) {
            return (IconLibManager) proxy.result;
        }
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (IconLibManager.class) {
                if (instance == null) {
                    instance = new IconLibManager();
                }
            }
        }
        return instance;
    }

    private void handleIconLib(IconLibBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(IconLibBean)", new Class[]{IconLibBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first data entry is used, both for the icon list and for the zip name.
        this.dataList = bean.getData();
        this.localIconJson = AdListCache.getInstance().getIcon();
        List<IconLibBean.DataBean> list = this.dataList;
        if (list != null && list.size() > 0) {
            this.iconBeans = this.dataList.get(0).getIconBeen();
            if (hasEnoughIconFiles()) {
                BBLogUtil.e("icon库", "有icon库");
                checkIconUpdates(this.iconBeans, this.localIconJson);
            } else {
                BBLogUtil.e("icon库", "无icon库");
                downloadLogoZip(this.dataList.get(0).getLogozip());
                // Passing an empty string forces saveIconList to write the new list while the zip
                // download is still running in the background.
                saveIconList("");
            }
        }
    }

    private void saveIconList(String localIconJson) {
        if (PatchProxy.proxy(new Object[]{localIconJson}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<IconBean> list = this.iconBeans;
        if (list != null && list.size() > 0) {
            String json = new Gson().toJson(this.iconBeans);
            // Writes only when nothing was cached or the serialised list differs from the cached
            // JSON, which avoids a redundant cache write.
            if (TextUtils.isEmpty(localIconJson) || !localIconJson.equals(json)) {
                AdListCache.getInstance().setIcon(json);
            }
        }
    }

    private void checkIconUpdates(List<IconBean> iconBeans, String localIconJson) {
        if (PatchProxy.proxy(new Object[]{iconBeans, localIconJson}, this, changeQuickRedirect, false, "do(List,String)", new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Icons on disk without a cached list cannot be compared, so the directory is wiped and
        // rebuilt from the zip, just as on a first install.
        if (TextUtils.isEmpty(localIconJson)) {
            BBLogUtil.e("icon库", "本地有icon文件但无ilist文件");
            SDCardUtil.deleteDir4SDCard(C.Path.ICON_PATH);
            downloadLogoZip(this.dataList.get(0).getLogozip());
            saveIconList("");
            return;
        }
        // The cached JSON is parsed as a linked list of IconBean to match against the remote
        // entries by app key.
        List<IconBean> localIcons = (List) new Gson().fromJson(localIconJson, new TypeToken<LinkedList<IconBean>>() {
        }.getType());
        this.downloadList = new ArrayList();
        // Icons whose png is missing are queued first, ahead of the changed ones found below.
        collectMissingIcons(iconBeans);
        if (iconBeans != null && iconBeans.size() > 0) {
            for (IconBean bean : iconBeans) {
                for (IconBean localIcon : localIcons) {
                    if (bean.getAppKey().equals(localIcon.getAppKey())) {
                        String iconPath = C.Path.ICON_PATH + "/" + bean.getAppKey() + ".png";
                        // An icon is queued again when its update time differs from the cached
                        // entry and its png already exists. A missing png was already queued by
                        // collectMissingIcons, so it is not added twice. The break stops scanning
                        // the cached list after the first changed match for that key.
                        if (!bean.getUpdatetime().equals(localIcon.getUpdatetime()) && SDCardUtil.checkFileExist(iconPath)) {
                            this.downloadList.add(bean);
                            break;
                        }
                    }
                }
            }
            BBLogUtil.e("icon库", "mDlList = " + this.downloadList.size());
            List<IconBean> list2 = this.downloadList;
            if (list2 != null && list2.size() != 0) {
                // Downloads start only if the first queued entry has a logo path; otherwise the
                // method ends without downloading or saving anything.
                if (this.downloadList.get(0).getLogo() != null) {
                    downloadNextIcon();
                    return;
                }
                return;
            }
            // Nothing needs downloading, so only the list is saved, and only if it differs from
            // the cached JSON.
            saveIconList(this.localIconJson);
        }
    }

    private void collectMissingIcons(List<IconBean> iconBeans) {
        if (PatchProxy.proxy(new Object[]{iconBeans}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iconBeans != null && iconBeans.size() > 0) {
            for (IconBean bean : iconBeans) {
                // iconPath without the extension names a bare file, which is deleted if present;
                // only the .png path decides whether a download is needed.
                String iconPath = C.Path.ICON_PATH + "/" + bean.getAppKey();
                if (!SDCardUtil.checkFileExist(iconPath + ".png")) {
                    this.downloadList.add(bean);
                }
                if (SDCardUtil.checkFileExist(iconPath)) {
                    SDCardUtil.deleteFile4SDCard(iconPath);
                }
            }
        }
    }

    private void downloadIcon(final IconBean iconBean) {
        if (PatchProxy.proxy(new Object[]{iconBean}, this, changeQuickRedirect, false, "do(IconBean)", new Class[]{IconBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry is skipped by moving straight on to the next one, which keeps the chain
        // going.
        if (iconBean == null) {
            downloadNextIcon();
            return;
        }
        // The logo path is appended to the resource base URL, and the file is stored in the icon
        // directory under the app key.
        String url = UrlUtil.getUrl4ResourceUrl() + iconBean.getLogo();
        BBLogUtil.e("icon库", "url = " + url);
        DownloadManagerPao.startSimpleDownload(url, DownloadManagerPao.getFilePath(url, null, iconBean.getAppKey(), C.Path.ICON_PATH), true, new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onDownloading(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onPause(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                if (PatchProxy.proxy(new Object[]{baseDownloadInfo}, this, changeQuickRedirect, false, "onCompleted(BaseDownloadInfo)", new Class[]{BaseDownloadInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e("icon库", "下载成功 iconBean = " + iconBean.getAppKey());
                // Success advances the queue to the next icon.
                IconLibManager.this.downloadNextIcon();
            }

            @Override
            public void onFailed(BaseDownloadInfo baseDownloadInfo, int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{baseDownloadInfo, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "onFailed(BaseDownloadInfo,int,String)", new Class[]{BaseDownloadInfo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.e("icon库", "下载失败 iconBean = " + iconBean.getAppKey());
                // Failure also advances the queue, so one bad icon does not stop the rest; the
                // failed icon is not tried again in this pass.
                IconLibManager.this.downloadNextIcon();
            }
        });
    }

    private void downloadNextIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<IconBean> list = this.downloadList;
        // Popping removes the entry from iconBeans too, so the list saved once the queue is empty
        // leaves out every icon queued in this pass.
        if (list != null && list.size() != 0) {
            IconBean iconBean = this.downloadList.get(0);
            this.downloadList.remove(0);
            this.iconBeans.remove(iconBean);
            downloadIcon(iconBean);
            return;
        }
        BBLogUtil.e("icon库", "下载完毕");
        // An empty queue ends the chain and saves the list against the JSON read when the response
        // arrived.
        saveIconList(this.localIconJson);
    }

    private void downloadLogoZip(final String logoZip) {
        if (PatchProxy.proxy(new Object[]{logoZip}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Download setup runs on a ThreadManager worker; a logo path whose full URL does not end
        // in .zip is ignored without logging.
        ThreadManager.getInstance().run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String zipUrl = UrlUtil.getUrl4ResourceUrl() + logoZip;
                if (!zipUrl.endsWith(".zip")) {
                    return;
                }
                // The file name taken from the URL is what unzipIcons later joins to the icon
                // directory to locate the archive.
                final String fileName = StringUtil.getFileName(zipUrl);
                final String iconDir = C.Path.ICON_PATH;
                DownloadManagerPao.startSimpleDownload(zipUrl, DownloadManagerPao.getFilePath(zipUrl, null, null, iconDir), true, new DownloadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(BaseDownloadInfo baseDownloadInfo) {
                    }

                    @Override
                    public void onDownloading(BaseDownloadInfo baseDownloadInfo) {
                    }

                    @Override
                    public void onPause(BaseDownloadInfo baseDownloadInfo) {
                    }

                    @Override
                    public void onCompleted(BaseDownloadInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "onCompleted(BaseDownloadInfo)", new Class[]{BaseDownloadInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BBLogUtil.e(IconLibManager.logTag, "zip 下载成功,url = " + zipUrl);
                        // Extraction is started only after the whole zip has finished downloading,
                        // and into the same icon directory.
                        IconLibManager.this.unzipIcons(iconDir, fileName, new UpzipListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void success() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "success()", new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                BBLogUtil.e(IconLibManager.logTag, "解压成功");
                            }

                            @Override
                            public void fail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fail()", new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                BBLogUtil.e(IconLibManager.logTag, "解压失败");
                                // On a failed unzip the icon directory path is passed to
                                // deleteFile4SDCard.
                                SDCardUtil.deleteFile4SDCard(iconDir);
                            }
                        });
                    }

                    @Override
                    public void onFailed(BaseDownloadInfo baseDownloadInfo, int errorCode, String msg) {
                        if (PatchProxy.proxy(new Object[]{baseDownloadInfo, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "onFailed(BaseDownloadInfo,int,String)", new Class[]{BaseDownloadInfo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed zip download is only logged; no retry is started here.
                        BBLogUtil.e(IconLibManager.logTag, "下载失败");
                    }
                });
            }
        });
    }

    /**
     * Extracts path/fileName into path on a ThreadManager worker and reports through the listener.
     * Any exception from unzip or the steps after it reaches fail().
     */
    private void unzipIcons(final String path, String fileName, final UpzipListener listener) {
        if (PatchProxy.proxy(new Object[]{path, fileName, listener}, this, changeQuickRedirect, false, "do(String,String,UpzipListener)", new Class[]{String.class, String.class, UpzipListener.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e("icon库", "upZip 解压 path = " + path);
        final String zipPath = path + "/" + fileName;
        ThreadManager.getInstance().run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ZipUtil.unzip(zipPath, path);
                    // The archive is deleted only when SD card writing is allowed, and success()
                    // is reported either way.
                    if (App.writeSDCard) {
                        SDCardUtil.deleteFile4SDCard(zipPath);
                    }
                    listener.success();
                    BBLogUtil.e(IconLibManager.logTag, "zip 删除");
                } catch (Exception e) {
                    listener.fail();
                    BBLogUtil.e(IconLibManager.logTag, e.toString());
                }
            }
        });
    }
}
