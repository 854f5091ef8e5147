/*
 * Routes each SDK answer to the payment listener registered for its pay type. Register the
 * listener and set the converter before the SDK answers; otherwise the answer is logged and
 * dropped. Extras and the converter are shared by every pay type, so a newer payment replaces
 * them. All state sits behind the instance lock, and the lifecycle callback in BayBusPayHelper
 * drops entries for destroyed activities.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.PayType;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands an SDK's answer to the listener of its pay type: the answer is turned into a PayResult by
 * the converter of the running payment. A listener is dropped when its activity is destroyed.
 */
public final class PayGlobalController {
    private static final PayGlobalController INSTANCE = new PayGlobalController();

    /**
     * One listener and one activity per pay type, so registering again for a type replaces both.
     */
    private final Map<PayType, IOnPaymentListener> listeners = new EnumMap<>(PayType.class);
    /**
     * Weak references keep this singleton from holding a destroyed activity in memory.
     */
    private final Map<PayType, WeakReference<Activity>> activities = new EnumMap<>(PayType.class);
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * A single converter for all types: the last one set is used, whatever the pay type of the
     * answer.
     */
    private IPayResultConverter converter;

    private PayGlobalController() {
    }

    public static PayGlobalController getInstance() {
        return INSTANCE;
    }

    /**
     * Later registrations for the same type replace earlier ones.
     */
    public synchronized void registerLifecycleObserver(PayType payType, Activity activity, IOnPaymentListener listener) {
        listeners.put(payType, listener);
        activities.put(payType, new WeakReference<>(activity));
    }

    /**
     * Replaces the whole map each time, so keys from a previous payment never remain.
     */
    public synchronized void putExtras(Map<String, Object> params) {
        extras.clear();
        extras.putAll(params);
    }

    public synchronized void setConverterAdapter(IPayResultConverter converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    public void requestHandleResult(PayType payType, Object rawResult) {
        IOnPaymentListener listener;
        IPayResultConverter resultConverter;
        // Listener and converter are read under the lock, but convert and onResult run outside it,
        // so a listener that calls back into this class cannot block on the lock.
        synchronized (this) {
            listener = listeners.get(payType);
            resultConverter = converter;
        }
        // Happens when the listener's activity was destroyed or release ran before the SDK
        // answered.
        if (listener == null || resultConverter == null) {
            LogUtil.e("requestHandleResult no listener for " + payType);
            return;
        }
        PayResult payResult = resultConverter.convert(rawResult);
        LogUtil.i("requestHandleResult " + payType + " " + payResult);
        listener.onResult(payResult);
    }

    synchronized void onActivityDestroyed(Activity activity) {
        // Also drops entries whose activity has already been collected, so stale listeners do not
        // pile up.
        activities.entrySet().removeIf(entry -> {
            Activity bound = entry.getValue().get();
            if (bound == null || bound == activity) {
                listeners.remove(entry.getKey());
                return true;
            }
            return false;
        });
    }

    /**
     * Clears everything, so any answer that arrives afterwards is logged and dropped.
     */
    public synchronized void release() {
        listeners.clear();
        activities.clear();
        extras.clear();
        converter = null;
    }
}
