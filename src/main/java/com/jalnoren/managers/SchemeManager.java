package com.jalnoren.managers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeManager {
    /**
     * Link waiting to be opened; null or empty means nothing is pending, and it is cleared after
     * each open attempt.
     */
    private CharSequence openUrl;
    /**
     * Set once onWelcomeScene has run and never reset here, so every later link opens immediately.
     */
    private boolean isWelcomeScene;
    /**
     * volatile so the double-checked lock in get() never hands out a partly built instance.
     */
    private static volatile SchemeManager instance = null;
    private static final String TAG = SchemeManager.class.getSimpleName();

    private static final String PATH_SUB = "/";
    private static final String SCHEME = "jalnoren:";
    /**
     * Read from App when the class loads, so App must be set up before this class is first used.
     */
    private static final String HOST = App.get().packName;
    private static final String HOST_WITH_SUB = HOST + PATH_SUB;
    private static final String URL = SCHEME + "//" + HOST + PATH_SUB;
    private static final String ROUTE_START = "push/";
    private static final String ROUTE_MID = "/push/";
    private static final String PATH_PUSH = "hwpush";
    private static final String PATH_DEEPLINK = "hwdeeplink";
    public static final String KEY_DEFAULT = "W920B5E36_738F_17F1_8728_DABF3D65F6C1";//默认
    public static final String KEY_DEEPLINK = "J477E8767_8D0E_4A90_BC85_7A4D8E57CB76";//接收到华为点亮

    public static final String SCHEME_OPEN_URL = "SCHEME_OPEN_URL";

    private SchemeManager() {
    }

    public static SchemeManager get() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理 jalnoren://包名/... 形式的链接，
     * 路径以 /hwdeeplink 开头按华为 deepLink 处理，其余按传统 push 处理
     */
    public void handlerScheme(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();
            Log.e(TAG, "SchemeManager: scheme =" + scheme + ",host = " + host + ",path = " + path);
            // Only links whose host equals the package name and that carry a path other than the
            // root go on.
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || !HOST.equals(host) || TextUtils.isEmpty(path) || PATH_SUB.equals(path)) {
                return;
            }

            // 只处理 push 路由
            if (!path.contains(ROUTE_MID) && !path.startsWith(ROUTE_START)) {
                return;
            }

            // url 解码后重新设置
            String encodeValStr = null;
            try {
                encodeValStr = URLDecoder.decode(intent.getData().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // A stray "%" that does not decode leaves the link as it came.
                e.printStackTrace();
                encodeValStr = intent.getData().toString();
            }
            intent.setData(Uri.parse(encodeValStr));
            if (path.startsWith("/" + PATH_DEEPLINK)) {
                dealWithDeepLink(intent);
            } else {
                dealWithDefault(intent);
            }
        }
    }

    public void onWelcomeScene() {
        openProtocolUrl();
        isWelcomeScene = true;
    }

    /**
     * The extra is read even when it is absent, so an intent without it replaces any pending link
     * with null.
     */
    public void startSplashAct(Intent intent) {
        if(intent == null){
            return;
        }
        // 本地获取传递过来的参数
        openUrl = intent.getStringExtra(SCHEME_OPEN_URL);
        // 保证每次进来都是空，是为了清除APP本身的污渍
        intent.putExtra(SCHEME_OPEN_URL, "");
        if (isWelcomeScene) {
            openProtocolUrl();
        }
    }

    private void openProtocolUrl() {
        if (!TextUtils.isEmpty(openUrl)) {

            try {
                // 反射调用
                Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem")
                        .getMethod("openProtocol", String.class, String.class).invoke(null, new Object[]{openUrl, "4"});
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared even when the reflective call throws, so each link is tried at most once.
            openUrl = null;
        }
    }


    /**
     * 直接打开APP传递参数
     */
    private void startApp(String data) {
        Context context = App.get().getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(App.get().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SCHEME_OPEN_URL, data.replace(HOST_WITH_SUB, ""));

        App.get().getCurrentAct().startActivity(intent);
    }

    /**
     * The link is put on the caller's intent only so that startSplashAct can read it back into
     * openUrl and blank the extra.
     */
    private void hotStart(Intent intent, String data) {
        intent.putExtra(SCHEME_OPEN_URL, data.replace(HOST_WITH_SUB, ""));
        // 上面已去除前面的包名
        startSplashAct(intent);
    }

    /**
     * 传统方式传送
     */
    public void dealWithDefault(Intent intent) {
        try {
            String content = intent.getData().toString();
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEFAULT, content);
            StringBuilder stringBuilder = new StringBuilder(content);
            int index = stringBuilder.indexOf(ROUTE_START);
            // 转换成 hwpush 格式
            intent.setData(Uri.parse(URL + PATH_PUSH + PATH_SUB + stringBuilder.substring(index)));
            Log.e(TAG, "dealWithDefault: " + intent.getData().toString());
            dealWithPush(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 华为deepLink方式传送
     */
    public void dealWithDeepLink(Intent intent) {
        String content = intent.getData().toString();
        content = content.replace(PATH_DEEPLINK + PATH_SUB, "");
        LogUtil.e("Nemo", content);
        try {
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEEPLINK, content);
            // Nothing happens when no activity is current; the main-screen test here uses
            // AppGlobal.hasMain, whereas dealWithPush checks App's mainActivity.
            if (App.get().getCurrentAct() != null) {
                // 后台拉起方式调用
                if (!AppGlobal.hasMain) {
                    // 主页还没创建,肯定是APP后台重启
                    startApp(content);
                } else {
                    // 主页已经起来，热启动分装
                    hotStart(intent, content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  封装推送过来的默认
     */
    public void dealWithPush(Intent intent) {
        String content = intent.getData().toString();
        content = content.replace(PATH_PUSH + PATH_SUB, "");

        try {
            if (App.get().getCurrentAct() != null) {
                // 判断状态
                if (App.get().mainActivity == null) {
                    // 主页还没创建,肯定是APP后台重启
                    startApp(content);
                } else {
                    // 主页已经起来，热启动分装
                    hotStart(intent, content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
