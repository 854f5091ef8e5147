/*
 * Identifies a black-listed self-ad by ident and update time, so a new update time of the same ad
 * counts as a different entry.
 */
package com.jalnoren.plugin.babybusad.bean;

import android.text.TextUtils;

/**
 * A self-ad (by ident and update time) that has reached its show limit and is not shown again
 */
public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so null fields on both sides still match.
        return o instanceof BlackAppBean && TextUtils.equals(ident, ((BlackAppBean) o).ident)
                && TextUtils.equals(updateTime, ((BlackAppBean) o).updateTime);
    }

    @Override
    public int hashCode() {
        // Uses only ident, which keeps hashCode consistent with equals: entries with the same
        // ident but different update times share a hash without matching.
        return ident == null ? 0 : ident.hashCode();
    }
}
