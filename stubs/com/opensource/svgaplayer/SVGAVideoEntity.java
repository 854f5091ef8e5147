/*
 * Stand-in for com.opensource.svgaplayer.SVGAVideoEntity of the SVGA animation player (a customised fork,
 * served by no registry): a parsed movie, reduced to its frame rate, frame count and sprites.
 */
package com.opensource.svgaplayer;

import java.util.List;

public class SVGAVideoEntity {
    private final int fps;
    private final int frames;
    private final List<SVGAVideoSpriteEntity> sprites;
    private boolean antiAlias = true;

    SVGAVideoEntity(int fps, int frames, List<SVGAVideoSpriteEntity> sprites) {
        this.fps = fps;
        this.frames = frames;
        this.sprites = sprites;
    }

    public int getFPS() {
        return fps;
    }

    /**
     * Package-private here, while the player's entity exposes its frame count publicly, as it does
     * the frame rate.
     */
    int getFrames() {
        return frames;
    }

    public List<SVGAVideoSpriteEntity> getSprites() {
        return sprites;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }
}
