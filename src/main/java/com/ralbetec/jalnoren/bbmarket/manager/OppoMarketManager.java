/*
 * Requests an OPPO market dynamic token for one package and reports the outcome through an
 * IRequestToken callback. The singleton validates its inputs, starts an analytics timing event and
 * builds the URL, country and language parameters. It then subscribes to the MarketApiManager
 * request on the RxJava io scheduler. On a response, the token from the first data entry goes to
 * requestSuccess. Any bad status, empty list, empty token or error goes to requestFail. Both
 * response paths end the timing event, and each helper records a success or failure analytics
 * event.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbmarket.base.Constants;
import com.ralbetec.jalnoren.bbmarket.bean.OppoDynamicTokenBean;
import com.ralbetec.jalnoren.bbmarket.dl.MarketApiManager;
import com.ralbetec.jalnoren.bbmarket.interfaces.IRequestToken;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class OppoMarketManager {

    /**
     * Lazily created by get(); the private constructor keeps other code from making more
     * instances.
     */
    private static OppoMarketManager instance;

    private OppoMarketManager() {
    }

    public static OppoMarketManager get() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (OppoMarketManager.class) {
                if (instance == null) {
                    instance = new OppoMarketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求OPPO市场动态Token
     *
     * @param packageName   要打开的应用包名
     * @param iRequestToken 请求结果回调
     */
    public void requestDynamicToken(String packageName, IRequestToken iRequestToken) {
        //参数拦截
        if (iRequestToken == null) {
            // With no callback there is nobody to notify, so nothing is started or recorded.
            return;
        }

        //包名为空
        if (TextUtils.isEmpty(packageName)) {
            // Fails directly rather than through requestFail, so an empty package name produces no
            // log and no failure record, and happens before the timing event starts.
            iRequestToken.fail();
            return;
        }

        // Every path after this point ends this event in either onSuccess or onFail.
        AiolosAnalysisManager.getInstance().startEvent(Constants.REQUEST_OPPO_TOKEN_TIME);
        //参数获取
        String url = BBNetWorkHelper.getCommonUrl(REQUEST_URL);
        // For a zh_CN default locale, clan is "CN" and lang is "zh-CN"; with no country set, lang
        // becomes "zh-".
        String clan = Locale.getDefault().getCountry();
        String lang = Locale.getDefault().getLanguage() + "-" + clan;

        // subscribeOn moves the request onto an io thread; no observeOn is chained here.
        MarketApiManager.get().
                requestDynamicToken(url, clan, lang, packageName).
                subscribeOn(Schedulers.io()).
                subscribe(new BBResponseObserver<OppoDynamicTokenBean>() {
                    @Override
                    public void onSuccess(OppoDynamicTokenBean entity) {
                        super.onSuccess(entity);

                        //判断结果
                        int status = entity.getStatus();
                        // Only status 1 counts as success. Any other status fails with
                        // "status_info"; for example, status 0 with info "err" gives "0_err".
                        if (status == 1) {
                            List<OppoDynamicTokenBean.DataBean> data = entity.getData();
                            if (data == null || data.size() == 0) {
                                requestFail(iRequestToken, "list is null");
                            } else {
                                // Only the first entry's token is used; any later entries are
                                // ignored.
                                OppoDynamicTokenBean.DataBean dataBean = data.get(0);
                                String token = dataBean.getToken();
                                if (TextUtils.isEmpty(token)) {
                                    requestFail(iRequestToken, "token is null");
                                } else {
                                    requestSuccess(iRequestToken, token);
                                }
                            }
                        } else {
                            requestFail(iRequestToken, status + "_" + entity.getInfo());
                        }
                        // Runs after whichever callback fired, so the measured time includes the
                        // callback's own work.
                        AiolosAnalysisManager.getInstance().endEvent(Constants.REQUEST_OPPO_TOKEN_TIME);
                    }

                    @Override
                    public void onFail(Response<OppoDynamicTokenBean> response, Throwable e) {
                        super.onFail(response, e);
                        // A throwable without a message passes null here; requestFail still
                        // notifies and records it.
                        requestFail(iRequestToken, e.getMessage());
                        AiolosAnalysisManager.getInstance().endEvent(Constants.REQUEST_OPPO_TOKEN_TIME);
                    }
                });
    }

    private void requestSuccess(IRequestToken iRequestToken, String token) {
        // Without a callback or a token, nothing is reported and no success is recorded.
        if (iRequestToken == null || TextUtils.isEmpty(token)) {
            return;
        }
        iRequestToken.success(token);
        AiolosAnalysisManager.getInstance().recordEvent(Constants.REQUEST_OPPO_TOKEN_RESULT, "成功");
    }

    private void requestFail(IRequestToken iRequestToken, String message) {
        // The fail callback, log and analytics run whenever a callback is given, even without a reason.
        if (iRequestToken == null) {
            return;
        }
        LogUtil.e(Constants.TAG_MARKET, "requestFail:" + message);
        iRequestToken.fail();
        // String.valueOf turns a null message into the text "null" for the failure record.
        AiolosAnalysisManager.getInstance().recordEvent(Constants.REQUEST_OPPO_TOKEN_RESULT, "失败", String.valueOf(message));
    }

    /**
     * 请求Token的Url
     */
    private static final String REQUEST_URL = "v2/getOppoToken";
}
