/*
 * Lists the six select-view ids and six answer-view ids by slot number.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.R;

public interface ViewIds {
    /**
     * Index i in each array refers to the view numbered i+1.
     */
    int[]SELECT_VIEW_IDS = {R.id.iv_select_1,R.id.iv_select_2,R.id.iv_select_3,R.id.iv_select_4,R.id.iv_select_5,R.id.iv_select_6};
    int[]ANSWER_VIEW_IDS = {R.id.iv_answer_1,R.id.iv_answer_2,R.id.iv_answer_3,R.id.iv_answer_4,R.id.iv_answer_5,R.id.iv_answer_6};
}
