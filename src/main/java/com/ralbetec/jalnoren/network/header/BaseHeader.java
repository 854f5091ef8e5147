/*
 * Hook class with one empty method that receives the mutable header map.
 */
package com.ralbetec.jalnoren.network.header;

import java.util.Map;

/**
 * 请求的动态头部（请求头 dynamic-header 给出类名）：appendHeadAspectMethod 向头部字典追加字段，
 * 各业务模块以 AspectJ 切面织入其后，追加自己的字段
 */
public class BaseHeader {

    /**
     * The body is empty; anything added later lands on the same map instance the caller passed, so
     * the caller sees it afterwards.
     */
    public void appendHeadAspectMethod(Map<String, Object> headers) {
    }
}
