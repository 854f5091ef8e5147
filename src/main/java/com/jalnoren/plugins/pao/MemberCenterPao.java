/*
 * Opens the member center through the MemberCenter plugin, which it looks up with
 * BasePao.getPlugin. The toMemberCenter overloads all end in the three-argument form. That form
 * records an analytics event, stores the caller's source id in the static SourceName, and forwards
 * the activity and item name to the plugin when the plugin is loaded. isThere reports whether the
 * plugin is present. Each method first offers its call to Robust's PatchProxy, and when a patch
 * reports isSupported, the patch's result is used and the original body is skipped.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IMemberCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class MemberCenterPao extends BasePao {
    /**
     * Shared state that each three-argument toMemberCenter call overwrites, even when the plugin
     * turns out to be missing.
     */
    public static String SourceName = "";
    public static ChangeQuickRedirect changeQuickRedirect;


    public @interface Source {
        static final String VideoId = ""; //视频id
        static final String GameId = ""; //游戏id
        static final String ParentCenter = "家长中心内入口";
        static final String HomeVip = "首页VIP入口";
        static final String Banner = "banner广告入口";

    }

    public static boolean isThere() {
        // A patch returns a boxed Boolean, which is unboxed here; otherwise presence means
        // getPlugin returned a non-null object.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isThere()", new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return BasePao.getPlugin(AppModuleName.MemberCenter) != null;
    }


    public static void toMemberCenter(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "toMemberCenter(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the item name and the source id default to empty strings.
        toMemberCenter(activity, "", "");
    }

    public static void toMemberCenter(Activity activity, String sid) {
        if (PatchProxy.proxy(new Object[]{activity, sid}, null, changeQuickRedirect, true, "toMemberCenter(Activity,String)", new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item name defaults to empty while the given sid is kept as the source.
        toMemberCenter(activity, "", sid);
    }

    public static void toMemberCenter(Activity activity, String itemName, String sid) {
        if (PatchProxy.proxy(new Object[]{activity, itemName, sid}, null, changeQuickRedirect, true, "toMemberCenter(Activity,String,String)", new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is recorded before the plugin lookup, so it is counted even when nothing
        // opens.
        AiolosAnalysisManager.getInstance().recordEvent("BAF2962CF_6F96_2577_61A0_BEC986266FB0");
        SourceName = sid;
        IMemberCenter iMemberCenter = (IMemberCenter) BasePao.getPlugin(AppModuleName.MemberCenter);
        // A missing plugin ends the call quietly; the activity is never touched.
        if (iMemberCenter == null) {
            return;
        }
        iMemberCenter.toMemberCenter(activity, itemName);
    }
}
