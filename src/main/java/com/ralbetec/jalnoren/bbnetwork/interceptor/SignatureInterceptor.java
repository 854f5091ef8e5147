/*
 * An OkHttp interceptor that signs and encrypts outgoing requests and decrypts their responses.
 * signRequest builds one header map from the callback and the bb-static-header JSON, and sends it
 * AES-encrypted as ClientHeaderInfo. It then encrypts the body, turning forms into JSON first, and
 * adds sorted signing parameters to the query, ending with an MD5 over all of them. decodeResponse
 * decrypts successful bodies and maps resultCode and resultMessage onto status and info.
 * signWebData and buildProductHeaders apply the same header and query steps to a WebData object or
 * to a plain header map.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.bbnetwork.InitCommonHeaderCallback;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.common.SignatureConstants;
import com.ralbetec.jalnoren.bbnetwork.util.CodeUtils;
import com.ralbetec.jalnoren.bbnetwork.util.CommonHeaders;
import com.ralbetec.jalnoren.bbnetwork.util.HttpRequestUtil;
import com.ralbetec.jalnoren.bbnetwork.util.JsonUtils;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil2;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 对请求进行数据签名, 将签名参数放入url上，头部上放入公共参数
 * 对请求体(form格式需要换成json)进行加密，并设置为post请求
 * 对响应体进行解密
 */
public class SignatureInterceptor implements Interceptor {

    /**
     * These names are query parameters that appendSignedQuery adds, or the key of the encrypted
     * header.
     */
    private static final String CONTENT_MD5_KEY = "ContentMD5";
    private static final String HEADER_MD5_KEY = "HeaderMD5";
    private static final String ENCRYPT_TYPE_KEY = "EncryptType";
    private static final String PRODUCT_ID_KEY = "ProductID";
    private static final String CLIENT_HEADER_INFO_KEY = "ClientHeaderInfo";
    /**
     * These are keys in the decrypted response JSON that decodeResponse copies onto the older
     * status and info fields.
     */
    private static final String RESULT_MESSAGE_KEY = "resultMessage";
    private static final String RESULT_CODE_KEY = "resultCode";
    //产品旧接口的特殊处理
    private static final String INFO_KEY = "info";
    private static final String STATUS_KEY = "status";
    /**
     * This value is sent as the EncryptType signing parameter and by buildProductHeaders.
     */
    private static final String ENCRYPT_TYPE_VALUE = "4";
    //做头部静态和动态内容合并处理
    private InitCommonHeaderCallback commonHeaderCallback;
    /**
     * When true, every request except multipart is sent as POST and always carries a body, empty
     * if needed. When false, the original method is kept, and a request with no body gets no
     * ContentMD5.
     */
    private boolean usePost = true;

    /**
     * The hash is lowercased with a fixed English locale, so the result does not depend on the
     * device locale.
     */
    private String md5(String str) {
        return MD5.md5(str).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The signed text is the query string built from the sorted params, lowercased as a whole,
     * with CodeUtils.getMd5Value() appended, and then hashed. Keys and values are therefore signed
     * without regard to case.
     */
    private String signParams(TreeMap<String, String> builder) {
        String temp = HttpRequestUtil.buildQueryString(builder, false).toLowerCase(Locale.ENGLISH) + CodeUtils.getMd5Value();
        return md5(temp);
    }

    /**
     * Returns the MD5 of the encrypted body that will be sent, or null for multipart bodies. It
     * also returns null when usePost is false and the body is missing or empty. A null result
     * makes appendSignedQuery leave out ContentMD5.
     */
    private String signRequestBody(Request.Builder requestBuilder, RequestBody requestBody) {
        if (requestBody instanceof MultipartBody){
            return null;
        }
        // With usePost the original method is ignored. Otherwise the builder must be built to read
        // the current method.
        String method = usePost ? "POST" : requestBuilder.build().method();
        String encodeBodyMd5 = null;
        if (requestBody != null) {
            //解析请求体，form转json, 加密
            String body = HttpRequestUtil.readRequestBody(requestBody);
            if (!TextUtils.isEmpty(body)) {
                if (requestBody instanceof FormBody) {
                    body = formToJson(body);
                }
                body = CodeUtils.encodeByAES(body);
                LogUtil2.logInfo("requestBody:" + body);
                // A null media type gives the body no Content-Type of its own. The
                // application/json header comes from buildClientHeaders.
                RequestBody newBody = RequestBody.create(null, body);
                requestBuilder.method(method, newBody);
                encodeBodyMd5 = md5(body);
            }
        }
        // With usePost, a missing or empty body is replaced by an empty one so the POST has a
        // body, and the MD5 of the empty string is signed.
        if (usePost && encodeBodyMd5 == null) {
            RequestBody newBody = RequestBody.create(null, "");
            requestBuilder.method(method, newBody);
            encodeBodyMd5 = md5("");
        }
        return encodeBodyMd5;
    }

    /**
     * 构建组合后的头部字典
     */
    private Map<String, String> buildHeaders(Map<String, Object> srcHeaders) {
        Map<String, Object> headers = CommonHeaders.addCommonHeaders(srcHeaders);
        // The result holds ClientHeaderInfo, Accept-TimeZone, Content-Type and possibly
        // Accept-Language, not the raw header fields.
        return buildClientHeaders(headers);
    }

    /**
     * Existing query parameters are kept and signed together with the added ones. Because params
     * is a TreeMap, key order is fixed and uppercase keys sort before lowercase ones. For example,
     * with ?b=2&a=1 the order is ContentMD5, EncryptType, HeaderMD5, ProductID, SignatureStamp, a,
     * b.
     */
    private HttpUrl appendSignedQuery(HttpUrl originalUrl, Map<String, Object> mapHeaders, String clientHeaderInfo, String md5) {
        final TreeMap<String, String> params = HttpRequestUtil.sortedQueryParams(originalUrl);
        //签名参数: ContentMD5(可以不存在)、EncryptType、HeaderMD5、ProductID
        if (md5 != null) {
            params.put(CONTENT_MD5_KEY, md5);
        }
        params.put(ENCRYPT_TYPE_KEY, ENCRYPT_TYPE_VALUE);
        // HeaderMD5 ties the encrypted ClientHeaderInfo value into the signature, so changing the
        // header afterwards breaks the signature.
        params.put(HEADER_MD5_KEY, md5(clientHeaderInfo));
        final Object productId = mapHeaders.get(PRODUCT_ID_KEY);
        if (productId != null) {
            params.put(PRODUCT_ID_KEY, productId.toString());
        }
        // The timestamp is in whole seconds. For example, 1700000000500 ms becomes 1700000000.
        long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        params.put(SignatureConstants.SIGNATURE_STAMP_KEY, String.valueOf(timestamp));
        // SignatureMD5 is computed over every other parameter, so it must be added last; a
        // parameter put after this line would not be signed.
        params.put(SignatureConstants.SIGNATURE_MD5_KEY, signParams(params));

        HttpUrl.Builder newBuilder = originalUrl.newBuilder();
        for (String key : params.keySet()) {
            // setQueryParameter replaces any value already under the same key and percent-encodes
            // the value again, which is why the value is decoded first.
            newBuilder.setQueryParameter(key, Uri.decode(params.get(key)));
        }
        LogUtil2.logInfo("url:" + newBuilder.toString());
        return newBuilder.build();
    }

    /**
     * The order matters. Static headers are merged before applyClientHeaders encrypts the map. The
     * body is signed before the URL, so ContentMD5 already exists when the query is signed.
     */
    private Request signRequest(Request request) {
        Map<String, Object> headers = new HashMap<>(64);
        if (commonHeaderCallback != null) {
            commonHeaderCallback.setCommonHeaderInfo(headers);
        }
        Request.Builder newBuilder = request.newBuilder();
        mergeStaticHeaders(newBuilder, headers);
        String clientHeaderInfo =  applyClientHeaders(newBuilder, headers);
        String md5 = signRequestBody(newBuilder, request.body());
        newBuilder.url(appendSignedQuery(request.url(), headers, clientHeaderInfo, md5));
        return newBuilder.build();
    }

    private Response decodeResponse(Response response) {
        if (response.isSuccessful() && response.body() != null) {
            ResponseBody body = response.body();
            // A length of 0 means the body is known to be empty. A length of -1, meaning unknown,
            // is still read.
            if (body.contentLength() == 0) {
                return response;
            }
            String bodyStr = HttpRequestUtil.readResponseBody(body);
            LogUtil2.logInfo("ResponseBody:" + bodyStr);
            if (TextUtils.isEmpty(bodyStr)) {
                return response;
            }
            try {
                //AES解密响应体
                String responseData = CodeUtils.decodeByAES(bodyStr);
                LogUtil2.logInfo("Decode ResponseBody:" + responseData);
                JSONObject object = new JSONObject(responseData);
                //如果存在resultCode字段，需要特殊处理
                if (object.has(RESULT_CODE_KEY)) {
                    String resultCode = object.getString(RESULT_CODE_KEY);
                    if (TextUtils.equals(resultCode, "0")){
                        object.put(STATUS_KEY, "1");
                    } else {
                        object.put(STATUS_KEY, resultCode);
                    }
                }

                if (object.has(RESULT_MESSAGE_KEY)){
                    object.put(INFO_KEY, object.getString(RESULT_MESSAGE_KEY));
                }


                // The original content type is kept for the decrypted JSON text.
                ResponseBody decodeResponseBody = ResponseBody.create(body.contentType(), object.toString());
                return response.newBuilder().body(decodeResponseBody).build();
            } catch (Exception e) {
                // If decryption or JSON parsing fails, the exception is logged and the code falls
                // through to return the original response.
                LogUtil2.logException(e);
            }
        }
        return response;
    }

    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    /**
     * The callback fills the header map at the start of each signRequest. With no callback, only
     * the static and common headers are used.
     */
    public void setCommonHeaderCallback(InitCommonHeaderCallback callback) {
        this.commonHeaderCallback = callback;
    }

    /**
     * 把请求中的静态头部合并到公共头部中，并移除静态和动态头部
     */
    private void mergeStaticHeaders(Request.Builder requestBuilder, Map<String, Object> headers) {
        // The request is built to read its current headers. Both marker headers are then removed
        // even when the JSON is missing or invalid, so neither one is ever sent.
        Request request = requestBuilder.build();
        String bbStaticHeaderJson = request.header("bb-static-header");
        //设置过静态头部字段动态之后， 那就只需要把他移除出去，这些字段不再发送到服务器端
        requestBuilder.removeHeader("bb-static-header");
        requestBuilder.removeHeader("dynamic-header");
        if (!TextUtils.isEmpty(bbStaticHeaderJson)) {
            try {
                Map<String, Object> staticHeaderMap = JsonUtils.parseJsonToMap(bbStaticHeaderJson);
                if (staticHeaderMap != null && !staticHeaderMap.isEmpty()) {
                    // putAll runs after the callback has filled the map, so static values
                    // overwrite callback values that have the same name.
                    headers.putAll(staticHeaderMap);
                }
            } catch (Exception e) {
                LogUtil2.logException(e);
            }
        }

    }

    /**
     * The whole header map travels as one AES-encrypted JSON string in ClientHeaderInfo. Only the
     * time zone, language and content type are sent as plain headers.
     */
    private Map<String, String> buildClientHeaders(Map<String, Object> headers) {

        String headerInfo = JsonUtils.toJsonString(headers);
        LogUtil2.logInfo( "header-ClientHeaderInfo:" + headerInfo);
        Map<String, String> clientHeader = new HashMap<>();
        headerInfo = CodeUtils.encodeByAES(headerInfo);
        LogUtil2.logInfo( "encodeHeader-ClientHeaderInfo:" + headerInfo);
        clientHeader.put(CLIENT_HEADER_INFO_KEY, headerInfo);
        //增加时区头部信息
        clientHeader.put("Accept-TimeZone", CommonHeaders.getTimeZoneOffset());
        String localLanguage = LanguageUtil.getAcceptAppLanguage();
        if (!TextUtils.isEmpty(localLanguage)) {
            clientHeader.put("Accept-Language", localLanguage);
        }
        clientHeader.put("Content-Type", "application/json");
        return clientHeader;
    }

    /**
     * The body is split on '&' and '=', so a pair with no '=', an empty value or a second '=' is
     * dropped. Keys stay as they are and values are Uri-decoded. For example, "a=1&b=x%20y&c"
     * gives {"a":"1","b":"x y"}.
     */
    private String formToJson(String body) {
        JSONObject jsonObject = new JSONObject();
        String[] array = body.split("&");
        if (array == null || array.length == 0) {
            return body;
        }
        for (String kvCouple : array) {
            String[] kvArray = kvCouple.split("=");
            if (kvArray == null || kvArray.length != 2 || kvArray[0] == null || kvArray[1] == null) {
                continue;
            }
            try {
                jsonObject.put(kvArray[0], Uri.decode(kvArray[1]));
            } catch (JSONException e) {
                LogUtil2.logException(e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Each header is removed before it is added, so any existing header of the same name is
     * replaced and each is sent once. The returned encrypted ClientHeaderInfo is what HeaderMD5
     * hashes.
     */
    private String applyClientHeaders(Request.Builder requestBuilder, Map<String, Object> headers) {
        Map<String, String> clientHeaders = buildHeaders(headers);
        Set<String> keys = clientHeaders.keySet();
        for (String key : keys) {
            String value = clientHeaders.get(key);
            requestBuilder.removeHeader(key);
            requestBuilder.addHeader(key, value);
        }
        return clientHeaders.get(CLIENT_HEADER_INFO_KEY);
    }

    /**
     * Unlike signRequest, this copies every header with a non-empty value in beside
     * ClientHeaderInfo, overwriting client headers of the same name. The URL is signed as if the
     * body were empty.
     */
    public void signWebData(WebData webData) {
        //对请求进行加密, 把头部，以及md5，请求地址一起加密
        Map<String, Object> headers = new HashMap<>();
        if (webData.getHeaders() != null) {
            headers.putAll(webData.getHeaders());
        }
        Map<String, Object> newHeaders = CommonHeaders.addCommonHeaders(headers);
        Map<String, String> clientHeaders = buildClientHeaders(newHeaders);
        for (String key : newHeaders.keySet()) {
            Object oValue = newHeaders.get(key);
            String value = oValue == null ? null : String.valueOf(oValue);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            clientHeaders.put(key, value);
        }
        webData.setHeaders(clientHeaders);
        String header = String.valueOf(clientHeaders.get(CLIENT_HEADER_INFO_KEY));
        //无请求体，使用空字符串的md5值
        String md5 = md5("");
        // The stored URL must be an absolute http or https URL for HttpUrl.parse to return a
        // value.
        HttpUrl originUrl = HttpUrl.parse(webData.getUrl());
        webData.setUrl(appendSignedQuery(originUrl, newHeaders, header, md5).toString());
    }

    /**
     * Returns only EncryptType, the encrypted ClientHeaderInfo and ProductID. A missing ProductID
     * becomes the string "null" through String.valueOf.
     */
    public Map<String, String> buildProductHeaders(Map<String, Object> mapHeaders) {
        if (mapHeaders == null) {
            mapHeaders = new HashMap<>();
        }
        Map<String, String> headers = buildHeaders(mapHeaders);
        Map<String, String> newHeaders = new HashMap<>(4);
        newHeaders.put(ENCRYPT_TYPE_KEY, ENCRYPT_TYPE_VALUE);
        newHeaders.put(CLIENT_HEADER_INFO_KEY, headers.get(CLIENT_HEADER_INFO_KEY));
        newHeaders.put(PRODUCT_ID_KEY, String.valueOf(mapHeaders.get(PRODUCT_ID_KEY)));
        return newHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        //对请求进行过滤,对其中的一些请求数据进行加密，动态签名，增加对应的md5值
        // 请求体增加md5值，方法是指定post请求,如果有请求参数，使用json来进行接收
        Request newRequest = signRequest(originRequest);
        //拿到响应,解密后把resultCode字段转为status字段，resultMessage转为info字段，保持和旧接口一样
        Response response = chain.proceed(newRequest);
        return decodeResponse(response);
    }
}
