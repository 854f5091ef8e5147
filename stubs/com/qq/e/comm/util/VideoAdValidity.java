package com.qq.e.comm.util;

/**
 * Stand-in for the Tencent GDT ad SDK's video validity (an outside ad service that is not rebuilt).
 */
public enum VideoAdValidity {
    VALID, NONE_CACHE
}
