package com.ralbetec.jalnoren.bbnetwork.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Retrofit 接口方法上：该接口的响应走接口缓存（CacheInterceptor / InterfaceCache）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkCache {
}
