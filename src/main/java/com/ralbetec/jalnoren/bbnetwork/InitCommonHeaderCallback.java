/*
 * The headers map is filled in place: implementations add entries to it rather than returning
 * them.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * 向公共头部补充字段（如账号信息），每次请求签名前调用
 */
public interface InitCommonHeaderCallback {

    void setCommonHeaderInfo(Map<String, Object> headers);
}
