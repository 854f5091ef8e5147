/*
 * Routes file-related requests by method name to one private handler each; every handler reads
 * named parameters from the request, calls the matching PlatformSystem operation and writes a
 * response. TextUtils.isEmpty treats both null and "" as missing, and any missing required
 * parameter yields RouteResult.failure() without touching PlatformSystem. Some handlers return the
 * operation's own boolean or JSON result; the rest report success as soon as the call returns, so
 * success there only means the parameters were present.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;

/**
 * 文件相关路由
 */
public class FileRouteHandler extends RouteParams {

    public FileRouteHandler(String routeKey) {
        super(routeKey);
    }

    @Override
    public void setRouteData(RouteRequest data) {
        // The parent call runs before the switch, so every handler below reads its parameters only
        // after RouteParams has been given this request.
        super.setRouteData(data);
        switch (data.method) {

            case "unZip":
                unzipFile();
                break;
            case "copyAssets":
                copyAssetsFile();
                break;
            case "isExistInSDCard":
                checkExistsInSdcard();
                break;
            case "checkFileInFilesDir":
                checkFileExistsInFilesDir();
                break;
            case "existsAssets":
                checkAssetExists();
                break;
            case "assetsPathFiles":
                listAssetsFiles();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            case "removeFile":
                removeFileWithResult();
                break;
            case "deleteDir4SDCard":
                deleteSdcardDir();
                break;
            case "removeFileForThread":
                removeDirectoryInThread();
                break;
            case "download":
                startDownload();
                break;
            case "removeApkFile":
                deleteFile();
                break;
            case "getApkDlProgress":
                queryApkDownloadProgress();
                break;
            case "cancel":
                cancel();
                break;
            case "dlApk":
                downloadApk();
                break;
            case "downloadFile":
                startDownloadFile();
                break;
            case "getDownloadProcess":
                queryDownloadProgress();
                break;
            case "pauseDownloadFile":
                pauseDownload();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
            // An unrecognised method name falls through here and no response is set at all.
            default:
        }
    }

    /**
     * 解压文件，返回是否成功
     */
    private void unzipFile() {
        String zipFilePath = getString("filePath");
        String unzipFilePath = getString("desPath");

        if (!TextUtils.isEmpty(zipFilePath) && !TextUtils.isEmpty(unzipFilePath)) {
            // The response carries unzip's boolean, so the caller learns whether extraction
            // worked, unlike the copy and delete routes.
            setResponseBoolean(PlatformSystem.unzip(zipFilePath, unzipFilePath));
        } else {
            setResponseObject(RouteResult.failure());
        }
    }

    /**
     * 无回调，直接拷贝
     */
    private void copyAssetsFile() {
        String filePath = getString("filePath");
        String savePath = getString("dir");
        String saveFileName = getString("fileName");

        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(saveFileName)) {
            // copyAssets returns nothing that is read here, so the success below reflects only
            // that all three parameters were present.
            PlatformSystem.copyAssets(filePath, savePath, saveFileName);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.failure());
        }
    }

    /**
     * sdcard 文件是否存在
     */
    private void checkExistsInSdcard() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // An empty path is reported as failure rather than false, so callers can tell bad
            // input from a file that is absent.
            setResponseBoolean(PlatformSystem.isExistInSDCard(filePath));
        }
    }

    /**
     * 文件是否存在
     */
    private void checkFileExistsInFilesDir() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.failure());
        } else {
            setResponseBoolean(PlatformSystem.checkFileInFilesDir(filePath));
        }
    }

    /**
     * assets 文件是否存在
     */
    private void checkAssetExists() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.failure());
        } else {
            setResponseBoolean(PlatformSystem.existsAssets(filePath));
        }
    }

    /**
     * 返回所有文件路径
     */
    private void listAssetsFiles() {
        String dirPath = getString("dirPath");
        // No emptiness check is made: dirPath goes to filepathes as read, even when null or empty,
        // and its result is passed through raw instead of wrapped in RouteResult.
        setResponseRaw(PlatformSystem.filepathes(dirPath));
    }

    /**
     * 删除文件夹
     */
    private void removeDirectory() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // Success is set unconditionally after the call; whether anything was removed is not
            // checked.
            PlatformSystem.removeDirectory(dirPath);
            setResponseObject(RouteResult.success());
        }
    }


    /**
     * 单独删除一个文件
     */
    private void removeFileWithResult() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // Same operation as the removeApkFile route, but this route returns removeFile's
            // boolean instead of a plain success.
            boolean result = PlatformSystem.removeFile(filePath);
            setResponseBoolean(result);
        }
    }


    /**
     * 删除 sdcard文件夹
     */
    private void deleteSdcardDir() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // As with removeDirectory, success is reported without checking what deleteDir4SDCard
            // did.
            PlatformSystem.deleteDir4SDCard(dirPath);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 删除文件夹(线程方式)
     */
    private void removeDirectoryInThread() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // The call returns before success is set, so the response says nothing about whether
            // the threaded removal finished.
            PlatformSystem.removeDirectoryThread(dirPath);
            setResponseObject(RouteResult.success());
        }
    }


    /**
     * 下载
     */
    private void startDownload() {
        String downloadPath = getString("url");
        String compressedSavePath = getString("savePath");
        // The "suffixName" parameter is the one passed as the third argument to download; all
        // three values are required.
        String saveDirName = getString("suffixName");

        if (!TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(compressedSavePath) &&
                !TextUtils.isEmpty(saveDirName)) {
            PlatformSystem.download(downloadPath, compressedSavePath, saveDirName);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.failure());
        }
    }

    /**
     * 下载文件
     */
    private void startDownloadFile() {
        String url = getString("url");
        String filePath = getString("filePath");
        // Keys and variables are crossed: the "spKey" parameter is held in appKey and the "appKey"
        // parameter in skipName.
        String appKey = getString("spKey");
        // skipName is not part of the check below, so it may reach downloadFile empty or null.
        String skipName = getString("appKey");
        boolean isInstallation = getBoolean2("isInstallation");

        // Only url, filePath and the "spKey" value are required; isInstallation is passed through
        // as getBoolean2 returns it.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(appKey)) {
            PlatformSystem.downloadFile(url, filePath, appKey, skipName, isInstallation);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.failure());
        }
    }

    /**
     * 取消下载
     */
    private void cancel() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // This route takes a single "filePath" value; cancelDownloadFile below needs a second
            // "spKey" value as well.
            PlatformSystem.cancel(filePath);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 取消下载
     */
    private void cancelDownloadFile() {
        // The "filePath" parameter is read into a variable named url and passed as
        // cancelDownloadFile's first argument.
        String url = getString("filePath");
        String appKey = getString("spKey");

        // Both values are required; if either is empty nothing is cancelled and failure is
        // returned.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appKey)) {
            PlatformSystem.cancelDownloadFile(url, appKey);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.failure());
        }
    }

    /**
     * 暂停下载
     */
    private void pauseDownload() {
        // As in cancelDownloadFile, the "filePath" parameter supplies the value passed as url.
        String url = getString("filePath");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.failure());
        } else {
            PlatformSystem.pauseDownloadFile(url);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.failure());
        } else {
            // removeFile's boolean is dropped here, so this route answers success whenever a path
            // was given.
            PlatformSystem.removeFile(filePath);
            setResponseObject(RouteResult.success());
        }
    }


    /**
     * 获取下载进度
     */
    private void queryApkDownloadProgress() {
        String downloadPath = getString("url");
        String flag = getString("appKey");
        String filePath = getString("filePath");

        // url and appKey are required while filePath is optional and only selects the overload:
        // url "u", appKey "k", filePath "" calls getApkDlProgress(u, k); with filePath "p" it
        // calls getApkDlProgress(u, k, p).
        if (!TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(flag)) {
            if (TextUtils.isEmpty(filePath)) {
                // The progress result is written with setResponseAsJson rather than wrapped in
                // RouteResult.
                setResponseAsJson(PlatformSystem.getApkDlProgress(downloadPath, flag));
            } else {
                setResponseAsJson(PlatformSystem.getApkDlProgress(downloadPath, flag, filePath));
            }
        } else {
            setResponseObject(RouteResult.failure());
        }
    }


    /**
     * 下载 apk
     */
    private void downloadApk() {
        String apkDownloadPath = getString("url");
        String pkgName = getString("appKey");
        String adType = getString("adType");
        // The "rightNow" parameter becomes dlApk's install flag; it is not part of the check
        // below.
        boolean isInstall = getBoolean2("rightNow");

        // URL, "appKey" value and adType must all be non-empty before dlApk is called.
        if (!TextUtils.isEmpty(apkDownloadPath) && !TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(adType)) {
            PlatformSystem.dlApk(apkDownloadPath, pkgName, adType, isInstall);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.failure());
        }
    }

    /**
     * 获取下载进度
     */
    private void queryDownloadProgress() {
        // Only "spKey" is read here, the same key startDownloadFile reads into its appKey
        // argument.
        String spKey = getString("spKey");

        if (TextUtils.isEmpty(spKey)) {
            setResponseObject(RouteResult.failure());
        } else {
            // The progress value is returned with setResponseAsJson; an empty spKey gives failure
            // instead.
            setResponseAsJson(PlatformSystem.getDownloadProcess(spKey));
        }

    }

}
