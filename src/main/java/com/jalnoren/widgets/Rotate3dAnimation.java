/*
 * Each frame interpolates an angle and a depth and turns them into a 3D matrix with a Camera. The
 * Camera is created in initialize, which the animation framework runs before applyTransformation.
 */
package com.jalnoren.widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕水平轴的 3D 翻转动画：从 fromDegrees 转到 toDegrees，旋转轴在 centerY 处，
 * 开始时离屏幕 depthZ 远，结束时回到原处
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerY;
    private final float depthZ;
    private Camera camera;

    public Rotate3dAnimation(int fromDegrees, float toDegrees, float centerY, float depthZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerY = centerY;
        this.depthZ = depthZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in interpolated time: going from 0 to 90 degrees, t = 0.5 gives 45.
        // The z offset depthZ * (1 - t) is then half of depthZ and reaches 0 at the end.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep camera state from piling up across frames.
        camera.save();
        camera.translate(0f, 0f, depthZ * (1f - interpolatedTime));
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifts so that centerY is the origin before rotating, then shifts back, so the view
        // turns about y = centerY instead of about its top edge.
        matrix.preTranslate(0f, -centerY);
        matrix.postTranslate(0f, centerY);
    }
}
