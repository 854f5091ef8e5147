/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib). There is no Lua game here: each call
 * that Java makes into the game is kept, in order, so that it can be read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    private static final List<String[]> CALLS = new ArrayList<>();

    public static synchronized int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        CALLS.add(new String[]{luaFunctionName, value});
        // Always 0, since no Lua runs; the real bridge returns the Lua function's result.
        return 0;
    }

    /**
     * The calls made so far: {function name, argument}.
     */
    public static synchronized List<String[]> getCalls() {
        return new ArrayList<>(CALLS);
    }
}
