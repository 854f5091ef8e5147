/*
 * Reads an OkHttp response body as text and decrypts it with AesCipher when the config says data
 * is encoded. It then logs the text and parses it as a JSON object.
 */
package com.jalnoren.aiolos.http;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.encryption.AesCipher;
import com.jalnoren.aiolos.util.CryptoKeys;
import com.jalnoren.aiolos.util.Logger;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * 描述：解析服务器返回的数据
 */
public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public JSONObject parseResponse(String tag, Response response) throws Exception {
        // The body can be read only once, so callers must not have consumed it. A body that is not
        // a JSON object, or that cannot be decrypted, throws to the caller.
        String data = response.body().string();
        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
            data = AesCipher.decrypt(data, CryptoKeys.getKey());
        }
        Logger.debug(tag + "返回数据:" + data);
        return new JSONObject(data);
    }
}
