/*
 * Collection-app contract: stores each child package's jump parameters, reads and writes group
 * data as strings, and downloads a collection app.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * 合集应用（超应用）插件
 */
public interface ISuperApp {

    void saveChildPackageData(String packageName, String jumpParams);

    String getSuperAppDatas();

    String getSuperAppGroupData();

    void setSuperAppGroupData(String data);

    String getDefaultSuperAppData();

    void downloadSuperApp(OpenAppBean openAppBean);
}
