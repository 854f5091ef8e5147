/*
 * Builds the service endpoint URLs and signs outgoing OkHttp requests by rewriting their query
 * string. signRequest merges the request's existing query parameters with the app key, product id,
 * encryption type, a timestamp, an MD5 of the passed eud value and, when present, an MD5 of the
 * body, all in one case-insensitively sorted map. It then hashes the lowercased, unencoded query
 * string plus the sign key and adds the result as SignatureMD5. Base URLs pick staging first, then
 * the global region, then the default host.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;

import java.io.EOFException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * {@link Request} 签名计算工具
 */
public class RequestSigner {

    public static String getUpdateTagUrl() {
        return getBaseUrl() + "ActionData/UpdateTag";
    }

    public static String signRequest(String eud, Request request) {
        String domainPlat = AiolosConfig.appKey;
        String headerMD5 = Md5Utils.md5(eud);
        // Empty when there is no body or it could not be read, and ContentMD5 is then left out of
        // the signed set.
        String bodyMD5 = computeBodyMd5(request);
        String productId = String.valueOf(AiolosConfig.productId);
        String signatureStamp = String.valueOf(TimeUtils.getCurrentTimeSeconds());

        TreeMap<String, String> params = collectSortedParams(request);
        params.put("AppKey", domainPlat);
        if (!TextUtils.isEmpty(bodyMD5)) {
            params.put("ContentMD5", bodyMD5); // Body 的 MD5 值
        }
        params.put("HeaderMD5", headerMD5);
        params.put("ProductID", productId); // ProductID
        params.put("EncryptType", AiolosConfig.getConfig().getEncryptType()); // 类型---加密方式
        params.put("SignatureStamp", signatureStamp); // 签名的时间戳
        // Must run after every other parameter is added, since the signature covers exactly the
        // map's contents at this point; SignatureMD5 itself is added afterwards, so it is not part
        // of its own input.
        params.put("SignatureMD5", computeSignature(params, CryptoKeys.getSignKey())); // 签名值
        Set<String> keys = params.keySet();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // Removing first keeps a single copy of each key, so a parameter already on the URL is
            // replaced by the signed value instead of duplicated.
            urlBuilder.removeAllQueryParameters(key);
            urlBuilder.addQueryParameter(key, value);
        }
        return urlBuilder.build().toString();
    }

    public static String getInitUrl() {
        return getBaseUrl() + "ActionData/DeviceInit";
    }

    private static TreeMap<String, String> collectSortedParams(Request request) {
        HttpUrl url = request.url();
        Set<String> queryParameterNames = url.queryParameterNames();
        // Ordering ignores case, so "appKey" and "AppKey" count as one key and "b" sorts before
        // "C"; for a name repeated in the URL only its first value is kept.
        TreeMap<String, String> sortedParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.toLowerCase(Locale.ENGLISH).compareTo(str2.toLowerCase(Locale.ENGLISH));
            }
        });
        for (String name : queryParameterNames) {
            sortedParams.put(name, url.queryParameter(name));
        }
        return sortedParams;
    }

    public static String getRegisterBaseUrl() {
        if (AiolosConfig.isStaging) {
            return "https://register.staging.api.example/";
        }

        if (DeviceHelper.isGlobalRegion()) {
            return "https://register-global.api.example/";
        }

        return "https://register.api.example/";
    }

    public static String getRegisterUrl() {
        return getRegisterBaseUrl() + "ActionData/Register";
    }

    public static String getTokenUrl() {
        return getBaseUrl() + "ActionData/Token";
    }

    public static String getBaseUrl() {
        if (AiolosConfig.isStaging) {
            return "https://data.staging.api.example/";
        }

        if (DeviceHelper.isGlobalRegion()) {
            return "https://data-global.api.example/";
        }

        return "https://data.api.example/";
    }

    private static String computeSignature(TreeMap<String, String> sortedParams, String secret) {
        String str = buildQueryString(sortedParams, false);
        // Example: {AppKey=K, ProductID=7} becomes "AppKey=K&ProductID=7", then
        // "appkey=k&productid=7" followed by the secret, and the MD5 of that string is the result.
        str = str.toLowerCase(Locale.ENGLISH) + secret; // 转为小写
        return Md5Utils.md5(str);
    }

    public static String computeBodyMd5(Request request) {
        String data = "";

        if (null == request) {
            return data;
        }

        try {
            RequestBody requestBody = request.body();
            // A body of unknown length reports -1 and is still read; only an explicit zero length
            // skips hashing.
            if (requestBody != null && requestBody.contentLength() != 0) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                if (requestBody instanceof MultipartBody) {
                    data = new String(buffer.readByteArray()); // 读取表单提交的数据
                } else {
                    byte[] body;
                    // Non-multipart bodies that don't look like text are treated as
                    // gzip-compressed and inflated before hashing.
                    if (isPlainText(buffer)) {
                        body = buffer.readByteArray();
                    } else {
                        BufferedSource bufferedSource = Okio.buffer(new GzipSource(buffer));
                        body = bufferedSource.readByteArray(); // 读取原始 byte 数据
                        bufferedSource.close();
                    }
                    data = new String(body); // 读取原始数据
                }
                return Md5Utils.md5(data);
            }
        } catch (Exception e) {
            // Any read or decompression failure falls through to return the empty string, the same
            // result as having no body.
            e.printStackTrace();
        }

        return data;
    }

    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and 16 code points; a control character other
            // than whitespace, or a truncated UTF-8 sequence in that prefix, marks the data as not
            // plain text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public static String buildQueryString(Map<String, String> params, boolean encode) {
        if (params == null || params.size() == 0) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            // Entries with null or empty values are dropped, e.g. {a=1, b=, c=3} gives "a=1&c=3";
            // key order follows the map's iteration order.
            if (!TextUtils.isEmpty(value)) {
                query.append(key).append("=");
                if (encode) {
                    query.append(URLEncoder.encode(value));
                } else {
                    query.append(value);
                }
                query.append("&");
            }
        }
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1); // 删除最后一个 &
        }
        return query.toString();
    }

    public static String getLoginActionUrl() {
        return getBaseUrl() + "ActionData/LoginAction";
    }
}
