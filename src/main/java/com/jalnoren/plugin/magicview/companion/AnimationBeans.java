/*
 * Holds the companion's clips grouped by category name. update replaces the whole map at once, and
 * every category getter goes through get. get returns a fresh copy or an empty list, so callers
 * may reorder or edit the result freely. frameRate is a separate shared value that is set from
 * outside.
 */
package com.jalnoren.plugin.magicview.companion;

import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 陪伴角色按类别的动画片段（随服务器的首页数据而来，类别名如 "default"、"click"），每次取出新的列表
 */
public class AnimationBeans {

    /**
     * SVGA 的帧率（解析后设置）
     */
    public static int frameRate;

    private static final AnimationBeans INSTANCE = new AnimationBeans();

    /**
     * Volatile, so a map swapped in by update on one thread is visible to readers on another
     * thread. Each read works on whichever map it saw, old or new.
     */
    private volatile Map<String, List<MagicViewSVGAAnimationBean>> animations = Collections.emptyMap();

    public static AnimationBeans getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, List<MagicViewSVGAAnimationBean>> newAnimations) {
        // Null becomes an empty map, so every category then reads as empty instead of failing.
        animations = newAnimations == null ? Collections.<String, List<MagicViewSVGAAnimationBean>>emptyMap() : newAnimations;
    }

    private List<MagicViewSVGAAnimationBean> get(String category) {
        List<MagicViewSVGAAnimationBean> list = animations.get(category);
        // An absent category gives a new empty list, never null. A present one is copied, so the
        // stored lists are never handed out.
        return list == null ? new ArrayList<MagicViewSVGAAnimationBean>() : new ArrayList<>(list);
    }

    public List<MagicViewSVGAAnimationBean> getDefaultAnimations() {
        return get("default");
    }

    public List<MagicViewSVGAAnimationBean> getFirstOpenAnimations() {
        return get("first_open");
    }

    public List<MagicViewSVGAAnimationBean> getBirthdayAnimations() {
        return get("birthday");
    }

    public List<MagicViewSVGAAnimationBean> getFestivalAnimations(int festivalType) {
        // The key is built from the number: for example, 3 gives "festival_3".
        return get("festival_" + festivalType);
    }

    public List<MagicViewSVGAAnimationBean> getExceedThreeDayAnimations() {
        return get("exceed_three_day");
    }

    public List<MagicViewSVGAAnimationBean> getWithinThreeDayAnimations() {
        return get("within_three_day");
    }

    public List<MagicViewSVGAAnimationBean> getMorningAnimations() {
        return get("morning");
    }

    public List<MagicViewSVGAAnimationBean> getNoonAnimations() {
        return get("noon");
    }

    public List<MagicViewSVGAAnimationBean> getEveningAnimations() {
        return get("evening");
    }

    public List<MagicViewSVGAAnimationBean> getFixedAnimations() {
        return get("fixed");
    }

    public List<MagicViewSVGAAnimationBean> getBusyAnimations() {
        return get("busy");
    }

    public List<MagicViewSVGAAnimationBean> getClickAnimations() {
        return get("click");
    }

    public List<MagicViewSVGAAnimationBean> getPublicAnimations() {
        return get("public");
    }

    public List<MagicViewSVGAAnimationBean> getSpecialAnimations() {
        return get("special");
    }

    public List<MagicViewSVGAAnimationBean> getRandomAnimations() {
        // Shuffles its own copy and keeps only the first entry. With clips A, B and C, one of them
        // is picked at random; with none, the empty copy is returned.
        List<MagicViewSVGAAnimationBean> list = get("random");
        Collections.shuffle(list);
        return list.isEmpty() ? list : list.subList(0, 1);
    }

    public List<MagicViewSVGAAnimationBean> getWelcomeAnimations() {
        return get("welcome");
    }

    /**
     * 游戏给出的类别名
     */
    public List<MagicViewSVGAAnimationBean> getStringAnimations(String category) {
        return get(category);
    }

    public List<MagicViewSVGAAnimationBean> getRecommendAnimations() {
        return get("recommend");
    }

    /**
     * 按动画名称取一段
     */
    public List<MagicViewSVGAAnimationBean> getNamedAnimations(String animationName) {
        // Searches every category and returns on the first bean whose name equals the argument, so
        // the list holds zero or one bean. When two beans share a name, the map's iteration order
        // decides which one is returned. A null argument matches nothing.
        List<MagicViewSVGAAnimationBean> named = new ArrayList<>();
        for (List<MagicViewSVGAAnimationBean> list : animations.values()) {
            for (MagicViewSVGAAnimationBean bean : list) {
                if (bean.animationName != null && bean.animationName.equals(animationName)) {
                    named.add(bean);
                    return named;
                }
            }
        }
        return named;
    }

    public List<MagicViewSVGAAnimationBean> getAwardAnimations() {
        return get("award");
    }
}
