/*
 * Registers the member center as an app module. It reports its module name and description and
 * serves as its own IMemberCenter implementation. When the home page is created, it initializes
 * member center state. On request, it opens the member center screen with the caller's source tag.
 */
package com.jalnoren.plugin.membercenter;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.membercenter.ui.activity.MemberCenterActivity;
import com.jalnoren.plugins.interfaces.IMemberCenter;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 描述：对外提供插件调用，插件实现实现IMemberCenter里的方法
 */
public class PluginMemberCenter extends BaseAppModule<IMemberCenter> implements IMemberCenter {

    public PluginMemberCenter(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.MemberCenter;
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        MemberCenterInitializer.INSTANCE.init();
    }

    @Override
    public String desc() {
        return "会员中心组件";
    }

    @Override
    public IMemberCenter getModuleImpl() {
        // Returns this same object, so module lookups reach the toMemberCenter below.
        return this;
    }

    @Override
    public void toMemberCenter(Activity activity, String source) {
        MemberCenterActivity.launch(activity, source);
    }
}
