/*
 * Collects device identifiers (IMEI, the wlan0 MAC address, serial number, Android ID) and device
 * traits (brand and model, locale, screen size and class, free heap), and keeps the vaid, aaid and
 * oaid values. Each identifier getter first checks an AiolosConfig allow flag and then a static
 * in-memory cache, where an empty field means not yet looked up, "IS_ALREADY" means a lookup
 * already found nothing and is not retried in this process, and anything else is the result. The
 * "Stored" getters and the id getters add a persistent layer in CacheStore, returning a stored
 * value first and writing back only non-empty results. getDeviceKey builds a composite key from
 * these and persists the placeholders "-1" and "null" when a part is missing, so later stored
 * reads return those placeholders.
 */
package com.jalnoren.aiolos.util;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.aiolos.AiolosConfig;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class DeviceIds {

    /**
     * Android ID cache; empty means not looked up, "IS_ALREADY" means looked up with no result,
     * which later calls report as an empty string.
     */
    private static String androidIdCache = "";
    private static String serialCache = "";
    private static String imeiCache = "";
    private static String macCache = "";

    public static String getImeiStored(final Context context) {
        // A persisted value always wins, including the "-1" placeholder that getDeviceKey writes;
        // only an empty store reaches getImei, and empty results are not stored, so the next call
        // asks again.
        String imei = CacheStore.getString("i", "");
        if (TextUtils.isEmpty(imei)) {
            imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                CacheStore.putString("i", imei);
            }
        }
        return imei;
    }

    public static String getMacStored(final Context context) {
        String mac = CacheStore.getString("m", "");
        if (TextUtils.isEmpty(mac)) {
            // getMac rethrows SocketException unchecked; catching here returns the still-empty
            // value instead of propagating.
            try {
                mac = getMac();
                if (!TextUtils.isEmpty(mac)) {
                    CacheStore.putString("m", mac);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Reads the header key first, then the stored MAC; any usable value is written back under the
     * header key so the next call returns at the first read.
     */
    public static String getMHeader(final Context context) {
        String m = CacheStore.getString("aiolos_m_header", "");
        if (TextUtils.isEmpty(m)) {
            m = getMacStored(context);
        }
        // "null" is the placeholder getDeviceKey stores under "m", so it triggers a fresh getMac
        // call; if that call throws, m stays "null" and is returned as is.
        if (TextUtils.isEmpty(m) || TextUtils.equals("null", m)) {
            try {
                m = getMac();
                if (!TextUtils.isEmpty(m)) {
                    CacheStore.putString("aiolos_m_header", m);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CacheStore.putString("aiolos_m_header", m);
        }
        return m;
    }

    /**
     * 获取imei
     *
     * @return the IMEI, or an empty string if it is unavailable
     */
    public static String getImei(final Context context) {
        // The flag, permission and API-level checks run before the cache on every call, so turning
        // collection off or losing the permission takes effect even after a successful lookup.
        if (!AiolosConfig.getInstance().isAllowToCollectImei()) {
            return "";
        }
        if (!PermissionUtil2.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!TextUtils.isEmpty(imeiCache)) {
            if (TextUtils.equals("IS_ALREADY", imeiCache)) {
                return "";
            } else {
                return imeiCache;
            }
        }
        Logger.d("===getImei===");
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                imeiCache = "IS_ALREADY";
                return "";
            }

            // getDeviceId may return null; TextUtils.isEmpty treats null as empty, so null becomes
            // the "IS_ALREADY" sentinel below.
            imeiCache = tm.getDeviceId();
            if (TextUtils.isEmpty(imeiCache)) {
                imeiCache = "IS_ALREADY";
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            imeiCache = "IS_ALREADY";
            return "";
        }
        return imeiCache;
    }

    /**
     * mac
     *
     * @return the MAC address of wlan0, or an empty string if it is unavailable
     */
    public static String getMac() {
        if (!AiolosConfig.getInstance().isAllowToCollectMac()) {
            return "";
        }
        if (!TextUtils.isEmpty(macCache)) {
            if (TextUtils.equals("IS_ALREADY", macCache)) {
                return "";
            } else {
                return macCache;
            }
        }
        Logger.d("===getMacAddress===");
        // 它返回的是byte形式，我们需要自己处理一下
        Enumeration<NetworkInterface> enumeration;
        try {
            // 获取网络信息
            enumeration = NetworkInterface.getNetworkInterfaces();
            // Every interface with a hardware address is formatted, but only the one named wlan0
            // is kept; if several were named wlan0 the last would win.
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                // 获取mac地址
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                    // shown unsigned; bytes 0x0A, 0xFF give "0A:FF:", and the trailing colon is
                    // removed next to give "0A:FF".
                    stringBuilder.append(String.format("%02X:", b));
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                String tempMacCache = stringBuilder.toString();
                if (nif.getName().equals("wlan0")) {
                    macCache = tempMacCache;
                }
            }
            // With no wlan0 interface the sentinel is cached, so later calls in this process
            // return an empty string without enumerating again.
            if (!TextUtils.isEmpty(macCache)) {
                return macCache;
            }
            macCache = "IS_ALREADY";
            return "";
        } catch (SocketException e) {
            // Rethrows the checked SocketException unchanged; getMacStored and getMHeader catch
            // it, and getDeviceKey reaches getMac only through getMacStored.
            throw sneakyThrow(e);
        }
    }

    /**
     * 获取唯一名称
     *
     * @param context the context
     * @return imei_mac_model
     */
    public static String getDeviceKey(final Context context) {
        String model = getDeviceModel();

        String m = getMacStored(context);
        String deviceImei = getImeiStored(context);

        // Missing parts become placeholders; for example no IMEI, MAC "0A:FF" and model
        // "Brand_Model 5" give "-1_0A:FF_Brand_Model5", since spaces are stripped from the model
        // part only.
        if (TextUtils.isEmpty(m)) {
            m = "null";
            CacheStore.putString("m", "null");
        }
        if (TextUtils.isEmpty(deviceImei)) {
            deviceImei = "-1";
            CacheStore.putString("i", "-1");
        }
        return deviceImei + "_" + m + "_" + model.replace(" ", "");
    }

    /**
     * 获取序列号
     *
     * @return the serial number, or an empty string if it is unavailable
     */
    public static String getSerial(final Context context) {
        // As with the IMEI, the flag and API-level checks come before the cache on every call.
        if (!AiolosConfig.getInstance().isAllowToCollectSerial()) {
            return "";
        }
        // 获取序列号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!TextUtils.isEmpty(serialCache)) {
            if (TextUtils.equals("IS_ALREADY", serialCache)) {
                return "";
            } else {
                return serialCache;
            }
        }
        Logger.d("===getSerial===");
        try {
            // 大于android 8 才需要添加权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && PermissionUtil2.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                // Build.getSerial is used only from Android 8 with READ_PHONE_STATE; otherwise,
                // including Android 8+ without the permission, Build.SERIAL is read.
                serialCache = Build.getSerial();
            } else {
                serialCache = Build.SERIAL;
            }

            // "unknown" is treated the same as an empty value and cached as the sentinel.
            if (TextUtils.equals("unknown", serialCache) || TextUtils.isEmpty(serialCache)) {
                serialCache = "IS_ALREADY";
                return "";
            } else {
                return serialCache;
            }

        } catch (Exception e) {
            e.printStackTrace();
            serialCache = "IS_ALREADY";
            return "";
        }
    }

    /**
     * 获取蓝牙名
     *
     * @return deviceName
     */
    public static String getBluetoothName(Context mContext) {
        // Not gated by any allow flag and not cached; the result can be null when the setting is
        // absent.
        return Settings.Secure.getString(mContext.getContentResolver(),
                "bluetooth_name");
    }

    public static float getFreeMemory() {
        final float maxMemory = (float) Runtime.getRuntime().maxMemory();
        final float totalMemory = (float) Runtime.getRuntime().totalMemory();
        final float freeMemory = (float) Runtime.getRuntime().freeMemory();
        // Heap headroom in bytes: room the heap may still grow plus free space inside it; max 256
        // MB, total 64 MB, free 16 MB give 208 MB.
        final float FreeMemory = maxMemory - totalMemory + freeMemory;
        Logger.d("maxMemory " + maxMemory / (1024 * 1024) +
                " totalMemory " + totalMemory / (1024 * 1024) +
                " freeMemory " + freeMemory / (1024 * 1024) +
                " FreeMemory " + FreeMemory / (1024 * 1024));
        return FreeMemory;
    }

    public static String getDeviceModel() {
        // 厂商 型号
        return Build.BRAND + "_" + Build.MODEL;
    }

    /**
     * Returns a random UUID without dashes.
     */
    public static String generateUuid() {
        // Yields 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");//创建一个UUID对象，然后调用toString()输出
    }

    public static String getLocale() {
        // Gives for example "en-US"; when the default locale has no country the result ends in
        // "-", as in "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    private static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Keeps only the size bits, so both large and xlarge layouts compare as at least LARGE.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getScreenType(Context context) {
        // "2" for large or larger screens, "1" for the rest.
        return isLargeScreen(context) ? "2" : "1";
    }

    public static void initScreenSize(Context context) {
        int scrWidth;//屏幕宽度
        int scrHeight;//屏幕高度
        // From API 17 the real metrics include system decoration areas; the older getSize path
        // does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(metric);
            scrHeight = metric.heightPixels;     // 屏幕高度（像素）
            scrWidth = metric.widthPixels;    // 屏幕宽度（像素）
        } else {
            Point outSize = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(outSize);
            scrHeight = outSize.y;     // 屏幕高度（像素）
            scrWidth = outSize.x;    // 屏幕宽度（像素）
        }
        // Sorting by size makes the stored values independent of orientation: a 1080x2340 portrait
        // screen stores max "2340" and min "1080".
        int max = Math.max(scrHeight, scrWidth);
        int min = Math.min(scrHeight, scrWidth);
        AiolosConfig.screenMaxSize = max + "";
        AiolosConfig.screenMinSize = min + "";
    }

    public static String getAndroidId(Context context) {
        if (!AiolosConfig.getInstance().isAllowToCollectAndroidId()) {
            return "";
        }
        if (!TextUtils.isEmpty(androidIdCache)) {
            if (TextUtils.equals("IS_ALREADY", androidIdCache)) {
                return "";
            } else {
                return androidIdCache;
            }
        }
        Logger.d("===getAndroidId===");
        try {
            // 获取android id
            androidIdCache = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A null or empty result becomes the sentinel, so the lookup is not repeated in this
            // process.
            if (TextUtils.isEmpty(androidIdCache)) {
                androidIdCache = "IS_ALREADY";
                return "";
            } else {
                return androidIdCache;
            }

        } catch (Exception e) {
            e.printStackTrace();
            androidIdCache = "IS_ALREADY";
            return "";
        }
    }

    public static String getVaid(Context context) {
        // The persisted value comes before AiolosConfig; a config value is copied into the store
        // only when non-empty.
        String tempVaid = CacheStore.getString("vaid", "");
        if (TextUtils.isEmpty(tempVaid)) {
            tempVaid = AiolosConfig.getInstance().getVaid();
            if (!TextUtils.isEmpty(tempVaid)) {
                CacheStore.putString("vaid", tempVaid);
            }
        }
        return tempVaid;
    }

    public static void setVaid(Context context, String vaid) {
        // Overwrites the stored value, so later getVaid calls return it instead of the
        // AiolosConfig value.
        CacheStore.putString("vaid", vaid);
    }

    public static String getAaid(Context context) {
        // Same order as getVaid: persisted first, then AiolosConfig, storing only non-empty
        // results.
        String tempAaid = CacheStore.getString("aaid", "");
        if (TextUtils.isEmpty(tempAaid)) {
            tempAaid = AiolosConfig.getInstance().getAaid();
            if (!TextUtils.isEmpty(tempAaid)) {
                CacheStore.putString("aaid", tempAaid);
            }
        }
        return tempAaid;
    }

    public static void setAaid(Context context, String aaid) {
        CacheStore.putString("aaid", aaid);
    }

    public static String getOaid(Context context) {
        String tempOaid = CacheStore.getString("oaid", "");
        // Returns early on a stored value; otherwise the AiolosConfig value is returned even when
        // empty, and stored only when non-empty.
        if (!TextUtils.isEmpty(tempOaid)) {
            return tempOaid;
        }
        String oaid = AiolosConfig.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            CacheStore.putString("oaid", oaid);
        }
        return oaid;
    }

    public static void setOaid(Context context, String oaid) {
        CacheStore.putString("oaid", oaid);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown without wrapping;
        // the RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
