/*
 * Keeps response bodies on disk, keyed by the MD5 of the request URL with its signature parameters
 * removed, and lets the server confirm whether a cached copy is still current. attachClientMd5
 * adds a ClientMd5 header holding the MD5 of the cached text. resolveServiceResponse compares the
 * server's ServiceMd5 header against that text and either substitutes the cached body or saves the
 * new one in the background. A JSON index file in the same directory records the keys. Each save
 * trims the directory once it exceeds 30 MiB.
 */
package com.ralbetec.jalnoren.bbnetwork.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.bbnetwork.util.HttpRequestUtil;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil2;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description:接口缓存
 * <br/>
 */
public class InterfaceCache {
    private static final String logTag = "[接口缓存]";
    /**
     * Cache files and the index share one directory under the app files directory; building this
     * path needs the module context at class load.
     */
    private static final String cacheDirectory = BBModuleManager.getContext().getFilesDir().getPath() + "/interfacecache/";
    private static final String infoFileName = "info";
    private static final String indexFilePath = cacheDirectory + infoFileName;
    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes.
     */
    private static final long maxCacheBytes = 30 * 1024 * 1024;

    private static final InterfaceCache instance = new InterfaceCache();

    /**
     * Starts as a ConcurrentHashMap; loadIndex swaps in whatever map the index JSON parses to, or
     * a HashMap if that result is null.
     */
    protected Map<String, CacheItem> cacheItems;

    private InterfaceCache() {
        cacheItems = new ConcurrentHashMap<>();
        loadIndex();
    }

    public static InterfaceCache getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    private void loadIndex() {
        String content = FileIOUtils.readFile2String(indexFilePath);
        // An empty read leaves the map from the constructor in place.
        if (!TextUtils.isEmpty(content)) {
            Type type = new TypeToken<HashMap<String, CacheItem>>() {
            }.getType();
            cacheItems = GsonUtils.fromJson(content, type);
        }

        if (cacheItems == null) {
            cacheItems = new HashMap<>();
        }
    }


    /**
     * 构建key 剔除md5和签名时间戳
     */
    private String buildCacheKey(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        // Requests that differ only in SignatureStamp or SignatureMD5 share one key; for example,
        // ?a=1&SignatureStamp=5 and ?a=1&SignatureStamp=9 both hash ?a=1.
        builder.removeAllEncodedQueryParameters("SignatureStamp");
        builder.removeAllEncodedQueryParameters("SignatureMD5");
        HttpUrl newUrl = builder.build();
        String key = MD5.md5(newUrl.toString());
        return key;
    }

    /**
     * 查找缓存文件
     */
    private CacheItem findItem(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        return cacheItems.get(cacheKey);
    }

    /**
     * 附加客户端MD5
     * 如果缓存可用，将配置客户端MD5
     */
    public Request attachClientMd5(Request request) {
        String cacheKey = buildCacheKey(request.url());
        CacheItem item = findItem(cacheKey);

        // 缓存不存在
        if (item == null) {
            // With no index entry the request is sent unchanged, so the server has no client hash
            // to compare.
            return request;
        }

        String fileContent = item.readContent();
        String clientMd5 = MD5.md5(fileContent);
        // 计算md5失败
        if (TextUtils.isEmpty(clientMd5)) {
            // An empty hash also leaves the request unchanged.
            return request;
        }

        LogUtil2.logInfo(logTag + "设置缓存请求头,url：" + request.url().toString() + ",Key:" + cacheKey + ",ClientMd5:" + clientMd5);
        return request.newBuilder()
                .addHeader("ClientMd5", clientMd5)
                .build();
    }

    /**
     * 保存缓存
     */
    private synchronized void saveItem(String cacheKey, String responseBody) {
        // 保存文件
        CacheItem cacheItem = new CacheItem();
        // The cache key itself is used as the file name, so each key maps to exactly one file
        // path.
        cacheItem.fileName = cacheKey;
        cacheItems.put(cacheKey, cacheItem);
        FileIOUtils.writeFileFromBytesByChannel(cacheItem.getFilePath(), responseBody.getBytes(), true);

        // 保存记录索引
        String content = GsonUtils.toJson(cacheItems);
        // The whole index map is serialized and written on every save.
        FileIOUtils.writeFileFromBytesByChannel(indexFilePath, content.getBytes(), true);
    }

    /**
     * 在后台保存缓存
     */
    private void saveInBackground(String cacheKey, String responseBody) {
        // Nothing is cached for an empty key or an empty body.
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(responseBody)) {
            return;
        }

        // Runs off the calling thread; saving and trimming are both synchronized, so they do not
        // interleave with each other.
        ThreadManager.run(() -> saveAndTrim(cacheKey, responseBody));
    }

    /**
     * 保存和清理缓存
     */
    private void saveAndTrim(String cacheKey, String responseBody) {
        saveItem(cacheKey, responseBody);
        trimCache();
    }

    /**
     * 清理缓存
     */
    private synchronized void trimCache() {
        File[] files = new File(cacheDirectory).listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        // 统计缓存目录下所有文件的大小
        long cacheBytes = 0;
        // The total includes the index file, although that file is never deleted below.
        for (File file : files) {
            cacheBytes += file.length();
        }
        if (cacheBytes <= maxCacheBytes) {
            return;
        }

        List<File> fileList = new ArrayList<>();
        for (File file : files) {
            if (!infoFileName.equals(file.getName())) {
                fileList.add(file);
            }
        }

        // Ascending by last-modified time, so the oldest files are deleted first.
        Collections.sort(fileList, (o1, o2) -> compareByModifiedTime(o1, o2));
        // Truncates 20%; for example, 12 files gives 2 deletions, while fewer than 5 files gives 0
        // and nothing is removed.
        int deleteCount = (int) (fileList.size() * 0.2);
        if (deleteCount == 0) {
            return;
        }

        List<File> needDeleteFileList = fileList.subList(0, deleteCount);
        for (File file : needDeleteFileList) {
            boolean deleteResult = false;
            try {
                deleteResult = file.delete();
            } catch (Exception e) {
                LogUtil2.logException(e);
            }
            // The index entry is dropped only when the file was actually deleted; the index file
            // on disk is not rewritten here, so these removals persist on the next save.
            if (deleteResult) {
                String cacheKey = FileUtils.getFileNameNoExtension(file);
                cacheItems.remove(cacheKey);
            }
        }

        LogUtil2.logInfo(logTag + "清理成功，共清理" + needDeleteFileList.size() + "个缓存接口文件");
    }

    /**
     * 排序：按照最后修改时间
     */
    private static int compareByModifiedTime(File o1, File o2) {
        // Returns -1, 0 or 1 from direct comparisons rather than a subtraction cast to int.
        long o1Modified = o1.lastModified();
        long o2Modified = o2.lastModified();
        if (o1Modified < o2Modified) {
            return -1;
        } else if (o1Modified > o2Modified) {
            return 1;
        }
        return 0;
    }

    /**
     * 解析接口响应
     */
    public Response resolveServiceResponse(Response response) {
        String serviceMd5 = response.header("ServiceMd5");
        // Without ServiceMd5 the response passes through untouched and nothing is cached.
        if (TextUtils.isEmpty(serviceMd5)) {
            // 不存在服务MD5,不处理
            return response;
        }

        String url = response.request().url().toString();
        String cacheKey = buildCacheKey(response.request().url());
        CacheItem cacheItem = findItem(cacheKey);
        if (cacheItem == null) {
            // 缓存记录不存在，保存缓存
            String responseBody = HttpRequestUtil.readResponseBody(response.body());
            // A first response for this key is stored; the caller gets the original response back.
            saveInBackground(cacheKey, responseBody);
            return response;
        }

        String cacheContent = cacheItem.readContent();
        // Only the local hash is lowercased, so the comparison is case-sensitive against the
        // header value as sent.
        String responseBodyMd5 = MD5.md5(cacheContent).toLowerCase(Locale.ENGLISH);
        LogUtil2.logInfo("处理返回数据,url:" + url + ",responseBodyMd5:" + responseBodyMd5 + ",serviceMd5:" + serviceMd5 + ",responseBody" + cacheContent);

        if (!TextUtils.equals(responseBodyMd5, serviceMd5)) {
            // md5不匹配，保存新数据
            String responseBody = HttpRequestUtil.readResponseBody(response.body());
            // On a hash mismatch the fresh body replaces the cached copy, and the live response is
            // returned.
            saveInBackground(cacheKey, responseBody);
            return response;
        }

        // 服务端验证通过，使用缓存内容作为响应
        ResponseBody body = ResponseBody.create(response.body() != null ? response.body().contentType() : null, cacheContent);
        // The replacement body reuses the original content type; the original body is closed
        // before the response is rebuilt around the cached text.
        if (response.body() != null) {
            response.body().close();
        }
        return response.newBuilder().body(body).build();
    }

    /**
     * Only fileName is stored in the index JSON; the full path is rebuilt from cacheDirectory on
     * demand.
     */
    private static class CacheItem {
        private String fileName;

        public String getFilePath() {
            return cacheDirectory + fileName;
        }

        public String readContent() {
            File file = new File(getFilePath());
            // Returns null when the file is missing, for example after trimming has deleted it.
            if (file.exists()) {
                return FileIOUtils.readFile2String(file);
            }
            return null;
        }
    }
}
