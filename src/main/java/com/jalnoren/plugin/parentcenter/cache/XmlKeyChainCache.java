/*
 * Persists a flat string-to-string map as an XML file in a fixed cache directory, one file per
 * instance. The file has a root keychain element whose children are named by key and hold the
 * value as text. Construction calls init, which either creates an empty file or parses an existing
 * one into the in-memory map, then sets loaded. If the feature flag is off or anything throws,
 * loaded stays false and isLoaded retries init on later calls. getKeyChain reads only from memory,
 * while setKeyChain updates the map and rewrites the whole file; until loading succeeds, reads
 * return the default and writes are dropped.
 */
package com.jalnoren.plugin.parentcenter.cache;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SDCardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 描述 xml缓存父母中心数据
 *
 */
public class XmlKeyChainCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String OS_CACHE_FILE = "os.b";
    static final String OTHER_SCORE_KEY = "DATA_OTHERSCORE";

    public static final String FIRST_OPEN_COURSE_CENTER_VARIABLE = "VARIABLE_FIRST_OPEN_COURSE_CENTER";
    public static final String FIRST_OPEN_BABY_COURSE_CENTER_VARIABLE = "VARIABLE_FIRST_OPEN_BABY_COURSE_CENTER";

    public static final String CF_CACHE_FILE = "cf.b";
    public static final String GT_CACHE_FILE = "gt.b";
    static final String GAMETIMES_KEY = "DATA_GAMETIMES";
    public static final String GTT_CACHE_FILE = "gtt.b";

    static final String TOTAL_GAMETIMES_KEY = "DATA_TOTAL_GAMETIMES";
    public static final String DIS_CACHE_FILE = "dis.b";
    static final String MILESTONE_KEY = "DATA_MILESTONE_V1";
    public static final String PM_CACHE_FILE = "pm.b";
    static final String PARENTS_MAIL_KEY = "DATA_PARENTS_MAIL";
    public static final String LOG_CACHE_FILE = "log.b";
    public static final String CR_CACHE_FILE = "cr.b";
    public static final String ENTRANCE_LOGIN_TIME_VARIABLE = "VARIABLE_SHOW_ENTRANCE_LOGIN_TIME";
    public static final String WEEKLY_REPORT_TIP_VARIABLE = "VARIABLE_WEEKLY_REPORT_TIP";
    public static final String UPDATE_CURRICULUM_VARIABLE = "VARIABLE_UPDATE_CURRICULUM";
    public static final String PARENTS_MAIL_BUBBLES_VARIABLE = "VARIABLE_PARENTS_MAIL_BUBBLES";
    public static final String WELFARE_CLICK_TRIGGER_VARIABLE = "VARIABLE_WELFARE_CLICK_TRIGGER";
    public static final String SHOW_WELFARE_BUBBLES_TIME_VARIABLE = "VARIABLE_SHOW_WELFARE_BUBBLES_TIME";

    static final String ACTIVITY_BANNER_KEY = "DATA_ACTIVITYBANNER";
    static final String QUANTITATIVE_TABLE_KEY = "DATA_QUANTITATIVETABLE";
    static final String WEEKLY_REPORT_KEY = "DATA_WEEKLYREPORT_V1";
    /**
     * Computed once when the class loads by appending directly to the SD path; every instance
     * shares this directory.
     */
    private static String cacheDir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/cache_file";
    /**
     * In-memory copy of the file's entries; getKeyChain consults it only once loaded is true.
     */
    private HashMap<String, String> cache;
    private String fileName = CF_CACHE_FILE;
    private boolean loaded = false;
    private boolean dirty = false;
    /**
     * Name of the root element; loadFromFile skips it so only its children become entries.
     */
    private static String KEY_CHAIN_TAG = "keychain";
    static final String USE_LOG_KEY = "DATA_USELOG";


    static final String LAST_CLICK_COURSE_KEY = "LAST_CLICK_COURSE";
    static final String LAST_FOR_LEARNING_COURSE_KEY = "LAST_FOR_LEARNING_COURSE";
    static final String COURSE_MAP_KEY = "COURSE_MAP";
    static final String COURSE_ROOM_LIST_KEY = "COURSE_ROOM_LIST";
    static final String APP_COURSE_INFO_KEY = "DATA_APP_COURSE_INFO";

    static final String LEARNING_LOG_KEY = "DATA_LEARNINGLOG";

    /**
     * Tries to load at once; the subclasses call this from their static INSTANCE, so a disabled
     * flag at that moment defers loading to the first isLoaded call.
     */
    public XmlKeyChainCache(String fileName) {
        this.fileName = fileName;
        init();
    }

    private void loadFromFile() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same location saveToFile writes to; an open or parse failure propagates to init, which
        // then leaves loaded false.
        FileInputStream in = new FileInputStream(new File(cacheDir + "/", fileName));
        try {
        // Entries go into a separate map that replaces cache only after the whole document is
        // read, so a parse error leaves the previous cache in place.
        HashMap<String, String> tempCache = null;
        XmlPullParser parse = android.util.Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        parse.setInput(in, "UTF-8");             //设置输入流 并指明编码方式
        int eventType = parse.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tag = parse.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    tempCache = new HashMap();
                    break;
                case XmlPullParser.START_TAG:
                    // Each child element becomes an entry: for
                    // <DATA_WEEKLYREPORT_V1>{...}</DATA_WEEKLYREPORT_V1> the key is the tag name
                    // and nextText returns the JSON text, leaving the parser on the end tag so the
                    // next() below moves past it.
                    if (tag != null && !KEY_CHAIN_TAG.equals(tag))
                        tempCache.put(tag, parse.nextText());
                    break;
            }
            eventType = parse.next();
        }
        cache = tempCache;
        } finally {
        // Closed whether or not parsing throws.
        in.close();
        }
    }

    private void saveToFile() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the file's contents, so each save must write every entry from the in-memory
        // map.
        FileOutputStream out = new FileOutputStream(new File(cacheDir + "/" + fileName));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, KEY_CHAIN_TAG);
        // put
        if (cache != null && cache.size() > 0) {
            for (HashMap.Entry<String, String> param : cache.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                // The key becomes the element name, so keys must be valid XML names; the
                // serializer escapes the value text, for example a < inside JSON is written as
                // &lt;.
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }
        serializer.endTag(null, KEY_CHAIN_TAG);
        serializer.endDocument();
        out.flush();
        out.close();

    }

    /**
     * Returns defaultVal when not loaded, when the key is null or empty, when there is no map, or
     * when the stored value is missing or empty; otherwise the stored string.
     */
    public String getKeyChain(String keyChain, String defaultVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyChain, defaultVal}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BBLogUtil.e("getKeyChain" + keyChain + " " + defaultVal);
        if (!isLoaded()) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(keyChain) || cache == null) {
            return defaultVal;
        } else {
            String value = cache.get(keyChain);
            if (TextUtils.isEmpty(value)) {
                return defaultVal;
            }
            return value;
        }
    }

    public boolean isLoaded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Each call made while unloaded and enabled retries init, so a failed load is tried again
        // on the next read or write.
        if (!loaded && ParentCenterConstants.isEnabled) {
            init();
        }
        return loaded;
    }

    /**
     * 初始化缓存文件
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!ParentCenterConstants.isEnabled) {
                return;
            }
            // First run creates the directory and an empty file holding just the root element;
            // later runs parse the existing file.
            if (!SDCardUtil.checkFileExist(cacheDir + "/", fileName)) {
                File dir = new File(cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                cache = new HashMap<>();
                saveToFile();
            } else {
                loadFromFile();
            }
            loaded = true;
        } catch (Exception e) {
            // 初始化失败时保持未加载状态
        }
    }


    /**
     * Deletes the file only; the in-memory map and loaded flag stay as they are, so a later
     * setKeyChain writes the file again with the current map.
     */
    public void deleteCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e("删除lr.b文件");
        BBFileUtil.deleteFile(cacheDir + "/" + fileName);
    }

    public void setKeyChain(String keyChain, String val) {
        if (PatchProxy.proxy(new Object[]{keyChain, val}, this, changeQuickRedirect, false, "if(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e("setKeyChain" + keyChain + " " + val);
        // Writes are dropped without notice while unloaded.
        if (!isLoaded()) {
            return;
        }
        try {
            if (cache != null) {
                // The whole file is rewritten on each call; if writing fails, the new value stays
                // in memory only and the error is logged.
                cache.put(keyChain, val);
                saveToFile();
            }
        } catch (Exception e) {
            BBLogUtil.e("KeyChain", e.toString());
            BBLogUtil.e(e);
            e.printStackTrace();
        }
    }


    /**
     * Stores a flag or value under one of the *_VARIABLE names.
     */
    public void saveVariable(String name, String value) {
        // Same as setKeyChain, so it also rewrites the file and is ignored while unloaded.
        setKeyChain(name, value);
    }

    /**
     * Writes the in-memory entries back to the file (a no-op while unloaded).
     */
    public void flush() {
        if (!isLoaded()) {
            return;
        }
        try {
            saveToFile();
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
    }
}
