/*
 * Saves the recommended self-ad list as JSON under one key of AdCacheStore's value store and reads
 * it back as raw text.
 */
package com.jalnoren.plugin.babybusad.algorithm;

import com.google.gson.Gson;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheStore;

import java.util.List;

/**
 * The recommended order of the self-ads (v4/get_algorithm_data, handed on by the ad manager),
 * kept so that a later start without the server uses the last list
 */
public class AlgorithmManager {

    private static final String ALGORITHM_KEY = "algorithm_data_950";
    private static AlgorithmManager instance;

    /**
     * Created on the first call; synchronized so two threads cannot each create one.
     */
    public static synchronized AlgorithmManager getInstance() {
        if (instance == null) {
            instance = new AlgorithmManager();
        }
        return instance;
    }

    public void saveAlgorithmData(List<AdDetailBean> adList) {
        // Null is saved as empty text and an empty list as "[]", so a reader gets "" both before
        // any save and after a null one.
        AdCacheStore.getInstance().putCacheValue(ALGORITHM_KEY, adList == null ? "" : new Gson().toJson(adList));
    }

    public String getAlgorithmJson() {
        return AdCacheStore.getInstance().getCachedValue(ALGORITHM_KEY);
    }
}
