/*
 * Two text fields with getters only; nothing here checks that city belongs to provinces.
 */
package com.jalnoren.bean;

/**
 * One region (province, optionally a city) where a self-ad is shown
 */
public class RegionListBean {
    private String provinces;
    private String city;

    public String getProvinces() {
        return provinces;
    }

    public String getCity() {
        return city;
    }
}
