/*
 * Caches a server-issued VPN password with its lifetime in minutes and the moment it was stored,
 * and refreshes it from ServerApi.fetchServerAuth when it is missing or stale. tryGetPassword
 * hands back an Observable, while tryGetPasswordSync blocks on a CompletableFuture that
 * VpnPasswordObserver completes. Both fetch paths store the response through setPassword(String,
 * int) and then return whatever the password field holds afterwards.
 */
package com.fenralin.fast.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.fenralin.networklib.message.VpnGetServerAuthResp;

import io.reactivex.Observable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.vpn.ServerApi;

@Keep
public final class VpnPassword {
    private String password = null;
    /**
     * Reading of SystemClock.elapsedRealtime() in milliseconds at store time; it is -1 until a
     * password is stored, and any value at or below zero forces a fetch.
     */
    private long passwordStamp = -1;
    private int expired = -1;

    public int getExpired() {
        return this.expired;
    }

    public String getPassword() {
        return this.password;
    }

    public long getPasswordStamp() {
        return this.passwordStamp;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    /**
     * Unlike the two-argument overload, accepts any value, including null or blank, and leaves the
     * stamp and lifetime as they were.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Ignores the whole call on a null or blank password or a non-positive lifetime, leaving the
     * previous password, lifetime and stamp as they were.
     */
    public void setPassword(String password, int expired) {
        if (password == null || StringsKt.isBlank(password) || expired <= 0) {
            return;
        }
        this.password = password;
        this.expired = expired;
        this.passwordStamp = SystemClock.elapsedRealtime();
    }

    public void setPasswordStamp(long passwordStamp) {
        this.passwordStamp = passwordStamp;
    }

    public Observable<String> tryGetPassword(Context context) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long passwordStamp = this.passwordStamp;
        String password = this.password;
        // The cached password stays valid for "expired" minutes after it was stored
        if (password == null || passwordStamp <= 0 || elapsedRealtime - passwordStamp >= this.expired * 60 * 1000) {
            Observable<VpnGetServerAuthResp> fetchServerAuth = ServerApi.fetchServerAuth(context);
            final class PasswordMapper extends Lambda<String> implements Function1<VpnGetServerAuthResp, String> {
                PasswordMapper() {
                    super(1);
                }

                @Override
                public final String invoke(VpnGetServerAuthResp resp) {
                    // If setPassword rejects the response, the older cached value, possibly null,
                    // is returned instead of the response's password.
                    VpnPassword.this.setPassword(resp.password, resp.passwordExpired);
                    return VpnPassword.this.getPassword();
                }
            }
            Function1 mapper = new PasswordMapper();
            return fetchServerAuth.map(o -> (String) mapper.invoke(o));
        }
        return Observable.just(password);
    }

    /**
     * Blocks the calling thread until the response arrives, the timeout passes or the thread is
     * interrupted. A failed fetch yields "" through VpnPasswordObserver rather than an exception.
     * After a TimeoutException the subscription keeps running, so a late response still updates
     * the cache.
     */
    public String tryGetPasswordSync(Context context, int timeoutSeconds) throws InterruptedException, ExecutionException, TimeoutException {
        long elapsedSinceStamp = SystemClock.elapsedRealtime() - this.passwordStamp;
        String password = this.password;
        if (password == null || StringsKt.isBlank(password) || this.passwordStamp <= 0 || elapsedSinceStamp >= this.expired * 60 * 1000) {
            CompletableFuture<String> future = new CompletableFuture<>();
            Observable<VpnGetServerAuthResp> fetchServerAuth = ServerApi.fetchServerAuth(context);
            final class PasswordMapper extends Lambda<String> implements Function1<VpnGetServerAuthResp, String> {
                PasswordMapper() {
                    super(1);
                }

                @Override
                public final String invoke(VpnGetServerAuthResp resp) {
                    VpnPassword.this.setPassword(resp.password, resp.passwordExpired);
                    return VpnPassword.this.getPassword();
                }
            }
            Function1 mapper = new PasswordMapper();
            fetchServerAuth.map(o -> (String) mapper.invoke(o)).subscribe(new VpnPasswordObserver(future));
            // A negative timeout waits without limit
            if (timeoutSeconds < 0) {
                return future.get();
            } else {
                return future.get(timeoutSeconds, TimeUnit.SECONDS);
            }
        } else {
            return this.password;
        }
    }
}
