package com.jalnoren.plugin.verify.view;

import android.text.SpannableString;

import com.jalnoren.plugin.verify.bean.Answer;

import java.util.List;

/**
 * Screen callbacks that a verify game uses to show its round and result.
 */
public interface VerifyView {

    /**
     * 加载关卡图片
     *
     * @param levelResId 图片资源ID
     */
    void showLevelImage(int levelResId);

    /**
     * 刷新界面
     */
    void refreshView();

    /**
     * 显示提示文本
     *
     * @param text 提示文本内容
     */
    void showPromptText(SpannableString text);

    /**
     * 显示提示文本（纯文本重载）
     *
     * @param text 提示文本内容
     */
    void showHintText(String text);

    /**
     * 更新答案
     *
     * @param answer 答案
     */
    void showAnswers(List<Answer> answer);

    /**
     * 验证结束
     */
    void onVerifyFinished();

    /**
     * 显示总标题图片
     *
     * @param resId 图片资源ID
     */
    void showTitleImage(int resId);

    /**
     * 显示标题图片
     *
     * @param resId 图片资源ID
     */
    void showStatusImage(int resId);

    /**
     * Closes the verify dialog.
     */
    void dismissDialog();

}
