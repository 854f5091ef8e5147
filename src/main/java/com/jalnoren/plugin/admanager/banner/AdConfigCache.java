/*
 * Reads an assets JSON file once, at construction, and keeps two maps from ad key to a list of ad
 * config items, one for under-age users and one for all others. getAds picks the map by the age
 * flag and looks up the key. Loading fails quietly: on a JSONException both maps stay null and
 * every lookup returns an empty list.
 */
package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置缓存类
 * <p>
 * 该类主要功能：
 * 1. 从assets中加载广告配置数据
 * 2. 维护高龄和低龄用户的广告配置
 * 3. 提供根据用户年龄段获取广告配置的方法
 * <p>
 * 使用说明：
 * - 通过getAds(boolean isUnderAge, String adKey)方法获取广告配置
 * - 构造函数会自动从assets加载配置数据
 * - 配置数据使用广告唯一标识(adKey)作为key进行映射和检索
 */
public class AdConfigCache {

    /**
     * 广告数据文件名，存放在assets目录下
     */
    private static final String adDataFileName = "biap_addata.json";
    /**
     * 低龄用户广告数据的JSON键名
     */
    private static final String LOW_AGE_KEY = "low_age";
    /**
     * 高龄用户广告数据的JSON键名
     */
    private static final String HIGH_AGE_KEY = "high_age";

    /**
     * 低龄用户广告配置映射
     * Key: 广告唯一标识(adKey)
     * Value: 该广告标识对应的广告配置列表
     */
    private Map<String, List<AdConfigItemBean>> lowAgeAds;

    /**
     * 高龄用户广告配置映射
     * Key: 广告唯一标识(adKey)
     * Value: 该广告标识对应的广告配置列表
     */
    private Map<String, List<AdConfigItemBean>> highAgeAds;

    public AdConfigCache() {
        // Loading runs synchronously inside the constructor, so the asset read and both Gson
        // parses happen on the constructing thread.
        loadFromAssets();
    }


    /**
     * 从assets中加载广告配置数据
     * 加载并解析JSON文件，构建高龄和低龄用户的广告配置映射
     */
    private void loadFromAssets() {
        try {
            // 读取并解析JSON数据
            String jsonData = IOUtil.getJsonFromAssets(adDataFileName);
            if (!TextUtils.isEmpty(jsonData)) {
                JSONArray jsonArray = new JSONArray(jsonData);
                // Only the first element of the top-level array is read. An empty array makes
                // getJSONObject throw, which is caught below.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // getString throws when a key is absent, and both reads happen before either map
                // is assigned, so a file missing either key leaves both maps null.
                String lowAgeStr = jsonObject.getString(LOW_AGE_KEY);
                String highAgeStr = jsonObject.getString(HIGH_AGE_KEY);


                Gson gson = new Gson();

                // 解析低龄用户广告数据
                if (!TextUtils.isEmpty(lowAgeStr)) {
                    // The anonymous TypeToken subclass keeps the nested generic type at runtime,
                    // so Gson can build the map of typed lists.
                    lowAgeAds = gson.fromJson(lowAgeStr, new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                    }.getType());
                }

                // 解析高龄用户广告数据
                if (!TextUtils.isEmpty(highAgeStr)) {
                    highAgeAds = gson.fromJson(highAgeStr, new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                    }.getType());
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户年龄段和广告标识获取对应的广告配置
     *
     * @param isUnderAge 用户是否为低龄用户
     * @param adKey      广告唯一标识
     * @return 返回对应的广告配置列表，如果没有找到则返回空列表
     */
    public List<AdConfigItemBean> getAds(boolean isUnderAge, String adKey) {
        List<AdConfigItemBean> adList = null;
        if (isUnderAge) {
            // 查询低龄用户广告配置
            if (lowAgeAds != null) {
                adList = lowAgeAds.get(adKey);
            }
        } else {
            // 查询高龄用户广告配置
            if (highAgeAds != null) {
                adList = highAgeAds.get(adKey);
            }
        }

        // A list found in the map is returned as is, so a caller that changes it alters the cached
        // config. A missing key, a null map or a key mapped to null each give a fresh empty list.
        return adList != null ? adList : new ArrayList<>();
    }

}
