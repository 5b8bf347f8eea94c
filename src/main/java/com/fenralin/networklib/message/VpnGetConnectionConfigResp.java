/*
 * Parses the connection config reply, a JSON object, into a new TConnectionConfig. It reads a
 * version, which falls back to -1 when absent, and four string arrays through parseArray. toString
 * copies TConnectionConfig's layout with its own copy of the list helper.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnGetConnectionConfigResp extends ApiResponse {
    public TConnectionConfig config;

    /**
     * Appends every string of the named array to list. A missing key leaves the list unchanged.
     */
    private void parseArray(JSONObject obj, String name, ArrayList<String> list) {
        try {
            if (obj.has(name)) {
                JSONArray array = obj.getJSONArray(name);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
        } catch (Throwable th) {
        }
    }

    private void toString(StringBuffer sb, String name, ArrayList<String> list) {
        sb.append(name + StringCipher.decode(new byte[]{}, new byte[]{}));
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i) + StringCipher.decode(new byte[]{}, new byte[]{}));
        }
        sb.append(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean parse(String response) {
        try {
            // A new config is created before anything is read. A failed parse therefore leaves an
            // empty or partly filled config, not the previous one.
            this.config = new TConnectionConfig();
            JSONObject obj = new JSONObject(response);
            if (obj.has(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                this.config.version = obj.getInt(StringCipher.decode(new byte[]{}, new byte[]{}));
            } else {
                // -1 is stored when the version key is missing. A version that is present but not
                // an int throws, and parse returns false.
                this.config.version = -1;
            }
            parseArray(obj, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.blackApps);
            parseArray(obj, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.whiteApps);
            parseArray(obj, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.blackDomains);
            parseArray(obj, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.whiteDomains);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // Reads config directly, so it throws if called before parse has set config.
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.config.version + "\n");
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.blackApps);
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.whiteApps);
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.blackDomains);
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.config.whiteDomains);
        return result.toString();
    }
}
