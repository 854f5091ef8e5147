/*
 * Carries the server's status for the box's game-list report, readable only through its getter.
 */
package com.jalnoren.plugin.box.bean;

/**
 * The server's answer to the box's game-list report
 */
public class GameBusBoxDataBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
