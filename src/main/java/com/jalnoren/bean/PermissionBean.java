/*
 * Each constant holds the same string as its Manifest.permission counterpart, so it can be passed
 * wherever a permission name is expected.
 */
package com.jalnoren.bean;

import android.Manifest;

/**
 * 应用用到的运行时权限
 */
public class PermissionBean {

    public static final String ALL_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static final String ALL_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    public static final String ALL_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
