/*
 * Supplies the Alipay-specific pieces the shared payment layer asks for: a payer bound to the
 * given activity, a parameter holder and a result converter, each built new on every call.
 */
package com.ralbetec.jalnoren.pay.alipay;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.IPay;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;

public class AliPayFactory extends AbstractPlatformFactory {
    @Override
    public IPay getPay(Activity activity) {
        // The PayTask inside is tied to this activity, so a payer made for one activity should not
        // be reused for another.
        return new AliPayImpl(activity);
    }

    @Override
    public AbstractPayParams params() {
        return new AliPayParams();
    }

    @Override
    public IPayResultConverter resultConverter() {
        return new AliPayResultConverter();
    }
}
