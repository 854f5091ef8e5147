/*
 * Looks up the device's province and city from an IP endpoint and stores them through
 * BusinessAdUtil. When a region is already cached, at most one lookup runs per calendar day.
 * requestIp first checks the network and shouldRequestIp. On a reply with status "1", saveRegion
 * normalizes the names, stores them and records today's date in both KeyChainUtil and SpUtil.
 * shouldRequestIp later reads that date back, trying the keychain first.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.plugin.admanager.api.ApiService;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IpLocator {

    /**
     * One key is shared by the keychain store and SpUtil, so either store can answer
     * shouldRequestIp.
     */
    private static final String IP_REQUEST_TIME_KEY = "ip_request_time";

    /**
     * 请求Ip获取区域信息
     */
    public static void requestIp() {
        if (!NetUtil.isNetActive()) {
            return;
        }

        if (!shouldRequestIp()) {
            return;
        }

        // Only onSuccess is overridden, so failures get BBResponseObserver's default handling and
        // no date is stored; the next call will request again.
        ApiService.getAdApi().getIp(UrlUtil.getIpUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<IpBean>() {
                    @Override
                    public void onSuccess(IpBean response) {
                        super.onSuccess(response);
                        try {
                            BBLogUtil.e("IP = " + new Gson().toJson(response));

                            // The status is compared as a string, so a numeric 1 and a string "1"
                            // both count as success.
                            if (TextUtils.equals("1", response.getStatus() + "")) {
                                saveRegion(response.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Exactly five entries are required; only index 1 (province) and index 2 (city) are read.
     */
    private static final int IP_FIELD_COUNT = 5;

    /**
     * 保存信息
     *
     * @param data 数据
     */
    private static void saveRegion(List<String> data) {
        if (data != null && data.size() == IP_FIELD_COUNT) {
            String province = data.get(1);
            String city = data.get(2);

            int which = -1;

            // A null province makes this String switch throw; the caller's catch absorbs it, and
            // nothing is saved.
            switch (province) {
                case "新疆":
                    which = 1;
                    break;
                case "内蒙古":
                    which = 2;
                    break;
                case "台湾":
                case "香港":
                case "澳门":
                    which = 3;
                    break;
                case "西藏":
                    which = 0;
                    break;
                default:
                    // 其余省份填入省市后缀
                    which = -1;
                    break;
            }


            // Examples: "新疆" becomes "新疆维吾尔自治区" with the city kept as is. "香港" keeps its province
            // and sets city to "undefine". "浙江"/"杭州" becomes "浙江省"/"杭州市".
            switch (which) {
                case 1:
                    province = "新疆维吾尔自治区";
                    break;
                case 0:
                    province = "西藏自治区";
                    break;
                case 2:
                    province = "内蒙古自治区";
                    break;
                case 3:
                    city = "undefine";
                    break;
                default:
                    if (!TextUtils.isEmpty(province)) {
                        province += "省";
                    }
                    if (!TextUtils.isEmpty(city)) {
                        city += "市";
                    }
                    break;
            }


            BusinessAdUtil.setProvinceData(province);
            BusinessAdUtil.setCityData(city);

            // The date is written only after a valid five-entry list is saved, so a bad reply
            // leads to a retry on the next call.
            KeyChainUtil.get().setKeyChain(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
            SpUtil.putString(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
        }
    }


    /**
     * 是否需要再次请求IP
     *
     * @return ture 需要请求
     */
    private static boolean shouldRequestIp() {
        //没有缓存时需要请求
        if (!hasCachedRegion()) {
            return true;
        }

        String keyChain = KeyChainUtil.get().getKeyChain(IP_REQUEST_TIME_KEY);

        // The keychain value takes priority; SpUtil is read only when the keychain entry is empty.
        if (TextUtils.isEmpty(keyChain)) {
            keyChain = SpUtil.getString(IP_REQUEST_TIME_KEY, "");
        }

        if (TextUtils.isEmpty(keyChain)) {
            return true;
        }

        // Any stored date that differs from today's string triggers a new lookup, including an
        // older or malformed value.
        return !TextUtils.equals(keyChain, DateUtil.getCurDate());
    }


    /**
     * 本地是否有缓存省市信息
     *
     * @return true 有缓存
     */
    private static boolean hasCachedRegion() {
        // Both province and city must be non-empty to count as cached; otherwise shouldRequestIp
        // skips the date check.
        if (TextUtils.isEmpty(BusinessAdUtil.getProvinceData())) {
            return false;
        } else if (TextUtils.isEmpty(BusinessAdUtil.getCityData())) {
            return false;
        }
        return true;
    }
}
