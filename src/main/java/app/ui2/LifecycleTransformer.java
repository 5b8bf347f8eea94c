/*
 * Composes takeUntil onto Observable, Flowable and Maybe streams. The stop signal is built from a
 * shared destroyed-state subject and fires on its first true value. The owning screen creates one
 * transformer per stream and pushes true into the subject when the screen is destroyed.
 */
package app.ui2;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;

/**
 * Ends a stream when its screen is destroyed (compose it onto an Observable, Flowable or Maybe),
 * so no result reaches a dead activity or fragment.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, MaybeTransformer<T, T> {
    private final Observable<Boolean> destroyed;

    LifecycleTransformer(BehaviorSubject<Boolean> destroyedState) {
        // the subject replays its last value, so a stream composed after the end stops at once
        this.destroyed = destroyedState.filter(isDestroyed -> isDestroyed).take(1);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(destroyed);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // LATEST backpressure is enough here because the signal emits at most one item.
        return upstream.takeUntil(destroyed.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        // firstElement turns the one-item signal into a Maybe, which is what Maybe.takeUntil
        // accepts.
        return upstream.takeUntil(destroyed.firstElement());
    }
}
