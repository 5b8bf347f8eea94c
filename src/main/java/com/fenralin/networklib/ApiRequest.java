/*
 * Builds the JSON body of a backend call: subclasses supply getMethod and getResponseClass, and
 * toJson fills the shared envelope from ApiClient's getters before subclasses add their own fields
 * to the same object.
 */
package com.fenralin.networklib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A backend call: the method id, the response class that parses the answer, and the JSON body.
 * toJson() gives the envelope fields every call sends; subclasses add their own.
 */
public abstract class ApiRequest {
    public abstract int getMethod();

    public abstract Class getResponseClass();

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A JSONException stops the remaining puts and is swallowed, so the object returned keeps
        // only the fields put before it.
        try {
            object.put("method", getMethod());
            object.put("appVersion", ApiClient.getAppVersion());
            object.put("clientKey", ApiClient.getClientKey());
            object.put("ipFlags", ApiClient.getIpFlags());
            object.put("installTime", ApiClient.getInstallTime());
            object.put("time", ApiClient.getServerTime());
        } catch (JSONException ignored) {
        }
        return object;
    }
}
