package app.vpn;

// Observer with no-op callbacks; subclasses override only what they need
public abstract class EmptyObserver<T> implements j9.p_2<T> {
    @Override
    public void b(k9.b_2 d) {

    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void c(T s) {

    }

    @Override
    public void onComplete() {

    }
}
