/*
 * Base class for repositories that run Retrofit calls wrapped in RxJava Observables and pass
 * either the first data item of a BBListResponse or an error message to caller lambdas.
 * requestOnMain and requestOnIo only choose the scheduler that observes the result and then
 * forward to request. request subscribes on the IO scheduler and adds every subscription's
 * Disposable to the shared disposables. When constructed with a Lifecycle, the repository
 * registers itself so that ON_DESTROY disposes all tracked requests. Each method, including the
 * anonymous observer's callbacks, first offers its call to PatchProxy.proxy and returns early when
 * the result isSupported.
 */
package com.jalnoren.plugin.parentcenter.rest.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.functions.Function1
import retrofit2.Response

open class BaseRepository constructor(lifecycle: Lifecycle? = null) : LifecycleObserver {
    /**
     * Collects the Disposable of each subscription. After onDestroy disposes it, a
     * CompositeDisposable immediately disposes anything added later, so assign a fresh one to
     * reuse the repository. When the proxy handles an assignment, the field keeps its old value.
     */
    var disposables = CompositeDisposable()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect, false, "do(CompositeDisposable)",
                    arrayOf<Class<*>>(CompositeDisposable::class.java), Void.TYPE
                ).isSupported
            ) return
            field = value
        }

    init {
        // A null lifecycle skips registration, so the caller must dispose requests through
        // onDestroy or disposables.
        lifecycle?.run {
            addObserver(this@BaseRepository)
        }
    }

    /**
     * Callbacks are delivered on the Android main thread, so they may touch views.
     */
    fun <T> requestOnMain(
        observable: Observable<Response<BBListResponse<T>>>,
        funSuccess: (data: T) -> Unit,
        funFail: (error: String) -> Unit
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(observable, funSuccess, funFail), this, changeQuickRedirect, false,
                "if(Observable,Function1,Function1)",
                arrayOf<Class<*>>(Observable::class.java, Function1::class.java, Function1::class.java), Void.TYPE
            ).isSupported
        ) return
        request(observable, AndroidSchedulers.mainThread(), funSuccess, funFail)
    }

    /**
     * This annotated LifecycleObserver callback fires only if a lifecycle was passed to the
     * constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner), this, changeQuickRedirect, false, "onDestroy(LifecycleOwner)",
                arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE
            ).isSupported
        ) return
        disposables.dispose()
    }

    /**
     * Callbacks are delivered on an IO thread, so they must not touch views.
     */
    fun <T> requestOnIo(
        observable: Observable<Response<BBListResponse<T>>>,
        funSuccess: (data: T) -> Unit,
        funFail: (error: String) -> Unit
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(observable, funSuccess, funFail), this, changeQuickRedirect, false,
                "do(Observable,Function1,Function1)",
                arrayOf<Class<*>>(Observable::class.java, Function1::class.java, Function1::class.java), Void.TYPE
            ).isSupported
        ) return
        request(observable, Schedulers.io(), funSuccess, funFail)
    }

    fun <T> request(
        observable: Observable<Response<BBListResponse<T>>>,
        scheduler: Scheduler,
        funSuccess: (data: T) -> Unit,
        funFail: (error: String) -> Unit
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(observable, scheduler, funSuccess, funFail), this, changeQuickRedirect, false,
                "do(Observable,Scheduler,Function1,Function1)",
                arrayOf<Class<*>>(Observable::class.java, Scheduler::class.java, Function1::class.java, Function1::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // The network call itself always runs on the IO scheduler; only the delivery of results
        // moves to the given scheduler.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe(object : BBResponseObserver<BBListResponse<T>>() {
                override fun onSuccess(response: BBListResponse<T>) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(response), this, changeQuickRedirect, false, "do(BBListResponse)",
                            arrayOf<Class<*>>(BBListResponse::class.java), Void.TYPE
                        ).isSupported
                    ) return
                    super.onSuccess(response)
                    // Success needs both isSuccess and a non-null firstData. The return inside
                    // also keeps the failure path below from running after funSuccess.
                    if (response.isSuccess && response.firstData != null) {
                        response.firstData?.also {
                            funSuccess.invoke(it)
                            return
                        }
                    }
                    // Failed or empty responses fall through to here. For example, isSuccess true
                    // with a null firstData and an empty resultMessage reports the fixed
                    // network-error text.
                    if (response.resultMessage.isNullOrEmpty()) {
                        funFail.invoke("网络异常")
                    } else {
                        funFail.invoke(response.resultMessage)
                    }
                }

                override fun onFail(response: Response<BBListResponse<T>>?, e: Throwable) {

                    if (PatchProxy.proxy(
                            arrayOf<Any?>(response, e), this, changeQuickRedirect, false, "onFail(Response,Throwable)",
                            arrayOf<Class<*>>(Response::class.java, Throwable::class.java), Void.TYPE
                        ).isSupported
                    ) return
                    super.onFail(response, e)

                    // The Throwable's message is passed on when present; otherwise the same fixed
                    // network-error text as in onSuccess is used.
                    if (e.message.isNullOrEmpty()) {
                        funFail.invoke("网络异常")
                    } else {
                        funFail.invoke(e.message!!)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(d), this, changeQuickRedirect, false, "onSubscribe(Disposable)",
                            arrayOf<Class<*>>(Disposable::class.java), Void.TYPE
                        ).isSupported
                    ) return
                    super.onSubscribe(d)
                    // Tracking the Disposable is what lets onDestroy cancel requests still in
                    // flight. Without it, requests and their callbacks would outlive the
                    // lifecycle.
                    disposables.add(d)
                }

            })
    }

    companion object {
        /**
         * This field lives in the companion, so one value is shared by all BaseRepository
         * instances and subclasses.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
