/*
 * Builds a fresh UserTypeBean on every call from the stored dev_user_type. A bean is therefore a
 * snapshot and does not follow later changes.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.SpUtil;

/**
 * 用户类型：是否开发者用户（"1"），存在应用的持久化数据里
 */
public class UserTypeManager {

    private static final UserTypeManager INSTANCE = new UserTypeManager();

    private UserTypeManager() {
    }

    public static UserTypeManager get() {
        return INSTANCE;
    }

    public UserTypeBean getUserType() {
        // A missing value reads as "0", the non-developer default.
        return new UserTypeBean(SpUtil.getString("dev_user_type", "0"));
    }

    public static class UserTypeBean {
        private final String devUserType;

        UserTypeBean(String devUserType) {
            this.devUserType = devUserType;
        }

        public String getDevUserType() {
            return devUserType;
        }
    }
}
