/*
 * detach calls clear, which unsubscribes every request but leaves the composite usable, so later
 * addSubscription calls still work. mView must be set before it is read.
 */
package com.jalnoren.plugin.parentcenter.base

import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * 家长中心 presenter 的基类：持有页面（mView）和请求，页面销毁时取消请求
 */
open class BasePresenter2<V : BaseView> {

    lateinit var mView: V

    private val subscriptions = CompositeSubscription()

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    fun detach() {
        subscriptions.clear()
    }
}
