/*
 * Baby info holder; the base always returns null, so callers must handle a missing BabyInfoBean.
 */
package com.ralbetec.jalnoren.account.base.base;

import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;

/**
 * 孩子信息；没有时为 null
 */
public class BaseBabyData {

    public static final BaseBabyData DEFAULT = new BaseBabyData();

    public BabyInfoBean getBabyInfo() {
        return null;
    }
}
