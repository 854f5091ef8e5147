/*
 * Saves a login's account id, signature and VIP fields to local storage, then either starts the
 * promote uploader or fetches login data from the server and merges it into the stored extra info.
 * The branch depends on whether extra info is empty, which is read as "still starting up". Each
 * setter removes its key on 0 or empty input, and each getter falls back to 0 or "", so clearing
 * and never-set read the same. setAccountId also updates AiolosConfig.accountId in memory. The
 * network check runs first, so an offline call saves nothing at all.
 */
package com.jalnoren.aiolos.action;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.action.LoginAction;
import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.http.ApiClient;
import com.jalnoren.aiolos.http.HttpClient;
import com.jalnoren.aiolos.util.LocalStore;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.NetUtils;
import com.jalnoren.aiolos.util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActionImpl implements LoginAction {

    /**
     * Used for the network check and the WithContext reads and writes; the other LocalStore calls
     * take no context.
     */
    private Context context;

    public LoginActionImpl(Context context){
        this.context=context;
    }

    @Override
    public void login(long accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {

        // Returning here leaves every previously stored login value in place, not just the server
        // sync.
        if(!NetUtils.isNetworkAvailable(context)){
            //无网络状态下不保存信息
            return ;
        }

        //保存登录信息
        setAccountId(accountId);
        setLoginSignature(loginSignature);
        setVipType(vipType);
        setVipStartTime(vipStartTime);
        setVipEndTime(vipEndTime);

        // Empty extra info means startup is not finished, so the server merge below is skipped and
        // only the uploader is started.
        if(TextUtils.isEmpty(DataStore.getInstance().getExtraInfo())){
            //启动中
            ReportManager.getInstance().getPromoteUploader().start();
        }else{
            //非启动中
            String url= RequestSigner.getLoginActionUrl();
            // The GET sends no parameters; the result is handled only inside this callback, and
            // login itself returns before it arrives.
            HttpClient.getInstance().get(url, null, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged; the local login fields saved above stay as
                    // they are.
                    Logger.info("LoginActionImpl:数据onError:"+e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if(response.isSuccessful()){
                            JSONObject joLogin=ApiClient.getInstance().parseResponse("LoginActionImpl:",response);
                            // Only resultCode "0", compared ignoring case, goes on to the merge;
                            // any other code leaves stored extra info unchanged.
                            if(joLogin.optString("resultCode").equalsIgnoreCase("0")){

                                //此处需要将服务器提交的data与本地保存的合并，作为新的data保存
                                String newData=joLogin.optJSONObject("data").toString();
                                if(TextUtils.isEmpty(newData)){
                                    return;
                                }

                                // Each value in data is read as a string; an empty map ends the
                                // merge with nothing saved.
                                Map<String, String> confMap = new Gson().fromJson(newData, new TypeToken<Map<String, String>>() {}.getType());
                                if (confMap.isEmpty()) {
                                    return;
                                }
                                //合并两份数据
                                String extraInfoJson=DataStore.getInstance().getExtraInfo();
                                // Server data is merged only into existing, non-empty stored extra
                                // info; if that is missing, null or empty, the server data is
                                // discarded.
                                if(!TextUtils.isEmpty(extraInfoJson)){
                                    Map<String, String> oldExtraInfos = new Gson().fromJson(extraInfoJson, new TypeToken<Map<String, String>>() {}.getType());
                                    if(oldExtraInfos==null){
                                        return;
                                    }else{
                                        if(oldExtraInfos.isEmpty()){
                                            return;
                                        }
                                    }
                                    Map<String,String> mergeExtraInfo=new HashMap<>();
                                    // Old entries go in first, so server keys win on a clash: old
                                    // {a:1,b:2} plus new {b:3} gives {a:1,b:3}.
                                    mergeExtraInfo.putAll(oldExtraInfos);
                                    mergeExtraInfo.putAll(confMap);
                                    String saveJson=new Gson().toJson(mergeExtraInfo);
                                    DataStore.getInstance().saveExtraInfo(saveJson);
                                }
                            }
                        }
                    }catch (Exception e){
                        // Any parse or storage exception ends the callback with only a stack
                        // trace, with no retry and no partial save.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void setVipStartTime(long vipStartTime) {
        // Zero clears the key, so getVipStartTime then returns its default 0, the same value that
        // was set.
        if(vipStartTime==0){
            LocalStore.remove("spf_key_vip_start_time");
        }else{
            LocalStore.putLong("spf_key_vip_start_time",vipStartTime);
        }
        Logger.info("LoginActionImpl:设置VipStartTime = "+vipStartTime);
    }

    @Override
    public String getLoginSignature() {
        return LocalStore.getString("spf_key_login_signature", "");
    }

    @Override
    public long getVipStartTime() {
        return LocalStore.getLongWithContext(context,"spf_key_vip_start_time", 0);
    }

    @Override
    public int getVipType() {
        return LocalStore.getIntWithContext(context,"spf_key_vip_type", 0);
    }

    @Override
    public void setVipEndTime(long vipEndTime) {
        if(vipEndTime==0){
            LocalStore.remove("spf_key_vip_end_time");
        }else{
            LocalStore.putLong("spf_key_vip_end_time",vipEndTime);
        }
        Logger.info("LoginActionImpl:设置VipEndTime = "+vipEndTime);
    }

    @Override
    public long getVipEndTime() {
        return LocalStore.getLong("spf_key_vip_end_time", 0);
    }

    @Override
    public long getAccountId() {
        long accountId=LocalStore.getLongWithContext(context,"spf_key_account_id",0);
        return accountId;
    }

    @Override
    public void setAccountId(long accountId) {
        // The in-memory value is updated even for 0, before the stored key is written or removed.
        AiolosConfig.accountId=accountId;

        if(accountId==0){
            LocalStore.remove("spf_key_account_id");
        }else{
            LocalStore.putLongWithContext(context,"spf_key_account_id",accountId);
        }
        Logger.info("LoginActionImpl:设置accountid = "+accountId);
    }

    @Override
    public void setLoginSignature(String loginSignature) {
        // Null or empty removes the key, so getLoginSignature then returns "".
        if(TextUtils.isEmpty(loginSignature)){
            LocalStore.remove("spf_key_login_signature");
        }else{
            LocalStore.putStringWithContext(context,"spf_key_login_signature",loginSignature);
        }
        //签名不写入日志
        Logger.info("LoginActionImpl:设置loginSignature = "+(TextUtils.isEmpty(loginSignature)?loginSignature:"***"));
    }

    @Override
    public void setVipType(int vipType) {
        // Zero removes the key; getVipType returns 0 for both a cleared and a never-set value.
        if(vipType==0){
            LocalStore.remove("spf_key_vip_type");
        }else{
            LocalStore.putIntWithContext(context,"spf_key_vip_type",vipType);
        }
        Logger.info("LoginActionImpl:设置vipType = "+vipType);
    }
}
