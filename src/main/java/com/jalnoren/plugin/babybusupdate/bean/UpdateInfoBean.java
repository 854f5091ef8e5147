/*
 * Read-only Gson target for the force-update response: a status string and a list of update
 * records.
 */
package com.jalnoren.plugin.babybusupdate.bean;

import java.util.List;

/**
 * 强更接口 v4/get_force_update 的返回：status "1" 为成功，data 的第一项为本应用的更新信息
 */
public class UpdateInfoBean {

    private String status;

    private List<UpdateDataBean> data;

    public String getStatus() {
        return status;
    }

    public List<UpdateDataBean> getData() {
        return data;
    }
}
