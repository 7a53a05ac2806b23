/*
 * Holds one process-wide bus. post records the event as the latest one for its exact class and
 * pushes it to live subscribers. toObservable and toObservableSticky return that stream with the
 * recorded event, if any, merged in. The map of recorded events is guarded by its own lock, and
 * the serialized subject delivers posts from several threads one at a time.
 */
package com.i1515.ywchangeclient.utils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * RxJava 1 事件总线。post 同时记为该类型的粘性事件；订阅时先收到该类型已记的粘性事件，
 * 再收到之后的事件（收到后由调用方 removeStickyEvent）。
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        synchronized (stickyEvents) {
            // event must not be null, because getClass is called on it. A later post of the same
            // class replaces the earlier recorded event.
            stickyEvents.put(event.getClass(), event);
        }
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return toObservableSticky(eventType);
    }

    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observable = bus.ofType(eventType);
            // The recorded event is read when this Observable is built, not when someone
            // subscribes. Only an event posted with exactly eventType is replayed, although ofType
            // also passes subclasses.
            Object event = stickyEvents.get(eventType);
            return event == null ? observable : observable.mergeWith(Observable.just(eventType.cast(event)));
        }
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    public void removeStickyEvent(Class<?> eventType) {
        synchronized (stickyEvents) {
            stickyEvents.remove(eventType);
        }
    }

    public void remove(Class<?> eventType) {
        removeStickyEvent(eventType);
    }

    public void clear() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }
}
