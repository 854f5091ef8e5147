package com.jalnoren.aiolos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public class GzipUtils {

    /**
     * 字符串压缩转码(Base64格式字符串)
     *
     * @param str the text to compress
     * @return the Base64 encoded gzip data, or null on empty input or error
     */
    public static String compress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            // Bytes use the platform default charset, so the decoder has to use the same one.
            gzip.write(str.getBytes());
            // Closing the gzip stream writes the trailer; the buffer must be read only after this,
            // or the data is truncated.
            gzip.close();
            byte[] result = out.toByteArray();
            out.flush();
            out.close();
            // Base64.DEFAULT inserts line breaks in long output.
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
