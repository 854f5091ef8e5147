/*
 * Holds process-wide static state for the app: the Application, process and package names, version
 * info, debug flags and a stored permission-grant result. It also answers foreground and
 * writable-storage questions. setAppContext has to come first, because it stores the Application
 * and runs init. init fills in the process name, package name, version and the two adb-driven
 * debug modes, and most other methods reach the Application through getAppContext. The foreground
 * checks only query ActivityManager and PowerManager once userGranted reports a stored grant.
 * Otherwise they rely on the foreground helper singletons.
 */
package com.ralbetec.jalnoren.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.base.utils.ProcessHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class BBHelper {

    /**
     * 模块日志TAG
     */
    public static final String TAG = "ModuleManager";

    /**
     * Redirect hook for the static PatchProxy.proxy calls below, which pass a null target and true
     * as the static flag. When the call reports isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as an Application, so getAppContext and getApplication both return this same object, or
     * null before setAppContext runs.
     */
    private static Application APP_CONTEXT;
    /**
     * 当前进程
     */
    private static String mProcessName;
    /**
     * 当前包名
     */
    private static String mPackageName;
    /**
     * 当前App清单中的数据
     */
    private static BBAppInfo mAppInfo = new BBAppInfo();
    /**
     * 是否为debug
     */
    private static boolean mDebug = false;


    /**
     * Key under which CommonSpUtil stores the grant result: 1 means granted and -1 means refused.
     */
    private static final String USER_GRANTED_RESULT = "bb_user_granted_result";
    /**
     * 允许权限
     */
    private static final int USER_GRANTED_RESULT_SUCCESS = 1;
    /**
     * 拒绝权限
     */
    private static final int USER_GRANTED_RESULT_FAILED = -1;
    /**
     * 0 means the stored result has not been loaded yet; 1 and -1 mirror the stored values once
     * known.
     */
    private static int mUserGranted = 0;
    /**
     * System property names read through getprop. A value of "all", or a value equal to this app's
     * package name, turns the matching mode on.
     */
    private static final String PROP_KEY_DEBUG = "debug.jalnoren.app";
    private static final String PROP_KEY_AUTO = "debug.jalnoren.auto";
    /**
     * 判断调试模式需要用到的包名
     */
    private static String mDebugPackageName;
    /**
     * 自动化需要用到的包名
     */
    private static String mAutoPackageName;
    /**
     * 调试模式（通过ADB指令获取）
     */
    private static boolean isDebugMode = false;
    /**
     * 自动化调试模式（通过ADB指令获取）
     */
    private static boolean isAutoDebugMode = false;

    /**
     * 获取ApplicationContext
     */
    public static Context getAppContext() {
        // Null until setAppContext has run.
        return APP_CONTEXT;
    }

    /**
     * 获取Application
     */
    public static Application getApplication() {
        return APP_CONTEXT;
    }

    /**
     * 程序第一次初始化时设置
     *
     * @param appContext Application
     */
    public static void setAppContext(Application appContext) {
        // Assigns the context before init because init reads it through getAppContext for the
        // package name, version and process name.
        if (PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, "setAppContext(Application)", new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        //设置Application上下文
        APP_CONTEXT = appContext;
        //初始化debug参数
        init();
    }

    /**
     * App设置为debug或通过ADB指令开启调试模式时为true
     */
    public static boolean isDebug() {
        // True if either setDebug(true) was called or the debug property matched at init time.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isDebug()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return isDebugApp() || isDebugMode();
    }

    /**
     * （通过ADB指令获取）
     *
     * @return 是否是调试模式
     */
    public static boolean isDebugMode() {
        // Fixed when init runs; later property changes are only seen if setAppContext runs again.
        return isDebugMode;
    }

    /**
     * （通过ADB指令获取）
     *
     * @return 自动化调试
     */
    public static boolean isAutoDebugMode() {
        return isAutoDebugMode;
    }

    /**
     * App是否设置为Debug模式，默认为false
     *
     * @return 是否为debug
     */
    public static boolean isDebugApp() {
        // Set only through setDebug and independent of the adb property.
        return mDebug;
    }


    /**
     * 设置为debug模式
     *
     * @param debug debug
     */
    public static void setDebug(boolean debug) {
        // Leaves isDebugMode untouched, so isDebug can stay true after setDebug(false).
        mDebug = debug;
    }

    /**
     * 得到当前App进程名
     *
     * @return 当前进程名
     */
    public static String getProcessName() {
        // Null until set here or filled in by init.
        return mProcessName;
    }

    /**
     * 设置当前进程名
     */
    public static void setProcessName(String processName) {
        // Calling this before setAppContext stops init from querying ProcessHelper, since init
        // only fills in an empty process name.
        mProcessName = processName;
    }

    /**
     * 得到当前包名
     *
     * @return 当前包名
     */
    public static String getPackageName() {
        return mPackageName;
    }

    /**
     * 设置App包名
     *
     * @param packageName 包名
     */
    public static void setPackageName(String packageName) {
        // Likewise, a package name set before setAppContext is kept, because init only fills in an
        // empty package name.
        BBHelper.mPackageName = packageName;
    }

    /**
     * 获取APP信息
     *
     * @return 当前App的版本号和版本名
     */
    public static BBAppInfo getAppInfo() {
        // A single shared instance that initVersionCode fills in place; its fields keep their
        // earlier values if the package lookup fails.
        return mAppInfo;
    }

    /**
     * @return 是否主进程
     */
    public static boolean isMainProcess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isMainProcess()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            // The main process is the one whose name equals the package name. For example, "com.a"
            // against package "com.a" is true, but "com.a:push" is false.
            return TextUtils.equals(BBHelper.getPackageName(), BBHelper.getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is treated as the main process.
            return true;
        }
    }


    /**
     * 初始化进程名、包名、版本信息和调试模式
     */
    private static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()", new Class[0], void.class).isSupported) {
            return;
        }
        // One try wraps every step, so an exception in an earlier step skips the later ones, and
        // both debug modes then keep their previous values.
        try {
            //进程名
            if (TextUtils.isEmpty(mProcessName)) {
                // Only filled in when empty, so a name set through setProcessName wins.
                mProcessName = getCurrentProcessName();
            }
            //APP包名
            if (TextUtils.isEmpty(mPackageName)) {
                mPackageName = BBHelper.getAppContext().getPackageName();
            }
            //版本名称和版本号
            initVersionCode();
            //读取通过adb设置的调试包名
            mDebugPackageName = getProp(PROP_KEY_DEBUG);
            // The app name wins over the package list. For example, a property of "all" turns a
            // mode on in every app, while "com.a" turns it on only where the package name is
            // "com.a". A null or any other value leaves it off.
            mAutoPackageName = getProp(PROP_KEY_AUTO);
            isDebugMode = TextUtils.equals(mDebugPackageName, "all")
                    || TextUtils.equals(mDebugPackageName, BBHelper.getPackageName());
            isAutoDebugMode = TextUtils.equals(mAutoPackageName, "all")
                    || TextUtils.equals(mAutoPackageName, BBHelper.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前APP的版本号和版本名
     */
    private static void initVersionCode() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "initVersionCode()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            PackageManager manager = BBHelper.getAppContext().getPackageManager();
            // Looks up this app's own package with no extra flags; only versionName and
            // versionCode are copied into mAppInfo.
            PackageInfo info = manager.getPackageInfo(BBHelper.getPackageName(), 0);
            mAppInfo.setVersionName(info.versionName);
            mAppInfo.setVersionCode(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the version fields keep whatever they held before.
            e.printStackTrace();
        }
    }


    /**
     * 用Application Context获取当前进程的名字。
     *
     * @return 进程名字。
     */
    private static String getCurrentProcessName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getCurrentProcessName()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the stored Application, so this returns a name only after setAppContext.
        return ProcessHelper.getCurrentProcessName(BBHelper.getAppContext());
    }

    /**
     * adb shell setprop debug.jalnoren.app com.ralbetec.jalnoren.shuangyu
     * 获取 adb shell setprop 设置的prop.
     *
     * @param key key
     * @return value
     */
    public static String getProp(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "getProp(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedReader bReader = null;
        try {
            // Runs a getprop process for the key and returns the first line of its output. The
            // result is null when starting it or reading fails with IOException, or when there is
            // no line to read.
            Process process = Runtime.getRuntime().exec("getprop " + key);
            bReader = new BufferedReader((
                    new InputStreamReader(process.getInputStream())), 1024);
            return bReader.readLine();
        } catch (IOException ex) {
            return null;
        } finally {
            // The reader is closed in finally on both the return and the exception paths.
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取调用栈的文件名
     *
     * @param layer 调用栈的层级，0是调用此方法
     * @return 文件名
     */
    public static String getStackClassName(int layer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layer}, null, changeQuickRedirect, true, "getStackClassName(int)", new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Index layer + 1 skips this method's own frame, so layer 0 gives the direct caller.
            // For example, a caller in MainActivity.java gets "MainActivity". An out-of-range
            // layer, a null file name or a name without a dot throws, and the method returns null.
            final String className = new Throwable().getStackTrace()[layer + 1]
                    .getFileName();
            return className.substring(0, className.lastIndexOf("."));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 当前进程是否在前台
     *
     * @return true表示当前进程在前台，否则为false
     */
    public static boolean isProcessOnForeground() {
        // Answers only for this process. The helper is checked first, and a false from it means
        // false. Without a stored grant the helper's answer, already true at that point, is
        // returned. With a grant, a missing ActivityManager, process list or PowerManager, or a
        // screen that is off, gives false. Otherwise the result is true only if the list holds
        // this process name with IMPORTANCE_FOREGROUND. Any exception falls back to the helper.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isProcessOnForeground()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        //如果是False说明处于前后台切换中 如果是True则无法判断是否是息屏了或者处于桌面
        if (!ProcessForegroundHelper.getInstance().isProcessOnForeground()) {
            return false;
        }
        try {
            ActivityManager activityManager;
            List<ActivityManager.RunningAppProcessInfo> appProcesses;
            if (!userGranted()) {
                //利用工具类判断方式,这个不触发权限弹窗
                return ProcessForegroundHelper.getInstance().isProcessOnForeground();
            }
            Context context = BBHelper.getAppContext();
            activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                //如果没有获得ActivityManager，则返回false
                return false;
            }
            appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                //如果获取不到进程列表，则返回false
                return false;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return false;
            }
            // isInteractive is used above KITKAT and isScreenOn at or below it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                //如果息屏无需判断是否属于前台
                if (!powerManager.isInteractive()) {
                    return false;
                }
            } else {
                //如果息屏无需判断是否属于前台
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
            // A null process name never matches, because the comparison calls equals on each
            // listed name.
            String processName = BBHelper.getProcessName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                //当前进程处于前台
                if (appProcess.processName.equals(processName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ProcessForegroundHelper.getInstance().isProcessOnForeground();
        }
        // Reached when no listed entry is this process in the foreground.
        return false;
    }

    /**
     * 判断App是否在前台
     *
     * @return true表示App在前台，否则为false
     */
    public static boolean isAppOnForeground() {
        // Follows the same steps as isProcessOnForeground, but uses the app-level helper and
        // accepts any listed process with IMPORTANCE_FOREGROUND instead of only this one. It logs
        // the matching process name and catches any Throwable, not just Exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isAppOnForeground()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            //如果是False说明处于前后台切换中 如果是True则无法判断是否是息屏了或者处于桌面
            if (!AppForegroundHelper.getInstance().isAppOnForeground()) {
                return false;
            }
            ActivityManager activityManager;
            List<ActivityManager.RunningAppProcessInfo> appProcesses;
            if (!userGranted()) {
                //利用工具类判断方式,这个不触发权限弹窗
                return AppForegroundHelper.getInstance().isAppOnForeground();
            }
            Context context = BBHelper.getAppContext();
            activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                //如果没有获得ActivityManager，则返回false
                return false;
            }
            appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                //如果获取不到进程列表，则返回false
                return false;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                //如果息屏无需判断是否属于前台
                if (!powerManager.isInteractive()) {
                    return false;
                }
            } else {
                //如果息屏无需判断是否属于前台
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                //存在处于前台的进程
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.e("AppOnForeground：" + appProcess.processName);
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return AppForegroundHelper.getInstance().isAppOnForeground();
        }
        return false;
    }


    /**
     * 外储SD卡是否可读写
     *
     * @return true-可读写,false-未挂载或者不可读写
     */
    public static boolean isExternalStorageDirCanWrite() {
        // Needs both canRead and canWrite on the shared external root; any Throwable, such as a
        // security error, gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isExternalStorageDirCanWrite()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            return externalStorageDir != null && externalStorageDir.canRead() && externalStorageDir.canWrite();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 外部私有的files目录是否可读写
     *
     * @return true-可读写,false-未挂载或者不可读写
     */
    public static boolean isExternalFilesDirCanWrite() {
        // getExternalFilesDir(null) may return null when external storage is not available, and
        // that case gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isExternalFilesDirCanWrite()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            File externalStorageDir = BBHelper.getAppContext().getExternalFilesDir(null);
            return externalStorageDir != null && externalStorageDir.canRead() && externalStorageDir.canWrite();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取自己的可读写的根目录
     *
     * @return String
     */
    public static String getCanWriteRootDir() {
        // Falls back in order: a folder named after the package under the shared external root,
        // then the app's external files dir, then its internal files dir. Each result ends with a
        // separator. For example, package "com.a" on writable shared storage gives "<external
        // root>/com.a/". The folder itself is not created here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getCanWriteRootDir()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isExternalStorageDirCanWrite()) {
            String downloadDir;
            downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BBHelper.getPackageName() + File.separator;
            return downloadDir;
        } else if (isExternalFilesDirCanWrite()) {
            String downloadDir;
            downloadDir = BBHelper.getAppContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
            return downloadDir;
        } else {
            String downloadDir;
            downloadDir = BBHelper.getAppContext().getFilesDir().getAbsolutePath() + File.separator;
            return downloadDir;
        }
    }

    /**
     * 是否有运行时权限，这个不触发权限弹窗
     *
     * @return boolean
     */
    private static boolean userGranted() {
        // Loads the stored result only while the cached value is 0, so a stored -1 is loaded once
        // and not read again. Only a positive value counts as granted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "userGranted()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (mUserGranted == 0) {
            mUserGranted = CommonSpUtil.get().getInt(USER_GRANTED_RESULT, 0);
        }
        return mUserGranted > 0;
    }

    /**
     * 记录用户是否已授权
     *
     * @param isGranted 是否已授权
     */
    public static void setUserGranted(boolean isGranted) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGranted ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "setUserGranted(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Updates the cached value and the stored one together, so later userGranted calls skip
        // reading storage.
        if (isGranted) {
            mUserGranted = USER_GRANTED_RESULT_SUCCESS;
            CommonSpUtil.get().putInt(USER_GRANTED_RESULT, 1);
        } else {
            mUserGranted = USER_GRANTED_RESULT_FAILED;
            CommonSpUtil.get().putInt(USER_GRANTED_RESULT, -1);
        }
    }
}
