/*
 * Keeps one process-wide account record as a JSON object and persists it to a cache file. init
 * must run first: it builds the record from the "user_account" string in LocalStore, then resolves
 * the cache file. The save methods write the record to that file, getAccountList reads it back one
 * JSON object per line, and setAccountField edits only the in-memory record.
 */
package com.jalnoren.aiolos.appinfo;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.pojo.AccountBean;
import com.jalnoren.aiolos.util.EventFileUtil;
import com.jalnoren.aiolos.util.LocalStore;
import com.jalnoren.aiolos.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogic {
    private static final AccountLogic instance = new AccountLogic();
    private Context context;
    private File cacheFile;
    private String cacheFileName = "account.cache";
    private AccountBean account;

    private AccountLogic() {

    }

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static synchronized AccountLogic getInstance() {
        return instance;
    }


    private void initCacheFile() {
        cacheFile = EventFileUtil.getFile(context, cacheFileName);
    }


    /**
     * Throws JSONException for a stored string that is not valid JSON; an empty or missing value
     * gives a record over an empty object.
     */
    private AccountBean loadAccount() throws JSONException {
        AccountBean accountBean = null;
        String accountStr = LocalStore.getStringWithContext(context, "user_account", "");
        if (TextUtils.isEmpty(accountStr)) {
            accountBean = new AccountBean(new JSONObject());
        } else {
            accountBean = new AccountBean(new JSONObject(accountStr));
        }
        return accountBean;
    }

    /**
     * 初始化
     *
     * @param context   上下文
     * @param model     机型相关信息
     * @param accountId 用户ID
     */
    public void init(Context context, String model, String accountId) {
        this.context = context;
        // If loadAccount throws, initCacheFile is skipped, so both account and cacheFile stay
        // unset.
        try {
            account = loadAccount();
            initCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存到缓存文件中
     */
    public void saveAccount() {
        try {
            // Any failure, including a call before init, is only printed.
            account.writeModuleCache(context, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把当前缓存写到缓存文件中
     */
    public void flushAccount() {
        try {
            // Same write as saveAccount; LifecycleTracker calls this one on exit rather than on
            // going to background.
            account.writeModuleCache(context, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取所有缓存好的账户列表
     *
     * @return 返回账户列表
     */
    public JSONArray getAccountList() {
        ArrayList<String> jsonStrings = EventFileUtil.readLines(cacheFile);
        // Returns null, not an empty array, when no lines are read; a single line that is not a
        // JSON object aborts the whole read.
        if (jsonStrings != null && jsonStrings.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < jsonStrings.size(); i++) {
                    jsonArray.put(new JSONObject(jsonStrings.get(i)));
                }
            } catch (JSONException e) {
                throw rethrowUnchecked(e);
            }
            Logger.debug("AccountLogic" + jsonArray.toString());
            return jsonArray;
        }
        return null;
    }


    /**
     * 设置账户字段
     *
     * @param key   键
     * @param value 值
     */
    public void setAccountField(String key, String value) {
        try {
            // Keys that csBelong rejects are dropped, and accepted changes stay in memory until
            // the next save.
            if (account.csBelong(key)) {
                account.getJSONObject().put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        EventFileUtil.clearFile(cacheFile);
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception escapes
        // undeclared; the return type lets callers write throw so the compiler sees the path end.
        throw (T) thrown;
    }

}
