/*
 * Builds an "am start" command from the collected intent parts and runs it as a child process.
 * isCmdStartActivity reads a boolean meta-data switch that defaults to false. get returns a new
 * builder each time, so no state is shared between commands. The setters chain; addFlags ORs bits
 * together, while addCategory and setComponent keep only the last value.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用 shell 命令（am start）打开页面：用在不允许应用直接打开外部页面的设备上（清单 meta-data "CMD_START_ACTIVITY"）
 */
public class ShellCmdBuilder {

    private String action;

    private int flags;

    private String dataUri;

    private String category;

    private String component;

    public static boolean isCmdStartActivity() {
        return App.getMetaData().getBoolean("CMD_START_ACTIVITY", false);
    }

    public static ShellCmdBuilder get() {
        return new ShellCmdBuilder();
    }

    public ShellCmdBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ShellCmdBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public ShellCmdBuilder addCategory(String category) {
        this.category = category;
        return this;
    }

    public ShellCmdBuilder setComponent(String packageName, String className) {
        // am's -n option expects the package/class form.
        this.component = packageName + "/" + className;
        return this;
    }

    public ShellCmdBuilder setDataUri(String dataUri) {
        this.dataUri = dataUri;
        return this;
    }

    /**
     * 执行 am start（参数分开传，不经 shell 解释）
     */
    public void execShellCmd() {
        List<String> cmd = new ArrayList<>(Arrays.asList("am", "start"));
        if (!TextUtils.isEmpty(action)) {
            cmd.add("-a");
            cmd.add(action);
        }
        if (!TextUtils.isEmpty(dataUri)) {
            cmd.add("-d");
            cmd.add(dataUri);
        }
        if (!TextUtils.isEmpty(category)) {
            cmd.add("-c");
            cmd.add(category);
        }
        if (!TextUtils.isEmpty(component)) {
            cmd.add("-n");
            cmd.add(component);
        }
        if (flags != 0) {
            cmd.add("-f");
            cmd.add(String.valueOf(flags));
        }
        try {
            // The process isn't awaited and its output isn't read; only a failure to start it is
            // logged.
            new ProcessBuilder(cmd).start();
        } catch (IOException e) {
            BBLogUtil.e("ShellCmdBuilder: " + e);
        }
    }
}
