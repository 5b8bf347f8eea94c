/*
 * Wraps one value fixed at construction: get returns it, d returns its runtime class, c returns
 * the constant 1, and b does nothing.
 */
package q2;

import c3.k_2;

import k2.v_2;

public class b_2<T> implements v_2<T> {
    protected final T b;

    public b_2(T value) {
        b = k_2.d(value);
    }

    @Override
    public void b() {}

    @Override
    public final int c() {
        return 1;
    }

    @Override
    public Class<T> d() {
        return (Class<T>) b.getClass();
    }

    @Override
    public final T get() {
        return b;
    }
}
