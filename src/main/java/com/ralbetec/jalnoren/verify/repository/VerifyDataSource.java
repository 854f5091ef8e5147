/*
 * Declares what a verification source supplies: title images, digit images, numeric options and
 * new questions.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.bean.VerifyState;

public interface VerifyDataSource {
    int getTitleRes(int cur);
    int[] getNumberImageIds();
    int[] generateOptions(int[] curAnswer);
    VerifyState createQuestion();
}
