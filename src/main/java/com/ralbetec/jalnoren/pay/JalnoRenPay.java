/*
 * Entry point for starting a payment through one of several platforms. The class keeps one shared
 * instance that always points at the latest Activity passed in. The static initializeInApplication
 * and terminate methods walk every PayType and call its platform factory. A payment is set up by a
 * chain of calls: payType, then params or customPayParamsMap, then setOnPaymentListener, then
 * start. payType must come before the listener and start, since both read mPayType and the factory
 * it picks. Each method first asks the Robust PatchProxy whether a replacement body is installed,
 * and returns that result instead if so.
 */
package com.ralbetec.jalnoren.pay;

import android.app.Activity;
import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.BayBusPayHelper;
import com.ralbetec.jalnoren.pay.internal.IPay;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;

import java.util.HashMap;
import java.util.Map;

public class JalnoRenPay {

    /**
     * Read by every PatchProxy.proxy call; when it supplies a replacement for a method,
     * isSupported is true and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance created lazily in getInstance and set back to null by destroy, so the next
     * getInstance builds a fresh one.
     */
    private static JalnoRenPay mInstance;
    private IPay mPay;
    /**
     * Overwritten on every getInstance call, so payType, setOnPaymentListener and start act on
     * whichever Activity was passed most recently.
     */
    private Activity mActivity;
    private PayType mPayType;
    /**
     * Chosen in payType from the current Activity and pay type; it stays null until payType is
     * called, and then start returns false.
     */
    private AbstractPlatformFactory mPlatformFactory;
    private String mParamsJson;
    /**
     * Optional per-type parameter builders that take precedence over the factory's own builder in
     * getParams.
     */
    private Map<PayType, AbstractPayParams> customPayParamsMap;

    /**
     * 不能使用ApplicationContext
     * @param activity
     */
    private JalnoRenPay(Activity activity) {
        this.mActivity = activity;
    }

    /**
     *
     * @param activity 不能使用ApplicationContext
     */
    public static JalnoRenPay getInstance(Activity activity) {
        // Arguments are boxed into an Object array and described by their classes so the redirect
        // can match this method by signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, (Object) null, changeQuickRedirect, true, "getInstance(Activity)", new Class[]{Activity.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay) proxyResult.result;
        } else {
            // Locking on the class keeps two threads from both seeing null and creating two
            // instances; ThreadHelper.init runs only with that first creation.
            synchronized(JalnoRenPay.class) {
                if (mInstance == null) {
                    mInstance = new JalnoRenPay(activity);
                    ThreadHelper.init();
                }
            }

            // Done outside the lock on every call, so the shared instance follows the caller's
            // current Activity.
            mInstance.mActivity = activity;
            return mInstance;
        }
    }

    /**
     *初始化三方支付的方法,在Application中使用
     * @param application
     * @param config 支付配置信息
     */
    public static void initializeInApplication(Application application, PayConfig config) {
        if (!PatchProxy.proxy(new Object[]{application, config}, (Object) null, changeQuickRedirect, true, "initializeInApplication(Application,PayConfig)", new Class[]{Application.class, PayConfig.class}, Void.TYPE).isSupported) {
            // config.toString() is called before anything else, so a null config throws here.
            LogUtil.i("JalnoRenPay initialize payConfig:" + config.toString());
            PayType[] payTypes = PayType.values();
            int count = payTypes.length;

            // A pay type whose factory lookup returns null is skipped, so only platforms that have
            // a factory get init.
            for(int i = 0; i < count; ++i) {
                PayType payType = payTypes[i];
                AbstractPlatformFactory platformFactory = AbstractPlatformFactory.factory(application, payType);
                if (platformFactory != null) {
                    platformFactory.init(application, config);
                }
            }

            // Registered once after all platforms are set up.
            BayBusPayHelper.registerLifecycleCallbacks(application);
        }
    }

    /**
     *总的终止方法，在 Application 中使用
     * @param application
     */
    public static void terminate(Application application) {
        // Mirrors initializeInApplication: the same per-type factory lookup, calling terminate in
        // place of init.
        if (!PatchProxy.proxy(new Object[]{application}, (Object) null, changeQuickRedirect, true, "terminate(Application)", new Class[]{Application.class}, Void.TYPE).isSupported) {
            PayType[] payTypes = PayType.values();
            int count = payTypes.length;

            for(int i = 0; i < count; ++i) {
                PayType payType = payTypes[i];
                AbstractPlatformFactory platformFactory = AbstractPlatformFactory.factory(application, payType);
                if (platformFactory != null) {
                    platformFactory.terminate(application);
                }
            }

        }
    }

    /**
     *获取当前的支付实例
     * @return IPay
     */
    public IPay getPay(){return this.mPay;}

    /**
     * 设置支付类型
     * @param payType 支付类型
     * @return JalnoRenPay
     */
    public JalnoRenPay payType(PayType payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{(Object)payType}, (Object)this, changeQuickRedirect, false, "payType(PayType)", new Class[]{PayType.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay)proxyResult.result;
        } else {
            this.mPayType = payType;
            // The factory is looked up from the Activity, not the Application; a null result later
            // makes start return false.
            this.mPlatformFactory = AbstractPlatformFactory.factory(this.mActivity, payType);
            return this;
        }
    }

    /**
     * 是否开启调试
     * @param isDebug
     */
    public JalnoRenPay debug(boolean isDebug) {
        // The boolean is passed to the proxy as a byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isDebug ? (byte)1 : 0}, this, changeQuickRedirect, false, "debug(boolean)", new Class[]{Boolean.TYPE}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay)proxyResult.result;
        } else {
            LogUtil.setDebug(isDebug);
            return this;
        }
    }

    public JalnoRenPay params(String paramsJson) {
        this.mParamsJson = paramsJson;
        return this;
    }

    public JalnoRenPay customPayParamsMap(Map<PayType, AbstractPayParams> map) {
        this.customPayParamsMap = map;
        return this;
    }

    /**
     *注册支付结果监听
     * @param listener
     */
    public JalnoRenPay setOnPaymentListener(IOnPaymentListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "setOnPaymentListener(IOnPaymentListener)", new Class[]{IOnPaymentListener.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay)proxyResult.result;
        } else {
            // Uses mPayType and mActivity as they stand now, so calling this before payType
            // registers the listener with a null pay type.
            PayGlobalController.getInstance().registerLifecycleObserver(this.mPayType, this.mActivity, listener);
            return this;
        }
    }

    /**
     *
     * @return 是否拉起成功
     */
    public boolean start() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "start()", new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            Map<String, Object> params = this.getParams();
            // All three must be present; if any is missing nothing is sent to the global
            // controller and the call returns false.
            if (this.mPlatformFactory != null && this.mPayType != null && params != null) {
                // Extras and the result converter are stored in the global controller before pay
                // runs, so the result handling can read them.
                PayGlobalController.getInstance().putExtras(params);
                this.mPay = this.mPlatformFactory.getPay(this.mActivity);
                IPayResultConverter converter = this.mPlatformFactory.resultConverter();
                PayGlobalController.getInstance().setConverterAdapter(converter);
                if (this.mPay != null) {
                    this.mPay.pay(params);
                }
                // True means only that the checks passed; it is returned even when getPay gave
                // null and no payment was started.
                return true;
            } else {
                return false;
            }
        }
    }

    private Map<String, Object> getParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getParams()", new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map)proxyResult.result;
        } else {
            // Starts as an empty map, so with neither a custom builder nor a factory the result is
            // empty rather than null.
            Object map = new HashMap();
            // A custom map that has no entry for the current pay type returns null from get, and
            // the factory's own builder is used instead.
            if (this.customPayParamsMap != null && this.customPayParamsMap.get(this.mPayType) != null) {
                map = ((AbstractPayParams)this.customPayParamsMap.get(this.mPayType)).build(this.mParamsJson);
            } else if (this.mPlatformFactory != null) {
                map = this.mPlatformFactory.params().build(this.mParamsJson);
            }

            return (Map)map;
        }
    }

    public void exitApp(Activity activity, ExitCallback exitCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, exitCallback}, this, changeQuickRedirect, false, "exitApp(Activity,ExitCallback)", new Class[]{Activity.class, ExitCallback.class}, Void.TYPE).isSupported) {
            // Does nothing until start has set mPay.
            if (this.mPay != null) {
                this.mPay.exitApp(activity, exitCallback);
            }

        }
    }

    /**
     *终止BabyBusPay的方法
     * @param activity this
     */
    public void destroy(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "destroy(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Global state is released and the shared instance cleared before the factory is
            // destroyed; this object keeps its factory, so the call still reaches it.
            PayGlobalController.getInstance().release();
            mInstance = null;
            if (this.mPlatformFactory != null) {
                this.mPlatformFactory.destroy(activity);
            }

        }
    }
}
