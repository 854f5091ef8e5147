/*
 * Read-only wrapper around a list of strings; the getter returns the list it holds, or null when
 * the key is absent.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import java.util.List;

public class RestorePurchaseData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
