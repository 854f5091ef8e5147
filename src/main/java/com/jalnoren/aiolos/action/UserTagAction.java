/*
 * User tag update that receives the account id, the previous tag value and the new entries.
 */
package com.jalnoren.aiolos.action;

import java.util.Map;

/**
 * 描述：用户标签
 */
public interface UserTagAction {

    void updateUserTag(long accountId, String oldUserTag, Map<String, String> userTagEntries);
}
