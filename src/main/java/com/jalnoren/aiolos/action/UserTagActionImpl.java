/*
 * Sends a user tag update for an account and, on success, writes the returned userTag into the
 * stored extra info map. If extra info is empty, the call only starts the promote uploader and the
 * arguments are not kept. updateUserTag builds the entry in a field and submitUserTag serializes
 * it, so each update replaces the last one.
 */
package com.jalnoren.aiolos.action;

import android.text.TextUtils;

import com.jalnoren.aiolos.action.UserTagAction;
import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.http.ApiClient;
import com.jalnoren.aiolos.http.HttpClient;
import com.jalnoren.aiolos.pojo.UserTagEntry;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class UserTagActionImpl implements UserTagAction {

    /**
     * Set only by updateUserTag; submitUserTag sends whatever it holds when it runs.
     */
    private UserTagEntry userTagEntry;

    @Override
    public void updateUserTag(long accountId, String oldUserTag, Map<String, String> userTagEntries) {
        // During startup no entry is built, so this update is not sent later.
        if(TextUtils.isEmpty(DataStore.getInstance().getExtraInfo())){
            //启动中
            ReportManager.getInstance().getPromoteUploader().start();
        }else{
            //非启动中
            userTagEntry=new UserTagEntry(accountId, oldUserTag, userTagEntries);
            submitUserTag();
        }
    }

    private void submitUserTag(){
        // Null only if no update has been built yet.
        if(userTagEntry==null){
            return;
        }
        String json=new Gson().toJson(userTagEntry);
        // The full request JSON is logged before sending.
        Logger.info("UpdateUserTagImpl:提交数据:"+json);
        String url= RequestSigner.getUpdateTagUrl();
        HttpClient.getInstance().post(url,json,new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.info("UpdateUserTagImpl:数据onError:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if(response.isSuccessful()){
                        JSONObject joInfo= ApiClient.getInstance().parseResponse("UpdateUserTagImpl:",response);
                        // Only resultCode "0", compared ignoring case, leads to a save; an empty
                        // returned userTag also leaves storage untouched.
                        if(joInfo.optString("resultCode").equalsIgnoreCase("0")){
                            String userTag=joInfo.optJSONObject("data").optString("userTag");
                            if(!TextUtils.isEmpty(userTag)){
                                //保存新的数据
                                String extraInfoJson=DataStore.getInstance().getExtraInfo();
                                // The tag is added only to existing, non-empty extra info:
                                // {"k":"v"} with userTag "t" becomes {"k":"v","userTag":"t"}, and
                                // any old userTag is overwritten.
                                if(!TextUtils.isEmpty(extraInfoJson)){
                                    Map<String, String> infoMap = new Gson().fromJson(extraInfoJson, new TypeToken<Map<String, String>>() {}.getType());
                                    if(infoMap==null){
                                        return;
                                    }else{
                                        if(infoMap.isEmpty()){
                                            return;
                                        }
                                    }
                                    infoMap.put("userTag",userTag);
                                    extraInfoJson=new Gson().toJson(infoMap);
                                    // The re-serialized map is saved only when non-empty, so
                                    // stored extra info is never replaced by an empty string.
                                    if(!TextUtils.isEmpty(extraInfoJson)){
                                        DataStore.getInstance().saveExtraInfo(extraInfoJson);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    // Parse errors, including a response without a data object, are printed and
                    // end the callback with nothing saved.
                    e.printStackTrace();
                }
            }
        });
    }
}
