/*
 * Keeps a map of MilestoneBean values as one JSON string under MILESTONE_KEY in the dis.b
 * key-chain file, using the shared XmlKeyChainCache load and save logic. The single INSTANCE reads
 * and writes through getKeyChain and setKeyChain, so reads yield null and writes are dropped until
 * the base class has loaded the file.
 */
package com.jalnoren.plugin.parentcenter.cache;

import android.text.TextUtils;

import com.jalnoren.plugin.parentcenter.bean.MilestoneBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 描述 里程碑数据缓存
 *
 */
public final class MilestoneCache extends XmlKeyChainCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built when the class is first used; the base constructor tries to load or create dis.b at
     * that moment.
     */
    public static final MilestoneCache INSTANCE = new MilestoneCache();

    private MilestoneCache() {
        super(DIS_CACHE_FILE);
    }

    /**
     * 获取里程碑内容
     */
    public final Map<String, MilestoneBean> getMilestones() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, MilestoneBean> milestoneMap = null;
        Type type = new MilestoneTypeToken().getType();
        String milestones = getKeyChain(MILESTONE_KEY, "");
        if (!TextUtils.isEmpty(milestones)) {
            Gson gson = new Gson();
            milestoneMap = gson.fromJson(milestones, type);
        }
        return milestoneMap;
    }

    /**
     * 保存里程碑
     */
    public final void saveMilestones(Map<String, MilestoneBean> mileMap) {
        if (PatchProxy.proxy(new Object[]{mileMap}, this, changeQuickRedirect, false, "do(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is stored as an empty string, which getMilestones reads back as null; an
        // empty map is stored as "{}" and comes back as an empty map.
        String milestones = "";
        if (mileMap != null) {
            Gson gson = new Gson();
            milestones = gson.toJson(mileMap);
        }
        setKeyChain(MILESTONE_KEY, milestones);
    }

    static class MilestoneTypeToken extends TypeToken<Map<String, MilestoneBean>> {
    }

}
