/*
 * UI helpers built around the Application. They run work on the main thread through one
 * main-looper Handler, start activities from the current activity or the Application, convert
 * units, and answer device and language queries. Methods that change a window take
 * App.get().getCurAct() at call time and apply the change through runOnUiThread.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 界面工具：主线程任务、启动页面、语言
 */
public class UIUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs inline before the method returns; from any other
            // thread it is queued and runs later.
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        // Always queued, even from the main thread, so the task never runs before this returns.
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void postTaskDelay(Runnable task, int delayMillis) {
        postTaskDelay(task, (long) delayMillis);
    }

    /**
     * 系统是否为深色模式
     */
    public static boolean deviceIsNightModel() {
        // The night bits are masked out because uiMode also holds the UI mode type.
        return (App.get().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getColor(int resId) {
        return App.get().getResources().getColor(resId);
    }

    /**
     * 平板（最短边 600dp 以上）
     */
    public static boolean isTablet() {
        // Uses smallestScreenWidthDp, so rotating the screen doesn't change the answer.
        return App.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void runOnUiThread(Runnable task) {
        postTaskSafely(task);
    }

    /**
     * 从当前页面打开；没有页面时从 Application 以新任务打开
     */
    public static void startActivityForResult(Intent intent) {
        Activity current = App.get().getCurAct();
        if (current != null && !current.isFinishing()) {
            current.startActivityForResult(intent, 0);
        } else {
            // The Application has no task, so the flag is required, and because this is a plain
            // startActivity no result comes back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    /**
     * 启动页视图（纯色底）
     */
    public static void addSplashView(Activity activity) {
        View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(0xFF, 0xC8, 0x3C));
        // Replaces the activity's whole content with a view of one solid colour.
        activity.setContentView(splash);
    }

    /**
     * 当前语言，如 zh、en
     */
    /**
     * 设备序列号；系统不给出时为空
     */
    @SuppressWarnings("deprecation")
    public static String getDsn() {
        String serial = android.os.Build.SERIAL;
        // When the system withholds the serial it reports Build.UNKNOWN, which is mapped to "".
        return android.os.Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    public static String getLanguage() {
        return LanguageUtil.getLanguage();
    }

    /**
     * 防录屏：当前页面不能截屏、录屏
     */
    public static void setPreventRecordingScreen() {
        Activity activity = App.get().getCurAct();
        if (activity != null) {
            // The activity is captured now, so the flag lands only on that window, even if another
            // activity is current when the task runs.
            runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE));
        }
    }

    public static void clearPreventRecordingScreen() {
        Activity activity = App.get().getCurAct();
        if (activity != null) {
            runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE));
        }
    }

    /**
     * 内存小的设备（系统标为低内存，或总内存不到 2G）要限制内存用量
     */
    public static boolean needLimitMemoryUsage() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The long literal keeps 2 GB (2147483648 bytes) from overflowing int arithmetic. For
        // example, a 1.8 GB device returns true even when it isn't flagged as low-RAM.
        return am.isLowRamDevice() || info.totalMem < 2L * 1024 * 1024 * 1024;
    }

    /**
     * 按类型和名称取资源 id，没有时为 0
     */
    public static int getId(String type, String name) {
        // The lookup uses this app's package, so resources of other packages aren't found.
        return App.get().getResources().getIdentifier(name, type, App.get().getPackageName());
    }

    /**
     * 语言编号：1 中文，2 其他
     */
    public static int getLanguageInt() {
        // Any language starting with "zh", such as "zh-CN", gives 1; everything else, "en"
        // included, gives 2.
        return getLanguage().startsWith("zh") ? 1 : 2;
    }

    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static int dip2Px(int dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设计稿单位转像素（按屏幕适配的单位尺寸）
     */
    public static int unit2Px(int unit) {
        // Same rounding with the layout unit size: 25 units at 1.5 give 37.5, which becomes 38.
        return (int) (unit * AutoLayout.getUnitSize() + 0.5f);
    }

    /**
     * 把位图作为 view 的图片；没有位图时不变
     */
    public static void drawWithDrawable(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /**
     * 像素转 dp
     */
    public static float px2Dip(int px) {
        // No rounding here: 100 px at density 2.75 gives about 36.36.
        return px / App.get().getResources().getDisplayMetrics().density;
    }

    /**
     * 刘海屏：按设计单位设置相对布局里视图的外边距（right 为刘海的宽度）
     */
    public static void adapterNotchScreen4RL(View view, float left, float top, int right, float bottom) {
        // Views without margin params are left alone. Otherwise each value is converted through
        // the autolayout library and truncated toward zero, and the result replaces all four
        // margins.
        if (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(
                    (int) com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(left),
                    (int) com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(top),
                    (int) com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(right),
                    (int) com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(bottom));
        }
    }
}
