/*
 * Copies an image, either a local PNG or one downloaded from a URL, into the device gallery and
 * reports one outcome code through a toast and a per-platform hook. The two public entry points
 * store the path or URL and the platform in shared fields, validate the input, and hand a local
 * PNG path to saveToAlbum. saveToAlbum checks the suffix, storage permission and free space, then
 * runs saveImageToAlbum on ThreadManager. From API 30 the image goes through a MediaStore insert,
 * and below that it is copied into DCIM. When a permission request is pending, the stored path
 * lets onRequestPermissionsResult restart the flow, and every finished path goes through saveEnd,
 * which clears that state.
 */
package com.jalnoren.managers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 管理图片保存到相册
 */
public class SaveImageToAlbumManager {

    /**
     * {@link LogUtil} 标识位
     */
    private static final String TAG = "保存图片到相册";

    /**
     * 文件夹名
     */
    private static final String SAVE_IMAGE_FOLDER_NAME = "save_to_album";

    public static final String SAVE_ALBUM_CALLBACK = "SAVE_ALBUM_CALLBACK";

    /**
     * Holds the path or URL of the save in progress until saveEnd clears it. saveImageToAlbumAgain
     * reads it to retry after a permission grant. A second save started before the first ends
     * overwrites it.
     */
    private String curImageStr;// 暂存当前保存图片的路径

    /**
     * Holds the caller's platform code: "1" or "2" count as game and "3" as webView in the checks
     * below.
     */
    private String curPlatform;// 暂存当前保存图片的平台

    /**
     * 单例对象
     */
    private static final SaveImageToAlbumManager INSTANCE = new SaveImageToAlbumManager();

    //========================================================

    public static SaveImageToAlbumManager get() {
        // Eagerly created singleton, so every caller shares the two state fields above.
        return INSTANCE;
    }

    /**
     * 保存结果code：
     */
    public interface SaveCode {
        /**
         * 保存成功
         */
        String SUCCESS = "1";
        /**
         * 保存异常
         */
        String ERROR_UNKNOWN = "2";
        /**
         * 权限拒绝
         */
        String PERMISSION_REFUSED = "3";
        /**
         * SDCard已满
         */
        String ERROR_INSUFFICIENT_SPACE = "6";

        /**
         * 网络异常
         */
        String ERROR_NET = "7";
    }

    /**
     * Toast信息
     */
    public interface ToastMsg {
        /**
         * 保存成功
         */
        String SUCCESS = "保存成功！";
        /**
         * 保存异常
         */
        String ERROR_UNKNOWN = "保存失败！";
        /**
         * 权限拒绝
         */
        String PERMISSION_REFUSED = "访问公共目录权限被拒绝，请去设置页开启对应权限！";
        /**
         * SDCard已满
         */
        String ERROR_INSUFFICIENT_SPACE = "公共目录已满，请及时清理！";

        /**
         * 网络异常
         */
        String ERROR_NET = "网络异常，请检查网络！";
    }

    /**
     * 根据平台分别给予回调
     *
     * @param saveCode 保存结果
     */
    private void callbackForPlatform(String saveCode) {
        // Dispatches on the stored platform code through the two helpers; neither branch does
        // anything with saveCode.
        if (isGamePlatform()) {
            // 暂无游戏回调
        } else if (isWebViewPlatform()) {
            // 暂无webView回调
        }
    }

    /**
     * 清空当前数据
     */
    private void clearCurData() {
        // Empty strings rather than null, so saveImageToAlbumAgain's isEmpty check returns early
        // once a save has ended.
        setCurImageStr("");
        setCurPlatform("");
    }

    private String getCurImageStr() {
        return curImageStr;
    }

    private String getCurPlatform() {
        return curPlatform;
    }

    /**
     * 获取保存文件夹路径
     *
     * @return 文件夹路径
     */
    private String getFolder() {
        // The trailing slash lets getLocalFilePath append a bare file name.
        return C.Path.SDCARD_SELF_PATH + SAVE_IMAGE_FOLDER_NAME + "/";
    }

    /**
     * 获取本地保存文件的路径
     *
     * @param fileName 文件名称
     * @return 本地保存文件的路径
     */
    private String getLocalFilePath(String fileName) {
        // For example, a fileName of "a.png" gives the folder path followed directly by "a.png".
        return getFolder() + fileName;
    }

    /**
     * 将png插入到相册
     *
     * @param cr          contentResolver
     * @param imagePath   图片的路径
     * @param name        插入到相册后图片的名称
     * @param description 简述
     * @return 当前插入相册之后的uri路径（如：content://media/external/images/media/17237）
     * @throws FileNotFoundException
     */
    private String insertImage(ContentResolver cr, String imagePath, String name, String description) throws FileNotFoundException {
        //加载图片
        FileInputStream fis = new FileInputStream(imagePath);
        // The stream opened above exists only so that a missing file throws FileNotFoundException
        // to the caller before any decoding; it is closed in the finally block.
        try {
            // Decodes the whole file into memory; decodeFile yields null if the file cannot be
            // decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String url = insertImage(cr, bitmap, name, description);
            // Frees the pixel memory once the JPEG bytes have been written to the store.
            bitmap.recycle();
            return url;
        } catch (Exception e) {
            // This overload reports failure itself through saveEnd, so the empty return tells
            // saveImageToAlbum to skip its success report.
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return "";
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 将Bitmap以jpeg格式插入到相册
     *
     * @param cr          contentResolver
     * @param source      图片
     * @param title       插入到相册后图片的标题
     * @param description 简述
     * @return 插入相册之后的uri路径，失败时返回null
     */
    private String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        // These keys are the MediaStore column names for title, description and MIME type.
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("mime_type", "image/jpeg");
        // Stays null, so every failure path returns null.
        String stringUrl = null;
        Uri url = null;
        try {
            // The insert creates an empty gallery row first; the image bytes are written into it
            // afterwards through openOutputStream.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    // Re-encodes as JPEG at quality 50, whatever the source file's format.
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } finally {
                    imageOut.close();
                }
            } else {
                // With no bitmap there is nothing to write, so the empty row is removed rather
                // than left in the gallery.
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            // A failure after the row was created deletes it, so no partial entry remains.
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        // Returns a content URI string such as the example in the Javadoc on success, or null
        // otherwise.
        return url != null ? url.toString() : stringUrl;
    }

    /**
     * 是否是游戏平台
     *
     * @return true=是 false=否
     */
    private boolean isGamePlatform() {
        return TextUtils.equals("1", getCurPlatform()) || TextUtils.equals("2", getCurPlatform());
    }

    /**
     * 是否是webView平台
     *
     * @return true=是 false=否
     */
    private boolean isWebViewPlatform() {
        return TextUtils.equals("3", getCurPlatform());
    }

    /**
     * 保存完成 统一处理逻辑
     *
     * @param saveCode 保存的结果
     */
    private void saveEnd(String saveCode) {
        // State is cleared first, then the toast shows, then the platform callback runs.
        clearCurData();
        showToast(saveCode);
        callbackForPlatform(saveCode);
    }

    /**
     * 将图片保存到相册
     *
     * @param context Context
     * @param path    图片路径
     */
    private void saveImageToAlbum(Context context, String path) {
        try {
            BBLogUtil.i(TAG, "保存到相册");
            // API 30 and above use the MediaStore insert; lower levels copy the file directly into
            // DCIM.
            if (Build.VERSION.SDK_INT >= 30) {
                String url = insertImage(context.getContentResolver(), path, System.currentTimeMillis() + "", "");
                // Only a non-empty URI counts as success. An empty string means insertImage
                // already ended the save with ERROR_UNKNOWN.
                if (!TextUtils.isEmpty(url)) {
                    BBLogUtil.i(TAG, "保存成功");
                    saveEnd(SaveCode.SUCCESS);
                }
            } else {
                File appDir = new File(path);
                // Prefers DCIM/Camera if it exists; otherwise falls back to the DCIM root and
                // creates it when missing.
                String dd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                if (!SDCardUtil.checkDirExist(dd)) {
                    dd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                    if (!SDCardUtil.checkDirExist(dd)) {
                        SDCardUtil.createDir2SDCard(dd);
                    }
                }
                // Named by the current time in milliseconds with a .png suffix, so two saves
                // collide only within the same millisecond.
                File file = new File(dd + System.currentTimeMillis() + ".png");
                // A byte copy, so the PNG stays as it was, unlike the JPEG re-encode on the API 30
                // path.
                BBFileUtil.copyFile(appDir, file);

                // 更新图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The media-scan broadcast asks the system to index the new file so it appears in
                // the gallery.
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                BBLogUtil.i(TAG, "保存成功");
                saveEnd(SaveCode.SUCCESS);
            }

        } catch (Exception e) {
            // Any exception from either branch ends the save with ERROR_UNKNOWN.
            e.printStackTrace();
            BBLogUtil.e(TAG, "未知错误");
            saveEnd(SaveCode.ERROR_UNKNOWN);
        }

    }

    /**
     * 在获取权限结果时使用，重新保存图片到相册
     */
    private void saveImageToAlbumAgain() {
        // Empty once saveEnd has run, so a late permission result does nothing.
        if (TextUtils.isEmpty(getCurImageStr())) {
            return;
        }
        if (getCurImageStr().startsWith("http")) {
            // Re-entering the public method stores the same values again and repeats every check
            // from the start.
            saveImageToAlbumWithOnline(getCurImageStr(), getCurPlatform());
        } else {
            saveImageToAlbumWithLocal(getCurImageStr(), getCurPlatform());
        }
    }

    /**
     * 保存图片到相册
     *
     * @param path 图片的路径
     */
    private void saveToAlbum(final String path) {
        // A case-sensitive suffix test, so "photo.PNG" is rejected as ERROR_UNKNOWN.
        if (!path.endsWith(".png")) {
            BBLogUtil.e(TAG, "文件类型异常");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }
        if (!PermissionUtil.hasPermission(StringUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
            LogUtil.i(TAG, "无权限，申请权限");
            // No saveEnd here: the flow waits for onRequestPermissionsResult with request code
            // 12001, and the stored path stays in place for the retry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(App.get().getCurAct(), new String[]{Manifest
                        .permission.WRITE_EXTERNAL_STORAGE}, 12001);
            }
        } else {
            // Space is checked only after the permission is held.
            if (sdCardIsFull()) {
                // SDCard不足进行相应提示
                BBLogUtil.e(TAG, "SDCard已满");
                saveEnd(SaveCode.ERROR_INSUFFICIENT_SPACE);
            } else {
                // The gallery write runs through ThreadManager; saveImageToAlbum calls saveEnd
                // itself when it finishes.
                ThreadManager.getInstance().run(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the application object as the Context for its ContentResolver and
                        // the broadcast.
                        saveImageToAlbum(App.get(), path);
                    }
                });
            }
        }
    }

    /**
     * 判断SDCard是否已满
     *
     * @return true: 已满，false：未满
     */
    private boolean sdCardIsFull() {
        // Storage counts as full only when the helper returns exactly 0.
        long freeSpace = SdUtil.getGameSDAvailableSizeByte(50000000);
        return freeSpace == 0;
    }

    private void setCurImageStr(String curImageStr) {
        this.curImageStr = curImageStr;
    }

    private void setCurPlatform(String curPlatform) {
        this.curPlatform = curPlatform;
    }

    private void showToast(String saveCode) {
        // An empty code shows no toast.
        if (TextUtils.isEmpty(saveCode)) {
            return;
        }
        // Only SUCCESS shows its own text; every failure code shows the generic
        // ToastMsg.ERROR_UNKNOWN, so the other ToastMsg strings are not used here.
        switch (saveCode) {
            case SaveCode.SUCCESS:
                ToastUtil.showToastShort(ToastMsg.SUCCESS);
                break;
            case SaveCode.PERMISSION_REFUSED:
                ToastUtil.showToastShort(ToastMsg.ERROR_UNKNOWN);
                break;
            case SaveCode.ERROR_INSUFFICIENT_SPACE:
                ToastUtil.showToastShort(ToastMsg.ERROR_UNKNOWN);
                break;
            case SaveCode.ERROR_UNKNOWN:
                ToastUtil.showToastShort(ToastMsg.ERROR_UNKNOWN);
                break;
            case SaveCode.ERROR_NET:
                ToastUtil.showToastShort(ToastMsg.ERROR_UNKNOWN);
                break;
            default:
                break;
        }
    }

    /**
     * 权限回调处理
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 回调数组
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the request code passed to requestPermissions in saveToAlbum.
            case 12001:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 权限运行
                    LogUtil.i(TAG, "权限运行");
                    //重新保存图片到相册
                    saveImageToAlbumAgain();
                } else {
                    // The rationale check only separates a plain denial from "don't ask again" for
                    // logging; both end with PERMISSION_REFUSED.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(App.get().getCurAct(), Manifest
                            .permission.WRITE_EXTERNAL_STORAGE)) {// 权限拒绝
                        LogUtil.i(TAG, "权限拒绝");
                    } else {// 权限拒绝同时不在提醒
                        LogUtil.i(TAG, "权限不在提醒");
                    }
                    saveEnd(SaveCode.PERMISSION_REFUSED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将本地图片保存到相册
     *
     * @param imagePath 本地图片的路径
     * @param platform  平台
     */
    public void saveImageToAlbumWithLocal(String imagePath, String platform) {
        // State is stored before validation, so the saveEnd on each early return also clears it.
        setCurPlatform(platform);
        setCurImageStr(imagePath);
        // 1.路径无效
        if (TextUtils.isEmpty(imagePath)) {
            LogUtil.i(TAG, "路径为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        // 2.图片不存在
        if (!BBFileUtil.checkFile(imagePath)) {
            LogUtil.i(TAG, "图片不存在");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        // saveToAlbum may return before the image is saved, either while awaiting permission or
        // while the copy runs in the background, so this log does not mean success.
        saveToAlbum(imagePath);

        LogUtil.i(TAG, "图片已存在，准备保存到相册");
    }

    /**
     * 保存网络图片 到相册
     *
     * @param url      网络图片的url
     * @param platform 平台
     */
    public void saveImageToAlbumWithOnline(String url, String platform) {
        // Same state handling as the local entry point; the URL is stored so a permission retry
        // goes back through this method.
        setCurPlatform(platform);
        setCurImageStr(url);
        // 1.url无效
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(TAG, "url为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        // The cache path is the save folder plus a file name derived from the URL, so a repeat
        // request for the same URL finds the earlier download.
        final String fileName = StringUtil.getFileName(url);
        String filePath = getLocalFilePath(fileName);
        LogUtil.i(TAG, "fileName:" + fileName);
        LogUtil.i(TAG, "filePath:" + filePath);

        // 3.图片存在
        if (BBFileUtil.checkFile(filePath)) {
            LogUtil.i(TAG, "图片已经存在，准备保存到相册");
            saveToAlbum(filePath);
            return;
        }

        // 4.当前无网络
        if (!NetUtil.isNetActive()) {
            LogUtil.i(TAG, "当前无网络");
            saveEnd(SaveCode.ERROR_NET);
            return;
        }

        // The download goes into the same save folder, and on completion the flow continues with
        // the filePath computed above.
        BaseDownloadManagerPao.startSimpleDownload(
                url, BaseDownloadManagerPao.getFilePath(url, null, null, getFolder()), false, new DownloadListener() {

                    @Override
                    public void onStart(BaseDownloadInfo bLDownloadInfo) {
                        LogUtil.i(TAG, "开始下载");
                    }

                    @Override
                    public void onDownloading(BaseDownloadInfo bLDownloadInfo) {
                    }

                    @Override
                    public void onCompleted(BaseDownloadInfo bLDownloadInfo) {
                        // Completion re-enters saveToAlbum, so the downloaded file still goes
                        // through the PNG suffix, permission and space checks.
                        LogUtil.i(TAG, "下载完成");
                        if (BBHelper.isDebug()) {
                            ToastUtil.showToastShort("下载完成");
                        }
                        // 下载成功后，回调到流程最初点继续处理
                        saveToAlbum(filePath);
                    }

                    @Override
                    public void onPause(BaseDownloadInfo bLDownloadInfo) {
                    }

                    @Override
                    public void onFailed(BaseDownloadInfo bLDownloadInfo, int errorCode, String errorMsg) {
                        LogUtil.i(TAG, "下载失败");
                        // Any download failure, whatever errorCode says, ends the save with
                        // ERROR_UNKNOWN.
                        saveEnd(SaveCode.ERROR_UNKNOWN);
                    }
                });
    }
}
