/*
 * Builds a javascript: URL that calls a named page function with each argument quoted as a string
 * literal; for example, name f with arguments a and b yields javascript:f('a','b');
 */
package com.jalnoren.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebviewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getJavascriptMethodStr(String methonName, String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{methonName, params}, null, changeQuickRedirect, true, "getJavascriptMethodStr(String,String[])", new Class[]{String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder method = new StringBuilder();
        method.append("javascript:");
        method.append(methonName).append("(");
        // A null params array throws NullPointerException here; with zero arguments the result is
        // javascript:f();
        int length = params.length;
        for (int i = 0; i < length; i++) {
            // String.valueOf below turns a null element into the text null inside quotes.
            String param = params[i];
            // Backslashes and single quotes in arguments are escaped so each value stays inside
            // its string literal.
            method.append("'").append(String.valueOf(param).replace("\\", "\\\\").replace("'", "\\'")).append("'");
            // Commas go only between arguments, never after the last one.
            if (length != i + 1) {
                method.append(",");
            }
        }
        method.append(");");
        return method.toString();
    }
}
