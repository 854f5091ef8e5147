/*
 * Collects the payment log and the order id from files/pay, encrypts the log with AES, zips it and
 * hands the zip to an AbstractPayProvider together with a generated remote name; on success it
 * records an analytics event and removes the local files. Two public entry points start this work
 * off the caller's thread: scheduleUploadDelayed waits 3 s on a Timer and deletes local files only
 * after a successful upload, while uploadInBackground starts a thread at once and deletes them
 * before uploading. Both do nothing unless LogUtil reports file logging. Every method first offers
 * its call to Robust's PatchProxy and returns early when a patch handles it.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.internal.FileUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.ZipUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付日志文件加密、压缩并上传
 */
public class PayLogUploader {
    /**
     * Patch hook that PatchProxy.proxy reads in every static method here; when the returned result
     * isSupported, the patched outcome replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上传支付日志文件
     *
     * @param waitingForOrderIdCreated 为true时上传前删除本地日志文件，否则上传成功后再删除
     */
    private static void uploadPayFiles(Activity activity, AbstractPayProvider appPayProvider, boolean waitingForOrderIdCreated) {
        // The boolean travels to the patch call boxed as a Byte, 1 for true and 0 for false,
        // because the argument array holds only objects.
        if (PatchProxy.proxy(new Object[]{activity, appPayProvider, Byte.valueOf(waitingForOrderIdCreated ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, "b(Activity,a,boolean)", new Class[]{Activity.class, AbstractPayProvider.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The whole upload runs only for the configured channel "A023"; any other channel
            // returns before any file is touched.
            if (!"A023".equals(PayManager.getInstance().getConfig().getChannel())) {
                return;
            }
            //支付日志文件路径：files/pay/pay.txt
            File payFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "pay", "pay.txt");
            File orderFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "pay", "order.txt");
            File zipFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "pay", "order.zip");
            // A zip left by an earlier run is deleted first, so a failed rebuild below cannot
            // leave a stale archive to be uploaded.
            if (zipFile.exists()) {
                deleteFile(zipFile.getAbsolutePath());
            }
            //支付加密日志文件地址
            File encryptFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "pay", "encrypt.txt");
            // pay.txt supplies the log body and order.txt the order id read further down; if
            // either is missing nothing is built or uploaded.
            if (!payFile.exists() || !orderFile.exists()) {
                LogUtil.i("upload file is not exist");
                return;
            }

            String payLogTxt = FileUtil.readTxt(payFile.getAbsolutePath());
            // Key and IV are both taken from the same literal; if encryption throws, encryptAes
            // returns null and that null is what gets written and zipped.
            String encryptTxt = encryptAes(payLogTxt, "PAY_LOG_AES_KEY_", "PAY_LOG_AES_KEY_");
            FileUtil.writeTxt(encryptFile.getAbsolutePath(), encryptTxt);
            ZipUtil.zipFile(encryptFile, zipFile);
            // The order id is read only after the zip is built, so an empty id returns with
            // order.zip still on disk until the next call removes it above.
            String orderId = FileUtil.readString(orderFile);
            LogUtil.i("upload start orderId:" + orderId);

            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            // Built once here so the upload request and the analytics event in onSuccess carry the
            // same remote name.
            String remoteDirName = buildRemoteFileName();
            // Eager mode used by uploadInBackground: the source files are removed on another
            // thread before the upload, while the zip stays until onSuccess deletes it.
            if (waitingForOrderIdCreated) {
                deleteFiles(payFile, orderFile, encryptFile);
            }
            if (zipFile.exists()) {
                LogUtil.i("upload start zipFile exists");
                // The provider receives the local zip path, the remote name and this callback, and
                // reports the outcome through onSuccess or onError.
                appPayProvider.payWithRequest(activity, zipFile.getAbsolutePath(), remoteDirName,
                        new UploadCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(String path) {
                                if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                LogUtil.i("upload onSuccess path:" + path);
                                recordUploadEvent(orderId, remoteDirName);
                                // In delayed mode the source files survive until here, so a failed
                                // upload leaves them for a later call to pick up again.
                                if (!waitingForOrderIdCreated) {
                                    deleteFiles(payFile, orderFile, encryptFile);
                                }
                                if (zipFile.exists()) {
                                    deleteFile(zipFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only logs; no file is removed, so in delayed mode the inputs
                                // stay in place, and the zip is cleared by the next call's check
                                // at the start.
                                LogUtil.i("upload onError");

                            }
                        });
            } else {
                LogUtil.i("upload start zipFile is not exists");
            }

        } catch (Exception e) {
            // Any failure in reading, encrypting, zipping or handing off is swallowed, so callers
            // never see an exception from an upload attempt.
            e.printStackTrace();
        }
    }

    /**
     * Deletes the three source files on a new thread so the caller does not wait on file I/O; the
     * zip is never deleted here.
     */
    private static void deleteFiles(File payFile, File orderFile, File encryptFile) {
        if (PatchProxy.proxy(new Object[]{payFile, orderFile, encryptFile}, (Object) null, changeQuickRedirect, true, "b(File,File,File)", new Class[]{File.class, File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Each deleteFile call catches its own exception, so a failure on one file
                    // does not stop the next deletions.
                    deleteFile(payFile.getAbsolutePath());
                    deleteFile(orderFile.getAbsolutePath());
                    deleteFile(encryptFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the remote name and order id as one analytics event, with arg1 and arg2 left empty and
     * the order id in arg3.
     */
    private static void recordUploadEvent(String orderId, String remoteDirName) {
        if (PatchProxy.proxy(new Object[]{orderId, remoteDirName}, (Object) null, changeQuickRedirect, true, "b(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("file_name", remoteDirName);
            eventParams.put("arg1", "");
            eventParams.put("arg2", "");
            eventParams.put("arg3", orderId);
        } catch (JSONException e) {
            // A JSONException only ends the filling early; the event is still recorded with
            // whatever keys were already set.
            e.printStackTrace();
        }
        // The event id and category are fixed literals; the parameters go to the configured
        // analytics callback as a JSON string.
        PayManager.getInstance().getConfig().getAnalyticsCallback().recordEvent("B5D36ACC6_D266_FBFC_09E8_5141AF25AFE2", "AndroidHuaweiPay", eventParams.toString());
    }

    /**
     * 推迟3s上传支付日志文件
     */
    public static void scheduleUploadDelayed(Activity activity, AbstractPayProvider appPayProvider) {
        if (PatchProxy.proxy(new Object[]{activity, appPayProvider}, (Object) null, changeQuickRedirect, true, "a(Activity,a)", new Class[]{Activity.class, AbstractPayProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is scheduled unless logs are being written to file, since otherwise there is no
        // log file to send.
        if (LogUtil.isLogInFile()) {
            // Runs on the Timer's own thread after a 3000 ms delay, passing false so local files
            // are deleted only once the upload succeeds.
            new Timer().schedule((TimerTask) new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PayLogUploader.uploadPayFiles(activity, appPayProvider, false);
                }
            }, 3000);
        }
    }

    public static void uploadInBackground(Activity activity, AbstractPayProvider appPayProvider) {
        if (PatchProxy.proxy(new Object[]{activity, appPayProvider}, (Object) null, changeQuickRedirect, true, "b(Activity,a)", new Class[]{Activity.class, AbstractPayProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the delayed variant, but it starts at once on a new thread and passes true
        // so the source files are deleted before uploading.
        if (LogUtil.isLogInFile()) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PayLogUploader.uploadPayFiles(activity, appPayProvider, true);
                }
            }).start();
        }
    }

    /**
     * Result hook for the provider's upload; onSuccess receives a path string that is only logged
     * here.
     */
    public interface UploadCallback {
        void onError();

        void onSuccess(String path);
    }

    /**
     * Pattern is yyyyMMdd/2/<package name>/<version name>/Android_Huawei_Pay/<random UUID>.zip,
     * with the date formatted from the current time; the random UUID keeps names from colliding
     * between uploads.
     */
    private static String buildRemoteFileName() {
        //命名规范：统计日期/2/包名/版本名/Android_Huawei_Pay/UUID.zip
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, "a()", new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis())) + "/2/" + PayManager.getInstance().getConfig().getPackageName() + "/" + PayManager.getInstance().getConfig().getVersionName() + "/" + "Android_Huawei_Pay" + "/" + UUID.randomUUID() + ".zip";
    }

    /**
     * AES加密
     *
     * @param sSrc 要加密的字符串
     * @param key  加密密钥
     * @param iv   初始向量值
     * @return Base64编码的密文，失败时为null
     */
    private static String encryptAes(String sSrc, String key, String iv) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sSrc, key, iv}, (Object) null, changeQuickRedirect, true, "a(String,String,String)", new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Key and IV bytes come from String.getBytes() with the platform charset; AES accepts
            // only 16, 24 or 32 key bytes and a 16-byte IV, otherwise init throws and null is
            // returned.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, skeySpec, iv2);
            // Flag 2 is Base64.NO_WRAP, so the ciphertext is written as one line with no breaks.
            return Base64.encodeToString(cipher.doFinal(sSrc.getBytes("UTF-8")), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Swallows failures from FileUtil.delete so callers can delete several files in a row without
     * their own handling.
     */
    private static void deleteFile(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, (Object) null, changeQuickRedirect, true, "b(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FileUtil.delete(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMimeType(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, (Object) null, changeQuickRedirect, true, "a(File)", new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String name = file.getName();
        int subIndex = name.lastIndexOf(".") + 1;
        String end = name.substring(subIndex).toLowerCase();
        String type = "*";
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        return type + "/*";
    }

    /**
     * Gson model whose "path" field is filled from JSON; as a non-static inner class, creating it
     * needs a PayLogUploader instance.
     */
    public class UploadResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("path")
        private String path;

        public UploadResult() {
        }

        public String getPath() {
            return this.path;
        }
    }

    public static class ApiResponse<T> implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("status")
        private int status;
        @SerializedName("data")
        protected T data;

        public T getData() {
            return this.data;
        }

        /**
         * Only status 1 counts as success; any other value, including the default 0 when the field
         * is absent, is failure.
         */
        public boolean isSuccess() {
            return this.status == 1;
        }
    }
}
