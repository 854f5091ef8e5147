/*
 * Forwards events to MobclickAgent with BBHelper's application context, and level events to
 * UMGameAgent; a single static INSTANCE serves every caller.
 */
package com.ralbetec.jalnoren.analysis.umeng;

import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.BBHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Collections;

/**
 * 友盟统计模块的实现：标签与值作为一对键值发送
 */
public class UmengAnalysisImpl implements IUmengAnalysis {

    private static final UmengAnalysisImpl INSTANCE = new UmengAnalysisImpl();

    public static UmengAnalysisImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(String eventId) {
        MobclickAgent.onEvent(BBHelper.getAppContext(), eventId);
    }

    @Override
    public void recordEvent(String eventId, String tag) {
        // The two-argument form passes tag as the event's single label string.
        MobclickAgent.onEvent(BBHelper.getAppContext(), eventId, tag);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        // For example, tag "page" and msg "home" send the event with the map {page=home};
        // singletonMap is immutable and holds exactly that pair.
        MobclickAgent.onEvent(BBHelper.getAppContext(), eventId, Collections.singletonMap(tag, msg));
    }

    @Override
    public void ugStartLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void ugFinishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }
}
