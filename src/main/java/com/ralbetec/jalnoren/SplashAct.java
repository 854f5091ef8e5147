/*
 * Runs the launch screen. onCreate records launch state, hands the launch intent to the push and
 * scheme handlers, and stores any launch parameters. It then either finishes, when a main activity
 * already exists, or passes through the privacy agreement and runtime permission steps before
 * readyToMainActivity starts Main. These steps are asynchronous: the agreement and permission
 * screens report back through onActivityResult, which resumes the chain at requestPermissions or
 * requestFailPermissions. Each branch shown ends in readyToMainActivity or in exiting the app.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.AppRestartBySystemManager;
import com.jalnoren.managers.PermissionsServiceManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.plugins.pao.FcmPushPao;
import com.jalnoren.plugins.pao.GetuiPao;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.ds.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public class SplashAct extends Activity {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        NotchScreenUtil.openNotchSupport(this);
        // The argument-less App.get() is checked right after App.get(this); if it still yields
        // null, the process exits before any launch step runs.
        App.get(this);
        //防止app被回收.
        if (App.get() == null) {
            System.exit(0);
            return;
        }

        //通知启动页已显示
        AppRestartBySystemManager.Companion.splashOnShow();

        //没有角色加载插件时显示启动页视图
        if(!CharactersLoadingPao.isExistCharactersLoadingPlugin())
            UIUtil.addSplashView(this);

        //记录网络状态
        AnalysisManager.recordEvent("16A67553E89D6A3A8E893958E6A581F2", NetUtil.getNetString());

        //处理推送的启动参数
        FcmPushPao.startSplashAct(getIntent());

        //配置第三方scheme
        SchemeManager.get().handlerScheme(getIntent());
        SchemeManager.get().startSplashAct(getIntent());

        GetuiPao.Companion.startSplashAct(getIntent());

        // Runs before the mainActivity check, so the launch parameters are stored or cleared even
        // when this screen finishes at once.
        initLaunchAppParams();

        //如果已经初始化了mainActivity，则退出splashAct
        if (App.get(this).mainActivity != null) {
            finish();
            return;
        }

        //Google build版
        if (ApkUtil.isGoogleChannelApp()) {
            readyToMainActivity();
        } else {
            //国内版
            //首次启动先获取隐私协议
            if (WebAgreementManager.firstToPrivacyAgreement(this)) {
                //统计隐私协议曝光
                AnalyticsManager.sendPrivateExploreEvent();
            } else {
                //判断当前手机是否大于6.0
                requestPermissions();
            }
        }
    }

    /**
     * Also called from onActivityResult once the agreement is accepted.
     */
    public void requestPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "requestPermissions()", new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only domestic builds on Android 6.0 or later run the runtime permission check;
        // international builds and older systems go straight to Main.
        if (!ApkUtil.isInternationalApp() && ExtendPermissonUtil.isOverMarshmallow()) {//大于6.0,并且国内版走权限校验,获取动态危险权限
            PermissionsServiceManager.get().init();
            // isShowPermissionDialog decides whether requestFailPermissions may show the
            // permission dialog or must fall through to Main.
            requestFailPermissions(WebAgreementManager.isShowPermissionDialog());
        } else {
            readyToMainActivity();
        }
    }

    //权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "onRequestPermissionsResult(int,String[],int[])", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Registered callbacks receive only the permission names, while the modules get the
        // request code and grant results as well.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //通知给回调
        RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);

        //通知模块权限结果
        AppModuleManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    //处理隐私协议和权限授权界面的返回结果
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10010 carries the privacy agreement answer. Acceptance is stored under
        // privacy_agreement and continues to the permission step; any other result, including a
        // back press that gives RESULT_CANCELED, ends the app.
        if (requestCode == 10010) {
            if (resultCode == RESULT_OK) {//同意
                //统计
                AnalyticsManager.sendPrivateClickEvent(true);
                //保存授权表示
                SpUtil.putBoolean("privacy_agreement", true);
                //判断当前手机是否大于6.0
                requestPermissions();
            } else {
                //统计
                AnalyticsManager.sendPrivateClickEvent(false);
                App.get().exitImmediately();
            }

        } else if (requestCode == 10013) {//用户前往权限授权界面
            if (resultCode == RESULT_OK) {//用户同意授权
                requestFailPermissions(false);
            } else {//用户拒绝
                //设置已经请求过所有权限
                ApkUtil.saveIsRequestedPermission();
                readyToMainActivity();
            }
        }
    }

    /**
     * Decides whether any runtime permissions still need asking; every exit except the dialog
     * branch goes to readyToMainActivity. Example: the manifest lists CAMERA and STORAGE, only
     * CAMERA is ungranted, and the user earlier chose not to be asked again. failList becomes
     * empty after filtering, so the app proceeds to Main.
     */
    private void requestFailPermissions(boolean showDialog) {

        if (PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "requestFailPermissions(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //判断是否已经全部获取了权限，已经全部请求过一次了，就不再请求了
        if (ApkUtil.isRequestedPermissions()) {
            readyToMainActivity();
            return;
        }

        //获取所有需要动态申请的权限
        List<String> needPermissions = ExtendPermissonUtil.getManifestPermissions(this);
        if (needPermissions == null || needPermissions.isEmpty()) {
            readyToMainActivity();
            return;
        }
        //获取所有未授权的权限
        List<String> failList = ExtendPermissonUtil.getFailPermissions(this, needPermissions);
        if (failList == null || failList.isEmpty()) {
            readyToMainActivity();
            return;
        }

        // After an earlier request, permissions for which shouldShowRequestPermissionRationale is
        // false are dropped, since the system would not prompt for them again.
        if (ApkUtil.isRequestedPermissionsBefore()) {
            //移除用户 禁止后不再询问 的权限
            Iterator<String> it = failList.iterator();
            while (it.hasNext()) {
                String perms = it.next();
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perms)) {
                    it.remove();
                }
            }
            needPermissions = failList;

        }

        // Without an earlier request, needPermissions keeps the full manifest list, which is
        // non-empty at this point, so this exit is taken only after the filtering above.
        if (needPermissions.isEmpty()) {//全部是禁止后弹出不在询问的
            readyToMainActivity();
            return;
        }

        //显示提示框
        if (showDialog) {
            WebAgreementManager.showPermissionDialog(this);
        } else {
            readyToMainActivity();
        }
    }

    /**
     * Initialises the SDK modules and app info, then waits for createCacheFrame to report
     * completion before Main is started.
     */
    private void readyToMainActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "readyToMainActivity()", new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //创建预热的全量SDK
        AppModuleManager.get().initSDK();

        //处理应用相关信息
        App.get().dealInfo();
        //创建Main页面前调用创建缓存帧动画
        VideoViewPao.createCacheFrame(new CreateCacheFrameListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCreateComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCreateComplete()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                //缓存帧创建完成后延迟启动Main页面
                UIUtil.postTaskDelay(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // isFromWonderland is read from the launch intent only at the moment Main
                        // starts; a missing extra counts as false.
                        App.get(SplashAct.this).isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
                        final Intent intent = new Intent(SplashAct.this, Main.class);
                        intent.putExtra("notchHeight", NotchScreenUtil.getNotchSize(SplashAct.this));
                        //存在角色加载插件时，由当前页面启动Main并取消切换动画
                        if (CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
                            UIUtil.postTaskSafely(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }

                                    App.get(SplashAct.this).getCurrentAct().startActivity(intent);
                                    App.get(SplashAct.this).getCurrentAct().overridePendingTransition(0, R.anim.slide_null);
                                }
                            });
                        } else {
                            //增加rotor跳转到包内参数
                            if (SplashAct.this.getIntent() != null && !TextUtils.isEmpty(SplashAct.this.getIntent().getStringExtra("LAUNCH_APP_PARAMS"))) {
                                intent.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                            }
                            UIUtil.startActivityForResult(intent);
                        }
                    }
                }, 1);
            }
        });
    }

    /**
     * 更新刘海屏高度
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAttachedToWindow()", new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onAttachedToWindow();
        // Runs once the window exists, refining the notch handling enabled by openNotchSupport in
        // onCreate.
        NotchScreenUtil.updateCutModeHeight(this);
    }

    //rotor跳包参数记录
    public void initLaunchAppParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initLaunchAppParams()", new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (getIntent() != null) {
            String paramsStr = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if (TextUtils.isEmpty(paramsStr)) {
                SpUtil.putString("LAUNCH_APP_PARAMS", "");
            } else {
                try {
                    BBLogUtil.e("SplashAct " + paramsStr);
                    // Example: a%20b%3D1 decodes to "a b=1". A malformed escape such as %zz throws
                    // IllegalArgumentException, and the undecoded string is then stored as it is.
                    paramsStr = URLDecoder.decode(paramsStr, "UTF-8");// 解码
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                BBLogUtil.e("SplashAct decode " + paramsStr);
                SpUtil.putString("LAUNCH_APP_PARAMS", paramsStr);
            }
        } else {
            SpUtil.putString("LAUNCH_APP_PARAMS", "");
        }
    }
}
