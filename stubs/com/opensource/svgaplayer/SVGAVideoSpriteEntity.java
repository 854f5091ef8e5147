/*
 * Stand-in for com.opensource.svgaplayer.SVGAVideoSpriteEntity of the SVGA animation player (a customised
 * fork, served by no registry). Nothing is rendered, so a sprite only keeps the set of frames whose
 * content the app asked to have ready.
 */
package com.opensource.svgaplayer;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class SVGAVideoSpriteEntity {
    private final Set<Integer> preparedFrames = new TreeSet<>();

    /** Prepares exactly these frames; frames prepared before and not named are dropped. */
    public synchronized void initFramesContent(Integer[] frames) {
        preparedFrames.clear();
        preparedFrames.addAll(Arrays.asList(frames));
    }

    /** Prepares these frames as well, keeping the ones prepared before. */
    public synchronized void unremoveOldFrameInitFramesContent(Integer[] frames) {
        preparedFrames.addAll(Arrays.asList(frames));
    }
}
