/*
 * Mutable public layout settings with defaults. The network fields map each connection type to an
 * icon index from 0 to 3.
 */
package com.jalnoren.plugin.box.bean;

/**
 * The box's layout: how many default icons it shows, how many fit in one line, and which icon is
 * selected on each kind of mobile network (off Wi-Fi)
 */
public class ViewInfo {
    /**
     * Six default icons at three per line fill two lines.
     */
    public int defaultSize = 6;
    public int oneLineSize = 3;
    public int stateNoWifi = 0;
    public int state2G = 1;
    public int state3G = 2;
    public int state4G = 3;
}
