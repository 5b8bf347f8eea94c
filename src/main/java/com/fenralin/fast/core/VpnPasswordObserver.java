/*
 * Bridges the password Observable to a CompletableFuture: the future is completed with the emitted
 * password, or with an empty string on error.
 */
package com.fenralin.fast.core;

import java9.util.concurrent.CompletableFuture;

import app.vpn.EmptyObserver;

public final class VpnPasswordObserver extends EmptyObserver<String> {
    final CompletableFuture<String> future;

    VpnPasswordObserver(CompletableFuture<String> future) {
        this.future = future;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Release the waiting caller with an empty password
        this.future.complete("");
    }

    @Override
    public void onNext(String password) {
        super.onNext(password);
        // Only the first completion of a CompletableFuture takes effect, so an error or a second
        // value after the first leaves the result unchanged.
        this.future.complete(password);
    }
}
