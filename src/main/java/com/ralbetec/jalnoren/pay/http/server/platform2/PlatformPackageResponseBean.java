/*
 * Platform answer whose data wraps a list of package entries, each left untyped.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

import java.util.List;

public class PlatformPackageResponseBean extends PlatformResponse<PlatformPackageResponseBean.PackageInfoData> {
    public static class PackageInfoData {
        private List<Object> packageInfoList;

        public List<Object> getPackageInfoList() {
            return packageInfoList;
        }
    }
}
