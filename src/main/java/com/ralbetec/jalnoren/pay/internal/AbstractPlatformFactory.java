/*
 * Gives each pay type its platform factory, which supplies the IPay, the parameter builder and the
 * result converter. factory caches one entry per type in a synchronized EnumMap. init, terminate
 * and destroy are hooks that do nothing unless a subclass overrides them.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.alipay.AliPayFactory;

import java.util.EnumMap;
import java.util.Map;

/**
 * The pieces of one pay platform (its IPay, params and result converter). factory gives the
 * platform of a pay type, one instance per type, or null when the app carries no SDK for it.
 */
public abstract class AbstractPlatformFactory {

    /**
     * Only touched inside the synchronized factory method, since an EnumMap is not thread-safe.
     */
    private static final Map<PayType, AbstractPlatformFactory> FACTORIES = new EnumMap<>(PayType.class);

    public static synchronized AbstractPlatformFactory factory(Context context, PayType payType) {
        if (payType == null) {
            return null;
        }
        // containsKey is used instead of a null check, so the null of a type without a factory is
        // cached and not looked up again.
        if (!FACTORIES.containsKey(payType)) {
            // Only ALIPAY gets a factory; every other type maps to null.
            FACTORIES.put(payType, payType == PayType.ALIPAY ? new AliPayFactory() : null);
        }
        return FACTORIES.get(payType);
    }

    public abstract IPay getPay(Activity activity);

    public abstract AbstractPayParams params();

    public abstract IPayResultConverter resultConverter();

    public void init(Application application, PayConfig config) {
    }

    public void terminate(Application application) {
    }

    public void destroy(Activity activity) {
    }
}
