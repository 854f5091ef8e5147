/*
 * Process-wide singleton that holds the verification lock and a server-supplied title. lock starts
 * a timed lockout that isLocked lifts by itself once LOCK_SECONDS have passed. requestTitle
 * fetches the title asynchronously, so getTitle returns null until a successful reply arrives.
 * Both lock and requestTitle do nothing in international builds, so those builds never lock.
 */
package com.jalnoren.plugin.verify.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConstants;
import com.jalnoren.plugin.verify.analytics.VerifyEventIds;
import com.jalnoren.plugin.verify.bean.PayDeblockingBean;
import com.jalnoren.plugin.verify.bean.RequestTitleBean;
import com.jalnoren.plugin.verify.network.VerifyServiceProvider;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class VerifyManager {

    private static final String TAG = "VerifyManager";


    public boolean isLocked() {
        // The lock is cleared lazily when queried: if locked at second 1000, a check at 1059 still
        // returns true and one at 1060 returns false. Math.abs also unlocks if the clock moved
        // back 60 seconds or more.
        if (locked && Math.abs(System.currentTimeMillis() / 1000 - lockTimeSeconds) >= VerifyConstants.LOCK_SECONDS) {
            locked = false;
        }
        return locked;
    }

    public String getTitle() {
        return title;
    }

    public void requestTitle() {
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        // Runs the POST on the io scheduler; the title is stored only when the reply's status is
        // "1".
        VerifyServiceProvider.getService().postUrl(UrlUtil.getPayVerifyTitle())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<RequestTitleBean>() {
                    @Override
                    public void onFail(Response<RequestTitleBean> response, Throwable error) {
                        super.onFail(response, error);
                        BBLogUtil.d("requestTitle onFail");
                    }

                    @Override
                    public void onSuccess(Response<RequestTitleBean> response) {
                        super.onSuccess(response);
                        RequestTitleBean body = response.body();
                        if (TextUtils.equals("1", body.getStatus())) {
                            BBLogUtil.d("requestTitle success");
                            applyPayDeblockingTitle(body.getData());
                        }
                    }
                });
    }

    /**
     * Uses only the first data entry; a null or empty list, entry or title keeps the previous
     * title.
     */
    private void applyPayDeblockingTitle(List<RequestTitleBean.DataBean> result) {
        if (result != null && result.size() > 0 && result.get(0) != null) {
            PayDeblockingBean payDeblocking = result.get(0).getPayDeblocking();
            if (payDeblocking != null && !TextUtils.isEmpty(payDeblocking.getTitle())) {
                title = payDeblocking.getTitle();
            }
        }
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile VerifyManager instance;
    private boolean locked = false;
    /**
     * Epoch seconds of the last lock call, or 0 until lock runs.
     */
    private Long lockTimeSeconds = 0L;
    private String title;
    private String tip;

    private VerifyManager() {
    }

    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    public void lock(Context context) {
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        UmengAnalytics.get().sendEvent(VerifyEventIds.EVENT_ID_7);
        ToastUtil.showToast(context, R.string.verify_fail_lock_tip, Toast.LENGTH_LONG);
        locked = true;
        // Setting the timestamp here restarts the 60-second window on every lock call, even while
        // already locked.
        lockTimeSeconds = System.currentTimeMillis() / 1000;
    }
}
