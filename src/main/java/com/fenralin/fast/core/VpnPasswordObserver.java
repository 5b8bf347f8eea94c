package com.fenralin.fast.core;

import java9.util.concurrent.CompletableFuture;

import app.vpn.EmptyObserver;

public final class VpnPasswordObserver extends EmptyObserver<String> {
    final CompletableFuture<String> future;

    VpnPasswordObserver(CompletableFuture<String> futureResult) {
        this.future = futureResult;
    }

    @Override
    public void a(Throwable e) {
        super.a(e);
        // Release the waiting caller with an empty password
        this.future.e("");
    }

    @Override
    public void c(String password) {
        super.c(password);
        this.future.e(password);
    }
}
