/*
 * Turns a JSON share request into a Umeng share board and reports each board and share event as
 * JSON on the RxBus "SHARE_ACTION" topic. share2 parses the request, picks the icons, opens the
 * board and reports it as open. A tap then reaches boardListener, which hands it to a per-platform
 * method or to openInBrowser, and those report the click before sharing. Umeng's result comes back
 * through shareListener, which shows a toast, closes the board and reports success, failure or
 * cancel. One singleton keeps shareAction, shareActionBean, shareUrl and showBrowserButton between
 * these calls, so share2 has to run before any tap or result is handled.
 */
package com.jalnoren.plugin.umengshare.helper;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.jalnoren.app.App;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.plugin.umengshare.manager.ShareManager;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.utils.RxBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的分享操作类，进行所有与分享相关的操作
 */

public class UmengShareHelper {
    /**
     * Static redirect handed to PatchProxy.proxy by the static and instance methods below that
     * check it. When the proxy result is supported, the method returns result.result, or simply
     * returns if it is void, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private UmengShareHelper() {
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches InstanceHolder, and JVM
     * class initialisation guarantees that happens once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final UmengShareHelper INSTANCE = new UmengShareHelper();
    }

    public static UmengShareHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], UmengShareHelper.class);
        if (result.isSupported) {
            return (UmengShareHelper) result.result;
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reset to false at the start of every share2 call. It is then set true by parseMedias on code
     * "100" or by defaultMedias, and read in share2 right after icon resolution.
     */
    private boolean showBrowserButton;//该变量记录Js传递的分享view中是否有"浏览器打开"这个按钮，如果有的话，在初始化分享所展示的界面时需要把这个按钮加入展示界面


    /**
     * openInBrowser also opens this URL. It keeps the value from the latest share2 call, including
     * an empty value from a call that stopped early.
     */
    private String shareUrl;//用于记录js传递过来的内容中的分享url
    private ShareAction shareAction;
    /**
     * Posted whole as JSON on every report, so each report carries the shareFromJs flag together
     * with the platform and action just set.
     */
    private ShareActionBean shareActionBean;//用于封装每次分享的信息

    /**
     * 释放分享操作对象
     */
    public void releaseShareAction() {
        // This only forgets the reference and does not close an open board; the next share2 then
        // builds a ShareAction for whatever activity is current at that time.
        if (shareAction != null) {
            shareAction = null;
        }
    }

    /**
     * 关闭分享界面
     */
    private void closeShareBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The close request runs only when a ShareAction exists, but CLOSE_SHARE_BOARD is always
        // posted, so listeners hear about the close even when shareAction is null.
        if (shareAction != null) {
            shareAction.close();
        }
        RxBus.get().post("CLOSE_SHARE_BOARD", Boolean.TRUE);
    }

    /**
     * 打开分享界面
     *
     * @param shareData 用于分享的信息封装
     */
    public void share2(String shareData) {
        if (PatchProxy.proxy(new Object[]{shareData}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reset comes before the empty check, so a true value from an earlier request never
        // carries over, even when this call returns straight away.
        showBrowserButton = false;//设置"浏览器打开"设置默认为隐藏

        if (TextUtils.isEmpty(shareData)) {
            return;
        }

        // Malformed JSON makes Gson throw here, and share2 does not catch it; the exception leaves
        // before shareActionBean or shareUrl is touched.
        ShareDataBean shareDataBean = new Gson().fromJson(shareData, ShareDataBean.class);

        // The bean is created on the first request and reused afterwards, so any field not
        // overwritten below keeps its value from earlier shares.
        if (shareActionBean == null) {
            shareActionBean = new ShareActionBean();
        }
        // This flag is set before the URL check, so a request without a URL still changes the flag
        // that later reports carry.
        shareActionBean.setShareFromJs(shareDataBean.isShareFromJs());

        //判断是否有分享链接，如果没有分享链接，不能分享
        shareUrl = shareDataBean.getUrl();
        // With no URL there is no board and no report, and shareUrl is left empty for any later
        // openInBrowser call.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        //配置分享面板
        ShareBoardConfig config = createBoardConfig(shareDataBean);

        //配置分享面板中的具体分享内容
        UMWeb web = ShareManager.buildWebMedia(shareDataBean);

        //解析所需展示的图标
        SHARE_MEDIA[] medias = resolveMedias(shareDataBean);

        // The ShareAction is bound to the activity that is current when it is first created, and
        // later calls reuse it until releaseShareAction clears it.
        if (shareAction == null) {
            shareAction = new ShareAction(App.get().getCurAct());
        }

        // The display list, click callback and media are applied again on every call, so a reused
        // ShareAction shows this request's icons and content.
        shareAction
                .setDisplayList(medias)//设置分享界面中展示的分享图标
                .setShareboardclickCallback(boardListener)//设置图标点击时的回调
                .withMedia(web);//配置分享的具体内容

        // resolveMedias sets this flag, so this check has to come after icon resolution. The label
        // must stay "浏览器打开", because boardListener recognises the browser tap by that exact text.
        if (showBrowserButton) {
            shareAction
                    .addButton("浏览器打开", "浏览器打开", "iv_umeng_sharebutton_browser", "iv_umeng_sharebutton_browser");
        }

        //打开分享界面
        shareAction.open(config);

        //分享界面打开后调用，（该界面打开后，依然会有一些界面跳转，但是当回退到当前界面时，说明没有进行分享）
        reportBoardAction("3");
    }

    /**
     * 上报分享界面上的行为
     *
     * @param action 0:分享面板关闭 3:分享面板打开
     */
    private void reportBoardAction(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "new(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Board-level events carry the fixed platform "1000" rather than a per-platform code.
        // share2 creates shareActionBean before it opens the board, so the bean exists here.
        shareActionBean.setPlatform("1000");
        shareActionBean.setAction(action);

        postShareAction();
    }

    private void postShareAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The whole bean is serialised, so the platform and action the caller just set go out
        // together. If there is no bean, nothing is posted.
        if (shareActionBean != null) {
            String json = new Gson().toJson(shareActionBean);
            RxBus.get().post("SHARE_ACTION", json);
        }
    }

    /**
     * 根据来自于js的配置解析出需要配置到ShareAction中的媒体列表
     */
    private SHARE_MEDIA[] resolveMedias(ShareDataBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "if(ShareDataBean)", new Class[]{ShareDataBean.class}, SHARE_MEDIA[].class);
        if (result.isSupported) {
            return (SHARE_MEDIA[]) result.result;
        }
        // An empty tag list and the single value "0" both fall back to the defaults. For example,
        // "0" gives the default icons, while "0,1" goes to parseMedias, where "0" matches no code
        // and only WEIXIN remains.
        if (TextUtils.isEmpty(data.getShareTagList())) {
            return defaultMedias();
        }

        String shareMedias = data.getShareTagList();
        if (TextUtils.equals("0", data.getShareTagList())) {
            return defaultMedias();
        }

        return parseMedias(shareMedias);
    }

    /**
     * 解析给定的媒体列表
     */
    private SHARE_MEDIA[] parseMedias(String medias) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{medias}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, SHARE_MEDIA[].class);
        if (result.isSupported) {
            return (SHARE_MEDIA[]) result.result;
        }
        try {
            // The list is split on commas without trimming, so " 1" matches no code and is
            // dropped. For example, with "1,3,100", "1" gives WEIXIN, "3" gives QQ only when
            // toMedia's checks pass, and "100" only sets showBrowserButton, so the result is
            // [WEIXIN, QQ] or [WEIXIN].
            String[] items = medias.split(",");
            List<SHARE_MEDIA> mediaList = new ArrayList<>();
            for (String item : items) {
                if (TextUtils.equals("100", item)) {
                    showBrowserButton = true;//如果这里发现有"浏览器打开"这个按钮，需要记录下来
                } else {
                    SHARE_MEDIA media = toMedia(item);
                    if (media != null) {
                        mediaList.add(media);
                    }
                }
            }
            // Unknown or unconfigured codes are skipped, so the array can be empty (for example
            // "100" alone gives only the browser button), and an empty result is not replaced by
            // the defaults.
            return toMediaArray(mediaList);
        } catch (Exception e) {
            // Any exception falls back to the default icons, which also turns the browser button
            // on.
            return defaultMedias();
        }
    }

    /**
     * 默认配置的媒体
     */
    private SHARE_MEDIA[] defaultMedias() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], SHARE_MEDIA[].class);
        if (result.isSupported) {
            return (SHARE_MEDIA[]) result.result;
        }
        //如果没有配置数据，则将"浏览器"一项选项展示出来
        showBrowserButton = true;

        List<SHARE_MEDIA> mediaList = new ArrayList<>();
        // The WEIXIN pair is gated by dataComplete(3), the QQ pair by dataComplete(2) and SINA by
        // dataComplete(1). With every check passing, the order is WEIXIN, WEIXIN_CIRCLE, QQ,
        // QZONE, SINA.
        if (UmengSharePao.dataComplete(3)) {
            mediaList.add(SHARE_MEDIA.WEIXIN);
            mediaList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        // On this path QQ and QZONE also need the storage write permission from PermissionUtil.
        // toMedia reads the App.writeSDCard flag instead.
        if (UmengSharePao.dataComplete(2) && PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mediaList.add(SHARE_MEDIA.QQ);
            mediaList.add(SHARE_MEDIA.QZONE);
        }
        if (UmengSharePao.dataComplete(1)) {
            mediaList.add(SHARE_MEDIA.SINA);
        }

        return toMediaArray(mediaList);
    }

    /**
     * 将List<SHARE_MEDIA>转化成SHARE_MEDIA[]
     */
    private SHARE_MEDIA[] toMediaArray(List<SHARE_MEDIA> medias) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{medias}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, SHARE_MEDIA[].class);
        if (result.isSupported) {
            return (SHARE_MEDIA[]) result.result;
        }
        // Items are copied in list order, so the board shows icons in the order the codes were
        // given, or in the fixed default order. An empty list gives a zero-length array.
        int length = medias.size();
        SHARE_MEDIA[] ret = new SHARE_MEDIA[length];
        for (int i = 0; i < length; i++) {
            ret[i] = medias.get(i);
        }
        return ret;
    }

    /**
     * 依据给定的编码转化为对应的媒体
     */
    private SHARE_MEDIA toMedia(String mediaCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaCode}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, SHARE_MEDIA.class);
        if (result.isSupported) {
            return (SHARE_MEDIA) result.result;
        }
        SHARE_MEDIA media = null;
        // Codes "1" to "5" match getPlatformCode and the click codes sent to reportPlatform, so a
        // code from the request is reported back unchanged. "1" and "2" are never gated, "3" and
        // "4" need App.writeSDCard and platform 2 configured, "5" needs platform 1, and any other
        // code yields null.
        switch (mediaCode) {
            case "1":
                media = SHARE_MEDIA.WEIXIN;
                break;
            case "2":
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "3":
                if (App.writeSDCard && ShareManager.getInstance().isPlatformConfigured(2)) {
                    media = SHARE_MEDIA.QQ;
                }
                break;
            case "4":
                if (App.writeSDCard && ShareManager.getInstance().isPlatformConfigured(2)) {
                    media = SHARE_MEDIA.QZONE;
                }
                break;
            case "5":
                if (ShareManager.getInstance().isPlatformConfigured(1)) {
                    media = SHARE_MEDIA.SINA;
                }
                break;
            default:
                break;
        }
        return media;
    }

    /**
     * This is the Umeng result callback attached to every platform share. On success the result is
     * reported before the board closes, while on error and cancel the board closes first, so the
     * two RxBus posts come in opposite orders.
     */
    private UMShareListener shareListener = new UMShareListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "onResult(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                return;
            }
            // WEIXIN_FAVORITE only changes the toast text. getPlatformCode gives it an empty code,
            // so reportSuccess posts nothing for it.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.toastShort("收藏成功了");
            } else {
                ToastUtil.toastShort("分享成功了");
            }

            reportSuccess(platform);

            closeShareBoard();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (PatchProxy.proxy(new Object[]{platform, t}, this, changeQuickRedirect, false, "onError(SHARE_MEDIA,Throwable)", new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            ToastUtil.toastShort("分享失败了");

            closeShareBoard();

            reportError(platform);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "onCancel(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                return;
            }
            ToastUtil.toastShort("分享取消了");

            closeShareBoard();

            reportCancel(platform);
        }
    };

    private void reportError(SHARE_MEDIA platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "new(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        String platformCode = getPlatformCode(platform);
        // Action "2" is posted only for the five platforms getPlatformCode knows; any other
        // platform, or a missing bean, leaves the failure unreported.
        if (!TextUtils.isEmpty(platformCode) && shareActionBean != null) {
            shareActionBean.setPlatform(platformCode);
            shareActionBean.setAction("2");

            postShareAction();
        }
    }

    private void reportCancel(SHARE_MEDIA platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "for(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        String platformCode = getPlatformCode(platform);
        // Action "0" here carries the platform's own code, which separates it from the board-close
        // "0" that carries platform "1000".
        if (!TextUtils.isEmpty(platformCode) && shareActionBean != null) {
            shareActionBean.setPlatform(platformCode);
            shareActionBean.setAction("0");
            postShareAction();
        }
    }

    private void reportSuccess(SHARE_MEDIA platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "try(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        String platformCode = getPlatformCode(platform);
        // As with errors and cancels, only the five known platforms produce a report.
        if (!TextUtils.isEmpty(platformCode) && shareActionBean != null) {
            shareActionBean.setPlatform(platformCode);
            shareActionBean.setAction("1");//0:取消 1:分享成功 2:分享失败 3:点击分享

            postShareAction();
        }
    }

    /**
     * Called for each icon tap on the board. The browser button is recognised by its label before
     * the platform switch, so its SHARE_MEDIA value is never looked at.
     */
    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
            if (PatchProxy.proxy(new Object[]{snsPlatform, platform}, this, changeQuickRedirect, false, "onclick(SnsPlatform,SHARE_MEDIA)", new Class[]{SnsPlatform.class, SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the WEIXIN and QQ branches use this api, to check that the client app is
            // installed.
            UMShareAPI api = UMShareAPI.get(App.get());

            // This has to equal the label that share2 passes to addButton; changing one without
            // the other sends browser taps into the platform switch.
            if (snsPlatform.mShowWord.equals("浏览器打开")) {
                openInBrowser();
                return;
            }

            switch (platform.name()) {
                case "WEIXIN":
                case "WEIXIN_CIRCLE":
                    shareWeixin(platform, api);
                    break;
                case "QQ":
                case "QZONE":
                    shareQq(platform, api);
                    break;
                case "SINA":
                    shareSina(platform);
                    break;
                default:
                    // Other platforms share at once, with no install check and no click report.
                    shareAction.setPlatform(platform)
                            .setCallback(shareListener).share();
                    break;
            }
        }
    };

    private void shareSina(SHARE_MEDIA platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "do(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is reported before sharing, and unlike the WEIXIN and QQ paths there is no
        // installed-client check.
        reportPlatform("5");

        shareAction.setPlatform(platform)
                .setCallback(shareListener).share();
    }

    private void shareQq(SHARE_MEDIA platform, UMShareAPI api) {
        if (PatchProxy.proxy(new Object[]{platform, api}, this, changeQuickRedirect, false, "do(SHARE_MEDIA,UMShareAPI)", new Class[]{SHARE_MEDIA.class, UMShareAPI.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is reported before the install check, so a tap made with no client installed
        // still posts action "3".
        reportQqAction(platform);

        // QQ and QZONE are both gated on the SHARE_MEDIA.QQ client, checked against the activity
        // that getCurAct returns at tap time.
        if (api.isInstall(App.get().getCurAct(), SHARE_MEDIA.QQ)) {
            shareAction.setPlatform(platform)
                    .setCallback(shareListener).share();
        } else {
            ToastUtil.showToastInBottom("请安装QQ客户端");
            closeShareBoard();
        }
    }

    private void reportQqAction(SHARE_MEDIA platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "case(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only QQ and QZONE reach this method, so anything not named QQ is reported with QZONE's
        // code "4".
        if (platform.name().equals("QQ")) {
            reportPlatform("3");
        } else {
            reportPlatform("4");
        }
    }

    private void openInBrowser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Opens shareUrl, the URL saved by the last share2 call. When isCmdStartActivity is
            // true the ShellCmdBuilder path is used, otherwise a plain ACTION_VIEW intent started
            // from the current activity.
            if (ShellCmdBuilder.isCmdStartActivity()) {
				ShellCmdBuilder.get()
						.setAction(Intent.ACTION_VIEW)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(shareUrl)
						.execShellCmd();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(shareUrl));

                App.get().getCurrentAct().startActivity(intent);
            }
            // "100" is reported only when the launch returns without throwing. An exception, such
            // as ActivityNotFoundException when nothing handles the URI, is only printed, and no
            // click is reported.
            reportPlatform("100");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享界面的配置
     */
    private ShareBoardConfig createBoardConfig(ShareDataBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "do(ShareDataBean)", new Class[]{ShareDataBean.class}, ShareBoardConfig.class);
        if (result.isSupported) {
            return (ShareBoardConfig) result.result;
        }

        // A new config is built for every share2 call, so each board gets its own title and its
        // own dismiss listener.
        ShareBoardConfig config = new ShareBoardConfig();
        // A null or empty title falls back to the default text.
        if (TextUtils.isEmpty(data.getTitle())) {
            config.setTitleText("懂得分享的人最美");
        } else {
            config.setTitleText(data.getTitle());
        }
        config.setIndicatorVisibility(true);
        config.setCancelButtonText("取消");

        //用于监听分享界面的关闭
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDismiss()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Any dismissal of the popup closes through closeShareBoard and then reports the
                // board as closed with platform "1000".
                closeShareBoard();
                reportBoardAction("0");
            }
        });
        return config;
    }

    /**
     * 上报点击微信平台的分享动作
     */
    private void reportWeixinAction(SHARE_MEDIA platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "else(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only WEIXIN and WEIXIN_CIRCLE reach this method, so anything not named WEIXIN is
        // reported as "2".
        if (platform.name().equals("WEIXIN")) {
            reportPlatform("1");
        } else {
            reportPlatform("2");
        }
    }

    /**
     * 上报分享
     */
    private void reportPlatform(String platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "try(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Click reports share action "3" with board opens; the platform field tells them apart,
        // with "1000" for the board and "1" to "5" or "100" for icons.
        shareActionBean.setPlatform(platform);
        shareActionBean.setAction("3");
        postShareAction();
    }

    private void shareWeixin(SHARE_MEDIA platform, UMShareAPI api) {
        if (PatchProxy.proxy(new Object[]{platform, api}, this, changeQuickRedirect, false, "if(SHARE_MEDIA,UMShareAPI)", new Class[]{SHARE_MEDIA.class, UMShareAPI.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is reported before the install check, so a missing client still gives a "3"
        // report, followed by a toast and a closed board.
        reportWeixinAction(platform);

        // WEIXIN and WEIXIN_CIRCLE are both gated on the SHARE_MEDIA.WEIXIN client being
        // installed.
        if (api.isInstall(App.get().getCurAct(), SHARE_MEDIA.WEIXIN)) {
            shareAction.setPlatform(platform)
                    .setCallback(shareListener).share();
        } else {
            ToastUtil.showToastInBottom("请安装微信客户端");
            //关闭分享界面
            closeShareBoard();
        }
    }

    private String getPlatformCode(SHARE_MEDIA platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, "if(SHARE_MEDIA)", new Class[]{SHARE_MEDIA.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String platformCode;
        // The five known platforms map back to toMedia's codes. Every other platform, such as
        // WEIXIN_FAVORITE, gets "", and the report methods then skip posting.
        switch (platform.name()) {
            case "WEIXIN":
                platformCode = "1";
                break;
            case "WEIXIN_CIRCLE":
                platformCode = "2";
                break;
            case "QQ":
                platformCode = "3";
                break;
            case "QZONE":
                platformCode = "4";
                break;
            case "SINA":
                platformCode = "5";
                break;
            default:
                platformCode = "";
                break;
        }
        return platformCode;
    }
}
