/*
 * Declares a single no-argument execute callback that returns nothing.
 */
package com.jalnoren.plugin.videoview.listener;

public interface Task {

    void execute();

}
