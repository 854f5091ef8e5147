/*
 * Upload entry tying an account ID and a user tag to a map of tags; the map is stored as passed,
 * not copied.
 */
package com.jalnoren.aiolos.pojo;

import java.util.Map;

/**
 * 描述：上传的用户标签
 */
public class UserTagEntry {

    private long accountId;

    private String userTag;

    private Map<String, String> tags;

    public UserTagEntry(long accountId, String userTag, Map<String, String> tags) {
        this.accountId = accountId;
        this.userTag = userTag;
        this.tags = tags;
    }
}
