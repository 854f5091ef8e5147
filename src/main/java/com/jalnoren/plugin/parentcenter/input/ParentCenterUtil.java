package com.jalnoren.plugin.parentcenter.input;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.UserUtil;

import java.security.PublicKey;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：家长中心内部工具类
 */
public class ParentCenterUtil {

    /**
     * Private so the class can't be instantiated; every member is static.
     */
    private ParentCenterUtil() {
    }

    /**
     * unicode解码
     *
     * @param unicode 需要转化的字符串
     * @return 转化结果字符串
     */
    public static String unicodeToString(String unicode) {
        // A null input is treated as empty, so it is returned unchanged by the next check instead
        // of throwing.
        if (unicode == null) {
            unicode = "";
        }
        if (unicode.indexOf("\\u") == -1) {//确认是否有unicode编码
            return unicode;
        }
        //转化结果
        StringBuffer sb = new StringBuffer(1000);
        //截取的起始位置
        int r = 0;
        //截取的停止位置
        int sta = 0;
        //截取出的需要转化字符串
        String result = "";
        // Walks the input in fixed 6-character steps starting at index 0. The bound length-5 means
        // a trailing run shorter than 6 characters is dropped; for a 14-character input only
        // offsets 0 and 6 are read. Each chunk's first two characters are discarded whatever they
        // are.
        for (int i = 0; i < unicode.length() - 5; i = sta) {
            r = i + 6;//得出需要转化的字符位置
            result = unicode.substring(i, r);//进行截取
            result = result.substring(2);//去除\\u
            int c;
            int ir = 0;
            for (int j = 0; j < result.length(); j++) {
                // Hex digits are read by hand. Only lowercase a-f map to 10-15, and every other
                // character is taken as its char code minus '0'. For "4f60" the sum is 4*4096 +
                // 15*256 + 6*16 + 0 = 20320, i.e. 0x4F60.
                switch (result.charAt(j)) {
                    case 'a':
                        c = 10;
                        break;
                    case 'b':
                        c = 11;
                        break;
                    case 'c':
                        c = 12;
                        break;
                    case 'd':
                        c = 13;
                        break;
                    case 'e':
                        c = 14;
                        break;
                    case 'f':
                        c = 15;
                        break;
                    default:
                        c = result.charAt(j) - 48;
                }
                ir += c * (int) Math.pow(16, (result.length() - j - 1));
            }
            // The accumulated value is cast to a single UTF-16 char, so each 6-character chunk
            // yields exactly one output character.
            sb.append((char) ir);//保存转化后的字符串
            sta = r;//进行新一轮的起始value
        }
        return sb.toString();
    }

    /**
     * unicode编码
     *
     * @param string 需要转化的字符
     * @return 转化结果字符串
     */
    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer(string);
        for (int i = 0; i < unicode.length(); i += 6) {
            unicode.insert(i, "\\u");
        }
        return unicode.toString();
    }

    /**
     * 判断当前网络是否是移动网络
     */
    public static boolean isMobileConnected() {
        boolean isMobileConnected = false;
        // Uses the application context from App, so it works without a caller context. The result
        // is false when there is no manager, no active network, or the active network is not the
        // mobile type.
        ConnectivityManager connectivityManager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobileConnected = true;
            }
        }
        return isMobileConnected;
    }

    /**
     * 防止多次点击
     *
     * @return true / false
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click counts as fast only when it arrives 1 to 799 ms after the last accepted click. A
        // fast click does not move lastClickTime, so the 800 ms window is measured from the last
        // accepted click. A zero or negative gap (same millisecond or clock moved back) is
        // accepted.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 重置点击事件
     */
    public static void resetClickTime() {
        // Stamps the current time as the last accepted click, so an isFastClick call within the
        // next 800 ms returns true.
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * dp转成px
     *
     * @param context Context
     * @param dpValue float
     * @return px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取手机屏幕最长边
     *
     * @return 返回固定像素
     */
    public static int getScreenMaxSide() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        int wPixels = dm.widthPixels;
        int hPixels = dm.heightPixels;
        // Taking the max of width and height gives the same value in portrait and landscape.
        return Math.max(wPixels, hPixels);
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context activity) {
        // Delegates to NetUtil.isNetActive.
        return NetUtil.isNetActive();
    }

    /**
     * 获取手机屏幕最短边
     *
     * @return 返回固定像素
     */
    public static int getScreenMinSide() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        int wPixels = dm.widthPixels;
        int hPixels = dm.heightPixels;
        // The min of width and height gives the short side regardless of orientation.
        return Math.min(wPixels, hPixels);
    }

    /**
     * 网络连接
     *
     * @return 网络连接是否正常
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns true only when there is an active network and it reports being connected.
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * 检查手机上是否安装了微信
     */
    public static boolean isWeChatInstalled(Context context) {
        // Checks only whether the package named here is installed, via ApkUtil.
        return ApkUtil.isInstalled("com.tencent.mm");
    }

    /**
     * 替换 消息体 emoji
     *
     * @param str 原string 没有处理的
     */
    public static String replaceEmoji(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Matches tags like [emoji:263a]. The reluctant \S+? stops at the first closing bracket,
        // so adjacent tags are matched separately.
        Pattern pattern = Pattern.compile("\\[emoji:(\\S+?)\\]");
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group(0);
            String substring = group.substring(7, group.length() - 1);
            String s = stringToUnicode(substring);
            String replace = unicodeToString(s);
            // appendReplacement copies the text before the tag and then the decoded character.
            // appendTail below adds whatever follows the last tag.
            matcher.appendReplacement(sb, replace);
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 跳转微信
     */
    public static void openWeChat(Context context) {
        try {
            // Two launch routes: a shell command when ShellCmdBuilder enables it, otherwise a
            // normal startActivity with the same action, category, flag and component.
            if (ShellCmdBuilder.isCmdStartActivity()) {
                ShellCmdBuilder.get()
                        .setAction(Intent.ACTION_MAIN)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                        .execShellCmd();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets the launch succeed when the given context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // startActivity throws ActivityNotFoundException when the target component is not
            // installed; the user then sees a short toast instead of a crash.
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * dp转成px
     *
     * @param dpValue dp值
     * @return px
     */
    public static int dp2px(float dpValue) {
        // Same rounding as the Context overload, but reads the density from the App context.
        final float scale = App.get().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断是否禁用用户登录弹框
     *
     * @return true / false
     */
    public static boolean isNoLoginTip() {
        // Defaults to false, so the login prompt is shown until setBabyInfoNoLoginTip stores true
        // under the same key.
        return BabyInfoPrefs.getInstance().getBoolean("babyinfo_nologin_tip", false);
    }

    /**
     * 是否禁用活动规则登录弹框
     */
    public static void setRestNoLoginTip(boolean isNoLoginTip) {
        // Writes the key that isRestNoLoginTip reads.
        BabyInfoPrefs.getInstance().putBoolean("rest_nologin_tip", isNoLoginTip);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String s) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", s);
        // The clip label "Label" is fixed, and the toast confirms the copy once the clip is set.
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isMobileNumber(String mobileNumber) {
        return isValidMobile(mobileNumber);
    }

    /**
     * 设置我的页面小红点
     */
    public static void setMineRedDot(boolean isShowRedDot) {
        // Writes the key read by isMineRedDot, whose default is true.
        BabyInfoPrefs.getInstance().putBoolean("mine_reddot", isShowRedDot);
    }

    /**
     * 判断是否是我的头像小红点
     */
    public static boolean isBabyInfoRedDot() {
        // Defaults to true, so the dot shows until setBabyInfoRedDot stores false.
        return BabyInfoPrefs.getInstance().getBoolean("babyinfo_reddot", true);
    }

    /**
     * 解析距离字符串获取对应的数字
     *
     * @param distanceStr 距离字符串
     * @return 距离数字
     */
    public static float parseDistance(String distanceStr) {
        try {
            // Removes every 'm' and 'M' before parsing, so "12.5m" gives 12.5. Any parse failure,
            // including null input or "1.2km" (left as "1.2k"), returns 0.
            return Float.parseFloat(distanceStr.replace("m", "").replace("M", ""));
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 验证是否是手机号
     *
     * @param mobile 手机号码
     * @return true / false
     */
    public static boolean isValidMobile(String mobile) {
        // Accepts exactly 11 digits: one of the listed 3-digit prefixes followed by 8 more digits.
        // The anchors reject surrounding text.
        String regExp = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 设置宝贝信息小红点
     *
     * @param isShowRedDot 是否显示小红点
     */
    public static void setBabyInfoRedDot(boolean isShowRedDot) {
        BabyInfoPrefs.getInstance().putBoolean("babyinfo_reddot", isShowRedDot);
    }

    /**
     * 获取第三方app版本名称
     *
     * @param packageName 包名
     * @return 版本名称
     */
    public static String getPackageVersionName(String packageName) {
        String versionName = "";
        try {
            // Returns an empty string when the package is not installed. The flag 0 asks for basic
            // package info only.
            PackageInfo info = App.get().getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 获取应用的名称
     *
     * @return 应用名称
     */
    public static String getAppName() {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = App.get().getPackageManager();
            // Looks up this app's own label through the package manager.
            ai = pm.getApplicationInfo(App.get().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pm.getApplicationLabel(ai).toString();
    }

    /**
     * 保存短信验证码sign
     *
     * @param sign sign
     */
    public static void saveSign(String sign) {
        // Stores the sign that getSign returns and appendSign attaches to URLs.
        BabyInfoPrefs.getInstance().putString("sign", sign);
    }

    /**
     * 活动规则是否禁用用户登录
     *
     * @return true / false
     */
    public static boolean isRestNoLoginTip() {
        return BabyInfoPrefs.getInstance().getBoolean("rest_nologin_tip", false);
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // Any lookup failure falls through to return 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 根据应用的包名获取应用的图标
     *
     * @param packageName 包名
     * @return 应用的图标
     */
    public static Drawable getAppIcon(String packageName) {
        Drawable appIcon = null;
        try {
            // Returns null when no package with this name is installed.
            appIcon = App.get().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appIcon;
    }

    /**
     * 参数加密
     *
     * @param params 私密的参数体
     * @param   pubKey   加密使用的公钥
     * @return 加密后的字符串
     */
    public static String encryptParams(Map<String, String> params, String pubKey) {
        String encryptString = "";
        try {
            //转json
            String jsonStr = JsonUtil2.INSTANCE.toJson3(params);
            // 公钥加密
            PublicKey publicKey = RsaUtil.getPublicKey(pubKey);
            // The params map is serialised to JSON, encrypted with the public key parsed from
            // pubKey, then turned into a string by ByteEncoder. Any exception along the way yields
            // an empty string.
            byte[] resultBytes = RsaUtil.encrypt(jsonStr.getBytes(), publicKey);
            encryptString = ByteEncoder.encode(resultBytes);
        } catch (Exception e) {
        }
        return encryptString;
    }

    /**
     * Shared by formatMillis and formatSeconds. The Formatter appends into this builder, so each
     * call clears it first.
     */
    private static StringBuilder timeBuilder = new StringBuilder();

    private static Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * 格式化时间
     *
     * @param millis 毫秒
     * @return 格式化后的时间
     */
    public static String formatMillis(long millis) {
        // Converts to whole seconds, then splits into hours, minutes and seconds. 3725000 ms gives
        // 3725 s, which is 1 h 2 min 5 s.
        int totalSeconds = (int) millis / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clearing the shared builder before formatting makes the returned string contain only
        // this call's text. Without it, results would pile up across calls.
        timeBuilder.setLength(0);
        // Hours appear only when nonzero: 3725 s prints "1:02:05", while 65 s prints "01:05".
        if (hours > 0) {
            return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 设置宝贝信息禁用登录弹框
     *
     * @param isNoLoginTip 是否禁用登录弹框
     */
    public static void setBabyInfoNoLoginTip(boolean isNoLoginTip) {
        // Writes the key that isNoLoginTip reads.
        BabyInfoPrefs.getInstance().putBoolean("babyinfo_nologin_tip", isNoLoginTip);
    }

    /**
     * 判断是否需要显示新手引导
     *
     * @return 是否需要引导提示
     */
    public static boolean isShowGuide() {
        // Defaults to true, so the guide shows until setShowGuide stores false.
        return BabyInfoPrefs.getInstance().getBoolean("show_guide", true);
    }

    /**
     * 我宝贝按钮缩放动画
     */
    public static void playScaleAnimation(View mineView) {
        // Scales from 1x to 1.3x about the view's centre, since both pivots are 0.5 relative to
        // the view itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(180);
        // One repeat in REVERSE mode makes the view grow for 180 ms and then shrink back for
        // another 180 ms, ending at its original size.
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        mineView.startAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    /**
     * 判断是否需要显示小红点
     */
    public static boolean isMineRedDot() {
        // Defaults to true, so the dot shows until setMineRedDot stores false.
        return BabyInfoPrefs.getInstance().getBoolean("mine_reddot", true);
    }

    /**
     * 设置是否显示新手引导
     */
    public static void setShowGuide(boolean isShow) {
        // Writes the key read by isShowGuide.
        BabyInfoPrefs.getInstance().putBoolean("show_guide", isShow);
    }

    /**
     * 参数拼接sign
     *
     * @param url 地址链接
     * @return 修改后链接
     */
    public static String appendSign(String url) {
        // Empty or null URLs become "". Otherwise the separator depends on an existing query:
        // "a?x=1" becomes "a?x=1&sign=…" and "a" becomes "a?sign=…", using the value last saved by
        // saveSign.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.contains("?")) {
            return url + "&sign=" + getSign();
        }
        return url + "?sign=" + getSign();
    }

    /**
     * 获取孩子年龄段
     *
     * @return 年龄段
     */
    public static String getAgeGroup() {
        String babyAge;
        // The stored birthday is turned into a group code by UserUtil.handlerAge. An empty code
        // maps to "通龄", codes "1" to "4" to their year ranges, and any other code to "5+岁".
        String ageGroup = UserUtil.handlerAge(KeyChainUtil.get().getKeyChain("PCData_Birthday"));
        if (TextUtils.isEmpty(ageGroup)) {
            babyAge = "通龄";
        } else {
            switch (ageGroup) {
                case "1":
                    babyAge = "1-2岁";
                    break;
                case "2":
                    babyAge = "2-3岁";
                    break;
                case "3":
                    babyAge = "3-4岁";
                    break;
                case "4":
                    babyAge = "4-5岁";
                    break;
                default:
                    babyAge = "5+岁";
                    break;
            }
        }
        return babyAge;
    }

    /**
     * 获取sign
     *
     * @return sign
     */
    public static String getSign() {
        // Returns whatever saveSign last stored under "sign".
        return BabyInfoPrefs.getInstance().getString("sign");
    }

    /**
     * 将数字格式 -》00:00
     *
     * @return 格式化后的时间
     */
    public static String formatSeconds(long allSeconds) {
        // Like formatMillis but the input is already in seconds: 59 gives "00:59" and 3600 gives
        // "1:00:00". It shares the same builder and formatter, so the same reset applies.
        int totalSeconds = (int) allSeconds;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        timeBuilder.setLength(0);
        if (hours > 0) {
            return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 文字的长度
     *
     * @param word 包含中文的字符串
     * @return 长度
     */
    public static int getStringWidth(String word) {
        int lenNoEn = word.length();
        int lenEn = 0;
        for (int i = 0; i < lenNoEn; i++) {
            String s = word.substring(i, i + 1);
            // Characters in the CJK range U+4E00 to U+9FA5 count as 2 and every other char as 1,
            // so "ab中" has width 1 + 1 + 2 = 4.
            if (s.matches("[\u4E00-\u9FA5]")) {
                lenEn += 2;
            } else {
                lenEn += 1;
            }
        }
        return lenEn;
    }
}
