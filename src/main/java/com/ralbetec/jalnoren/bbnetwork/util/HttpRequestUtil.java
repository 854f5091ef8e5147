/*
 * Helpers for inspecting and preparing OkHttp requests: building a query string from a map,
 * reading request and response bodies as text, and sorting a URL's query parameters by name
 * regardless of case. readRequestBody copies the body into a Buffer and uses isPlainText on its
 * first bytes to choose between decoding them directly or inflating them as gzip. readResponseBody
 * reads a copy of the buffered response, so the body itself stays readable. Read failures are
 * logged through LogUtil2 instead of being thrown.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public class HttpRequestUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static int compareIgnoreCase(String str1, String str2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str1, str2}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, int.class);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Lower-casing with Locale.ENGLISH keeps the order independent of the device locale; "ID"
        // and "id" compare equal, and "Apple" sorts before "banana".
        return str1.toLowerCase(Locale.ENGLISH).compareTo(str2.toLowerCase(Locale.ENGLISH));
    }

    /**
     * 将 HTTP 请求参数拼接成 ? 后面的 key1=value1&key2=value2
     *
     * @param param  请求参数
     * @param encode:是否对value进行URLEncode处理
     * @return value
     */
    public static String buildQueryString(Map<String, String> param, boolean encode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{param, new Byte(encode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(Map,boolean)", new Class[]{Map.class, boolean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (param == null || param.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's own iteration order, keys are never encoded, and an entry with a
        // null or empty value is skipped entirely. For {a="1", b="", c="x y"} iterated in that
        // order with encode true, the result is "a=1&c=x+y", because URLEncoder turns a space into
        // "+".
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(key).append("=");
            if (encode) {
                try {
                    value = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException e) {
                    LogUtil2.logException(e);
                }
            }
            sb.append(value).append("&");
        }
        // Drops the trailing "&"; when every value was empty the builder is still empty and "" is
        // returned.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 读取 requestBody 的内容为字符串
     *
     * @param requestBody Request
     * @return value
     */
    public static String readRequestBody(RequestBody requestBody) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestBody}, null, changeQuickRedirect, true, "do(RequestBody)", new Class[]{RequestBody.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (requestBody == null) {
            return "";
        }
        try {
            // contentLength is -1 when the length is unknown, so such bodies are still read; only
            // a known length of zero returns "" early.
            if (requestBody.contentLength() == 0) {
                return "";
            }
            // 创建一个Buffer
            Buffer sink = new Buffer();
            // 将request写入到我们的buffer
            requestBody.writeTo(sink);
            // Multipart bodies skip the plain-text test. Every branch decodes with new String,
            // which uses the platform default charset.
            if (requestBody instanceof MultipartBody) {
                return new String(sink.readByteArray());
            }
            if (isPlainText(sink)) {
                return new String(sink.readByteArray());
            }
            // 非纯文本时按 gzip 解压
            BufferedSource source = Okio.buffer(new GzipSource(sink));
            byte[] bytes = source.readByteArray();
            source.close();
            return new String(bytes);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return "";
    }

    /**
     * 把ResponseBody缓存池中的内容读取出来
     *
     * @param resBody resBody
     * @return value
     */
    public static String readResponseBody(ResponseBody resBody) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resBody}, null, changeQuickRedirect, true, "do(ResponseBody)", new Class[]{ResponseBody.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (resBody == null) {
            return null;
        }
        // Unlike readRequestBody, a missing or empty body gives null here, not "". A length of -1
        // (unknown) is still read.
        if (resBody.contentLength() == 0) {
            return null;
        }
        BufferedSource source = resBody.source();
        try {
            // Requesting Long.MAX_VALUE bytes makes the source buffer everything until it is
            // exhausted. An I/O error is only logged, and whatever was buffered is still read
            // below.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            LogUtil2.logException(e);
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = resBody.contentType();
        if (contentType != null) {
            Charset contentCharset = contentType.charset();
            if (contentCharset != null) {
                charset = contentCharset;
            }
        }
        // Reading from a clone leaves the original buffer untouched, so the response body can
        // still be consumed later.
        return buffer.clone().readString(charset);
    }

    /**
     * 请求参数排序并转码
     *
     * @param httpUrl httpUrl
     * @return value
     */
    public static TreeMap<String, String> sortedQueryParams(HttpUrl httpUrl) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{httpUrl}, null, changeQuickRedirect, true, "do(HttpUrl)", new Class[]{HttpUrl.class}, TreeMap.class);
        if (patchProxyResult.isSupported) {
            return (TreeMap<String, String>) patchProxyResult.result;
        }
        Set<String> queryParams = httpUrl.queryParameterNames();
        // 按参数名忽略大小写升序排列
        TreeMap<String, String> treeMap = new TreeMap<>((str1, str2) -> compareIgnoreCase(str1, str2));
        for (String name : queryParams) {
            // 对解码后的参数值重新编码
            treeMap.put(name, Uri.encode(httpUrl.queryParameter(name)));
        }
        return treeMap;
    }

    /**
     * 判断 buffer 开头的内容是否为纯文本
     *
     * @param buffer Buffer
     * @return value
     */
    private static boolean isPlainText(Buffer buffer) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer}, null, changeQuickRedirect, true, "do(Buffer)", new Class[]{Buffer.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than the first 64 bytes and 16 code points; an empty buffer counts
            // as plain text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the source buffer intact, so the caller can still read all of it
            // afterwards.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass. Any other control character, such as the
                // 0x1F byte that opens a gzip stream, marks the data as not plain text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

}
