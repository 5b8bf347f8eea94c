package app.vpn;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// Observer with no-op callbacks; subclasses override only what they need
public abstract class EmptyObserver<T> implements Observer<T>, MaybeObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T s) {

    }

    @Override
    public void onComplete() {

    }

    // used as a MaybeObserver: the value goes to onNext
    @Override
    public void onSuccess(T s) {
        onNext(s);
    }
}
