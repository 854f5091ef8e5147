/*
 * Keeps the analytics data in LocalStore under fixed keys: device init data, extra info, the
 * session activity records as a Gson JSON array, and the push token with a pending copy. Session
 * records follow a read-modify-write cycle. getActiveBeans hands out the list and snapshots it
 * into uploading, saveActiveBean may replace entries meanwhile, and deleteUploadedBeans then
 * removes only entries still equal to the snapshot. The token setters keep the old value in memory
 * so rollbackToken can restore it after a failed upload, and markPendingUpload then persists the
 * failed one. The list and token mutators are synchronized on the singleton, so each
 * read-modify-write finishes before another starts.
 */
package com.jalnoren.aiolos.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.LocalStore;
import com.jalnoren.aiolos.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：Aiolos 的本地数据：设备初始化数据、附加信息、会话活跃数据与推送 token，都存放在 {@link LocalStore} 中
 */
public class DataStore {

    private static final String KEY_INIT_DATA = "aiolos_init_data";
    private static final String KEY_EXTRA_INFO = "aiolos_extra_info";
    private static final String KEY_ACTIVE_BEANS = "aiolos_active_beans";
    private static final String KEY_TOKEN = "aiolos_token";
    private static final String KEY_TOKEN_TYPE = "aiolos_token_type";
    private static final String KEY_PENDING_TOKEN = "aiolos_pending_token";
    private static final String KEY_PENDING_TOKEN_TYPE = "aiolos_pending_token_type";

    /**
     * The one instance whose monitor all synchronized methods share, so list and token updates
     * from different threads are serialized.
     */
    private static final DataStore INSTANCE = new DataStore();

    /**
     * 最近一次 {@link #getActiveBeans()} 交出的数据，即正在上传的数据
     */
    private List<UserActiveBean> uploading = new ArrayList<>();

    /**
     * In memory only: the token and type that were stored before the last setToken or
     * setTokenType, which rollbackToken puts back. They start as empty and -1, so a rollback with
     * no earlier set clears the token and writes type -1.
     */
    private String previousToken = "";
    private int previousTokenType = -1;
    /**
     * The token and type that were current when rollbackToken ran, kept until markPendingUpload
     * writes them out. They are still empty and -1 if rollbackToken has not run in this process.
     */
    private String failedToken = "";
    private int failedTokenType = -1;

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public String getInitData() {
        return LocalStore.getString(KEY_INIT_DATA, "");
    }

    public void setInitData(String initData) {
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), KEY_INIT_DATA, initData);
    }

    /**
     * 登录与用户标签的返回数据合并在附加信息中；还没有附加信息时就是设备初始化数据，都为空时表示还在启动中
     */
    public String getExtraInfo() {
        String extraInfo = LocalStore.getString(KEY_EXTRA_INFO, "");
        // The fallback happens only on an empty value, so a stored extra info always wins over
        // init data, even if init data is saved later.
        return TextUtils.isEmpty(extraInfo) ? getInitData() : extraInfo;
    }

    public void saveExtraInfo(String extraInfo) {
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), KEY_EXTRA_INFO, extraInfo);
    }

    public synchronized List<UserActiveBean> getActiveBeans() {
        List<UserActiveBean> beans = readBeans();
        // A copy, not the returned list, becomes the snapshot. Callers may change or clear what
        // they receive without changing which entries deleteUploadedBeans will match.
        uploading = new ArrayList<>(beans);
        return beans;
    }

    /**
     * 保存一次会话的数据，同一会话的旧数据被替换
     */
    public synchronized void saveActiveBean(UserActiveBean bean) {
        // Any stored entry with the same session ID is dropped before appending, so the list holds
        // at most one entry per session and the newest is last. Null session IDs match each other
        // through TextUtils.equals.
        List<UserActiveBean> beans = readBeans();
        for (Iterator<UserActiveBean> it = beans.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getSessionID(), bean.getSessionID())) {
                it.remove();
            }
        }
        beans.add(bean);
        writeBeans(beans);
    }

    /**
     * 删除已上传的数据；上传期间又更新过的会话保留
     */
    public synchronized void deleteUploadedBeans() {
        List<UserActiveBean> beans = readBeans();
        for (Iterator<UserActiveBean> it = beans.iterator(); it.hasNext(); ) {
            UserActiveBean bean = it.next();
            for (UserActiveBean sent : uploading) {
                // An entry counts as uploaded only if session, create date and total seconds all
                // equal the snapshot. For example, session s is sent with 120 seconds, and
                // saveActiveBean stores 150 seconds during the upload; the 150-second entry stays
                // for the next upload.
                if (TextUtils.equals(sent.getSessionID(), bean.getSessionID())
                        && TextUtils.equals(sent.getCreateDate(), bean.getCreateDate())
                        && sent.getTotalSeconds() == bean.getTotalSeconds()) {
                    it.remove();
                    break;
                }
            }
        }
        // The snapshot is emptied, so a second call without a new getActiveBeans removes nothing.
        uploading = new ArrayList<>();
        writeBeans(beans);
    }

    /**
     * 服务器只接收当天的数据，之前日期的数据删除
     */
    public synchronized void handleOldBeans(List<UserActiveBean> oldBeans) {
        // Matching uses session and create date only, ignoring seconds, so every stored entry for
        // that session and day goes, including one updated after oldBeans was read.
        List<UserActiveBean> beans = readBeans();
        for (UserActiveBean old : oldBeans) {
            for (Iterator<UserActiveBean> it = beans.iterator(); it.hasNext(); ) {
                UserActiveBean bean = it.next();
                if (TextUtils.equals(old.getSessionID(), bean.getSessionID())
                        && TextUtils.equals(old.getCreateDate(), bean.getCreateDate())) {
                    it.remove();
                }
            }
        }
        Logger.debug("【设备报道】:删除旧数据 " + oldBeans.size() + " 条");
        writeBeans(beans);
    }

    /**
     * An absent or empty value, or JSON that Gson reads as null, yields a new empty list, so
     * callers can always iterate and remove. Malformed JSON is not caught here and its exception
     * reaches the caller.
     */
    private List<UserActiveBean> readBeans() {
        String json = LocalStore.getString(KEY_ACTIVE_BEANS, "");
        List<UserActiveBean> beans = TextUtils.isEmpty(json) ? null
                : new Gson().<List<UserActiveBean>>fromJson(json, new TypeToken<List<UserActiveBean>>() {
        }.getType());
        return beans == null ? new ArrayList<>() : beans;
    }

    private void writeBeans(List<UserActiveBean> beans) {
        // An empty list removes the key instead of storing an empty array; readBeans turns the
        // missing key back into an empty list.
        if (beans.isEmpty()) {
            LocalStore.remove(KEY_ACTIVE_BEANS);
        } else {
            LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), KEY_ACTIVE_BEANS, new Gson().toJson(beans));
        }
    }

    public String getToken() {
        return LocalStore.getString(KEY_TOKEN, "");
    }

    public synchronized void setToken(String token) {
        // The current value is captured before it is overwritten, so only the latest set can be
        // undone. After two calls in a row, the first new token is the one a rollback restores.
        previousToken = getToken();
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), KEY_TOKEN, token);
    }

    public int getTokenType() {
        return LocalStore.getIntWithContext(AiolosApp.getInstance().getContext(), KEY_TOKEN_TYPE, -1);
    }

    public synchronized void setTokenType(int tokenType) {
        previousTokenType = getTokenType();
        LocalStore.putIntWithContext(AiolosApp.getInstance().getContext(), KEY_TOKEN_TYPE, tokenType);
    }

    /**
     * 上传失败：恢复之前保存的 token，失败的 token 留给 {@link #markPendingUpload()}
     */
    public synchronized void rollbackToken() {
        // Records the token that failed before restoring the old one, so markPendingUpload can
        // save it afterwards. Calling markPendingUpload first would save empty or stale values.
        failedToken = getToken();
        failedTokenType = getTokenType();
        // With no previous token the key is removed, so getToken falls back to its empty default.
        if (TextUtils.isEmpty(previousToken)) {
            LocalStore.remove(KEY_TOKEN);
        } else {
            LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), KEY_TOKEN, previousToken);
        }
        LocalStore.putIntWithContext(AiolosApp.getInstance().getContext(), KEY_TOKEN_TYPE, previousTokenType);
    }

    /**
     * 记下上传失败的 token，回到前台时重新上传
     */
    public synchronized void markPendingUpload() {
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), KEY_PENDING_TOKEN, failedToken);
        LocalStore.putIntWithContext(AiolosApp.getInstance().getContext(), KEY_PENDING_TOKEN_TYPE, failedTokenType);
    }

    public String getPendingToken() {
        return LocalStore.getString(KEY_PENDING_TOKEN, "");
    }

    public int getPendingTokenType() {
        return LocalStore.getIntWithContext(AiolosApp.getInstance().getContext(), KEY_PENDING_TOKEN_TYPE, -1);
    }

    public void clearPendingToken() {
        // Only the token key is removed; the pending token type stays stored.
        LocalStore.remove(KEY_PENDING_TOKEN);
    }
}
