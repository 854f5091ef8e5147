/*
 * Stand-in for com.opensource.svgaplayer.SVGACallback of the SVGA animation player (a customised fork,
 * served by no registry): what an SVGAImageView tells about its playback.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
