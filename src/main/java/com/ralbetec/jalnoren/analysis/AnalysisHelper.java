/*
 * Looks up analytics modules registered in ModuleManager by the fixed names below, typed to the
 * interface each caller needs. AiolosAnalysisManager and UmengAnalysisManager rely on the null
 * result to skip calls when a module is not registered.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.IBaseAnalysis;

/**
 * 按名称找各个统计模块，模块不存在时返回 null
 */
public class AnalysisHelper {

    /**
     * These keys must match the names the modules are registered under; with a mismatch the
     * getters below return null.
     */
    public static final String AIOLOS = "SDK_AiolosAnalysis";
    public static final String UMENG = "SDK_UmengAnalysis";
    public static final String FIREBASE = "SDK_FirebaseAnalysis";
    public static final String HW = "SDK_HwAnalysis";
    public static final String GROWINGIO = "SDK_GrowingIOAnalysis";

    public static IAiolosAnalysis getAiolosAnalysis() {
        return ModuleManager.getModule(AIOLOS, IAiolosAnalysis.class);
    }

    public static IUmengAnalysis getUmengAnalysis() {
        return ModuleManager.getModule(UMENG, IUmengAnalysis.class);
    }

    /**
     * These three modules are reached only through the generic IBaseAnalysis interface.
     */
    public static IBaseAnalysis getFirebaseAnalysis() {
        return ModuleManager.getModule(FIREBASE, IBaseAnalysis.class);
    }

    public static IBaseAnalysis getHwAnalysis() {
        return ModuleManager.getModule(HW, IBaseAnalysis.class);
    }

    public static IBaseAnalysis getGrowingIOAnalysis() {
        return ModuleManager.getModule(GROWINGIO, IBaseAnalysis.class);
    }
}
