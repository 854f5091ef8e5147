/*
 * Routes analytics calls from the app to the tracking modules that have been registered, through
 * one lazily created shared instance. initModule maps an accepted module name to an implementation
 * class and loads it by reflection. It takes that class's singleton from a static getInstance
 * method, checks that the class declares the expected interface, stores the singleton in moduleMap
 * under the name and initialises it. Every later call (aftInit, the lifecycle and page callbacks,
 * destroyModule and the eventPot overloads) walks moduleMap and forwards to each stored module, or
 * for eventPot only to the modules picked by the given modes, so nothing is forwarded until a
 * module has been initialised.
 */
package com.ralbetec.android.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.exception.ModuleRejectInitException;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: BBAnalysis入口，初始化需要的统计类型
 */
public class BBAnalysis implements IBBAnalysis {


    /**
     * Volatile so that, under the double-checked locking in getInstance, another thread that reads
     * a non-null reference sees a fully constructed object.
     */
    private static volatile BBAnalysis instance;

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private BBAnalysis() {
    }

    /**
     * Keys are module names exactly as passed to initModule, case kept, and values are the module
     * singletons. Every forwarding method reads this map, and removeAllModuleInfo can set it to
     * null, which is why each reader checks for null first.
     */
    private Map<String, IBBAnalysis> moduleMap = new ConcurrentHashMap<>();

    /**
     * Uses an exact-case Map.get, unlike the case-insensitive matching in eventPot. A module
     * registered as "analysis_umeng" is not found under "ANALYSIS_UMENG". Returns null when the
     * name is absent or the map has been removed.
     */
    public IBBAnalysis getModuleInfo(String moduleName) {
        if (moduleMap == null)
            return null;
        return moduleMap.get(moduleName);
    }

    /**
     * 添加要注册的module
     */
    public void addModuleInfo(String moduleName, IBBAnalysis analysisModuleInfo) {
        // Recreates the map after removeAllModuleInfo has nulled it, so registration works again.
        // Putting the same name twice replaces the earlier module.
        if (moduleMap == null)
            moduleMap = new HashMap<>();
        moduleMap.put(moduleName, analysisModuleInfo);
    }

    /**
     * 删除已经注册的module，传递key
     */
    public void removeModuleInfo(String moduleName) {
        // Empty names and an empty map are ignored, and an unknown name changes nothing.
        if (moduleMap != null && !moduleMap.isEmpty() && !TextUtils.isEmpty(moduleName))
            moduleMap.remove(moduleName);
    }

    /**
     * 删除所有的注册module
     */
    public void removeAllModuleInfo() {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            moduleMap.clear();
            // After this, every forwarding method sees null and does nothing until addModuleInfo
            // or initModule creates a new map.
            moduleMap = null;
        }
    }


    public static BBAnalysis getInstance() {
        // The unlocked first check avoids synchronising on every call once the instance exists.
        // The second check inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (BBAnalysis.class) {
                if (instance == null) {
                    instance = new BBAnalysis();
                }
            }

        }
        return instance;
    }


    /**
     * 初始化统计SDK
     */
    @Override
    public void initModule(IAnalysisModuleInfo analysisModuleInfo) throws Exception {
        // A null info object or an empty name is rejected with NullPointerException before any
        // class lookup happens.
        if (analysisModuleInfo == null) {
            throw new NullPointerException("BBAnalysis#initModule#analysisModuleInfoBean object isn't null");
        }
        String moduleName = analysisModuleInfo.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            throw new NullPointerException("BBAnalysis#initModule#moduleName isn't null");
        }
        // The lookup runs before the name dispatch. For a name outside the four accepted ones it
        // returns null, because Class.forName on an empty name fails and the failure is caught,
        // and the final else then throws.
        Object anInterface = findAnalysisImpl(moduleName);
        // Each branch casts to that module's own interface and registers the module before calling
        // its initModule, so a module whose initModule throws stays in the map. If the lookup
        // returned null (class absent or expected interface not declared), nothing is registered
        // and no exception is raised.
        if (moduleName.equalsIgnoreCase("analysis_umeng")) { //增加友盟统计库初始化
            if (anInterface != null) {
                IBBUmengAnalysis bbUmengAnalysis = (IBBUmengAnalysis) anInterface;
                addModuleInfo(moduleName, bbUmengAnalysis);
                bbUmengAnalysis.initModule(analysisModuleInfo);
            }
        } else if (moduleName.equalsIgnoreCase("analysis_aiolos")) { //增加aiolos统计库初始化
            if (anInterface != null) {
                IBBAiolosAnalysis bbAiolosAnalysis = (IBBAiolosAnalysis) anInterface;
                addModuleInfo(moduleName, bbAiolosAnalysis);
                bbAiolosAnalysis.initModule(analysisModuleInfo);
            }
        } else if (moduleName.equalsIgnoreCase("analysis_sharjah")) { //增加sharjah统计库初始化
            if (anInterface != null) {
                IBBSharjahAnalysis bbSharjahAnalysis = (IBBSharjahAnalysis) anInterface;
                addModuleInfo(moduleName, bbSharjahAnalysis);
                bbSharjahAnalysis.initModule(analysisModuleInfo);
            }
        } else if (moduleName.equalsIgnoreCase("analysis_growingio")) { //增加growingIO统计库初始化
            if (anInterface != null) {
                IBBGrowingIOAnalysis bbGrowingIOAnalysis = (IBBGrowingIOAnalysis) anInterface;
                addModuleInfo(moduleName, bbGrowingIOAnalysis);
                bbGrowingIOAnalysis.initModule(analysisModuleInfo);
            }
        } else {
            // Reached only for names that match none of the four accepted names, compared ignoring
            // case.
            throw new ModuleRejectInitException("not accept moduleName :" + moduleName + " type init");
        }
    }

    /**
     * Forwards once to each registered module. Hash map iteration order is used, so modules are
     * not visited in registration order.
     */
    @Override
    public void aftInit() {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.aftInit();
            }
        }
    }


    /**
     * Returns the module singleton only when its class loads, exposes getInstance and directly
     * declares the expected interface. Any failure yields null, and exceptions are printed rather
     * than rethrown.
     */
    private Object findAnalysisImpl(String moduleName) {
        if (TextUtils.isEmpty(moduleName))
            return null;
        try {
            Class<?> impl;
            Method method;
            Object invoke = null;
            String implName = "";
            // The base interface is only a default. For an unknown name implName stays empty, so
            // Class.forName fails before this value is compared.
            String declaredInterface = IBBAnalysis.class.getName();
            if (moduleName.equalsIgnoreCase("analysis_umeng")) { //友盟统计库
                implName = "com.ralbetec.android.analysis.umeng.BBUmengAnalysis";
                declaredInterface = IBBUmengAnalysis.class.getName();
            } else if (moduleName.equalsIgnoreCase("analysis_aiolos")) { //aiolos统计库
                implName = "com.ralbetec.android.analysis.aiolos.BBAiolosAnalysis";
                declaredInterface = IBBAiolosAnalysis.class.getName();
            } else if (moduleName.equalsIgnoreCase("analysis_sharjah")) { //sharjah统计库
                implName = "com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis";
                declaredInterface = IBBSharjahAnalysis.class.getName();
            } else if (moduleName.equalsIgnoreCase("analysis_growingio")) { //growingIO统计库
                implName = "com.ralbetec.android.analysis.growingio.BBGrowingIOAnalysis";
                declaredInterface = IBBGrowingIOAnalysis.class.getName();
            }
            impl = Class.forName(implName);
            // getDeclaredMethod finds only a method declared on that class itself, not an
            // inherited one. setAccessible lets a private getInstance be called.
            method = impl.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            // getInstance is static, so the receiver passed to invoke is ignored. The singleton is
            // created here even when the interface check below then rejects it.
            invoke = method.invoke(new Object());
            // getInterfaces lists only interfaces named directly in the class's own implements
            // clause, not those reached through a superclass or a super-interface. A class that
            // only inherits the expected interface is therefore rejected.
            Class<?>[] declaredInterfaces = impl.getInterfaces();
            for (Class<?> declaredInterfaceClass : declaredInterfaces) {
                if (declaredInterfaceClass.getName().equalsIgnoreCase(declaredInterface)) {
                    return invoke;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Tells each module to shut down but leaves it in moduleMap. Removal is done separately
     * through removeModuleInfo or removeAllModuleInfo.
     */
    @Override
    public void destroyModule() {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.destroyModule();
            }
        }
    }

    /**
     * An empty or null mode list broadcasts to every registered module. Otherwise, for each mode,
     * the first map key equal to the mode's value ignoring case receives the event once. With
     * modes (A, A) module A is called twice, and a mode whose value is not registered is skipped
     * silently.
     */
    @Override
    public void eventPot(String key, AnalysisModuleTypeMode... analysisModuleTypeMode) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeMode == null || analysisModuleTypeMode.length <= 0) {
                for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                    IBBAnalysis analysisModuleInfo = entry.getValue();
                    if (analysisModuleInfo != null)
                        analysisModuleInfo.eventPot(key);
                }
            } else {
                for (AnalysisModuleTypeMode analysisModuleTypeMode1 : analysisModuleTypeMode) {
                    String value = analysisModuleTypeMode1.getValue();
                    for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(value)) {
                            IBBAnalysis analysisModuleInfo = entry.getValue();
                            if (analysisModuleInfo != null)
                                analysisModuleInfo.eventPot(key);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same module selection as the single-key overload, forwarding key and keyID.
     */
    @Override
    public void eventPot(String key, String keyID, AnalysisModuleTypeMode... analysisModuleTypeMode) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeMode == null || analysisModuleTypeMode.length <= 0) {
                for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                    IBBAnalysis analysisModuleInfo = entry.getValue();
                    if (analysisModuleInfo != null)
                        analysisModuleInfo.eventPot(key, keyID);
                }
            } else {
                for (AnalysisModuleTypeMode analysisModuleTypeMode1 : analysisModuleTypeMode) {
                    String value = analysisModuleTypeMode1.getValue();
                    for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(value)) {
                            IBBAnalysis analysisModuleInfo = entry.getValue();
                            if (analysisModuleInfo != null)
                                analysisModuleInfo.eventPot(key, keyID);
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Uses the same module selection, forwarding key, keyID and keyLabel unchanged.
     */
    @Override
    public void eventPot(String key, String keyID, String keyLabel, AnalysisModuleTypeMode... analysisModuleTypeMode) {

        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeMode == null || analysisModuleTypeMode.length <= 0) {
                for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                    IBBAnalysis analysisModuleInfo = entry.getValue();
                    if (analysisModuleInfo != null)
                        analysisModuleInfo.eventPot(key, keyID, keyLabel);
                }
            } else {
                for (AnalysisModuleTypeMode analysisModuleTypeMode1 : analysisModuleTypeMode) {
                    String value = analysisModuleTypeMode1.getValue();
                    for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(value)) {
                            IBBAnalysis analysisModuleInfo = entry.getValue();
                            if (analysisModuleInfo != null)
                                analysisModuleInfo.eventPot(key, keyID, keyLabel);
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Uses the same module selection. The same keyLabelMap object is handed to every chosen
     * module, so a module that changes it affects the modules called after it.
     */
    @Override
    public void eventPot(String key, Map<String, String> keyLabelMap, AnalysisModuleTypeMode... analysisModuleTypeMode) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeMode == null || analysisModuleTypeMode.length <= 0) {
                for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                    IBBAnalysis analysisModuleInfo = entry.getValue();
                    if (analysisModuleInfo != null)
                        analysisModuleInfo.eventPot(key, keyLabelMap);
                }
            } else {
                for (AnalysisModuleTypeMode analysisModuleTypeMode1 : analysisModuleTypeMode) {
                    String value = analysisModuleTypeMode1.getValue();
                    for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(value)) {
                            IBBAnalysis analysisModuleInfo = entry.getValue();
                            if (analysisModuleInfo != null)
                                analysisModuleInfo.eventPot(key, keyLabelMap);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same module selection, passing actNum through unchanged, with no range check here.
     */
    @Override
    public void eventPot(String eventID, String eventParam, String eventName, int actNum, AnalysisModuleTypeMode... analysisModuleTypeMode) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeMode == null || analysisModuleTypeMode.length <= 0) {
                for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                    IBBAnalysis analysisModuleInfo = entry.getValue();
                    if (analysisModuleInfo != null)
                        analysisModuleInfo.eventPot(eventID, eventParam, eventName, actNum);
                }
            } else {
                for (AnalysisModuleTypeMode analysisModuleTypeMode1 : analysisModuleTypeMode) {
                    String value = analysisModuleTypeMode1.getValue();
                    for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(value)) {
                            IBBAnalysis analysisModuleInfo = entry.getValue();
                            if (analysisModuleInfo != null)
                                analysisModuleInfo.eventPot(eventID, eventParam, eventName, actNum);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the context to every registered module, in map iteration order. With no modules
     * registered it does nothing.
     */
    @Override
    public void onStart(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.onStart(context);
            }
        }
    }

    /**
     * Forwards to every registered module in the same way as onStart.
     */
    @Override
    public void onResume(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.onResume(context);
            }
        }
    }

    /**
     * Forwards to every registered module in the same way as onStart.
     */
    @Override
    public void onPause(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.onPause(context);
            }
        }
    }

    /**
     * Forwards to every registered module in the same way as onStart.
     */
    @Override
    public void onStop(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.onStop(context);
            }
        }

    }

    /**
     * Page callbacks always go to every registered module; unlike eventPot there is no mode
     * selection.
     */
    @Override
    public void onPageStart(String pageName) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.onPageStart(pageName);
            }
        }
    }

    /**
     * Mirrors onPageStart and passes the same pageName through to every registered module.
     */
    @Override
    public void onPageEnd(String pageName) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            for (Map.Entry<String, IBBAnalysis> entry : moduleMap.entrySet()) {
                IBBAnalysis analysisModuleInfo = entry.getValue();
                if (analysisModuleInfo != null)
                    analysisModuleInfo.onPageEnd(pageName);
            }
        }
    }

}
