/*
 * Runs one image-picking verification round: it chooses two categories, shows a coloured prompt
 * naming them, and gives the view a shuffled list of one or two correct answers per category plus
 * wrong answers from the rest of the grid. initAnswers drives prepareNextRound, resetRound,
 * chooseTwoIndexes, showPrompt and buildAnswers (pickTargets then addDistractors), then reports
 * exposure. The two category indexes are the shared state, so they must be chosen before the
 * prompt and answers are built. verifyType picks the sound, title image and whether analytics go
 * to a local event (type 7) or a network event tagged with tips.
 */
package com.jalnoren.plugin.verify.puzzle;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConstants;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.analytics.VerifyAnalytics;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugin.verify.view.VerifyView;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageMatchVerify extends VerifyGame {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int verifyType;
    /**
     * Indexes into CATEGORY_NAMES of this round's two categories; -1 before the first round, so no
     * category is excluded then.
     */
    private int firstIndex = -1, secondIndex = -1;
    /**
     * One span object per range, because a span set again on the same Spannable is moved rather
     * than copied; created lazily and reused every round.
     */
    private ForegroundColorSpan firstBlueSpan, firstRedSpan, secondBlueSpan, secondRedSpan;
    private String tag;

    private ForegroundColorSpan createSpan(String colorStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorStr}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, ForegroundColorSpan.class);
        if (result.isSupported) {
            return (ForegroundColorSpan) result.result;
        }
        return new ForegroundColorSpan(Color.parseColor(colorStr));
    }

    /**
     * tips is kept as tag and only sent with the network analytics events of non-type-7
     * verifications.
     */
    public ImageMatchVerify(int verifyType, String tips, VerifyView view) {
        this.tag = tips;
        this.verifyType = verifyType;
        this.callback = view;
        this.maxFailures = VerifyConstants.MAX_FAILURES;
    }

    /**
     * 选择2类正确图片（每类1或2个）
     */
    private void pickTargets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "import()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 每类答案数量 (1-2个)
        long time = System.currentTimeMillis();
        int firstCount;
        int secondCount;
        // An even millisecond gives one target of each category (2 in all); an odd one splits 3 by
        // the parity of the seconds, e.g. time 1234567 gives 1234 seconds, even, so first 1 and
        // second 2.
        if (time % 2 == 0) {
            firstCount = 1;
            secondCount = 1;
        } else {
            firstCount = (int) (time / 1000 % 2 + 1);
            secondCount = 3 - firstCount;
        }
        // totalAnswers holds the number of correct tiles this round, 2 or 3.
        totalAnswers = firstCount + secondCount;
        answers.addAll(AnswerGenerator.createCorrectAnswers(firstCount, firstIndex));
        answers.addAll(AnswerGenerator.createCorrectAnswers(secondCount, secondIndex));
    }

    /**
     * 添加干扰项到6个
     */
    private void addDistractors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // needed is the number of wrong answers that fill ANSWER_COUNT slots after the targets, so
        // pickTargets must already have filled answers.
        int needed = VerifyConstants.ANSWER_COUNT - answers.size();
        List<Integer> distractorPool = new ArrayList<>();

        // 收集干扰项（excluding target indices）
        for (int i = 0; i < VerifyConstants.FULL_GRID_SIZE; i++) {
            if (isDistractor(i)) {
                distractorPool.add(i);
            }
        }

        //生成干扰项答案并合并
        answers.addAll(AnswerGenerator.createWrongAnswers(distractorPool, needed));
        //打乱顺序
        Collections.shuffle(answers);
    }

    /**
     * 检查是否为干扰项
     */
    private boolean isDistractor(int i) {
        // Each category owns a block of CHOICE_COUNT grid indices starting at index *
        // CHOICE_COUNT; e.g. with a block of 4, category 2 covers 8 to 11, and any index in either
        // chosen block is not a distractor.
        int firstStart = firstIndex * VerifyConstants.CHOICE_COUNT;
        int secondStart = secondIndex * VerifyConstants.CHOICE_COUNT;
        boolean isTarget = (i >= firstStart && i < firstStart + VerifyConstants.CHOICE_COUNT) ||
                (i >= secondStart && i < secondStart + VerifyConstants.CHOICE_COUNT);
        return !isTarget;
    }

    /**
     * 生成新一轮答案
     */
    private void resetRound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 选择两个不同的类别
        chooseTwoIndexes();
        // The prompt reads firstIndex and secondIndex, so it has to follow the category choice
        // above.
        showPrompt();
        //设置答案
        buildAnswers();
    }

    /**
     * 设置答案
     */
    private void buildAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "return()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // answers can still be null on the first round; later rounds clear and refill the same
        // list, which is then passed to the view again.
        if (answers == null) {
            answers = new ArrayList<>();
        } else {
            answers.clear();
        }
        pickTargets(); // 选择正确答案
        addDistractors(); // 添加干扰项
        callback.showAnswers(answers);
    }

    private void showPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "static()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fixed prefix is 9 characters long, and the span offsets below rely on that length.
        String str = "请点击下图中所有的" + VerifyConstants.CATEGORY_NAMES[firstIndex] + "和" + VerifyConstants.CATEGORY_NAMES[secondIndex];
        BBLogUtil.e("str = " + str);
        // End of the first category name; e.g. a two-character first name gives 11, so '和' sits at
        // 11 and the second name runs from 12 to the end.
        int firstEndIndex = 9 + VerifyConstants.CATEGORY_NAMES[firstIndex].length();
        int endIndex = str.length();
        SpannableString ss = new SpannableString(str);
        if (firstBlueSpan == null) {
            firstBlueSpan = createSpan("#3f5abf");
        }
        if (firstRedSpan == null) {
            firstRedSpan = createSpan("#ff3874");
        }
        if (secondBlueSpan == null) {
            secondBlueSpan = createSpan("#3f5abf");
        }
        if (secondRedSpan == null) {
            secondRedSpan = createSpan("#ff3874");
        }
        // Prefix and '和' are blue, the two category names red.
        ss.setSpan(firstBlueSpan, 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(firstRedSpan, 9, firstEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(secondBlueSpan, firstEndIndex, firstEndIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(secondRedSpan, firstEndIndex + 1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        callback.showPromptText(ss);
    }

    /**
     * 显示提示
     */
    private void showHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "switch()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = VerifyManager.getInstance().getTitle();
        callback.showHintText(title);
    }

    /**
     * 验证框曝光
     */
    private void reportExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 7 logs exposure as a local event; every other type sends the network event tagged
        // with tips.
        if (verifyType == 7) {
            VerifyAnalytics.recordEvent("验证框曝光");
        } else {
            VerifyAnalytics.sendNetEventTwo(tag);
        }
    }

    /**
     * 选择两个不同的类别索引
     */
    private void chooseTwoIndexes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves out the previous round's pair so neither category repeats; after the first round
        // this needs at least four categories, or get(1) throws.
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < VerifyConstants.CATEGORY_NAMES.length; i++) {
            if (i != firstIndex && i != secondIndex) {
                candidates.add(i);
            }
        }

        Collections.shuffle(candidates);
        firstIndex = candidates.get(0);
        secondIndex = candidates.get(1);
    }

    @Override
    public void initAnswers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prepareNextRound();
        reportExposure();
    }

    @Override
    public void initViews() {
        int soundId = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //根据类型选择音频
        if (verifyType == 3) {
            BBLogUtil.d("verify == 播放普通音频");
            soundId = R.raw.nowifi;
        } else if (verifyType == 4) {
            soundId = R.raw.nowifi_mv;
        } else if (verifyType == 5) {
            soundId = R.raw.nowifi_we_re;
        }
        if (soundId == 0) {
            return;
        }
        try {
            // The effect is skipped while the inherited player is still playing.
            if (player != null && player.isPlaying()) {
                return;
            }
            SoundUtil.get().playEffect(soundId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备下一轮游戏
     */
    @Override
    public void prepareNextRound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the inherited correct-click counter before new targets are built.
        correctCount = 0;
        resetRound();
    }

    @Override
    public void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only records a wrong-click analytics event, split by type 7 like the other reports.
        if (verifyType == 7) {
            VerifyAnalytics.recordEvent("答案错误点击次数");
        } else {
            VerifyAnalytics.sendNetEventThree(tag);
        }
    }

    @Override
    public void initSounds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 7 shows a text hint from VerifyManager instead of any title image.
        if (verifyType == 7) {
            showHint();
            return;
        }
        //对于不同类型的验证，加载不同的标题图片
        if (verifyType == 1) {
            callback.showStatusImage(R.mipmap.title1);
        } else if (verifyType == 2) {
            callback.showStatusImage(R.mipmap.title2);
        } else if (VerifyLevelChecker.isValidLevel(verifyType)) {
            // When the upper limit is reached, title4 is shown and the isKikiVerify flag is left
            // untouched.
            if (RecommendNetManager.isReachTheUpperLimit()) {
                callback.showTitleImage(R.mipmap.title4);
            } else {
                if (ApkUtil.isTalk2kiki()) {
                    // The first pass only stores isKikiVerify; on later passes the stored flag
                    // makes this call onAllCorrect before title3 is shown.
                    boolean isKikiVerify = SpUtil.getBoolean("isKikiVerify", false);
                    if (isKikiVerify) {
                        onAllCorrect();
                    } else {
                        SpUtil.putBoolean("isKikiVerify", true);
                    }
                }
                callback.showTitleImage(R.mipmap.title3);
            }
        }
    }

    @Override
    public void onAllCorrect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records a successful unlock, locally for type 7 and as a network event otherwise.
        if (verifyType == 7) {
            VerifyAnalytics.recordEvent("成功解锁次数");
        } else {
            VerifyAnalytics.sendNetEventOne(tag);
        }
    }

}
