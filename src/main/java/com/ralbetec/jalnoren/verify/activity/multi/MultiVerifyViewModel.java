/*
 * Holds the multiplication question and its options for the verify screen. Factor pairs sit in a
 * triangle: index i lies in row r where T(r-1) < i <= T(r), with T the triangular numbers, and its
 * column is i - T(r-1). loadNextQuestion draws one index from a pool built according to
 * verifyType, posts the row and column as the two factors, then posts six options from the
 * repository. The pool is rebuilt only when it is empty, so a question comes back only after every
 * other one has been used.
 */
package com.ralbetec.jalnoren.verify.activity.multi;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.verify.repository.VerifyDataSource;
import com.ralbetec.jalnoren.verify.repository.VerifyRepositoryImpl;

import java.util.ArrayList;

public class MultiVerifyViewModel extends AndroidViewModel {

  public static final String TAG = MultiVerifyViewModel.class.getSimpleName();

  public ArrayList<Integer> questionIndexes;
  public VerifyDataSource repository;
  public MutableLiveData<int[]> questionLiveData = new MutableLiveData<>();
  public MutableLiveData<int[]> resultLiveData = new MutableLiveData<>();
  public int[] digitIds;
  public int verifyType;

  public final int digitCount = 6;

  public MultiVerifyViewModel(Application application) {
    super(application);
    repository = new VerifyRepositoryImpl(application);
    initData();
  }

  private void initData() {
    digitIds = repository.getNumberImageIds();
    questionIndexes = new ArrayList<>();
  }

  /**
   * Keeps pairs with column 3 or more, up to row 9 (index 45); verify type 2 starts past index 15
   * (row 6) and also drops column 3. E.g. i = 13: row = (int)(5.1 + 0.5) = 5, temp = 10, column 3,
   * giving 5×3, which is kept for type 1.
   */
  private void generateQuestions() {//问题表达式
    int minIndex = 4;
    if (verifyType == 2) {
      minIndex = 16;
    }
    int maxIndex = 45;
    for (int i = minIndex; i <= maxIndex; i++) {
      int row = (int) (Math.sqrt(2 * i) + 0.5);//1+2+3+...+(row-1)<i
      int temp = (row - 1) * row / 2;
      if (i != temp + 1 && i != temp + 2) {
        if (verifyType == 2) {
          if (row - (((row + 1) * row / 2) - i) <= 3) {
            continue;
          }
        }
        questionIndexes.add(i);
      }
    }
  }

  /**
   * Needs a two-factor question; otherwise the previous options stay posted.
   */
  private void computeResult() {
    if (questionLiveData.getValue() == null
        || questionLiveData.getValue().length != 2) {
      return;
    }

    resultLiveData.setValue(repository.generateOptions(questionLiveData.getValue()));
  }

  private void pickQuestion() {
    if (questionIndexes.size() == 0) {
      return;
    }
    // Removing the drawn index keeps it from recurring until the pool is regenerated.
    int idx = (int) (Math.random() * questionIndexes.size());
    int position = questionIndexes.get(idx);
    questionIndexes.remove(idx);
    // factor1 is the row and factor2 works out to the column; the two are then swapped at random,
    // e.g. index 13 becomes 5×3 or 3×5.
    int factor1 = (int) (Math.sqrt(2 * position) + 0.5);//1+2+3+...+(factor1-1)<position
    int factor2 = factor1 - (((factor1 + 1) * factor1 / 2) - position);
    if ((int) (Math.random() * 2) == 0) {
      int temp = factor1;
      factor1 = factor2;
      factor2 = temp;
    }
    questionLiveData.setValue(new int[]{factor1, factor2});
    Log.e(TAG, "questionIndex = " + position + ";" + factor1 + "*" + factor2);
  }

  public void setVerifyType(int verifyType) {
    this.verifyType = verifyType;
  }

  public int[] getDigitIds() {
    return digitIds;
  }

  public MutableLiveData<int[]> getQuestionLiveData() {
    return questionLiveData;
  }

  public MutableLiveData<int[]> getResultLiveData() {
    return resultLiveData;
  }

  /**
   * The pool is rebuilt only when empty, so a changed verifyType takes effect once the current
   * pool is used up.
   */
  public void loadNextQuestion(){
    if (questionIndexes.isEmpty()) {
      generateQuestions();
    }
    pickQuestion();
    computeResult();
  }


}
