/*
 * Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): the renderer draws nothing here.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
