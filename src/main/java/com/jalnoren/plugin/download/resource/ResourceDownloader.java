/*
 * Downloads a resource or APK through DownloadManagerPao and reports progress and unzip state as
 * strings in SpUtil, where other code can poll them. startDownload chooses the file name and
 * folder from the extension. It registers a listener that writes the "progress" key and keeps the
 * returned task id in a static field that pauseDownload reads. unzipResource separately expands
 * resource.zip under a given folder and writes the "unzip_Status" key.
 */
package com.jalnoren.plugin.download.resource;

import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ZipUtil;

import java.io.File;

/**
 * Function 资源下载
 */
public class ResourceDownloader {

    // 当前的任务id，为了停止下载
    private static String currentTaskId;

    /**
     * 开始下载
     *
     * @param url       地址
     * @param extension 下载文件的后缀，当为".apk"时，为apk安装方式，默认为资源安装方式，既以resource为文件命名
     */
    public static void startDownload(String taskId, final String url, final String extension) {
        // 根据下载文件后缀，组合不同的文件名及位置
        String fileName = "resource"; // 文件名
        String filePath = url; // 文件路径
        // For ".apk" the name is the text between the last '/' and the last '.', so
        // ".../pkg/game.apk" gives "game", and url needs a '.' after its last '/'. Other
        // extensions keep the name "resource" and pass url itself as the path argument.
        if (".apk".equals(extension)) {
            // 如果为apk后缀时，为apk安装模式，文件名为url中最后一个/与最后一个.之间的部分，存储位置为WONDERLAND_APK_PATH
            fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            filePath = C.Path.WONDERLAND_APK_PATH + "/";
        }

        filePath = DownloadManagerPao.getFilePath(taskId, extension, fileName, filePath);
        // The id returned here is stored, not taskId; a later call overwrites it, so pauseDownload
        // only reaches the most recent download.
        currentTaskId = DownloadManagerPao.startSimpleDownload(taskId, filePath, false, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo downloadVideoInfo) {

            }

            @Override
            public void onDownloading(BaseDownloadInfo downloadVideoInfo) {
                // "progress" holds the running progress as text, "100" on completion and "-1" on
                // failure.
                SpUtil.putString("progress", downloadVideoInfo.getProgress() + "");
            }

            @Override
            public void onPause(BaseDownloadInfo downloadVideoInfo) {

            }

            @Override
            public void onCompleted(BaseDownloadInfo downloadVideoInfo) {
                SpUtil.putString("progress", "100");
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadVideoInfo, int ErrorCode, String message) {
                SpUtil.putString("progress", "-1");
            }
        });
    }


    /**
     * 解压资源包
     */
    public static void unzipResource(String filePath) {
        // Expects <filePath>/resource.zip and extracts it into <filePath>/resource.
        String resourcePath = filePath + "/resource";
        File file = new File(resourcePath + ".zip");
        try {
            unzipFile(file, resourcePath);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in either the unzip or the delete leaves unzip_Status at "-1".
            SpUtil.putString("unzip_Status", "-1");
        }
    }

    private static void unzipFile(File file, String tempPath) throws Exception {
        // 开启解压
        SpUtil.putString("unzip_Status", "0");
        // Status "0" is written first to mark the unzip in progress. The zip is deleted only after
        // extraction returns, and "1" is set last.
        ZipUtil.unzip(file, tempPath);
        SDCardUtil.deleteFile4SDCard(file.getAbsolutePath());
        SpUtil.putString("unzip_Status", "1");
    }

    public static void pauseDownload() {
        // Does nothing if no download has been started in this process.
        if (currentTaskId != null) {
            DownloadManagerPao.pauseDownload(currentTaskId);
        }
    }
}
