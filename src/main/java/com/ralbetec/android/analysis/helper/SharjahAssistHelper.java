/*
 * Forwards reporting, lifecycle, page and account calls through static entry points to whatever
 * module BBAnalysis has registered under the key "analysis_sharjah". Each method first offers its
 * call to the Robust PatchProxy, passing the shared changeQuickRedirect field, a signature string
 * and a parameter-type array. When the proxy result reports isSupported, the forwarding body is
 * skipped. Otherwise the module is looked up again on every call. Only if it implements
 * IBBSharjahAnalysis are the same arguments handed over in the same order. With no such module
 * registered, each call has no effect, and the single value-returning method yields null.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;

import java.util.Map;

/**
 * Holds only static methods, and each one follows the same guard, lookup and forward sequence. The
 * single static field below is the only state the class reads, so nothing here depends on the
 * order in which callers use these methods.
 */
public class SharjahAssistHelper {
   /**
    * Passed as the redirect argument of every PatchProxy.proxy call in this class. It is public
    * and static, so code outside this class can assign it, and each method reads its current value
    * at call time.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Forwards the argument-free post-initialisation call. The proxy gets an empty Object array and
    * an empty Class array, so the "aftInit()" signature lines up with zero parameters.
    */
   public static void aftInit() {
      // When isSupported is true, the whole body is skipped, so neither the module lookup nor the
      // forward runs. Every method in this class opens with this same guard.
      if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "aftInit()", new Class[0], Void.TYPE).isSupported) {
         // The module is fetched on each call instead of being cached in a field. A module that is
         // registered or replaced later is therefore picked up by the next call.
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         // instanceof already yields false for null, so a missing module and a module of another
         // type both end the method quietly. For example, getModuleInfo returning null makes this
         // call a no-op.
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).aftInit();
         }

      }
   }

   /**
    * Integer form of the topic click. The two ints are boxed into the Object array and described
    * as int.class, which is the same Class object as the Integer.TYPE used by later methods.
    */
   public static void topicClick(int value1, int value2, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, extras}, null, changeQuickRedirect, true, "topicClick(int,int,Map)", new Class[]{int.class, int.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).topicClick(value1, value2, extras);
         }

      }
   }

   /**
    * String overload of topicClick. Its signature string "topicClick(String,String,Map)" and its
    * String.class entries keep it distinct from the int overload in the proxy call. The parameter
    * list, the Object array, the string and the Class array must change together.
    */
   public static void topicClick(String text1, String text2, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, extras}, null, changeQuickRedirect, true, "topicClick(String,String,Map)", new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).topicClick(text1, text2, extras);
         }

      }
   }

   /**
    * Passes one string and the extras map straight through to the module's mediaToSearch. The
    * extras map is handed on as given; this method neither reads it nor checks it for null.
    */
   public static void mediaToSearch(String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, extras}, null, changeQuickRedirect, true, "mediaToSearch(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).mediaToSearch(text, extras);
         }

      }
   }

   /**
    * Sixteen arguments are forwarded by position. The Object array, the signature string and the
    * Class array each list them in one order, with the longs num1 and num2 at the ninth and
    * eleventh places. Reordering one of the four lists without the others would make the proxy
    * description disagree with the real parameters.
    */
   public static void playVideoCount(String text1, int value1, int value2, int value3, String text2, String text3, int value4, int value5, long num1, int value6, long num2, int value7, int value8, int value9, int value10, Map<String, String> extras) {
      // The signature string is written out by hand. It must match the Class array entry for
      // entry: here that is 1 String, 3 ints, 2 Strings, 2 ints, a long, an int, a long, 4 ints
      // and a Map.
      if (!PatchProxy.proxy(new Object[]{text1, value1, value2, value3, text2, text3, value4, value5, num1, value6, num2, value7, value8, value9, value10, extras}, null, changeQuickRedirect, true, "playVideoCount(String,int,int,int,String,String,int,int,long,int,long,int,int,int,int,Map)", new Class[]{String.class, int.class, int.class, int.class, String.class, String.class, int.class, int.class, long.class, int.class, long.class, int.class, int.class, int.class, int.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).playVideoCount(text1, value1, value2, value3, text2, text3, value4, value5, num1, value6, num2, value7, value8, value9, value10, extras);
         }

      }
   }

   /**
    * String-heavy variant of playVideoCount with sixteen parameters: eight Strings, five ints, two
    * longs and the map. The overloads differ in the type at several positions, and the matching
    * overload on the module is chosen by those same types.
    */
   public static void playVideoCount(String text1, String text2, int value1, String text3, String text4, String text5, String text6, String text7, long num1, String text8, long num2, int value2, int value3, int value4, int value5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, value1, text3, text4, text5, text6, text7, num1, text8, num2, value2, value3, value4, value5, extras}, null, changeQuickRedirect, true, "playVideoCount(String,String,int,String,String,String,String,String,long,String,long,int,int,int,int,Map)", new Class[]{String.class, String.class, int.class, String.class, String.class, String.class, String.class, String.class, long.class, String.class, long.class, int.class, int.class, int.class, int.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).playVideoCount(text1, text2, value1, text3, text4, text5, text6, text7, num1, text8, num2, value2, value3, value4, value5, extras);
         }

      }
   }

   /**
    * Sixteen parameters is not the longest list here: this method takes eighteen, namely nine
    * Strings, six ints, two longs and the map. All eighteen are forwarded unchanged to the module
    * method of the same name.
    */
   public static void temporaryPlayVideoCountToReport(String text1, String text2, String text3, int value1, String text4, String text5, String text6, String text7, String text8, long num1, String text9, long num2, int value2, int value3, int value4, int value5, int value6, Map<String, String> extras) {
      // With this many entries, the signature string, the Object array and the Class array are the
      // easiest place for a mismatch. Each of the three must contain exactly eighteen items in the
      // parameter order.
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, value1, text4, text5, text6, text7, text8, num1, text9, num2, value2, value3, value4, value5, value6, extras}, null, changeQuickRedirect, true, "temporaryPlayVideoCountToReport(String,String,String,int,String,String,String,String,String,long,String,long,int,int,int,int,int,Map)", new Class[]{String.class, String.class, String.class, int.class, String.class, String.class, String.class, String.class, String.class, long.class, String.class, long.class, int.class, int.class, int.class, int.class, int.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).temporaryPlayVideoCountToReport(text1, text2, text3, value1, text4, text5, text6, text7, text8, num1, text9, num2, value2, value3, value4, value5, value6, extras);
         }

      }
   }

   /**
    * Integer form of playVideoSoundModeCount with thirteen parameters. The two longs sit next to
    * each other at positions eight and nine and are boxed to Long in the Object array.
    */
   public static void playVideoSoundModeCount(int value1, int value2, int value3, int value4, String text1, String text2, int value5, long num1, long num2, int value6, int value7, int value8, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, value3, value4, text1, text2, value5, num1, num2, value6, value7, value8, extras}, null, changeQuickRedirect, true, "playVideoSoundModeCount(int,int,int,int,String,String,int,long,long,int,int,int,Map)", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).playVideoSoundModeCount(value1, value2, value3, value4, text1, text2, value5, num1, num2, value6, value7, value8, extras);
         }

      }
   }

   /**
    * String form of playVideoSoundModeCount. Where the integer form has ints, this one has Strings
    * in the first three places, position five, position six and position seven. The trailing int
    * triple, the two longs and the map keep the same slots.
    */
   public static void playVideoSoundModeCount(String text1, String text2, String text3, int value1, String text4, String text5, String text6, long num1, long num2, int value2, int value3, int value4, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, value1, text4, text5, text6, num1, num2, value2, value3, value4, extras}, null, changeQuickRedirect, true, "playVideoSoundModeCount(String,String,String,int,String,String,String,long,long,int,int,int,Map)", new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).playVideoSoundModeCount(text1, text2, text3, value1, text4, text5, text6, num1, num2, value2, value3, value4, extras);
         }

      }
   }

   /**
    * Integer form of videoDownloadCount with ten parameters: five ints, two Strings, two longs and
    * the map. They are forwarded in the order received.
    */
   public static void videoDownloadCount(int value1, int value2, String text1, String text2, int value3, int value4, long num1, long num2, int value5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, text1, text2, value3, value4, num1, num2, value5, extras}, null, changeQuickRedirect, true, "videoDownloadCount(int,int,String,String,int,int,long,long,int,Map)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).videoDownloadCount(value1, value2, text1, text2, value3, value4, num1, num2, value5, extras);
         }

      }
   }

   /**
    * String form of videoDownloadCount: six Strings lead, then two longs, a single int and the
    * map. The module receives them unchanged.
    */
   public static void videoDownloadCount(String text1, String text2, String text3, String text4, String text5, String text6, long num1, long num2, int value, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, text6, num1, num2, value, extras}, null, changeQuickRedirect, true, "videoDownloadCount(String,String,String,String,String,String,long,long,int,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).videoDownloadCount(text1, text2, text3, text4, text5, text6, num1, num2, value, extras);
         }

      }
   }

   /**
    * Integer form of playAudioCount. Unlike playVideoSoundModeCount, its two longs are separated
    * by an int (num1, value5, num2), and that order must hold in all three proxy descriptions.
    */
   public static void playAudioCount(int value1, int value2, int value3, String text1, String text2, int value4, long num1, int value5, long num2, int value6, int value7, int value8, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, value3, text1, text2, value4, num1, value5, num2, value6, value7, value8, extras}, null, changeQuickRedirect, true, "playAudioCount(int,int,int,String,String,int,long,int,long,int,int,int,Map)", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).playAudioCount(value1, value2, value3, text1, text2, value4, num1, value5, num2, value6, value7, value8, extras);
         }

      }
   }

   /**
    * String form of playAudioCount with thirteen parameters. An int sits in second place between
    * Strings, and the long, String, long run in the middle mirrors the integer form's long, int,
    * long.
    */
   public static void playAudioCount(String text1, int value1, String text2, String text3, String text4, String text5, long num1, String text6, long num2, int value2, int value3, int value4, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, value1, text2, text3, text4, text5, num1, text6, num2, value2, value3, value4, extras}, null, changeQuickRedirect, true, "playAudioCount(String,int,String,String,String,String,long,String,long,int,int,int,Map)", new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, Long.TYPE, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).playAudioCount(text1, value1, text2, text3, text4, text5, num1, text6, num2, value2, value3, value4, extras);
         }

      }
   }

   /**
    * Integer form of audioDownloadCount, nine parameters in all. It is one int shorter than
    * videoDownloadCount's integer form but otherwise follows the same guard and forward.
    */
   public static void audioDownloadCount(int value1, int value2, String text1, String text2, int value3, long num1, long num2, int value4, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, text1, text2, value3, num1, num2, value4, extras}, null, changeQuickRedirect, true, "audioDownloadCount(int,int,String,String,int,long,long,int,Map)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).audioDownloadCount(value1, value2, text1, text2, value3, num1, num2, value4, extras);
         }

      }
   }

   /**
    * String form of audioDownloadCount: five Strings, two longs, one int and the map, passed
    * through as received.
    */
   public static void audioDownloadCount(String text1, String text2, String text3, String text4, String text5, long num1, long num2, int value, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, num1, num2, value, extras}, null, changeQuickRedirect, true, "audioDownloadCount(String,String,String,String,String,long,long,int,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).audioDownloadCount(text1, text2, text3, text4, text5, num1, num2, value, extras);
         }

      }
   }

   /**
    * Forwards one int and the extras map to audioTopicClick. This integer form is chosen when the
    * caller holds a numeric value.
    */
   public static void audioTopicClick(int value, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value, extras}, null, changeQuickRedirect, true, "audioTopicClick(int,Map)", new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).audioTopicClick(value, extras);
         }

      }
   }

   /**
    * String overload of audioTopicClick. It is told apart from the int form only by the first
    * parameter's type, in both the Java overload and the proxy signature.
    */
   public static void audioTopicClick(String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, extras}, null, changeQuickRedirect, true, "audioTopicClick(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).audioTopicClick(text, extras);
         }

      }
   }

   /**
    * Forwards three Strings and the map to openToMiniProgram. The helper does no checking of its
    * own, so empty or null strings reach the module as given.
    */
   public static void openToMiniProgram(String text1, String text2, String text3, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, extras}, null, changeQuickRedirect, true, "openToMiniProgram(String,String,String,Map)", new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).openToMiniProgram(text1, text2, text3, extras);
         }

      }
   }

   /**
    * Integer form of videoPlayError: two ints, then three Strings and the map.
    */
   public static void videoPlayError(int value1, int value2, String text1, String text2, String text3, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, text1, text2, text3, extras}, null, changeQuickRedirect, true, "videoPlayError(int,int,String,String,String,Map)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).videoPlayError(value1, value2, text1, text2, text3, extras);
         }

      }
   }

   /**
    * String form of videoPlayError, taking five Strings and the map. It has the same arity as the
    * integer form, so only the first two types distinguish the overloads.
    */
   public static void videoPlayError(String text1, String text2, String text3, String text4, String text5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, extras}, null, changeQuickRedirect, true, "videoPlayError(String,String,String,String,String,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).videoPlayError(text1, text2, text3, text4, text5, extras);
         }

      }
   }

   /**
    * Integer form of audioPlayError. It has the same parameter shape as videoPlayError's integer
    * form but reaches the module's audioPlayError.
    */
   public static void audioPlayError(int value1, int value2, String text1, String text2, String text3, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, text1, text2, text3, extras}, null, changeQuickRedirect, true, "audioPlayError(int,int,String,String,String,Map)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).audioPlayError(value1, value2, text1, text2, text3, extras);
         }

      }
   }

   /**
    * String form of audioPlayError, five Strings plus the map. Through overload resolution it
    * matches the module method with the identical signature.
    */
   public static void audioPlayError(String text1, String text2, String text3, String text4, String text5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, extras}, null, changeQuickRedirect, true, "audioPlayError(String,String,String,String,String,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).audioPlayError(text1, text2, text3, text4, text5, extras);
         }

      }
   }

   /**
    * Forwards a single string with extras to customReport. It is a distinct module method from
    * customEventsReport further down, despite the similar purpose.
    */
   public static void customReport(String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, extras}, null, changeQuickRedirect, true, "customReport(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).customReport(text, extras);
         }

      }
   }

   /**
    * The long num is boxed to Long in the Object array and described as Long.TYPE. The "long,int"
    * order in the signature matches the parameter order.
    */
   public static void saveUserUsageEntry(long num, int value) {
      if (!PatchProxy.proxy(new Object[]{num, value}, null, changeQuickRedirect, true, "saveUserUsageEntry(long,int)", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveUserUsageEntry(num, value);
         }

      }
   }

   /**
    * Forwards two ints to saveUserDistanceEntry, with no map. It is one of the few forwarding
    * methods without extras.
    */
   public static void saveUserDistanceEntry(int value1, int value2) {
      if (!PatchProxy.proxy(new Object[]{value1, value2}, null, changeQuickRedirect, true, "saveUserDistanceEntry(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveUserDistanceEntry(value1, value2);
         }

      }
   }

   /**
    * Integer form of saveUserVideoEntry: an int followed by three Strings, and no extras map.
    */
   public static void saveUserVideoEntry(int value, String text1, String text2, String text3) {
      if (!PatchProxy.proxy(new Object[]{value, text1, text2, text3}, null, changeQuickRedirect, true, "saveUserVideoEntry(int,String,String,String)", new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveUserVideoEntry(value, text1, text2, text3);
         }

      }
   }

   /**
    * String form of saveUserVideoEntry with four Strings. It has the same arity as the int form,
    * so the first parameter's type alone picks the overload.
    */
   public static void saveUserVideoEntry(String text1, String text2, String text3, String text4) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4}, null, changeQuickRedirect, true, "saveUserVideoEntry(String,String,String,String)", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveUserVideoEntry(text1, text2, text3, text4);
         }

      }
   }

   /**
    * Integer form of saveUserAudioEntry. It has the same shape as saveUserVideoEntry's int form
    * but forwards to the audio counterpart.
    */
   public static void saveUserAudioEntry(int value, String text1, String text2, String text3) {
      if (!PatchProxy.proxy(new Object[]{value, text1, text2, text3}, null, changeQuickRedirect, true, "saveUserAudioEntry(int,String,String,String)", new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveUserAudioEntry(value, text1, text2, text3);
         }

      }
   }

   /**
    * String form of saveUserAudioEntry, four Strings forwarded in order.
    */
   public static void saveUserAudioEntry(String text1, String text2, String text3, String text4) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4}, null, changeQuickRedirect, true, "saveUserAudioEntry(String,String,String,String)", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveUserAudioEntry(text1, text2, text3, text4);
         }

      }
   }

   /**
    * Takes no arguments and forwards to the module method spelled exactly as written. The
    * signature string repeats that spelling, so a rename has to touch the method name, the string
    * and the module call together.
    */
   public static void resetCheckDevelopmentHistroyAlbumInfoMap() {
      if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "resetCheckDevelopmentHistroyAlbumInfoMap()", new Class[0], Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).resetCheckDevelopmentHistroyAlbumInfoMap();
         }

      }
   }

   /**
    * Hands the callback to the module's analyticsTerminate unchanged. This helper never invokes
    * the callback itself, so when no matching module is registered, the callback is not reached
    * from here.
    */
   public static void analyticsTerminate(IEasyExitCallBack callBack) {
      if (!PatchProxy.proxy(new Object[]{callBack}, null, changeQuickRedirect, true, "analyticsTerminate(IEasyExitCallBack)", new Class[]{IEasyExitCallBack.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).analyticsTerminate(callBack);
         }

      }
   }

   /**
    * Argument-free variant of termination. It takes no callback, so the caller gets nothing back
    * through this helper when the module finishes.
    */
   public static void forceAnalyticsTerminate() {
      if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "forceAnalyticsTerminate()", new Class[0], Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).forceAnalyticsTerminate();
         }

      }
   }

   /**
    * Forwards a token string and an int type. The int is boxed to Integer for the proxy, and the
    * module receives the primitive value.
    */
   public static void submitToken(String token, int type) {
      if (!PatchProxy.proxy(new Object[]{token, type}, null, changeQuickRedirect, true, "submitToken(String,int)", new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).submitToken(token, type);
         }

      }
   }

   /**
    * Forwards a long, a String and the extras map to updateUserTag. The long is described as
    * Long.TYPE in the proxy's Class array.
    */
   public static void updateUserTag(long num, String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{num, text, extras}, null, changeQuickRedirect, true, "updateUserTag(long,String,Map)", new Class[]{Long.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).updateUserTag(num, text, extras);
         }

      }
   }

   /**
    * Forwards a single string to submitPushClick, with no extras map.
    */
   public static void submitPushClick(String text) {
      if (!PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "submitPushClick(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).submitPushClick(text);
         }

      }
   }

   /**
    * Forwards one long to loginAction. Its signature string is "loginAction(long)", matching the
    * single Long.TYPE entry.
    */
   public static void loginAction(long num) {
      if (!PatchProxy.proxy(new Object[]{num}, null, changeQuickRedirect, true, "loginAction(long)", new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).loginAction(num);
         }

      }
   }

   /**
    * Argument-free notification forwarded to accountLoginStatusChange. It carries no account data,
    * so the module has to obtain any state it needs elsewhere.
    */
   public static void accountLoginStatusChange() {
      if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "accountLoginStatusChange()", new Class[0], Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).accountLoginStatusChange();
         }

      }
   }

   @IPCAnnotation
   public static String getDeviceInitInfo() {
      // The result is kept in a local because its payload is needed when supported. The void
      // methods test isSupported inline and discard the rest. String.class is passed as the
      // declared return type instead of Void.TYPE.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDeviceInitInfo()", new Class[0], String.class);
      if (result.isSupported) {
         // Casts the proxy's result to String. When the proxy handles the call, that value is
         // returned directly and the module is never consulted.
         return (String)result.result;
      } else {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            // Returns the module's own value, which may itself be null. The helper passes it back
            // unchanged.
            return ((IBBSharjahAnalysis)module).getDeviceInitInfo();
         }
         // Reached when no module is registered under "analysis_sharjah" or it lacks
         // IBBSharjahAnalysis. Callers must therefore handle a null return.
         return null;
      }
   }

   /**
    * Argument-free forward to uploadDevelopmentHistory. Any upload work happens in the module, not
    * here.
    */
   public static void uploadDevelopmentHistory() {
      if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "uploadDevelopmentHistory()", new Class[0], Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).uploadDevelopmentHistory();
         }

      }
   }

   /**
    * Forwards three Strings to setMsaData, with no map. The helper treats the names as opaque and
    * passes them in order.
    */
   public static void setMsaData(String text1, String text2, String text3) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3}, null, changeQuickRedirect, true, "setMsaData(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).setMsaData(text1, text2, text3);
         }

      }
   }

   /**
    * Long-first form of saveCourseDetailEntry: a long, seven ints and the map, nine parameters in
    * all.
    */
   public static void saveCourseDetailEntry(long num, int value1, int value2, int value3, int value4, int value5, int value6, int value7, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{num, value1, value2, value3, value4, value5, value6, value7, extras}, null, changeQuickRedirect, true, "saveCourseDetailEntry(long,int,int,int,int,int,int,int,Map)", new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseDetailEntry(num, value1, value2, value3, value4, value5, value6, value7, extras);
         }

      }
   }

   /**
    * String form of saveCourseDetailEntry: six Strings replace the long and the first five ints.
    * The last two ints and the map keep their places, so both overloads end in int, int, Map.
    */
   public static void saveCourseDetailEntry(String text1, String text2, String text3, String text4, String text5, String text6, int value1, int value2, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, text6, value1, value2, extras}, null, changeQuickRedirect, true, "saveCourseDetailEntry(String,String,String,String,String,String,int,int,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseDetailEntry(text1, text2, text3, text4, text5, text6, value1, value2, extras);
         }

      }
   }

   /**
    * Long-first form of saveCourseListEntry with a long, two ints and the map.
    */
   public static void saveCourseListEntry(long num, int value1, int value2, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{num, value1, value2, extras}, null, changeQuickRedirect, true, "saveCourseListEntry(long,int,int,Map)", new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseListEntry(num, value1, value2, extras);
         }

      }
   }

   /**
    * String form of saveCourseListEntry: the long and both ints become Strings, leaving three
    * Strings plus the map.
    */
   public static void saveCourseListEntry(String text1, String text2, String text3, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, extras}, null, changeQuickRedirect, true, "saveCourseListEntry(String,String,String,Map)", new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseListEntry(text1, text2, text3, extras);
         }

      }
   }

   /**
    * Long-first form of saveCourseClockEntry. Five ints follow the long, then a String and the
    * map. It is the only long-first course form with a String parameter.
    */
   public static void saveCourseClockEntry(long num, int value1, int value2, int value3, int value4, int value5, String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{num, value1, value2, value3, value4, value5, text, extras}, null, changeQuickRedirect, true, "saveCourseClockEntry(long,int,int,int,int,int,String,Map)", new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseClockEntry(num, value1, value2, value3, value4, value5, text, extras);
         }

      }
   }

   /**
    * String form of saveCourseClockEntry: seven Strings and the map. Every scalar of the
    * long-first form becomes a String here.
    */
   public static void saveCourseClockEntry(String text1, String text2, String text3, String text4, String text5, String text6, String text7, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, text6, text7, extras}, null, changeQuickRedirect, true, "saveCourseClockEntry(String,String,String,String,String,String,String,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseClockEntry(text1, text2, text3, text4, text5, text6, text7, extras);
         }

      }
   }

   /**
    * Long-first form of saveCourseStepEntry. It has the same shape as saveCourseDetailEntry's long
    * form, a long, seven ints and the map, but reaches a different module method.
    */
   public static void saveCourseStepEntry(long num, int value1, int value2, int value3, int value4, int value5, int value6, int value7, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{num, value1, value2, value3, value4, value5, value6, value7, extras}, null, changeQuickRedirect, true, "saveCourseStepEntry(long,int,int,int,int,int,int,int,Map)", new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseStepEntry(num, value1, value2, value3, value4, value5, value6, value7, extras);
         }

      }
   }

   /**
    * String form of saveCourseStepEntry, shaped like saveCourseDetailEntry's String form: six
    * Strings, two ints and the map.
    */
   public static void saveCourseStepEntry(String text1, String text2, String text3, String text4, String text5, String text6, int value1, int value2, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, text5, text6, value1, value2, extras}, null, changeQuickRedirect, true, "saveCourseStepEntry(String,String,String,String,String,String,int,int,Map)", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveCourseStepEntry(text1, text2, text3, text4, text5, text6, value1, value2, extras);
         }

      }
   }

   /**
    * Integer form of addPictureBookRecord: five ints, a long in sixth place, four more ints and
    * the map, eleven parameters in all.
    */
   public static void addPictureBookRecord(int value1, int value2, int value3, int value4, int value5, long num, int value6, int value7, int value8, int value9, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, value2, value3, value4, value5, num, value6, value7, value8, value9, extras}, null, changeQuickRedirect, true, "addPictureBookRecord(int,int,int,int,int,long,int,int,int,int,Map)", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).addPictureBookRecord(value1, value2, value3, value4, value5, num, value6, value7, value8, value9, extras);
         }

      }
   }

   /**
    * String form of addPictureBookRecord. Only the first four ints become Strings, so the trailing
    * int, long, int, int, int, int run is shared with the integer form.
    */
   public static void addPictureBookRecord(String text1, String text2, String text3, String text4, int value1, long num, int value2, int value3, int value4, int value5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, text4, value1, num, value2, value3, value4, value5, extras}, null, changeQuickRedirect, true, "addPictureBookRecord(String,String,String,String,int,long,int,int,int,int,Map)", new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).addPictureBookRecord(text1, text2, text3, text4, value1, num, value2, value3, value4, value5, extras);
         }

      }
   }

   /**
    * Integer-first form of saveWordVideoEntry. An int leads, a String sits in second place, and a
    * single long sits ninth among the ints.
    */
   public static void saveWordVideoEntry(int value1, String text, int value2, int value3, int value4, int value5, int value6, int value7, long num, int value8, int value9, int value10, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, text, value2, value3, value4, value5, value6, value7, num, value8, value9, value10, extras}, null, changeQuickRedirect, true, "saveWordVideoEntry(int,String,int,int,int,int,int,int,long,int,int,int,Map)", new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveWordVideoEntry(value1, text, value2, value3, value4, value5, value6, value7, num, value8, value9, value10, extras);
         }

      }
   }

   /**
    * String-first form of saveWordVideoEntry. Only the first parameter changes type, from int to
    * String, so overload choice hinges on that one argument.
    */
   public static void saveWordVideoEntry(String text1, String text2, int value1, int value2, int value3, int value4, int value5, int value6, long num, int value7, int value8, int value9, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, value1, value2, value3, value4, value5, value6, num, value7, value8, value9, extras}, null, changeQuickRedirect, true, "saveWordVideoEntry(String,String,int,int,int,int,int,int,long,int,int,int,Map)", new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveWordVideoEntry(text1, text2, value1, value2, value3, value4, value5, value6, num, value7, value8, value9, extras);
         }

      }
   }

   /**
    * Integer-first form of saveWordCardEntry: an int, a String, five ints and the map.
    */
   public static void saveWordCardEntry(int value1, String text, int value2, int value3, int value4, int value5, int value6, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{value1, text, value2, value3, value4, value5, value6, extras}, null, changeQuickRedirect, true, "saveWordCardEntry(int,String,int,int,int,int,int,Map)", new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveWordCardEntry(value1, text, value2, value3, value4, value5, value6, extras);
         }

      }
   }

   /**
    * String-first form of saveWordCardEntry. As with saveWordVideoEntry, only the leading
    * parameter's type tells it apart from the int form.
    */
   public static void saveWordCardEntry(String text1, String text2, int value1, int value2, int value3, int value4, int value5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, value1, value2, value3, value4, value5, extras}, null, changeQuickRedirect, true, "saveWordCardEntry(String,String,int,int,int,int,int,Map)", new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveWordCardEntry(text1, text2, value1, value2, value3, value4, value5, extras);
         }

      }
   }

   /**
    * Forwards a string with extras to saveLightCourseClickEntry, the only light-course method in
    * this class.
    */
   public static void saveLightCourseClickEntry(String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, extras}, null, changeQuickRedirect, true, "saveLightCourseClickEntry(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).saveLightCourseClickEntry(text, extras);
         }

      }
   }

   /**
    * Base form of customEventsReport: a string and extras. The boolean overload below shares its
    * name and module target name.
    */
   public static void customEventsReport(String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, extras}, null, changeQuickRedirect, true, "customEventsReport(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).customEventsReport(text, extras);
         }

      }
   }

   /**
    * Boolean overload of customEventsReport. The flag is forwarded to the module as the original
    * boolean.
    */
   public static void customEventsReport(String text, boolean flag, Map<String, String> extras) {
      // The flag is stored in the Object array as a byte, 1 for true and 0 for false, while the
      // Class array still declares Boolean.TYPE. For example, flag true gives {text, (byte) 1,
      // extras}.
      if (!PatchProxy.proxy(new Object[]{text, (byte) (flag ? 1 : 0), extras}, null, changeQuickRedirect, true, "customEventsReport(String,boolean,Map)", new Class[]{String.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).customEventsReport(text, flag, extras);
         }

      }
   }

   /**
    * Both flags are packed as bytes the same way. For example, flag1 false and flag2 true put
    * (byte) 0 and (byte) 1 at positions two and three, followed by the boxed long and int.
    */
   public static void customEventsReportWithTime(String text, boolean flag1, boolean flag2, long num, int value, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, (byte) (flag1 ? 1 : 0), (byte) (flag2 ? 1 : 0), num, value, extras}, null, changeQuickRedirect, true, "customEventsReportWithTime(String,boolean,boolean,long,int,Map)", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).customEventsReportWithTime(text, flag1, flag2, num, value, extras);
         }

      }
   }

   /**
    * Ten-parameter read-info form: a string, two flags, an int, a long, four ints and the map. The
    * flags travel as bytes to the proxy and as booleans to the module.
    */
   public static void customEventsReportWithReadInfo(String text, boolean flag1, boolean flag2, int value1, long num, int value2, int value3, int value4, int value5, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, (byte) (flag1 ? 1 : 0), (byte) (flag2 ? 1 : 0), value1, num, value2, value3, value4, value5, extras}, null, changeQuickRedirect, true, "customEventsReportWithReadInfo(String,boolean,boolean,int,long,int,int,int,int,Map)", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).customEventsReportWithReadInfo(text, flag1, flag2, value1, num, value2, value3, value4, value5, extras);
         }

      }
   }

   /**
    * Eight-parameter read-info overload. After the long, a String and an int replace the other
    * form's four ints, which changes both the signature string and the Class array.
    */
   public static void customEventsReportWithReadInfo(String text1, boolean flag1, boolean flag2, int value1, long num, String text2, int value2, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text1, (byte) (flag1 ? 1 : 0), (byte) (flag2 ? 1 : 0), value1, num, text2, value2, extras}, null, changeQuickRedirect, true, "customEventsReportWithReadInfo(String,boolean,boolean,int,long,String,int,Map)", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).customEventsReportWithReadInfo(text1, flag1, flag2, value1, num, text2, value2, extras);
         }

      }
   }

   /**
    * Single-string eventPot. Five overloads share this name, told apart by argument count and
    * type.
    */
   public static void eventPot(String text) {
      if (!PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "eventPot(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).eventPot(text);
         }

      }
   }

   /**
    * Two-string eventPot, forwarded to the module overload with the same two Strings.
    */
   public static void eventPot(String text1, String text2) {
      if (!PatchProxy.proxy(new Object[]{text1, text2}, null, changeQuickRedirect, true, "eventPot(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).eventPot(text1, text2);
         }

      }
   }

   /**
    * Three-string eventPot. Unlike the four-argument form below, it adds no extra module argument.
    */
   public static void eventPot(String text1, String text2, String text3) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3}, null, changeQuickRedirect, true, "eventPot(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).eventPot(text1, text2, text3);
         }

      }
   }

   /**
    * String plus map form of eventPot. Its parameter count matches the two-string form, so the Map
    * type alone distinguishes them.
    */
   public static void eventPot(String text, Map<String, String> extras) {
      if (!PatchProxy.proxy(new Object[]{text, extras}, null, changeQuickRedirect, true, "eventPot(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).eventPot(text, extras);
         }

      }
   }

   /**
    * Three Strings and an int. The proxy signature lists only these four parameters, even though
    * the module call adds a fifth argument.
    */
   public static void eventPot(String text1, String text2, String text3, int value) {
      if (!PatchProxy.proxy(new Object[]{text1, text2, text3, value}, null, changeQuickRedirect, true, "eventPot(String,String,String,int)", new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         // The module overload takes a trailing AnalysisModuleTypeMode array. An empty one is
         // passed, so the module receives zero modes.
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).eventPot(text1, text2, text3, value, new AnalysisModuleTypeMode[0]);
         }

      }
   }

   /**
    * Passes the Context to the module's onResume. The helper keeps no reference to it, and nothing
    * here pairs this call with onPause.
    */
   public static void onResume(Context context) {
      if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "onResume(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).onResume(context);
         }

      }
   }

   /**
    * Passes the Context to the module's onPause. Any matching with an earlier onResume is left
    * entirely to the module.
    */
   public static void onPause(Context context) {
      if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "onPause(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).onPause(context);
         }

      }
   }

   /**
    * Forwards the page name to onPageStart. Nothing here records the name, so pairing with
    * onPageEnd depends on the module.
    */
   public static void onPageStart(String pageName) {
      if (!PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, "onPageStart(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).onPageStart(pageName);
         }

      }
   }

   /**
    * Forwards the page name to onPageEnd. It is the last forwarding method, with the same guard,
    * lookup and forward as all the others.
    */
   public static void onPageEnd(String pageName) {
      if (!PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, "onPageEnd(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
         IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
         if (module != null && module instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis)module).onPageEnd(pageName);
         }

      }
   }
}
