/*
 * Extends the analytics contract with event tracking that can take JSON attributes. It adds
 * setEvar and setPeopleVariable in String, Number, boolean or JSON form, setting and clearing the
 * user id, and visitor attributes.
 */
package com.ralbetec.android.analysis.interfaces;

import org.json.JSONObject;

/**
 * GrowingIO 统计库：事件、变量、用户与访客属性
 */
public interface IBBGrowingIOAnalysis extends IBBAnalysis {

    void track(String eventID);

    void track(String eventID, JSONObject attributes);

    void setEvar(String key, String value);

    void setEvar(String key, Number value);

    void setEvar(String key, boolean value);

    void setEvar(JSONObject attributes);

    void setPeopleVariable(String key, String value);

    void setPeopleVariable(String key, Number value);

    void setPeopleVariable(String key, boolean value);

    void setPeopleVariable(JSONObject attributes);

    void setUserId(String userId);

    void clearUserId();

    void setVisitor(JSONObject attributes);
}
