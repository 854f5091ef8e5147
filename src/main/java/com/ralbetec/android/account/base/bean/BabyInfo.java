/*
 * Plain child record. birthday is in milliseconds, the unit UserUtil.calculateAge takes.
 */
package com.ralbetec.android.account.base.bean;

/**
 * 账号服务保存的孩子信息
 */
public class BabyInfo {

    public long babyID;
    public String nickName;
    /** 生日（时间戳，毫秒） */
    public long birthday;
    /** 1 男 2 女 */
    public int sex;
    public String avatarUrl;
}
