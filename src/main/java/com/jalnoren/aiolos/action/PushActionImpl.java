/*
 * Checks a push token, stores it in DataStore when it differs from the stored token, and posts it
 * to the server as JSON. saveTokenIfChanged decides whether an upload happens. Before extra info
 * exists, the token is recorded but not sent. A failed or non-2xx post calls DataStore's
 * rollbackToken and markPendingUpload.
 */
package com.jalnoren.aiolos.action;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.action.PushAction;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.http.HttpClient;
import com.jalnoren.aiolos.pojo.PushTokenBean;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.RequestSigner;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PushActionImpl implements PushAction {

    public PushActionImpl(Context context){

    }

    /**
     * Only an empty or null token or type -1 is rejected; any other type value is accepted.
     */
    private boolean isInvalidToken(String token,int tokenType){
        //token为空或类型为-1视为非法
        return TextUtils.isEmpty(token)||tokenType==-1;
    }

    /**
     * Returns true only when an upload is needed. Before init it stores the token and returns
     * false. If token and type both match what is stored, it returns false. For stored ("abc",1),
     * a call with ("abc",2) stores the new pair and returns true.
     */
    private boolean saveTokenIfChanged(String token,int tokenType){
        //判断与本地保存数据是否一致
        if(TextUtils.isEmpty(DataStore.getInstance().getExtraInfo())){
            //首次初始化，延时处理
            Logger.info("推送:设备未初始化，延时处理,记录数据");
            DataStore.getInstance().setToken(token);
            DataStore.getInstance().setTokenType(tokenType);
            return false;
        }

        String oldToken=DataStore.getInstance().getToken();
        int oldTokenType=DataStore.getInstance().getTokenType();

        // token is non-null here because uploadToken has already rejected empty tokens.
        if(token.equals(oldToken)&&tokenType==oldTokenType){
            return false;
        }
        DataStore.getInstance().setToken(token);
        DataStore.getInstance().setTokenType(tokenType);
        return true;
    }

    @Override
    public void uploadToken(String token, int tokenType) {
        if(isInvalidToken(token,tokenType)){
            //非法数据，提交无意义
            Logger.error("推送:","数据异常");
            return;
        }

        // The new token is stored before the upload, so getToken reflects it while the request is
        // in flight.
        if(!saveTokenIfChanged(token,tokenType)){
            return;
        }

        //提交服务器
        PushTokenBean tokenBean=new PushTokenBean();
        tokenBean.setToken(token);
        tokenBean.setTokenType(tokenType);
        String json=new Gson().toJson(tokenBean);
        // What rollback restores and when pending data is resent are decided inside DataStore.
        HttpClient.getInstance().post(RequestSigner.getTokenUrl(), json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.info("推送:数据onError:"+e.getMessage());
                //回滚数据
                DataStore.getInstance().rollbackToken();
                //标记数据待提交
                DataStore.getInstance().markPendingUpload();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful is true only for 2xx codes; any other status takes the same
                    // rollback path as a network failure.
                    if(response.isSuccessful()){
                        Logger.info("推送:"+"数据提交完成");
                    }else{
                        Logger.info("推送:数据提交失败:"+response.code());
                        //回滚数据
                        DataStore.getInstance().rollbackToken();
                        //标记数据待提交
                        DataStore.getInstance().markPendingUpload();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public String getToken() {
        // Returns the last stored token, including one recorded before init that was never
        // uploaded.
        return DataStore.getInstance().getToken();
    }

    @Override
    public int getTokenType() {
        return DataStore.getInstance().getTokenType();
    }
}
