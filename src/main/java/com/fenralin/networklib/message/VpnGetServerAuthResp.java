/*
 * Reads a password and its expiry value from a JSON object reply.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnGetServerAuthResp extends ApiResponse {
    public String password;
    public int passwordExpired;

    @Override
    public boolean parse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            this.password = obj.optString(StringCipher.decode(new byte[]{95}, new byte[]{}));
            // A missing password becomes an empty string and a missing expiry becomes 10. Only a
            // body that is not a JSON object makes parse return false.
            this.passwordExpired = obj.optInt(StringCipher.decode(new byte[]{-70}, new byte[]{-40, 48}), 10);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
