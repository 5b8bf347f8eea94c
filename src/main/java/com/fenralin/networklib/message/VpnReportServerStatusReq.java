/*
 * Reports how a connection to a server went. set stores the server id, template id, status code,
 * speed and optional error details, and toJson adds them to the base request object.
 * VpnReportServerStatusResp handles the reply.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnReportServerStatusReq extends ApiRequest {
    public String errorMessage;
    public String ip;
    public boolean isLastError;
    public int serverId;
    public int speed;
    public int statusCode;
    public int tempId;

    /**
     * Call before toJson. A null errorMessage marks a report without error details.
     */
    public void set(int serverId, int tempId, int statusCode, int speed, boolean isLastError, String errorMessage, String ip) {
        this.serverId = serverId;
        this.tempId = tempId;
        this.statusCode = statusCode;
        this.speed = speed;
        this.errorMessage = errorMessage;
        this.isLastError = isLastError;
        this.ip = ip;
    }

    @Override
    public Class getResponseClass() {
        return VpnReportServerStatusResp.class;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put(StringCipher.decode(new byte[]{63}, new byte[]{}), this.serverId);
            object.put(StringCipher.decode(new byte[]{-68}, new byte[]{}), this.tempId);
            object.put(StringCipher.decode(new byte[]{22}, new byte[]{}), this.statusCode);
            object.put(StringCipher.decode(new byte[]{50}, new byte[]{}), this.speed);
            // The error text, last-error flag and ip are sent together, and only when errorMessage
            // is non-null. If ip is null, org.json's put removes that key instead of writing it.
            if (this.errorMessage != null) {
                object.put(StringCipher.decode(new byte[]{-41}, new byte[]{-78, -16}), this.errorMessage);
                // The boolean is sent as 1 or 0.
                object.put(StringCipher.decode(new byte[]{-9}, new byte[]{-111, 42}), this.isLastError ? 1 : 0);
                object.put(StringCipher.decode(new byte[]{113}, new byte[]{22, 70}), this.ip);
            }
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public int getMethod() {
        // Method code 102 identifies this call.
        return 102;
    }
}
