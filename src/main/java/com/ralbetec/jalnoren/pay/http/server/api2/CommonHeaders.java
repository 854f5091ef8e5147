/*
 * Builds the signed common header that travels with every pay request. buildHeaderData reads the
 * shared PayHttpConfig from PayManager plus device facts and fills a CommonRequestParams. It then
 * serializes that to JSON with Gson, lays any extra JSON fields from the config over it, and
 * Base64-encodes the result. signHeader appends a salt to that exact Base64 string and passes it
 * through CryptoUtil.encrypt. The HTTP client's interceptor calls both for each request, so config
 * changes show up on the next request.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayManager;
import com.ralbetec.jalnoren.pay.http.server.api2.CommonRequestParams;
import com.ralbetec.jalnoren.pay.http.util.AppInfo2;
import com.ralbetec.jalnoren.pay.http.util.Base64Util;
import com.ralbetec.jalnoren.pay.http.util.CryptoUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 公共头部信息
 * 连接数据组装
 * 以及签名
 * </p>
 **/
public class CommonHeaders {

    /**
     * 头部信息 json 拼接而成
     * 1、先拼接公共头部字段值
     * 2、再取自定义头部信息，合入 head data
     * 3、最后进行 Base64 编码
     */
    public static String buildHeaderData(Context context) {
        // Config is fetched on every call instead of being kept in a field, so each header
        // reflects the current PayManager settings.
        PayHttpConfig config = PayManager.getInstance().getConfig();
        CommonRequestParams data = new CommonRequestParams();

        //必须的业务参数
        data.setPlatform("2");  //固定2 表示android平台
        data.setChannel(config.getChannel()); //渠道信息
        data.setAppId(config.getAppId());//appId
        data.setAppKey(config.getPackageName());//包名
        data.setAppAge(config.getAge());
        data.setAppVersion(config.getVersionCode() + ""); //版本号
        // Country comes from the default locale at call time, for example "US" for en_US, and is
        // empty when the locale has no region.
        data.setCountry(Locale.getDefault().getCountry()); //用户所在国家
        data.setLocation("Wait-Aiolos");

        data.setDeviceId(config.getAiolosDeviceId());//领航员DeviceID
        data.setNewDeviceId(config.getAndroidId()); //ANDROID_ID


        data.setDeviceType(getDeviceType(context)); //phone,pad
        data.setDeviceScreen(config.getResolution()); //屏幕分辨率
        data.setLanguage(AppInfo2.getLanguage());//用户语言
        data.setAppProductId(config.getAppProductId());
        // The three fill helpers each set only their own fields, so their order relative to each
        // other does not change the result.
        fillAccountInfo(config, data);
        fillDevUserType(config, data);

        fillAppUserType(config, data);

        //使用 UTF-8 编码
        try {
            // Both values are URL-encoded in UTF-8, so a model such as "Pixel 7" is sent as
            // "Pixel+7". Both calls share one try, so if the first throws, deviceName also stays
            // unset, and the header is still built.
            data.setOsVersion(URLEncoder.encode(android.os.Build.VERSION.RELEASE, "utf-8"));
            data.setDeviceName(URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.setAdAge(config.getAge4SelfAd());
        String headerJson = buildHeaderJson(data, config.getAiolosHead());
        // getBytes uses the platform default charset, and this Base64 text is exactly what
        // signHeader must receive and what is sent.
        return Base64Util.encode(headerJson.getBytes());
    }

    /**
     * 构造成 json string
     *
     * @param data
     * @param extHeadJson json 格式字符串,额外的头部字段
     * @return
     */
    private static String buildHeaderJson(CommonRequestParams data, String extHeadJson) {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so fields never set, or set to null, do not
        // appear in the header JSON.
        String headerData = gson.toJson(data);
        try {
            //进一步取出自定义 json 的值
            if (!TextUtils.isEmpty(extHeadJson)) {
                // Both strings are read as flat string maps, and extra keys override same-named
                // fields. For example, base {"platform":"2"} plus extra {"platform":"9","k":"v"}
                // gives {"platform":"9","k":"v"}. If either parse throws, the catch returns the
                // unmerged JSON built from data.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();

                //从头部信息中获取 json
                Map<String, String> map = gson.fromJson(headerData, type);
                //从配置中获取额外的 json
                Map<String, String> tmp = gson.fromJson(extHeadJson, type);
                //合并结果 , 重用头部信息
                if (tmp != null && !tmp.isEmpty()) {
                    map.putAll(tmp);
                    tmp.clear();
                }
                headerData = gson.toJson(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerData;
    }

    /**
     * 对头部数据加盐签名,结果转为大写
     *
     * @param base64
     * @return
     */
    public static String signHeader(String base64) {
        // The signature covers the Base64 text byte for byte, so it must be computed after
        // encoding, and the result is uppercased.
        String origin = base64 + "YOUR_HEADER_SIGN_SALT";
        return CryptoUtil.encrypt(origin).toUpperCase();
    }

    /**
     * 填充开发者自定义类型
     *
     * @param config
     * @param data
     */
    private static void fillAppUserType(PayHttpConfig config, CommonRequestParams data) {
        // buildHeaderData always passes a freshly created object, so this guard never triggers
        // from there.
        if (data == null) {
            return;
        }
        data.setAppUserType(config.getAppUserType());
    }

    /**
     * 获取设备类型
     *
     * @param context
     * @return
     */
    private static String getDeviceType(Context context) {
        // Compares the screen-size bits. SMALL is 1, NORMAL is 2, LARGE is 3 and XLARGE is 4, so
        // LARGE and XLARGE give "pad", while NORMAL (2 < 3) or undefined (0) gives "phone".
        boolean isPad = (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isPad ? "pad" : "phone";
    }

    /**
     * 填充开发者终端用户类型
     *
     * @param config
     * @param data
     */
    private static void fillDevUserType(PayHttpConfig config, CommonRequestParams data) {
        if (data == null) {
            return;
        }
        data.setDevUserType(config.getDevUserType());
    }

    /**
     * 填充账户信息
     *
     * @param config
     * @param data
     */
    private static void fillAccountInfo(PayHttpConfig config, CommonRequestParams data) {
        // An empty or null account id is left unset and so is left out of the JSON. Sign type and
        // sign are copied unconditionally, even when null.
        if (!TextUtils.isEmpty(config.getAccountId())) {
            data.setAccountId(config.getAccountId());
        }
        data.setAccountSignType(config.getAccountSignType());
        data.setAccountSign(config.getAccountSign());
    }
}
