/*
 * Abstract source of purchased in-app goods: a getter for the current list and an asynchronous
 * loader. The loader takes Kotlin function types, so Kotlin callers can pass lambdas.
 */
package com.ralbetec.jalnoren.account.base.base;

import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 用户已购买的应用内商品（IAP 订单）
 */
public abstract class BaseInAppOrderData {

    /**
     * Fallback with no orders: the list is null and loading fails at once without calling
     * funSuccess.
     */
    public static final BaseInAppOrderData DEFAULT = new BaseInAppOrderData() {
        @Override
        public List<InAppOrderBean> getVipGoodsList() {
            return null;
        }

        @Override
        public void loadVipGoodsList(Function1<? super List<InAppOrderBean>, Unit> funSuccess, Function0<Unit> funFail) {
            funFail.invoke();
        }
    };

    public abstract List<InAppOrderBean> getVipGoodsList();

    public abstract void loadVipGoodsList(Function1<? super List<InAppOrderBean>, Unit> funSuccess, Function0<Unit> funFail);
}
