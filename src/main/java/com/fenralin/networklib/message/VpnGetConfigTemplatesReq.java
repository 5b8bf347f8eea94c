/*
 * Builds the request for configuration templates. toJson adds the md5 list given to set onto the
 * base request object. getResponseClass names VpnGetConfigTemplatesResp as the type that parses
 * the reply.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnGetConfigTemplatesReq extends ApiRequest {
    public int isVip;
    public List<String> md5List;

    public void set(List<String> md5List) {
        this.md5List = md5List;
    }

    @Override
    public Class getResponseClass() {
        return VpnGetConfigTemplatesResp.class;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // A null or empty list adds no key, so the request then carries only the base fields.
            if (this.md5List != null && this.md5List.size() != 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < this.md5List.size(); i++) {
                    array.put(i, this.md5List.get(i));
                }
                object.put(StringCipher.decode(new byte[]{-33}, new byte[]{-66, 15}), array);
            }
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public int getMethod() {
        // Method code 101 identifies this call.
        return 101;
    }
}
