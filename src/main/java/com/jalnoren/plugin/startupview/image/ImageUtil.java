/*
 * Helpers for drawables and bitmaps. They build a checked/unchecked StateListDrawable, scale a
 * TextView's compound drawable by a factor or to a target width, scale or rotate bitmaps, and read
 * a photo's EXIF rotation. The width and TextView variants all funnel into scaleDrawable, which
 * only sets bounds on the given drawable. setCompoundDrawable then places that drawable on the
 * left, where its bounds decide its size. The bitmap methods recycle the source whenever they
 * return a new bitmap, and each method first lets PatchProxy supply a patched result.
 */
package com.jalnoren.plugin.startupview.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * <p>
 * 图形相关的工具类
 */
public class ImageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing keeps the class static-only, even when the constructor is reached through
     * reflection.
     */
    private ImageUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * <p>
     * 创建StateListDrawable
     *
     * @param normal 未选中状态drawable
     * @param active 选中状态drawable
     * @return drawable实例
     */
    public static Drawable createCheckableDrawable(Drawable normal, Drawable active) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{normal,active},null,changeQuickRedirect,true,"do(Drawable,Drawable)",new Class[]{Drawable.class,Drawable.class},Drawable.class);
        if(proxyResult.isSupported){
           return (Drawable) proxyResult.result;
        }
        StateListDrawable stateList;
        stateList = new StateListDrawable();
        // State sets are matched in the order they are added, and the empty set matches any state.
        // The checked entry must therefore come first, or it would never be chosen.
        stateList.addState(new int[]{android.R.attr.state_checked}, active);//添加选中状态
        stateList.addState(new int[]{}, normal);//添加所有情况
        return stateList;
    }

    /**
     * <p>
     * 根据控件宽度，等比例缩放图像(图像综合应为1:1)
     *
     * @param targetWidthInDp 目标控件宽度
     * @param textView        TextView
     * @return drawable实例
     */
    public static Drawable scaleCompoundDrawableByWidth(float targetWidthInDp, TextView textView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetWidthInDp,textView},null,changeQuickRedirect,true,"if(float,TextView)",new Class[]{float.class,TextView.class},Drawable.class);
        if(proxyResult.isSupported){
           return (Drawable) proxyResult.result;
        }
        //获取控件的drawables数组
        Drawable[] ds = textView.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom, so when several are set the
        // rightmost or bottom one wins. When none is set, null is passed on to
        // scaleDrawableByWidth.
        Drawable d = null;
        //遍历drawables数组，取最后一个非空的drawable
        for (Drawable dbl : ds) {
            if (dbl != null) {
                d = dbl;
            }
        }
        return scaleDrawableByWidth(targetWidthInDp, d);
    }

    /**
     * <p>
     * 根据缩放比例，缩放图像(图像综合应为1:1)
     *
     * @param scale    缩放比例
     * @param textView textView
     * @return drawable实例
     */
    public static Drawable scaleCompoundDrawable(float scale, TextView textView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scale,textView},null,changeQuickRedirect,true,"do(float,TextView)",new Class[]{float.class,TextView.class},Drawable.class);
        if(proxyResult.isSupported){
           return (Drawable) proxyResult.result;
        }
        //获取控件的drawables数组
        Drawable[] ds = textView.getCompoundDrawables();
        // Uses the same pick as scaleCompoundDrawableByWidth; the chosen drawable is resized in
        // place rather than copied.
        Drawable d = null;
        //遍历drawables数组，取最后一个非空的drawable
        for (Drawable dbl : ds) {
            if (dbl != null) {
                d = dbl;
            }
        }

        return scaleDrawable(scale, d);
    }

    /**
     * <p>
     * 根据给定控件宽度，等比例缩放图像(图像综合应为1:1)
     *
     * @param targetWidthInDp 目标宽度
     * @param d               drawable
     * @return drawable实例
     */
    public static Drawable scaleDrawableByWidth(float targetWidthInDp, Drawable d) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetWidthInDp,d},null,changeQuickRedirect,true,"if(float,Drawable)",new Class[]{float.class,Drawable.class},Drawable.class);
        if(proxyResult.isSupported){
           return (Drawable) proxyResult.result;
        }
        // The factor is the target divided by the intrinsic width and is applied to both sides,
        // which keeps the aspect ratio. For example, a target of 24 with a 48-wide drawable gives
        // 0.5, so the drawable becomes 24 wide.
        return scaleDrawable((targetWidthInDp * 1.0f) / d.getIntrinsicWidth(), d);
    }

    /**
     * <p>
     * 缩放drawable，缩放后图像大小为缩放因子和原图像大小计算值
     *
     * @param scale 缩放因子
     * @param d     需要缩放的drawable
     * @return drawable实例
     */
    public static Drawable scaleDrawable(float scale, Drawable d) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scale,d},null,changeQuickRedirect,true,"do(float,Drawable)",new Class[]{float.class,Drawable.class},Drawable.class);
        if(proxyResult.isSupported){
           return (Drawable) proxyResult.result;
        }
        float dbw = d.getIntrinsicWidth() * scale;
        float dbh = d.getIntrinsicHeight() * scale;
        // Adding 0.5 before the int cast rounds to the nearest value for positive sizes: 48 × 1.3
        // = 62.4 becomes 62. The same drawable is returned with its new bounds.
        d.setBounds(0, 0, (int) (dbw + 0.5f), (int) (dbh + 0.5f));
        return d;
    }

    /**
     * <p>
     * 设置图像
     *
     * @param textView 图像展示的控件
     * @param d        图像
     */
    public static void setCompoundDrawable(TextView textView, Drawable d) {
        if(PatchProxy.proxy(new Object[]{textView,d},null,changeQuickRedirect,true,"do(TextView,Drawable)",new Class[]{TextView.class,Drawable.class},void.class).isSupported)return ;
        // setCompoundDrawables draws the drawable at its current bounds, so scale it first; the
        // top, right and bottom slots are cleared.
        textView.setCompoundDrawables(d, null, null, null);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap,width,height},null,changeQuickRedirect,true,"do(Bitmap,float,float)",new Class[]{Bitmap.class,float.class,float.class},Bitmap.class);
        if(proxyResult.isSupported){
           return (Bitmap) proxyResult.result;
        }
        Bitmap result = null;
        int w, h;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors let the aspect ratio change: scaling a 200×100 bitmap to
        // 100×100 uses factors 0.5 and 1.0.
        matrix.postScale(width / w, height / h);
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If creation fails, the source is returned unchanged. If a new bitmap was made, the
        // source is recycled, so callers must use only the returned bitmap.
        if (result == null) {
            result = bitmap;
        }
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap,rotate},null,changeQuickRedirect,true,"do(Bitmap,int)",new Class[]{Bitmap.class,int.class},Bitmap.class);
        if(proxyResult.isSupported){
           return (Bitmap) proxyResult.result;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap newbitmap = null;
        Matrix matrix = new Matrix();
        // Filtering is on, and for 90 or 270 degrees the resulting bitmap has its width and height
        // swapped.
        matrix.postRotate(rotate);
        try {
            newbitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (newbitmap == null) {
            newbitmap = bitmap;
        }
        // As in scaleBitmap, the source is recycled only when a distinct rotated bitmap is
        // returned.
        if (bitmap != newbitmap) {
            bitmap.recycle();
        }
        return newbitmap;
    }

    /**
     * <p>
     * 获取Exif中照片的旋转角度
     *
     * @param path 照片路径
     * @return 图片旋转角度
     */
    public static int getExifRotation(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path},null,changeQuickRedirect,true,"do(String)",new Class[]{String.class},int.class);
        if(proxyResult.isSupported){
           return (Integer) proxyResult.result;
        }
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL. That case, any flip orientation and a
            // failed read all give 0, so only the three pure rotations produce a nonzero angle.
            int twraw = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (twraw) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }
}
