package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Stand-in for RxLife (not served by Maven Central): results come on the main thread and stop
 * when the owner is destroyed.
 */
public final class RxLife {
    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        Observable<Object> destroyed = Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            owner.getLifecycle().addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(
                    () -> owner.getLifecycle().removeObserver(observer)));
        });
        // When the owner reaches ON_DESTROY, takeUntil ends the stream with onComplete. RxLife
        // instead disposes the stream and calls no onComplete.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed);
    }
}
