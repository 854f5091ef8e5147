package com.chuanglan.shanyan_sdk.listener;

/**
 * Part of the stand-in for the carrier one-tap login SDK (see OneKeyLoginManager): a result code and its text.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
