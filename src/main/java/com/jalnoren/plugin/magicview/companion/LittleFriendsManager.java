/*
 * Drives an SVGA character animation inside a container view. Play requests become lists of
 * segments, each a frame range of one shared parsed SVGA file, and the segments are queued and
 * played one after another. loadSvga must finish parsing before anything shows, because every play
 * path waits on the static ready flag. playAnimations hands a list to PlayTask, which waits out
 * the launch delay and posts ShowTask to the handler to fill animationQueue;
 * AnimationCallback.onStep then advances through the queue on each segment's last frame and
 * refills it with the default list when it runs empty. The handler thread and the tasks run
 * through ThreadManager share the queue, currentAnimation and the restartRequested, busy and
 * skipNextShow flags.
 */
package com.jalnoren.plugin.magicview.companion;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.busand4logo.BusAndLogoState;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.AwardBaseView;
import com.jalnoren.plugin.magicview.common.AnimationCalendar;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.magicview.common.MagicViewSwitch;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppBean;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.RecommendAppManager;
import com.jalnoren.plugin.magicview.reward.overlay.CampaignAwardManager;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.SpUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAVideoSpriteEntity;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jonathanfinerty.once.Once;

public class LittleFriendsManager {
    /**
     * Fallback for waitShowTime when no stored value exists; goBackToHomePage also uses it as a
     * fixed 3000 ms window in which certain talking segments may finish.
     */
    private static final int defaultWaitTime = 3000;
    /**
     * Single asset that holds every segment; each bean selects a frame range of it.
     */
    private final String svgaPath       = "svga/qjqiqi_bones.svga";
    private final String newUserFirstOpenKey = "show_new_user_first_open_animation";
    private final String openAnimationKey         = "show_open_animation";
    private final String birthdayAnimationKey     = "show_birthday_animation_time";
    private final String festivalAnimationKey     = "show_festival_animation_time";
    private final String exceedThreeDayKey        = "show_exceed_three_day_animation_time";
    private final String withinThreeDayKey        = "show_within_three_day_animation_time";
    /**
     * Once tag used to debounce clicks to one per 500 ms.
     */
    private final String clickCheckKey            = "little_friends_manger_click_repetition_check";

    private Context                          context;
    LinearLayout                   container;
    private View                             clickView;
    private PowerManager                     powerManager;
    /**
     * Segments waiting to play after currentAnimation. ShowTask and onStep fill it, onStep drains
     * it, and a restart or hideAnimation clears it.
     */
    BlockingQueue<MagicViewSVGAAnimationBean> animationQueue = new LinkedBlockingQueue<>();
    SVGAImageView                  svgaImageView;
    /**
     * Set by each play entry point so that the next ShowTask stops the current segment and its
     * sounds and starts the new list at once, instead of appending it.
     */
    boolean                        restartRequested          = false;
    /**
     * Segment now playing; onStep compares its endFrame with the drawn frame to decide when to
     * advance.
     */
    MagicViewSVGAAnimationBean     currentAnimation;
    /**
     * Set on explicit play requests and cleared by onStep when it moves to the next segment.
     */
    private boolean                busy                      = false;
    /**
     * Static, so all instances share it; set once the SVGA parse completes and never set back to
     * false.
     */
    private static boolean                animationReady = false;
    /**
     * True between onBackground and onForeground; while it is set, playSound2 starts no sound.
     */
    private boolean                inBackground;
    /**
     * Parsed SVGA file; null until loadSvga completes, and ShowTask and showContainer do nothing
     * while it is null.
     */
    SVGAVideoEntity                videoEntity;
    /**
     * Ids of sounds started by playSound2, kept so that stopAllSounds can stop them.
     */
    private List<Integer>          soundIds      = new LinkedList<>();

    /**
     * The container must hold both the SVGA view and the click view under these ids. The handler
     * field is created during construction on the constructing thread's Looper, so construct the
     * manager on a thread that has one.
     */
    public LittleFriendsManager(final LinearLayout container) {
        context = container.getContext();
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.container = container;
        this.svgaImageView = (SVGAImageView) container.findViewById(R.id.little_friends_svga_image_view);
        this.clickView = container.findViewById(R.id.little_friends_svga_image_click_view);
        svgaImageView.setCallback(new AnimationCallback());
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a click within 500 ms of the last marked click is ignored. The mark is
                // set before any other check, so every accepted click restarts the window.
                if (Once.beenDone(500L, clickCheckKey)) {
                    return;
                }

                Once.markDone(clickCheckKey);
                UmengAnalytics.get().sendEvent("32EBDAB0A196669055FF54589757BE38");

                // When awards are disabled, clicks are counted but never change the animation.
                if (AwardBaseView.awardDisabled) {
                    return;
                }

                if (svgaImageView.isAnimating()) {
                    // A gift segment whose description starts with "13" posts message 13 on the
                    // MAGIC_VIEW bus instead of playing anything. One starting with "15" posts
                    // message 15, but only when the campaign manager can show an award. Every
                    // other click while animating falls through to type 21, including a gift with
                    // neither prefix and a "15" gift when no award can show.
                    if (isGiftAnimation(currentAnimation)) {
                        String animationDesc = currentAnimation.animationDesc;
                        if (animationDesc.startsWith("13")) {
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(13, ""));
                            LittleFriendsRecommendAppBean bean = RecommendAppManager.getInstance().getRecommendBean();
                            // Analytics are sent only when a recommendation bean exists; the bus
                            // message above is posted either way.
                            if (null != bean) {
                                String state = bean.isPushApp() ? "定向推送" : "zmt";
                                UmengAnalytics.get().sendEventWithMap("940f75cc249c3318799dc0a1ce6d337b", state, RecommendAppManager.getInstance().getRecommendBean().appKey);
                                AiolosAnalytics.get().recordEvent("940f75cc249c3318799dc0a1ce6d337b", state, RecommendAppManager.getInstance().getRecommendBean().appKey);
                            }
                            return;
                        }
                        if (CampaignAwardManager.getInstance().canShowAward() && animationDesc.startsWith("15")) {
                            AwardBean bean = CampaignAwardManager.getInstance().getCurrentAward();
                            // Without a current award the click is swallowed: no event, no message
                            // and no fallback animation.
                            if (null == bean) {
                                return;
                            }
                            UmengAnalytics.get().sendEventWithMap("940f75cc249c3318799dc0a1ce6d337b", "hd", bean.campaignCode);
                            AiolosAnalytics.get().recordEvent("940f75cc249c3318799dc0a1ce6d337b", "hd", bean.campaignCode);
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
                            return;
                        }
                    }
                    // Type 21 replaces the queue with getFixedAnimations. If sound is muted,
                    // playAnimationByType returns without any change. A click while nothing is
                    // animating does nothing beyond the analytics event.
                    playAnimationByType(21, "");
                }

            }
        });
        // Delay after PluginMagicView.launchTime before any queued list may show; read once here,
        // with a default of 3000 ms.
        waitShowTime = SpUtil.getInt("QQ_WAIT_SHOW_TIME", defaultWaitTime);
    }

    /**
     * One-shot flag set by checkShowTime during the launch delay; the next ShowTask clears it and
     * drops its list.
     */
    boolean skipNextShow = false;

    /**
     * Stops each tracked sound and forgets the ids; when nothing is tracked, the call returns at
     * once.
     */
    final void stopAllSounds() {
        if (soundIds == null || soundIds.isEmpty()) {
            return;
        }
        for (Integer id : soundIds) {
            MediaPlayerUtil.getInstance().stopSound(id);
        }
        soundIds.clear();
    }

    /**
     * Has no effect until PluginMagicView.launchTime holds a non-zero value. After that it shows
     * the container and restarts with the default list.
     */
    public void resetAndPlay() {
        if (PluginMagicView.launchTime == 0) {
            return;
        }
        restartRequested = true;
        showContainer();
        playAnimations(AnimationBeans.getInstance().getDefaultAnimations());
    }

    /**
     * Called from refresh, and from onStep when the host screen changes. If less than waitShowTime
     * has passed since launch, the next pending ShowTask is cancelled through skipNextShow.
     * Example with waitShowTime 3000: a call 1000 ms after launch sets the skip and hides; a call
     * at 5000 ms only hides.
     */
    public void checkShowTime() {
        long duration = System.currentTimeMillis() - PluginMagicView.launchTime;
        if (duration < waitShowTime) {
            skipNextShow = true;
        }
        hideAnimation();
    }

    /**
     * On success it stores the entity, copies its frame rate into AnimationBeans.frameRate and
     * releases every thread waiting in isAnimationReady. On error nothing is set, so those waits
     * run out after about 60 s.
     */
    public void loadSvga() {
        SVGAParser parser = new SVGAParser(context);
        parser.parse(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                videoEntity = svgaVideoEntity;
                videoEntity.setAntiAlias(true);
                AnimationBeans.frameRate = videoEntity.getFPS();
                animationReady = true;
            }

            @Override
            public void onError() {
            }
        }, true);
    }

    /**
     * Does nothing if the container is already hidden. Otherwise it posts to the handler, which
     * stops playback, empties the queue, requests a sprite frame rebuild from the now empty queue,
     * stops sounds and hides the container.
     */
    public void hideAnimation() {
        if (container.getVisibility() == View.GONE) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                    animationQueue.clear();
                    initSpriteFrames();
                }
                stopAllSounds();
                container.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Only sounds are stopped here; playSound2 refuses new sounds while inBackground is set.
     */
    public void onBackground() {
        BBLogUtil.e("=====陪伴式=====onBackground");
        inBackground = true;
        stopAllSounds();
    }

    public void onForeground() {
        BBLogUtil.e("=====陪伴式=====onForeground");
        inBackground = false;
    }

    public void refresh() {
        checkShowTime();
    }

    /**
     * Bound to the constructing thread's Looper. ShowTask, hideAnimation, showContainer and onStep
     * post their view and queue changes through it.
     */
    Handler handler = new Handler();

    /**
     * With the switch closed, the container is hidden and nothing plays. Otherwise the container
     * is shown, and a ThreadManager task picks the list once the SVGA is ready, waiting up to
     * about 60 s.
     */
    public void goBackToHomePage() {
        BBLogUtil.e("=====陪伴式=====LittleFriendsManger goBackToHomePage");
        if (!MagicViewSwitch.isOpen()) {
            BusAndLogoState.needRefresh = false;
            container.setVisibility(View.GONE);
            return;
        }
        showContainer();
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                initSpriteFrames();
                if (!isAnimationReady()) {
                    return;
                }
                // A pending refresh restarts with the default list; the flag is cleared 500 ms
                // later on the handler, not at once.
                if (BusAndLogoState.needRefresh) {
                    restartRequested = true;
                    playAnimations(AnimationBeans.getInstance().getDefaultAnimations());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusAndLogoState.needRefresh = false;
                        }
                    }, 500);
                    return;
                }

                BusAndLogoState.needRefresh = false;
                restartRequested = true;
                busy = true;

                animationQueue.clear();
                // firstOpen belongs to the instance, so only the first call on this manager that
                // gets past the checks above can play the first-open or daily lists. An install
                // that has never marked newUserFirstOpenKey gets the first-open list once. If
                // showDailyAnimation returns early, the queue stays empty after the clear above
                // and no list is requested here.
                if (firstOpen) {
                    firstOpen = false;
                    if (!Once.beenDone(0, newUserFirstOpenKey)) {
                        playAnimations(AnimationBeans.getInstance().getFirstOpenAnimations());
                        Once.markDone(newUserFirstOpenKey);
                        return;
                    } else {
                        showDailyAnimation();
                    }
                } else {
                    // Within 3000 ms of launch (defaultWaitTime, not waitShowTime), any of these
                    // three talking segments is left playing. Because the queue was already
                    // cleared, onStep refills it with the defaults when that segment ends.
                    // Example: returning home 2 s after launch during qiqi_gx_shuohua_2 changes
                    // nothing; at 4 s the default list restarts.
                    long duration = System.currentTimeMillis() - PluginMagicView.launchTime;
                    if (duration < defaultWaitTime && currentAnimation != null) {
                        if ("qiqi_pt_shuohua_2".equals(currentAnimation.animationName)) {
                            return;
                        } else if ("qiqi_gx_shuohua_2".equals(currentAnimation.animationName)) {
                            return;
                        } else if ("qiqi_wq_shuohua_2".equals(currentAnimation.animationName)) {
                            return;
                        }
                    }
                    playAnimations(AnimationBeans.getInstance().getDefaultAnimations());
                }
            }
        });
    }

    /**
     * Picks at most one greeting list per call, in this order: birthday, festival, absence over 72
     * hours, absence over 24 hours, then time of day. Each of the first four is limited to once
     * per calendar day by shouldShowToday. The whole choice is skipped when Once reports
     * openAnimationKey done for scope 2.
     */
    private void showDailyAnimation() {
        if (Once.beenDone(2, openAnimationKey)) {
            return;
        }
        long lastTime;
        // The previous open time comes from the key chain when App.writeSDCard is set and from
        // Once otherwise. A missing or unparsable value counts as now, which gives zero elapsed
        // time and leads to the time-of-day branch unless a birthday or festival applies.
        if (App.writeSDCard) {
            String timeStr = KeyChainUtil.get().getKeyChain(openAnimationKey, "" + System.currentTimeMillis());
            try {
                lastTime = Long.parseLong(timeStr);
            }catch (Exception e){
                e.printStackTrace();
                lastTime = System.currentTimeMillis();
            }
            // Now is written back before the comparisons below, so the next call measures absence
            // from this open.
            KeyChainUtil.get().setKeyChain(openAnimationKey, "" + System.currentTimeMillis());
        } else {
            Date date = Once.lastDone(openAnimationKey);
            if (null != date) {
                lastTime = date.getTime();
            } else {
                lastTime = System.currentTimeMillis();
            }
        }

        // Clearing and then marking resets Once's last-done time for the key to now; the next call
        // reads that value when writeSDCard is off.
        Once.clearDone(openAnimationKey);
        Once.markDone(openAnimationKey);
        if (AnimationCalendar.isBirthdayToday() && shouldShowToday(birthdayAnimationKey)) {
            // Each greeting shown records its time in the same store that shouldShowToday reads,
            // so it does not repeat until the calendar date changes.
            if (App.writeSDCard) {
                KeyChainUtil.get().setKeyChain(birthdayAnimationKey, "" + System.currentTimeMillis());
            } else {
                Once.markDone(birthdayAnimationKey);
            }
            playAnimations(AnimationBeans.getInstance().getBirthdayAnimations());
        } else {
            int festivalType = AnimationCalendar.getFestivalType();

            if (festivalType != 0 && shouldShowToday(festivalAnimationKey)) {
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(festivalAnimationKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(festivalAnimationKey);
                }
                playAnimations(AnimationBeans.getInstance().getFestivalAnimations(festivalType));
            } else if (System.currentTimeMillis() - lastTime > 259200000L && shouldShowToday(exceedThreeDayKey)) {
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(exceedThreeDayKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(exceedThreeDayKey);
                }
                playAnimations(AnimationBeans.getInstance().getExceedThreeDayAnimations());
            } else if (System.currentTimeMillis() - lastTime > 86400000L) {

                if (shouldShowToday(withinThreeDayKey)) {
                    if (App.writeSDCard) {
                        KeyChainUtil.get().setKeyChain(withinThreeDayKey, "" + System.currentTimeMillis());
                    } else {
                        Once.markDone(withinThreeDayKey);
                    }
                    playAnimations(AnimationBeans.getInstance().getWithinThreeDayAnimations());
                }
            } else {
                int hour;
                int minute;
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date(System.currentTimeMillis()));
                hour = instance.get(Calendar.HOUR_OF_DAY);
                // 06:00 to 08:59 picks the morning list.
                if (hour >= 6 && hour < 9) {
                    playAnimations(AnimationBeans.getInstance().getMorningAnimations());
                    return;
                }

                minute = instance.get(Calendar.MINUTE);
                // Outside the morning window, 11:00 through 12:30 picks getEveningAnimations and
                // every other time picks getNoonAnimations. Examples: 12:30 gives the evening
                // list, 12:31 the noon list, and 20:00 the noon list.
                if (hour != 11 && (hour != 12 || minute > 30)) {
                    playAnimations(AnimationBeans.getInstance().getNoonAnimations());
                } else {
                    playAnimations(AnimationBeans.getInstance().getEveningAnimations());
                }
            }
        }
    }

    /**
     * In a ThreadManager task, gathers every frame from startFrame to endFrame, inclusive, of each
     * queued segment into an ascending set without duplicates, and passes it to each sprite's
     * initFramesContent. Example: queued ranges 10–12 and 11–14 give [10, 11, 12, 13, 14]; an
     * empty queue gives an empty array. Sprites are left alone until loadSvga completes.
     */
    final void initSpriteFrames() {
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                Set<Integer> framesSet = new TreeSet<>();
                for (MagicViewSVGAAnimationBean animationBean : animationQueue) {
                    for (int i = animationBean.startFrame; i <= animationBean.endFrame; i++) {
                        framesSet.add(i);
                    }
                }
                if (videoEntity != null) {
                    Object[] objects = framesSet.toArray();
                    Integer[] bits = new Integer[objects.length];
                    for (int i = 0; i < objects.length; i++) {
                        bits[i] = (Integer) objects[i];
                    }
                    for (SVGAVideoSpriteEntity sprite : videoEntity.getSprites()) {
                        sprite.initFramesContent(bits);
                    }
                }
            }
        });
    }


    /**
     * Blocks the caller, polling every 500 ms up to 120 times (about 60 s at most), until loadSvga
     * has completed. Returns false if it never does. Interruptions are printed and polling
     * continues.
     */
    public static boolean isAnimationReady() {
        for (int i = 120; !animationReady && i > 0; i--) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return animationReady;
    }


    /**
     * True only for these five gift segment names; the bean passed in must not be null, since its
     * name is read directly.
     */
    private boolean isGiftAnimation(MagicViewSVGAAnimationBean currentAnimation) {
        String animationName = currentAnimation.animationName;
        if ("qiqi_liwu1".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu2".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu3".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu6".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu4".equals(animationName)) {
            return true;
        }
        return false;
    }

    /**
     * Per-instance flag consumed by the first goBackToHomePage run that gets past the readiness
     * and refresh checks.
     */
    private boolean firstOpen   = true;

    /**
     * Plays sound/<name>.mp3 only when the screen is on, the app is in the foreground, the
     * container is visible and sound is not muted. The returned id is kept for stopAllSounds. Any
     * exception from the player is printed and the sound is skipped.
     */
    final void playSound2(String soundName) {
        if (!powerManager.isScreenOn()) {
            return;
        }
        if (inBackground) {
            return;
        }
        try {
            if (container.getVisibility() == View.GONE) {
                return;
            }
            if (PluginMagicView.soundMuted) {
                return;
            }

            String path = "sound/" + soundName + ".mp3";
            int id = MediaPlayerUtil.getInstance().playSound(path, false);
            soundIds.add(id);
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
        }

    }

    /**
     * Waits for the SVGA outside the handler, then on the handler attaches the video entity (only
     * when the view has no drawable yet) and sets visibility from MagicViewSwitch; it plays
     * nothing itself.
     */
    private void showContainer() {
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (!isAnimationReady()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoEntity == null) {
                            return;
                        }
                        if (svgaImageView.getDrawable() == null) {
                            svgaImageView.setVideoItem(videoEntity);
                        }
                        if (MagicViewSwitch.isOpen()) {
                            container.setVisibility(View.VISIBLE);
                        } else {
                            container.setVisibility(View.GONE);
                        }

                    }
                });
            }
        });
    }

    /**
     * Null or empty lists are ignored. Any other list goes to a PlayTask, so it reaches the screen
     * only after the launch delay, with whatever restartRequested value the ShowTask sees at that
     * moment.
     */
    public void playAnimations(List<MagicViewSVGAAnimationBean> animations) {
        if (animations == null || animations.size() <= 0) {
            return;
        }

        ThreadManager.getInstance().run(new PlayTask(this, animations));
    }

    int             waitShowTime;

    /**
     * 当前日期是否需要播放这则动画（通过通用的key存储的）
     */
    private boolean shouldShowToday(String key) {
        long timeMills;
        if (App.writeSDCard) {
            String updateTime = KeyChainUtil.get().getKeyChain(key, "0");
            try {
                timeMills = Long.parseLong(updateTime);
            } catch (Exception e) {
                e.printStackTrace();
                timeMills = 0;
            }
        } else {
            Date date = Once.lastDone(key);
            if (null != date) {
                timeMills = date.getTime();
            } else {
                timeMills = 0l;
            }
        }
        // A stored time of 0 (missing, unparsable or never done) means show. Otherwise it shows
        // only if the year, month or day of month differs from today in the default Calendar.
        // Example: stored 23:50 yesterday and now 00:10 gives true; stored 08:00 today gives
        // false.
        if (timeMills != 0) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(timeMills));
            int month1 = calendar1.get(Calendar.MONTH) + 1;
            int day1 = calendar1.get(Calendar.DATE);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date(System.currentTimeMillis()));
            int month2 = calendar2.get(Calendar.MONTH) + 1;
            int day2 = calendar2.get(Calendar.DATE);
            if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR) || month1 != month2 || day1 != day2) {
                return true;
            }
            return false;
        }
        return true;
    }


    /**
     * Runs synchronously, takes the frame set from the given list instead of the queue, and calls
     * unremoveOldFrameInitFramesContent on each sprite. PrepareFramesTask runs it for a list
     * before ShowTask queues that list.
     */
    final void initSpriteFramesKeepOld(final List<MagicViewSVGAAnimationBean> animations) {
        Set<Integer> framesSet = new TreeSet<>();
        for (MagicViewSVGAAnimationBean animationBean : animations) {
            for (int i = animationBean.startFrame; i <= animationBean.endFrame; i++) {
                framesSet.add(i);
            }
        }
        if (videoEntity != null) {
            Object[] objects = framesSet.toArray();
            Integer[] bits = new Integer[objects.length];
            for (int i = 0; i < objects.length; i++) {
                bits[i] = (Integer) objects[i];
            }
            for (SVGAVideoSpriteEntity sprite : videoEntity.getSprites()) {
                sprite.unremoveOldFrameInitFramesContent(bits);
            }
        }
    }

    /**
     * A muted state blocks every type, not only sound. All other calls set restartRequested and
     * busy before the switch, so an unknown type queues nothing but leaves the next ShowTask from
     * any request set to restart.
     */
    public void playAnimationByType(int type, String arg) {
        if (PluginMagicView.soundMuted) {
            return;
        }

        restartRequested = true;
        busy = true;
        switch (type) {
            case 1:
                playAnimations(AnimationBeans.getInstance().getDefaultAnimations());
                break;
            case 21:
                playAnimations(AnimationBeans.getInstance().getFixedAnimations());
                break;
            case 25:
                playAnimations(AnimationBeans.getInstance().getBusyAnimations());
                break;
            case 26:
                playAnimations(AnimationBeans.getInstance().getClickAnimations());
                break;
            case 8:
                playAnimations(AnimationBeans.getInstance().getPublicAnimations());
                break;
            case 9:
                playAnimations(AnimationBeans.getInstance().getSpecialAnimations());
                break;
            case 10:
                playAnimations(AnimationBeans.getInstance().getRandomAnimations());
                break;
            case 11:
                playAnimations(AnimationBeans.getInstance().getWelcomeAnimations());
                break;
            case 12:
                // Only types 12 and 14 pass arg on to AnimationBeans; the other types ignore it.
                playAnimations(AnimationBeans.getInstance().getStringAnimations(arg));
                break;
            case 13:
                playAnimations(AnimationBeans.getInstance().getRecommendAnimations());
                break;
            case 14:
                playAnimations(AnimationBeans.getInstance().getNamedAnimations(arg));
                break;
            case 15:
                playAnimations(AnimationBeans.getInstance().getAwardAnimations());
                break;
            default:
                break;
        }
    }

    /**
     * Only onStep does any work; it decides frame by frame when to move between segments.
     */
    private class AnimationCallback implements SVGACallback {

        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(final int frame, double percentage) {
            // If there is no current activity, the current activity is not the Main screen, or the
            // container is hidden, every step calls checkShowTime, which hides the view and clears
            // the queue.
            if (App.get() == null || App.get().getCurAct() == null ||
                    !"com.ralbetec.jalnoren.Main".equals(App.get().getCurAct().getLocalClassName())
                    || container.getVisibility() == View.GONE) {
                checkShowTime();
                return;
            }

            if ((currentAnimation != null)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The frame test runs on the handler against whatever currentAnimation
                        // holds at that time; frames before endFrame do nothing.
                        if (frame < currentAnimation.endFrame) {
                            return;
                        }
                        // At or past the last frame, the segment's end callback runs and the next
                        // queued segment is taken.
                        currentAnimation.executeAnimationEndCallback();
                        currentAnimation = animationQueue.poll();
                        if (busy) {
                            busy = false;
                        }
                        // An empty queue is refilled with the default list, which keeps the
                        // character looping, and the campaign's rewardShown flag is reset. Only an
                        // empty default list hides the view.
                        if (currentAnimation == null) {
                            animationQueue.addAll(AnimationBeans.getInstance().getDefaultAnimations());
                            currentAnimation = animationQueue.poll();
                            CampaignAwardManager.getInstance().rewardShown = false;

                        }
                        if (currentAnimation == null) {
                            hideAnimation();
                            return;
                        }

                        // stepToFrame with true jumps to the segment's first frame and keeps
                        // playing from there.
                        svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                        if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                            BBLogUtil.e("qiQiAnimationBean.getSoundName() " + currentAnimation.getSoundName());
                            playSound2(currentAnimation.getSoundName());
                        }
                        //标记动画是礼物的推广APP动画
                        if ("qiqi_liwu1".equals(currentAnimation.animationName) && "13gift".equals(currentAnimation.animationDesc)) {

                            // When writeSDCard is on, the show time of a recommend-app gift is
                            // stored under a key chosen by whether the bean has a pushId;
                            // otherwise it is marked in Once. An analytics event follows. With no
                            // recommendation bean the runnable ends here and skips the award
                            // checks below.
                            final LittleFriendsRecommendAppBean recommendBean = RecommendAppManager.getInstance().getRecommendBean();
                            if (null == recommendBean) {
                                return;
                            }
                            if (App.writeSDCard) {
                                if (TextUtils.isEmpty(recommendBean.pushId)) {
                                    BBLogUtil.e("LITTLE_FRIEND", "存储自媒体推荐信息");
                                    KeyChainUtil.get().setKeyChain("show_little_friends_recommend_app", "" + System.currentTimeMillis());
                                } else {
                                    BBLogUtil.e("LITTLE_FRIEND", "用户推荐展示时间存储");
                                    KeyChainUtil.get().setKeyChain("show_little_friends_self_push_app", "" + System.currentTimeMillis());
                                }
                            } else {
                                Once.markDone("show_little_friends_recommend_app");
                            }

                            String state = TextUtils.isEmpty(recommendBean.pushId) ? "zmt" : "定向推送";
                            UmengAnalytics.get().sendEventWithMap("64669b912d06014289696b4e408e9dca", state, recommendBean.appKey);
                            AiolosAnalytics.get().recordEvent("64669b912d06014289696b4e408e9dca", state, recommendBean.appKey);
                        }
                        //标记动画是礼物的奖励动画
                        if ("qiqi_liwu1".equals(currentAnimation.animationName) && "15gift".equals(currentAnimation.animationDesc)) {

                            AwardBean award = CampaignAwardManager.getInstance().getCurrentAward();
                            if (null == award) {
                                return;
                            }
                            UmengAnalytics.get().sendEventWithMap("64669b912d06014289696b4e408e9dca", "hd", award.campaignCode);
                            AiolosAnalytics.get().recordEvent("64669b912d06014289696b4e408e9dca", "hd", award.campaignCode);
                        }

                        // A second gift segment with the 15gift description posts message 15 on
                        // the MAGIC_VIEW bus when it starts.
                        if ("qiqi_liwu2".equals(currentAnimation.animationName) && "15gift".equals(currentAnimation.animationDesc)) {
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
                        }
                    }
                });
            } else {
                // With no current segment yet, the first step starts the default list the same
                // way.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animationQueue.addAll(AnimationBeans.getInstance().getDefaultAnimations());
                        currentAnimation = animationQueue.poll();
                        CampaignAwardManager.getInstance().rewardShown = false;
                        if (currentAnimation == null) {
                            hideAnimation();
                            return;
                        }
                        svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                        if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                            playSound2(currentAnimation.getSoundName());
                        }
                    }
                });
            }
        }
    }
}
