/*
 * Process-wide event bus keyed by tag: each register call adds a fresh subject to that tag's list,
 * and post pushes the value into every subject on it. Subscribers see only events posted after
 * they subscribe, and a post to a tag with no list is dropped silently.
 */
package com.ralbetec.jalnoren.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 按标签收发事件：register 得到一个标签的事件流，post 把事件交给这个标签的每个接收者
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final ConcurrentMap<Object, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag, Class<T> type) {
        // toSerialized lets post run on several threads at once while each subscriber still
        // receives its events one at a time.
        Subject<Object, Object> subject = PublishSubject.create().toSerialized();
        // putIfAbsent keeps two first registrations of a tag from replacing each other's list; the
        // copy-on-write list lets post iterate while others register or unregister.
        subjects.putIfAbsent(tag, new CopyOnWriteArrayList<>());
        subjects.get(tag).add(subject);
        return (Observable<T>) subject;
    }

    /**
     * 同 register，订阅取消时自动注销
     */
    public <T> Observable<T> autoUnRegister(Object tag, Class<T> type) {
        Observable<T> observable = register(tag, type);
        return observable.doOnUnsubscribe(() -> unregister(tag, observable));
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
        }
    }

    /**
     * 只有名字的事件（内容即名字）
     */
    public void post(Object tag) {
        post(tag, tag);
    }

    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                subject.onNext(content);
            }
        }
    }
}
