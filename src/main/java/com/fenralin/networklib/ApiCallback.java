/*
 * Codes ApiClient passes to onError are the HTTP status, the backend's code, -1 for a thrown
 * failure and -2 for an unparsable payload; extra is always null.
 */
package com.fenralin.networklib;

/**
 * Result of ApiClient.request. onError: th == null means the backend answered with an error code,
 * th != null means the call itself failed (network, bad answer).
 */
public interface ApiCallback {
    void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse);

    void onError(ApiClient.RawResponse rawResponse, int code, String message, Throwable th, Object extra);
}
