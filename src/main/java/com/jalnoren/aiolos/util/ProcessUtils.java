/*
 * Finds the current process's name through a chain of fallbacks cached in a static field, and
 * inspects processes and loaded libraries by reading /proc and by running shell commands.
 * getProcessName tries the platform API, ActivityThread through reflection, the /proc cmdline file
 * and ActivityManager in that order, and isMainProcess compares the result with the package name.
 * getProcessList runs ps through runShellCommands and parses each output line into a ProcessInfo,
 * while getLoadedSoPaths and getPidsByProcessNames scan /proc files line by line. Most failures
 * are printed or swallowed and show up as null, empty or partial results.
 */
package com.jalnoren.aiolos.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process related tool class
 */
public class ProcessUtils {

    /**
     * Holds the first non-empty name found; an empty result is not treated as cached, so the next
     * call runs the whole chain again.
     */
    private static String cachedProcessName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getApplicationProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getCurrentProcessNameReflect();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = readProcessCmdline(android.os.Process.myPid());
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getRunningProcessName(context);
        return cachedProcessName;
    }

    private static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28, so older devices get null here and
        // fall through to the reflection step.
        if (Build.VERSION.SDK_INT >= 28)
            return Application.getProcessName();
        return null;
    }

    private static String getCurrentProcessNameReflect() {
        String name = null;
        try {
            Class clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // The method is invoked with no receiver, as a static method; any lookup or call
            // failure is swallowed and the caller gets null.
            Object result = method.invoke((Object[]) null);
            if (result instanceof String) {
                name = (String) result;
            }
        } catch (Throwable e) {
        }
        return name;
    }

    public static List<ProcessInfo> getProcessList() {
        List<ProcessInfo> infoList = new ArrayList<ProcessInfo>();
        List<String> res = runShellCommands(new String[]{"toolbox ps -p -P -x -c"});
        for (String line : res) {
            try {
                // Skips the ps header row; any other line that does not parse throws inside
                // ProcessInfo and is dropped by the catch below.
                if (line.contains("PID   PPID  VSIZE")) {
                    continue;
                }
                ProcessInfo info = new ProcessInfo(line);
                infoList.add(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return infoList;
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    private static String getRunningProcessName(Context context) {
        String currentProcessName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The loop does not stop at a match, so the last matching entry wins; a null list
            // throws inside the try and the method returns an empty string.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcessName = processInfo.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;

    }

    private static String readProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline is read up to the first line break, and trim removes leading and trailing
            // characters up to U+0020, which strips trailing NUL padding from the name.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static List<String> getLoadedSoPaths() {
        List<String> soPaths = new ArrayList<>();

        String mapsPath = "/proc/" + android.os.Process.myPid() + "/maps";
        File mapsFile = new File(mapsPath);
        if (mapsFile.exists() && mapsFile.isFile()) {
            collectSoPaths(mapsFile.getAbsolutePath(), soPaths);
        } else {
            Logger.log("process: 不存在[" + mapsPath + "] 文件. ");
        }

        // The joined text only feeds the log line below; the caller gets the list itself.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < soPaths.size(); i++) {
            result.append(soPaths.get(i));
            result.append("\n");
        }
        Logger.log("process:" + result.toString());

        return soPaths;
    }

    public static void collectSoPaths(String path, List<String> soList) {
        File file = new File(path);
        BufferedReader reader = null;
        String tempString = null;
        try {
            // 一次读入一行，直到读入null为文件结束
            reader = new BufferedReader(new FileReader(file));
            String subString = null;
            while ((tempString = reader.readLine()) != null) {
                // A maps line such as "7f00-7f10 r-xp 00000000 fd:01 42 /data/app/x/lib/libfoo.so"
                // keeps everything from the first slash, giving "/data/app/x/lib/libfoo.so"; only
                // paths under /data/app/ are appended, with no deduplication, so a path on several
                // lines appears several times.
                if (tempString.endsWith(".so")) {
                    int start = tempString.indexOf("/");
                    if (start != -1) {
                        subString = tempString.substring(start);
                        if (subString.startsWith("/data/app/")) {
                            soList.add(subString);
                            Logger.log("process add:" + subString);
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static List<String> runShellCommands(String[] commands) {
        List<String> result = new ArrayList<String>();
        DataOutputStream os = null;
        Process process = null;
        if (commands == null || commands.length == 0) {
            return result;
        }
        try {
            // Commands are fed to one sh process through its stdin, so they run in sequence in the
            // same shell.
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Sending exit ends the shell, which closes its stdout and lets the read loop below
            // reach end of stream; only stdout is read.
            os.writeBytes("exit\n");
            os.flush();
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line = null;
            while ((line = inputReader.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static Map getPidsByProcessNames(List<String> processNames) {
        Map<String, Integer> result = new HashMap<>();
        final File procDir = new File("/proc");
        if (!procDir.exists()) {
            return result;
        }
        String[] pidsArr = procDir.list();

        if (pidsArr == null) {
            return result;
        }
        Map<Integer, File> pidsFileMap = new HashMap<>();
        // get All pids of processes
        for (String pid : pidsArr) {
            // Keeps only /proc entries made of digits with an optional sign, which are the
            // per-process directories.
            if (!pid.matches("^[-\\+]?[\\d]*$")) {
                continue;
            }
            final File tempFile = new File("/proc/" + pid + "/status");
            if (tempFile.exists()) {
                pidsFileMap.put(Integer.parseInt(pid), tempFile);
            }
        }

        for (Map.Entry<Integer, File> entry : pidsFileMap.entrySet()) {
            File statusFile = entry.getValue();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(statusFile));
                String processName = "";
                // Stops at the "Name:" line; if none is found readLine ends with null and the
                // isEmpty check below skips this process.
                while ((processName = reader.readLine()) != null) {
                    if (processName.startsWith("Name:\t"))
                        break;
                }
                if (TextUtils.isEmpty(processName)) {
                    continue;
                }
                processName = processName.replaceFirst("Name:\t", "");
                if(TextUtils.isEmpty(processName)){
                    continue;
                }

                for(String name: processNames){
                    String compareValue = "";
                    // Requested names longer than 15 characters are compared by their last 15
                    // only, because the Name field holds at most 15; for example
                    // "abcdefghijklmnopqrst" is compared as "fghijklmnopqrst".
                    if(name.length() > 15){
                        compareValue = name.substring(name.length() - 15,name.length());
                    }else{
                        compareValue = name;
                    }

                    if(compareValue.equals(processName)){
                        // The map is keyed by the requested name as passed in, so when two
                        // processes match the same name the one iterated later overwrites the
                        // earlier pid.
                        result.put(name,entry.getKey());
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }


    /**
     * One parsed row of the ps output; the constructor throws on any row whose columns are not in
     * the expected shape, and getProcessList relies on that to drop such rows.
     */
    public static class ProcessInfo {

        public final String user;
        public final int pid;
        public final String name;

        private ProcessInfo(String line) {
            // Columns split on runs of whitespace: field 0 is the user, field 1 the pid, and
            // fields 2 to 9 must all be integers.
            String[] fields = line.split("\\s+");
            this.user = fields[0];
            android.os.Process.getUidForName(this.user);
            this.pid = Integer.parseInt(fields[1]);
            // the remaining numeric columns are only validated
            Integer.parseInt(fields[2]);
            Integer.parseInt(fields[3]);
            Integer.parseInt(fields[4]);
            Integer.parseInt(fields[5]);
            Integer.parseInt(fields[6]);
            Integer.parseInt(fields[7]);
            Integer.parseInt(fields[8]);
            Integer.parseInt(fields[9]);
            // A 16-column row has the name at index 13, any other row at index 14; the last two
            // columns must hold digits after a colon, so "u:12," becomes "12" and "s:3)" becomes
            // "3" before parsing.
            if (fields.length == 16) {
                this.name = fields[13];
                Integer.parseInt(fields[14].split(":")[1].replace(",", ""));
                Integer.parseInt(fields[15].split(":")[1].replace(")", ""));
            } else {
                this.name = fields[14];
                Integer.parseInt(fields[15].split(":")[1].replace(",", ""));
                Integer.parseInt(fields[16].split(":")[1].replace(")", ""));
            }

        }
    }
}
