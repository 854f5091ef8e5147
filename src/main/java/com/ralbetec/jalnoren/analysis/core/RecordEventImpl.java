/*
 * Buffers an optional tag and message per event name in a static map, then, when recordEvent is
 * called, merges the buffered pair with any values passed in and forwards the event to one
 * analytics backend or to every backend obtained from AnalysisHelper. The save methods fill the
 * buffer, recordEvent reads and removes the entry before deciding what to send, and the three
 * private sendEvent overloads differ only in how many of event, tag and message they pass on.
 * Every method first offers its call to PatchProxy and returns early when the proxy reports it
 * handled it.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description  : 事件录制实现，支持录制单次事件的tag或msg。录制msg时一定要同时存在tag</p>
 */
public class RecordEventImpl {

    /**
     * Consulted by every PatchProxy.proxy call below; when a call's result has isSupported set,
     * the method skips its own body and, where it returns a value, returns the proxied result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly at class load; the event cache is static, so any instance of this class
     * reads and writes the same entries.
     */
    private static RecordEventImpl instance = new RecordEventImpl();

    public static RecordEventImpl getInstance() {
        return instance;
    }

    /////////////////////////////////////////////////////////////////////////
    // 手动录制的事件，支持录制单次事件的tag或msg，录制msg时一定要同时存在tag
    /////////////////////////////////////////////////////////////////////////
    private static final Map<String, EventData> eventCacheMap = new HashMap<>();

    /**
     * Backend selectors for recordEvent, compared by equality in sendEvent rather than as bit
     * masks: 0 reaches all five backends and 1 to 5 each reach one. OR-ing them does not combine
     * targets, e.g. TYPE_AIOLOS | TYPE_UMENG is 3, which selects only Firebase; any other value
     * sends nothing.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_AIOLOS = 0x0001;
    public static final int TYPE_UMENG = 0x0002;
    public static final int TYPE_FIREBASE = 0x0003;
    public static final int TYPE_HW = 0x0004;
    public static final int TYPE_GROWINGIO = 0x0005;

    /**
     * Stores tag and msg only when the event has no cached entry yet; if one exists it is put back
     * unchanged, so a second saveEvent call does not overwrite earlier values. Null or empty event
     * names are ignored.
     */
    public void saveEvent(String event, String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{event, tag, msg}, this, changeQuickRedirect, false,
                "saveEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventData eventData = eventCacheMap.get(event);
        if (eventData == null) {
            eventData = new EventData();
            eventData.tag = tag;
            eventData.msg = msg;
        }
        eventCacheMap.put(event, eventData);
    }

    /**
     * Creates the entry if absent and always replaces its tag, even with null or an empty string,
     * leaving any cached msg in place.
     */
    public void saveEventTag(String event, String tag) {
        if (PatchProxy.proxy(new Object[]{event, tag}, this, changeQuickRedirect, false, "saveEventTag(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventData eventData = eventCacheMap.get(event);
        if (eventData == null) {
            eventData = new EventData();
        }
        eventData.tag = tag;
        eventCacheMap.put(event, eventData);
    }

    /**
     * Counterpart of saveEventTag for the message: creates the entry if needed and replaces only
     * msg. A cached msg is sent later only if a tag is also present by then.
     */
    public void saveEventMsg(String event, String msg) {
        if (PatchProxy.proxy(new Object[]{event, msg}, this, changeQuickRedirect, false, "saveEventMsg(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventData eventData = eventCacheMap.get(event);
        if (eventData == null) {
            eventData = new EventData();
        }
        eventData.msg = msg;
        eventCacheMap.put(event, eventData);
    }

    /**
     * Consumes the cached entry for event and sends it to the backend or backends chosen by type.
     * values[0] is taken as the tag and values[1] as the message; anything past the second value
     * is ignored, and a null or zero-length values array leaves the cached pair as is.
     */
    public void recordEvent(int type, String event, String... values) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), event, values}, this, changeQuickRedirect, false,
                "recordEvent(int,String,String[])", new Class[]{int.class, String.class, String[].class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // Read before clearing, so the cached pair can still be merged after the map entry is
        // gone.
        EventData eventData = getEventData(event);
        //不论是否合法，事件都消费掉，所以得移除
        clearEvent(event);
        //该事件不存在过，则新建
        if (eventData == null) {
            eventData = new EventData();
        }
        if (values != null) {
            //传入的非空值覆盖已保存的数据
            if (values.length > 1) {
                // Empty strings never erase cached values: with a cached tag "a" and values ("",
                // "m"), the tag stays "a" and msg becomes "m".
                if (!TextUtils.isEmpty(values[0])) {
                    eventData.tag = values[0];
                }
                if (!TextUtils.isEmpty(values[1])) {
                    eventData.msg = values[1];
                }
            } else if (values.length == 1) {
                //只有一个值时作为tag
                if (!TextUtils.isEmpty(values[0])) {
                    eventData.tag = values[0];
                }
            }
        }
        // When EventData reports itself empty the bare event is sent; otherwise the branches below
        // attach the tag alone or the tag and message.
        if (eventData.isEmpty()) {
            sendEvent(type, event);
        } else if (TextUtils.isEmpty(eventData.msg)) {
            //有tag没有msg
            sendEvent(type, event, eventData.tag);
        } else {
            //录制一个msg一定需要一个tag
            if (TextUtils.isEmpty(eventData.tag)) {
                // A message without a tag is dropped silently, and since the entry was already
                // removed the cached message is lost too: saveEventMsg("login", "ok") then
                // recordEvent(TYPE_ALL, "login") sends nothing, while recordEvent(TYPE_ALL,
                // "login", "btn") would send login, btn and ok.
                return;
            }
            sendEvent(type, event, eventData.tag, eventData.msg);
        }
    }

    /**
     * Dispatches a bare event. Each backend getter is called twice, once for the null check and
     * once for the call, and backends that return null are skipped without error.
     */
    private void sendEvent(int type, String event) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), event}, this, changeQuickRedirect, false, "sendEvent(int,String)",
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // TYPE_ALL calls the backends in a fixed order: Aiolos, Umeng, Firebase, Hw, then
        // GrowingIO.
        if (type == TYPE_ALL) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(event);
            }
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(event);
            }
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(event);
            }
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(event);
            }
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(event);
            }
        } else if (type == TYPE_AIOLOS) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(event);
            }
        } else if (type == TYPE_UMENG) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(event);
            }
        } else if (type == TYPE_FIREBASE) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(event);
            }
        } else if (type == TYPE_HW) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(event);
            }
        } else if (type == TYPE_GROWINGIO) {
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(event);
            }
        }
    }

    /**
     * Same dispatch as the two-argument form, passing the tag as the second argument to each
     * backend's recordEvent.
     */
    private void sendEvent(int type, String event, String tag) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), event, tag}, this, changeQuickRedirect, false,
                "sendEvent(int,String,String)", new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (type == TYPE_ALL) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag);
            }
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(event, tag);
            }
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag);
            }
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(event, tag);
            }
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag);
            }
        } else if (type == TYPE_AIOLOS) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag);
            }
        } else if (type == TYPE_UMENG) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(event, tag);
            }
        } else if (type == TYPE_FIREBASE) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag);
            }
        } else if (type == TYPE_HW) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(event, tag);
            }
        } else if (type == TYPE_GROWINGIO) {
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag);
            }
        }
    }

    /**
     * Same dispatch with tag and message; recordEvent reaches this only once both are non-empty.
     */
    private void sendEvent(int type, String event, String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), event, tag, msg}, this, changeQuickRedirect, false,
                "sendEvent(int,String,String,String)", new Class[]{int.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (type == TYPE_ALL) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag, msg);
            }
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(event, tag, msg);
            }
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag, msg);
            }
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(event, tag, msg);
            }
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag, msg);
            }
        } else if (type == TYPE_AIOLOS) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag, msg);
            }
        } else if (type == TYPE_UMENG) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(event, tag, msg);
            }
        } else if (type == TYPE_FIREBASE) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag, msg);
            }
        } else if (type == TYPE_HW) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(event, tag, msg);
            }
        } else if (type == TYPE_GROWINGIO) {
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag, msg);
            }
        }
    }


    /**
     * Returns null when no entry exists, which recordEvent turns into a new EventData.
     */
    private EventData getEventData(String event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "getEventData(String)", new Class[]{String.class}, EventData.class);
        if (result.isSupported) {
            return (EventData) result.result;
        }
        return eventCacheMap.get(event);
    }

    /**
     * Public, so callers can discard pending tag or message data without sending it; removing an
     * absent event does nothing. recordEvent also calls it, so each recorded event leaves no
     * cached data behind.
     */
    public void clearEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "clearEvent(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        eventCacheMap.remove(event);
    }
}
