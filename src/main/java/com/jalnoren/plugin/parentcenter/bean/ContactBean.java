/*
 * The fields are private: name and code have getters and setters, while image has only a getter,
 * so its path comes solely from whatever fills the bean.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 联系方式：名称、号码（QQ 群、公众号）、二维码图片（资源地址下的相对路径）
 */
public class ContactBean {
    private String name;
    private String code;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }
}
