/*
 * Exposes download control to the route layer: starting, pausing, cancelling and querying tasks
 * through DownloadManagerPao. setRouteData passes the request to the RouteParams base, then
 * dispatches on the action to one public method. That method reads its named parameters, forwards
 * them to the matching static DownloadManagerPao call and stores a reply. Start, pause and cancel
 * reply success once the call returns, without inspecting any result. The two query actions
 * instead turn the returned BaseDownloadInfo into a JSON string through downloadInfoToJson. An
 * unknown action reaches the empty default and sets no response here.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.plugins.pao.DownloadManagerPao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：下载插件封装类
 */
public class DownloadRouteHandler extends RouteParams {
    public DownloadRouteHandler(String routeData) {
        super(routeData);
    }

    @Override
    public void setRouteData(RouteRequest routeRequest) {
        // The base call comes first so the request is available to the getters each method below
        // uses.
        super.setRouteData(routeRequest);
        switch (routeRequest.action) {
            case "startSimpleDownload"://开始普通文件下载
                startSimpleDownload();
                break;
            case "startDownload"://开始文件下载
                startDownload();
                break;
            case "startApkDownload"://开始Apk下载
                startApkDownload();
                break;
            case "startZipDownload"://开始Zip文件下载
                startZipDownload();
                break;
            case "pauseByUrl"://通过下载地址暂停下载
                pauseByUrl();
                break;
            case "pauseByFilePath"://通过文件路径暂停下载
                pauseByFilePath();
                break;
            case "cancelByUrl"://通过下载地址取消下载
                cancelByUrl();
                break;
            case "cancelByFilePath"://通过文件路径取消下载
                cancelByFilePath();
                break;
            case "getDownloadInfoByUrl"://通过下载地址获取下载任务的信息
                queryDownloadInfoByUrl();
                break;
            case "getDownloadInfoByFilePath"://通过文件路径获取下载任务的信息
                queryDownloadInfoByFilePath();
                break;
            default://不合法的action参数
                break;
        }
    }

    /**
     * 接口描述：开始下载
     */
    public void startDownload(){
        String url = getString("url");//文件原稿地址
        String title = getString("title");//文件名
        String filePath = getString("filePath");//文件路径
        String iconUrl = getString("iconUrl");//文件图标
        // Every boolean flag in this class is read with getBoolean2. The last two arguments of the
        // call are fixed to false and null, so neither can be set from a route.
        boolean restart = getBoolean2("restart");//是否从头开始下载
        DownloadManagerPao.startDownload(url, title, filePath, iconUrl, false, restart, null);
        setResponseObject(RouteResult.success());
    }


    /**
     * 接口描述：开始Apk下载
     */

    public void startApkDownload() {
        String url = getString("url");//文件原稿地址
        String title = getString("title");//文件名
        String filePath = getString("filePath");//文件路径
        String iconUrl = getString("iconUrl");//文件图标
        String packageName = getString("packageName");//apk包名
        boolean autoInstall = getBoolean2("install");//是否自动安装
        boolean restart = getBoolean2("restart");//是否从头开始下载
        // sourceCode defaults to "10000" and changes only when the route's channel is exactly "1",
        // "2" or "3", giving "10001" to "10003". A null channel or any other value, for example
        // "4", keeps "10000". The null check guards the equals calls below.
        String sourceCode = "10000";
        String channel = routeData.channel;
        if (channel != null) {
            if (channel.equals("1")) {
                sourceCode = "10001";
            } else if (channel.equals("2")) {
                sourceCode = "10002";
            } else if (channel.equals("3")) {
                sourceCode = "10003";
            }
        }
        // autoInstall and restart come from the route, while the flag between them is fixed to
        // false.
        DownloadManagerPao.startDownloadApk(url, title, filePath, iconUrl, packageName, autoInstall, false, restart, sourceCode, null);
        setResponseObject(RouteResult.success());
    }


    /**
     * 接口描述：开始ZIP下载
     */

    public void startZipDownload() {
        String url = getString("url");//文件原稿地址
        String title = getString("title");//文件名
        String filePath = getString("filePath");//文件路径
        String iconUrl = getString("iconUrl");//文件图标
        String upZipPath = getString("upZipPath");//解压路径
        boolean restart = getBoolean2("restart");//是否从头开始下载
        // upZipPath is forwarded as given, and the flag after it is fixed to true, unlike the
        // false passed in startDownload.
        DownloadManagerPao.startDownloadZip(url, title, filePath, iconUrl, upZipPath, true, restart, null);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：开始普通文件下载
     */

    public void startSimpleDownload() {
        String url = getString("url");
        String filePath = getString("filePath");
        boolean restart = getBoolean2("restart");
        // This is the narrowest entry point: only url, target path and restart are sent, with no
        // title, icon or source code.
        DownloadManagerPao.startSimpleDownload(url, filePath, restart, null);
        setResponseObject(RouteResult.success());
    }


    /**
     * 接口描述：通过下载地址暂停下载
     */

    public void pauseByUrl() {
        String url = getString("url");
        DownloadManagerPao.pauseByUrl(url);
        setResponseObject(RouteResult.success());
    }


    /**
     * 接口描述：通过文件路径暂停下载
     */
    public void pauseByFilePath() {
        String filePath = getString("filePath");
        DownloadManagerPao.pauseByFilePath(filePath);
        setResponseObject(RouteResult.success());
    }


    /**
     * 接口描述：通过下载地址取消下载
     */

    public void cancelByUrl() {
        String url = getString("url");//文件下载地址
        boolean deleteFile = getBoolean2("deleteFile");//是否删除缓存文件
        // cancelByFilePath below mirrors this call but identifies the task by its path instead of
        // its url.
        DownloadManagerPao.cancelByUrl(url, deleteFile);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：通过文件路径取消下载
     */
    public void cancelByFilePath() {
        String filePath = getString("filePath");
        boolean deleteFile = getBoolean2("deleteFile");
        DownloadManagerPao.cancelByFilePath(filePath, deleteFile);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：通过下载地址获取下载任务的信息
     */

    public void queryDownloadInfoByUrl() {
        String url = getString("url");
        BaseDownloadInfo downloadInfo = DownloadManagerPao.getDownloadInfoByUrl(url);
        // The reply is a JSON string rather than a RouteResult, and a lookup that returns null
        // becomes an empty object.
        setResponseAsJson(downloadInfoToJson(downloadInfo));
    }


    /**
     * 接口描述：通过文件路径获取下载任务信息
     */
    public void queryDownloadInfoByFilePath() {
        String filePath = getString("filePath");
        BaseDownloadInfo downloadInfo = DownloadManagerPao.getDownloadInfoByFilePath(filePath);
        setResponseAsJson(downloadInfoToJson(downloadInfo));
    }

    /**
     * Builds a flat JSON object from a download task, and null input gives "{}". id, filePath, url
     * and errorMessage are written only when non-empty, so readers must treat them as optional.
     * soFarBytes, totalBytes, progress, downloadState and errorCode are always present. Example: a
     * task with no error message yields id, filePath, url and the five status fields, with no
     * errorMessage key.
     */
    public String downloadInfoToJson(BaseDownloadInfo downloadInfo) {
        JSONObject jsonObject = new JSONObject();
        if (downloadInfo == null) {
            return jsonObject.toString();
        }
        try {
            if (!TextUtils.isEmpty(downloadInfo.getId())) {
                jsonObject.put("id", downloadInfo.getId());
            }
            if (!TextUtils.isEmpty(downloadInfo.getFilePath())) {
                jsonObject.put("filePath", downloadInfo.getFilePath());
            }
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                jsonObject.put("url", downloadInfo.getUrl());
            }
            jsonObject.put("soFarBytes", downloadInfo.getSoFarBytes());
            jsonObject.put("totalBytes", downloadInfo.getTotalBytes());
            jsonObject.put("progress", downloadInfo.getProgress());
            jsonObject.put("downloadState", downloadInfo.getDownloadState());
            jsonObject.put("errorCode", downloadInfo.getErrorCode());
            if (!TextUtils.isEmpty(downloadInfo.getErrorMessage())) {
                jsonObject.put("errorMessage", downloadInfo.getErrorMessage());
            }
        } catch (JSONException e) {
            // A JSONException is only logged. The object built so far is still returned, so the
            // reply may lack the fields after the failing put.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
