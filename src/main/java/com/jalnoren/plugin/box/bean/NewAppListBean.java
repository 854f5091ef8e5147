/*
 * Read-only parsed answer. getData returns the list field itself, not a copy, so changes made to
 * it show in this bean.
 */
package com.jalnoren.plugin.box.bean;

import java.util.List;

/**
 * The server's answer to v4/get_new_app: status "1" and the new apps
 */
public class NewAppListBean {
    private String status;
    private List<NewAppBean> data;

    public String getStatus() {
        return status;
    }

    public List<NewAppBean> getData() {
        return data;
    }
}
