/*
 * Static helpers that record global events through the Aiolos singleton, each under its own fixed
 * event id. logFailedEvent first logs the generic event with the text "失败" (failure). It then
 * records the failure event with both the event name and the error.
 */
package com.jalnoren.aiolos.events;

import com.jalnoren.aiolos.Aiolos;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述	：Aiolos项目的全局事件
 */
public class AiolosEvents {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void logEvent(String event) {
    if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, void.class).isSupported) {
      return;
    }

    // The event name is the only extra argument attached to this fixed id.
    Aiolos.getInstance().recordEvent("99409B32-C60B-761E-55D5-1E3E58A19ECD", event);
  }

  public static void logFailedEvent(String event, String error) {
    if (PatchProxy.proxy(new Object[]{event, error}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
      return;
    }

    logEvent("失败");
    Aiolos.getInstance().recordEvent("385847E5-4E47-94E6-9820-12A7E299DA25", event, error);
  }
}
