/*
 * Turns objects into UTF-8 JSON request bodies with Gson and collapses repeated slashes in URLs, a
 * step SlashFixInterceptor applies to every request.
 */
package com.ralbetec.jalnoren.pay.http.util;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Request bodies as JSON, and URLs without doubled slashes. */
public final class JsonBodyUtil {
    /**
     * Parsed once; every body built here carries this content type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private JsonBodyUtil() {
    }

    public static RequestBody toRequestBody(Object body) {
        // A new Gson per call, so the default settings apply each time.
        return RequestBody.create(JSON, new Gson().toJson(body));
    }

    public static RequestBody toJsonBody(Object body) {
        return toRequestBody(body);
    }

    /** "http://host//a//b" → "http://host/a/b" (the scheme's two slashes stay). */
    public static String fixSlashes(String url) {
        int start = url.indexOf("://");
        // With no "://", start is 0 and the whole string is collapsed: "a//b" becomes "a/b". Only
        // the first "://" is spared, so runs of slashes later in the URL, even in a query, are
        // collapsed too.
        start = start < 0 ? 0 : start + 3;
        return url.substring(0, start) + url.substring(start).replaceAll("/{2,}", "/");
    }
}
