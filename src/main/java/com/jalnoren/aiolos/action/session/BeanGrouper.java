/*
 * Reduces a list of active beans to one bean per session and creation date. LinkedHashMap keeps
 * keys in first-seen order.
 */
package com.jalnoren.aiolos.action.session;

import com.jalnoren.aiolos.pojo.UserActiveBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：按会话合并活跃数据，同一会话只留总时长最长的一条
 */
public class BeanGrouper {

    public static Map<String, UserActiveBean> group(List<UserActiveBean> beans) {
        Map<String, UserActiveBean> map = new LinkedHashMap<>();
        for (UserActiveBean bean : beans) {
            // The key joins session id and create date, so one session spanning two dates keeps
            // two entries.
            String key = bean.getSessionID() + "_" + bean.getCreateDate();
            UserActiveBean old = map.get(key);
            // Because the test uses >=, a later bean with an equal total replaces the earlier one.
            // Example: totals 30 then 30 keep the second bean.
            if (old == null || bean.getTotalSeconds() >= old.getTotalSeconds()) {
                map.put(key, bean);
            }
        }
        return map;
    }
}
