/*
 * Builds a weekly usage report as strings with inline font-color markup. buildReport picks a
 * template from two levels: a duration level from the usage count and a strength level from a
 * score flag. The type index of the leading ability then selects its name, description, interest
 * or strength phrase and a random encouragement. joinReport concatenates these behind a fixed
 * prefix. calcRatioGap gives the percentage-point gap between the two largest values.
 */
package com.jalnoren.plugin.parentcenter.mail;

import com.jalnoren.utils.BBLogUtil;

import java.util.Random;

public class ReportTextHelper {

    private static final int LOGIC_INDEX = 1;
    private static final int LANGUAGE_INDEX = 2;
    private static final int ART_INDEX = 3;
    /**
     * Type indexes used as switch keys in every text lookup below; any other value yields empty
     * text.
     */
    public static final int TYPE_SCIENCE = 0;// 科学认知
    public static final int TYPE_LOGIC = 1;// 逻辑思维
    public static final int TYPE_LANGUAGE = 2;// 语言发展
    public static final int TYPE_ART = 3;// 艺术培养
    public static final int TYPE_LIFE = 4;// 生活能力
    private static final int SECOND_LOGIC_INDEX = 1;
    private static final int SECOND_LANGUAGE_INDEX = 2;
    private static final int THIRD_ART_INDEX = 3;
    private static ReportTextHelper instance;

    private ReportTextHelper() {

    }

    /**
     * Lazily creates the single instance with double-checked locking on the class.
     */
    public static ReportTextHelper getInstance() {

        if (instance == null) {
            synchronized (ReportTextHelper.class) {
                if (instance == null) {
                    instance = new ReportTextHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获得鼓励的句子
     */
    public String getEncouragement(int type) {
        // An unknown type leaves result empty, so the method returns an empty highlighted span.
        String result = "";
        String[] content;
        // Each bound passed to nextInt equals its array's length, so every sentence can be picked
        // and the index stays in range.
        Random random = new Random();
        switch (type) {
            case TYPE_SCIENCE:
                content = new String[]{"带孩子去科技馆看看吧。", "陪孩子去公园探索大自然吧。", "和孩子一起阅读科学绘本吧。"};
                result = content[random.nextInt(3)];
                break;
            case TYPE_LOGIC:
                content = new String[]{"给孩子买一些建构玩具吧。", "和孩子一起发现生活中的数学吧。", "鼓励孩子尝试用数学解决问题吧。"};
                result = content[random.nextInt(3)];
                break;
            case TYPE_LANGUAGE:
                content = new String[]{"要耐心听孩子把话讲完哦。", "多给孩子讲讲故事吧。", "鼓励孩子说说今天发生的事情吧。", "快和孩子聊一聊喜欢的话题吧。"};
                result = content[random.nextInt(4)];
                break;
            case TYPE_ART:
                content = new String[]{"和孩子一起发现生活中的美吧。", "用孩子的作品来布置环境吧。", "鼓励孩子描述自己的作品吧。", "孩子创作和欣赏的时候要耐心等待哦。"};
                result = content[random.nextInt(4)];
                break;
            case TYPE_LIFE:
                content = new String[]{"平时要督促孩子养成健康习惯哦。", "孩子能做的事情，要放手让孩子做哦。", "要多关心孩子的情绪状态哦。"};
                result = content[random.nextInt(3)];
                break;
        }
        return highlight(result);
    }


    public String getAbilityName(int type) {
        String result = "";
        switch (type) {
            case TYPE_SCIENCE:
                result = "科学认知";
                break;
            case TYPE_LOGIC:
                result = "逻辑思维";
                break;
            case TYPE_LANGUAGE:
                result = "语言发展";
                break;
            case TYPE_ART:
                result = "艺术培养";
                break;
            case TYPE_LIFE:
                result = "生活能力";
                break;
        }
        return highlight(result);
    }


    /**
     * 计算占比的差
     */
    public int calcRatioGap(long... valArray) {
        // Fewer than two values gives 100. For non-negative input, no value above zero returns 0
        // below, so the divisions never see a zero sum.
        int gap = 100;
        if (valArray.length < 2) {
            return gap;
        }

        long sum = 0, max = 0, secondMax = 0;
        // Tracks the two largest values in one pass. For example, 50, 30, 20 gives max 50 and
        // secondMax 30; equal tops such as 40, 40 set both to 40, for a gap of 0.
        for (long value : valArray) {
            sum += value;
            if (value > max) {
                secondMax = max;
                max = value;
            } else if (value > secondMax) {
                secondMax = value;
            }
        }
        if (max == 0) {
            return 0;
        }

        // Both ratios are truncated percentages of the sum, taken before subtracting. So 50, 30,
        // 20 gives 50 - 30 = 20, and 2, 1 gives 66 - 33 = 33.
        long ratioMax = max * 100 / sum;
        long ratioSecondMax = secondMax * 100 / sum;
        BBLogUtil.e("占比差" + ratioMax + " " + ratioSecondMax);
        return (int) (ratioMax - ratioSecondMax);
    }


    /**
     * rankCount must not be null, since getDurationLevel unboxes it. Duration level 1 returns a
     * fixed short-time message whatever the flag; levels 2 and 3 each choose among three templates
     * by strength level. For example, rankCount 1000 and flag 45 give levels 2 and 2, so the
     * report names the ability at maxRatioIndex as an interest, then adds its description and an
     * encouragement.
     */
    public String buildReport(int maxRatioIndex, Long rankCount, int rankCountFlag) {
        int durationLevel = getDurationLevel(rankCount);
        //如果时长不够，就不生成报告了
        int strengthLevel = getScoreLevel(rankCountFlag);
        if (durationLevel == 1) {
            return "宝宝在上一周的学习时间太短了，无法为您生成兴趣报告，还需要加油噢";
        } else if (durationLevel == 2) {
            if (strengthLevel == 1) {
                return joinReport("在本周能力得到均衡发展，要再接再厉哦！", "2-6岁的孩子开始有自己的兴趣爱好啦，", highlight("要注意宝宝兴趣的培养哟！"));
            } else if (strengthLevel == 2) {
                return joinReport("在本周能力得到均衡发展，对" + getAbilityName(maxRatioIndex) + "较感兴趣，", getAbilityDescription(maxRatioIndex), getEncouragement(maxRatioIndex));
            } else if (strengthLevel == 3) {
                return joinReport(getInterestText(maxRatioIndex), getAbilityDescription(maxRatioIndex), getEncouragement(maxRatioIndex));
            }
        } else {
            if (strengthLevel == 1) {
                return joinReport("在本周能力得到极大发展，", "2-6岁的孩子开始有自己的兴趣爱好啦，", highlight("快去发现宝宝最喜欢什么吧！"));
            } else if (strengthLevel == 2) {
                return joinReport("在本周能力得到极大发展，" + getAbilityName(maxRatioIndex) + "表现突出！", getAbilityDescription(maxRatioIndex), getEncouragement(maxRatioIndex));
            } else if (strengthLevel == 3) {
                return joinReport(getStrengthText(maxRatioIndex), getAbilityDescription(maxRatioIndex), getEncouragement(maxRatioIndex));
            }
        }
        return "";
    }


    /**
     * Wraps text in a font tag with a fixed color, so one report can mix plain and colored parts.
     */
    public static String highlight(String source) {
        return "<font color='#ff7a61'>" + source + "</font>";
    }

    /**
     * Parts are joined exactly as given, so each caller supplies its own trailing punctuation.
     */
    public String joinReport(String d1, String d2, String d3) {
        return "本周的使用报告显示，您的宝宝" + d1 + d2 + d3;
    }

    /**
     * Up to 300 is level 1, 301 to 1799 is level 2, and 1800 and above is level 3.
     */
    public int getDurationLevel(Long value) {
        if (value <= 300) {
            return 1;
        } else if (value < 1800) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 获取能力的描述
     */
    public String getAbilityDescription(int type) {
        // Each description ends with a comma because joinReport places it between the opening
        // phrase and the encouragement.
        switch (type) {
            case TYPE_SCIENCE:
                return "科学认知能够激发孩子的好奇心与探究欲，";
            case TYPE_LOGIC:
                return "逻辑思维能够培养孩子的逻辑推理能力，";
            case TYPE_LANGUAGE:
                return "0-6岁是孩子语言发展的重要时期，";
            case TYPE_ART:
                return "艺术能够培养孩子的想象力和创造力，";
            case TYPE_LIFE:
                return "生活能力是其他领域学习和发展的基础，";
        }
        return "";
    }

    /**
     * Below 30 is level 1, 30 to 59 is level 2, and 60 and above is level 3.
     */
    public int getScoreLevel(int flag) {
        if (flag < 30) {
            return 1;
        }
        if (flag < 60) {
            return 2;
        }
        return 3;
    }

    /**
     * Opening phrase for the highest duration and strength template; unknown types give an empty
     * string.
     */
    public String getStrengthText(int type) {
        switch (type) {
            case TYPE_SCIENCE:
                return "在科学认知领域表现优异，";
            case TYPE_LOGIC:
                return "在数学领域表现优异，";
            case TYPE_LANGUAGE:
                return "语言表达能力得到较好的发展，";
            case TYPE_ART:
                return "在艺术创造上表现优异，";
            case TYPE_LIFE:
                return "生活能力得到了较好的的发展，";
        }
        return "";
    }

    /**
     * Opening phrase for the middle duration, highest strength template; unknown types give an
     * empty string.
     */
    public String getInterestText(int type) {
        switch (type) {
            case TYPE_SCIENCE:
                return "对科学认知有着强烈的好奇心，";
            case TYPE_LOGIC:
                return "对数学非常感兴趣，";
            case TYPE_LANGUAGE:
                return "对语言表达有强烈的兴趣，";
            case TYPE_ART:
                return "对艺术创造有强烈的兴趣，";
            case TYPE_LIFE:
                return "希望发展生活能力，";
        }
        return "";
    }

}
