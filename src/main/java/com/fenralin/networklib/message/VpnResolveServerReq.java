/*
 * Asks for a server in a country. set stores the country id, a blacklist of ids and a VIP value,
 * and toJson adds them to the base request. VpnResolveServerResp is named as the reply type.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnResolveServerReq extends ApiRequest {
    public List<Long> blacklist;
    public int countryId;
    public int isVip;

    /**
     * Call before toJson. The list is stored as given, and toJson reads it only when the request
     * is built.
     */
    public void set(int countryId, List<Long> blacklist, int isVip) {
        this.countryId = countryId;
        this.blacklist = blacklist;
        this.isVip = isVip;
    }

    @Override
    public Class getResponseClass() {
        return VpnResolveServerResp.class;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put(StringCipher.decode(new byte[]{11}, new byte[]{}), this.countryId);
            // The blacklist key is left out when the list is null or empty. countryId and isVip
            // are always written.
            if (this.blacklist != null && this.blacklist.size() != 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < this.blacklist.size(); i++) {
                    // Each Long is put at its own index, which keeps the list order.
                    array.put(i, this.blacklist.get(i));
                }
                object.put(StringCipher.decode(new byte[]{-5}, new byte[]{-103, 110}), array);
            }
            // isVip is sent as the int it was given, with no conversion to a boolean.
            object.put(StringCipher.decode(new byte[]{-3}, new byte[]{-98, -96}), this.isVip);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public int getMethod() {
        return 101;
    }
}
