/*
 * Parses the templates reply into TConfigTemplate entries appended to templates, and renders them
 * as a list with a prefix and a suffix. The reply body is a top-level JSON array of objects.
 * templates is never cleared, so calling parse a second time appends to the earlier results.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnGetConfigTemplatesResp extends ApiResponse {
    public List<TConfigTemplate> templates = new ArrayList();

    @Override
    public boolean parse(String response) {
        try {
            // The body must be a JSON array; anything else throws and parse returns false.
            // Templates added before a failing element stay in the list.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                TConfigTemplate template = new TConfigTemplate();
                // Missing keys do not fail the parse. The two numbers fall back to 0, and md5 and
                // content fall back to an empty string.
                template.id = json.optInt(StringCipher.decode(new byte[]{}, new byte[]{}), 0);
                template.protocol = json.optInt(StringCipher.decode(new byte[]{}, new byte[]{}), 0);
                template.md5 = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                template.content = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                this.templates.add(template);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}));
        // Each template's own toString output is placed between the same per-item prefix and
        // suffix.
        for (int i = 0; i < this.templates.size(); i++) {
            result.append(StringCipher.decode(new byte[]{}, new byte[]{}) + String.valueOf(this.templates.get(i)) + StringCipher.decode(new byte[]{}, new byte[]{}));
        }
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}));
        return result.toString();
    }
}
