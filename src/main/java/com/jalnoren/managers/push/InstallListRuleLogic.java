/*
 * Checks each rule item in turn against ApkUtil.isInstalled and fails at the first item that is
 * not met.
 */
package com.jalnoren.managers.push;

import android.text.TextUtils;

import com.jalnoren.utils.ApkUtil;

/**
 * 按已安装应用的规则筛选推送：规则为以逗号分隔的包名，前面带 "!" 表示不能安装；全部满足才推送
 */
public class InstallListRuleLogic {

    public boolean isMeetRequire(String rule) {
        if (TextUtils.isEmpty(rule)) {
            return true;
        }
        for (String item : rule.split(",")) {
            String pkg = item.trim();
            if (pkg.isEmpty()) {
                continue;
            }
            boolean mustNotInstall = pkg.startsWith("!");
            boolean installed = ApkUtil.isInstalled(mustNotInstall ? pkg.substring(1) : pkg);
            // Example: "a,!b" passes only when a is installed and b is not. Empty items, as in
            // "a,,b", are skipped.
            if (installed == mustNotInstall) {
                return false;
            }
        }
        return true;
    }
}
