/*
 * Creates the RestApiService lazily on first use and shares it; get and getService return the same
 * instance.
 */
package com.jalnoren.plugin.rest.api

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

/**
 * 休息界面接口的客户端（网络库的通用域名客户端）
 */
object ApiClient {

    private val instance: RestApiService by lazy { NetworkManager.create(RestApiService::class.java) }

    fun get(): RestApiService = instance

    fun getService(): RestApiService = instance
}
