/*
 * Upload payload holding the session activity list and an optional text field, both set through
 * setters.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

/**
 * 描述：设备初始化与设备报道上传的数据
 */
public class UploadBean {

    private List<UserActiveBean> list;

    /**
     * 华为分包信息，没有时不上传
     */
    private String promoteHuawei;

    public void setList(List<UserActiveBean> list) {
        this.list = list;
    }

    public void setPromoteHuawei(String promoteHuawei) {
        this.promoteHuawei = promoteHuawei;
    }
}
