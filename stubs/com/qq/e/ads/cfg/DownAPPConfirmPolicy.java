package com.qq.e.ads.cfg;

/**
 * Stand-in for the Tencent GDT ad SDK's download confirm policy (an outside ad service that is not
 * rebuilt).
 */
public enum DownAPPConfirmPolicy {
    NOConfirm
}
