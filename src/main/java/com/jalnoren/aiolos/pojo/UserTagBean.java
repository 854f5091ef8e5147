/*
 * Gathers locally stored values for a list of keys and packages them as a JSON payload.
 * processMapData fills the map from LocalStore. getData wraps the non-empty entries under "tag",
 * next to the current session id under "eud". clearCache removes those same keys from LocalStore.
 * getData returns null until processMapData has found at least one value, and it also records the
 * session id that getSession later reports.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.util.LocalStore;
import com.jalnoren.aiolos.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class UserTagBean {

    private Map<String, String>mMap    = new HashMap<>();
    private String session;

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Removes from LocalStore each key held in the map with a non-empty value; the map's own
        // entries are left in place.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                LocalStore.remove(entry.getKey());
            }
        }
    }

    /**
     * 组装数据
     *
     * @return JSONObject 对象
     */
    @SneakyThrows
    public JSONObject getData() {
        // An empty map yields null rather than a payload with an empty tag object, so callers must
        // check for null.
        if(mMap.size() == 0){
            return null;
        }
        session = AiolosApp.getInstance().getSessionId();
        JSONObject data;
        JSONObject params;
        data = new JSONObject();
        data.put("eud", session);
        params = new JSONObject();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())&&!TextUtils.isEmpty(entry.getValue())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        data.put("tag", params);
        Logger.log("【新版用户标签】:data:"+data.toString());
        return data;
    }


    public Map<String, String> getMap() {
        return mMap;
    }

    public void setMap(Map<String, String> mMap) {
        this.mMap = mMap;
    }

    public String getSession() {
        if(session == null){
            return "";
        }
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * 根据传过来的 key 去本地获取值
     * @param mKeyList key 的集合，用于获取value
     */
    public void processMapData(List<String> mKeyList){
        for(String key:mKeyList){
            if(TextUtils.isEmpty(key)){
                continue;
            }
            String value = LocalStore.getString(key,"");
            if(!TextUtils.isEmpty(value)){
                mMap.put(key,value);
            }
        }
    }
}
