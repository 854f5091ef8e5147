/*
 * Gson-mapped account record stored by BBAccountCenter. AccountXXTeaHeader reads accountId and
 * loginSignature from it for request headers. Setters exist only for profile fields and the
 * credential. Changes persist only when the object is passed back to BBAccountCenter.setUserBean.
 */
package com.ralbetec.android.account.base.bean;

import java.util.List;

/**
 * 账号服务返回的登录用户；loginSignature 是登录凭证，之后的请求在头部带上它
 */
public class UserBean {

    private long accountId;
    private String phone;
    private String nickName;
    private String avatarUrl;
    private String loginSignature;
    /** 是否设置过密码：1 是 */
    private int isPassword;
    /** 注册时间（秒） */
    private long registerDate;
    private List<VipType> vipTypeList;

    public static class VipType {
        private int vipType;
        private int vipExpiry;

        public int getVipType() {
            return vipType;
        }

        public int getVipExpiry() {
            return vipExpiry;
        }
    }

    public long getAccountId() {
        return accountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLoginSignature() {
        return loginSignature;
    }

    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    /**
     * In seconds: multiply by 1000 before using it with Calendar or comparing it with millisecond
     * fields such as BabyInfo.birthday.
     */
    public long getRegisterDate() {
        return registerDate;
    }

    /**
     * May be null when the stored JSON has no list; there is no empty-list fallback here.
     */
    public List<VipType> getVipTypeList() {
        return vipTypeList;
    }
}
