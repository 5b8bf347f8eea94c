/*
 * Parses the server list reply, one JSON object, into several parts: nodes with their servers, a
 * map from template id to md5, protocol priorities, trial and remember settings, an optional
 * upgrade block and optional auth details. The parts are read in a fixed order. A JSONException
 * returns false, leaving parts read earlier filled and later ones at their defaults. After a
 * successful parse, protocolsPriority and every server's configTemplates are non-null.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.StringCipher;

public class VpnGetServersResp extends ApiResponse {
    public int autoRememberDays;
    public int connectionConfigVersion;
    public int isChinaIP;
    public int maxTrials;
    public List<TVpnNode> nodes = new ArrayList();
    public String password;
    public int passwordExpired;
    public int[] protocolsPriority;
    /**
     * Maps each template id, parsed from a JSON key, to its md5 string.
     */
    public HashMap<Integer, String> templatesMD5 = new HashMap();
    /**
     * Stays -1 unless the reply has an upgrade block. Inside a block a missing mode becomes 0, so
     * -1 means the block was absent.
     */
    public int upgradeMode = -1;
    public String upgradePackage = null;

    @Override
    public boolean parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int i;
            // The node list is read only when the guard key is present; otherwise nodes stays
            // empty.
            if (json.has(StringCipher.decode(new byte[]{-7}, new byte[]{-104, 78}))) {
                JSONArray nodesJson = json.optJSONArray(StringCipher.decode(new byte[]{-40}, new byte[]{}));
                for (int nodeIndex = 0; nodeIndex < nodesJson.length(); nodeIndex++) {
                    JSONObject nodeJson = nodesJson.getJSONObject(nodeIndex);
                    TVpnNode node = new TVpnNode();
                    // A missing id becomes 0 and a missing name becomes an empty string.
                    node.id = nodeJson.optInt(StringCipher.decode(new byte[]{-11}, new byte[]{-108, 57}), 0);
                    node.name = nodeJson.optString(StringCipher.decode(new byte[]{83}, new byte[]{}), "");
                    // Country code and name are read from nested objects only when the guard key
                    // exists; otherwise both stay null. getJSONObject throws on a non-object
                    // value, which fails the whole parse.
                    if (nodeJson.has(StringCipher.decode(new byte[]{-83}, new byte[]{-50, 120}))) {
                        node.countryCode = nodeJson.getJSONObject(StringCipher.decode(new byte[]{34}, new byte[]{65, 126})).optString(StringCipher.decode(new byte[]{53}, new byte[]{}));
                        node.countryName = nodeJson.getJSONObject(StringCipher.decode(new byte[]{82}, new byte[]{})).optString(StringCipher.decode(new byte[]{-22}, new byte[]{-120, -100}));
                    }
                    if (nodeJson.has(StringCipher.decode(new byte[]{-75}, new byte[]{}))) {
                        JSONArray serversJson = nodeJson.getJSONArray(StringCipher.decode(new byte[]{-81}, new byte[]{-53, -43}));
                        // i is declared outside this loop so the protocol loop further down can
                        // reuse it.
                        for (i = 0; i < serversJson.length(); i++) {
                            JSONObject serverJson = serversJson.getJSONObject(i);
                            TVpnServer server = new TVpnServer();
                            server.id = serverJson.optInt(StringCipher.decode(new byte[]{-26}, new byte[]{-121, 7}), 0);
                            server.name = serverJson.optString(StringCipher.decode(new byte[]{-121}, new byte[]{-27, 88}), "");
                            JSONObject ipJson;
                            // Without an address object, ip and ipV6 both become empty strings,
                            // not null. With one, each missing address also becomes empty.
                            if (serverJson.has(StringCipher.decode(new byte[]{23}, new byte[]{}))) {
                                ipJson = serverJson.optJSONObject(StringCipher.decode(new byte[]{38}, new byte[]{}));
                                server.ip = ipJson.optString(StringCipher.decode(new byte[]{41}, new byte[]{}), "");
                                server.ipV6 = ipJson.optString(StringCipher.decode(new byte[]{84}, new byte[]{}), "");
                            } else {
                                server.ip = "";
                                server.ipV6 = "";
                            }
                            server.autoPriority = serverJson.optInt(StringCipher.decode(new byte[]{104}, new byte[]{12, 126}), 0);
                            if (serverJson.has(StringCipher.decode(new byte[]{26}, new byte[]{}))) {
                                // getInt throws JSONException for a value it cannot turn into an
                                // int, which fails the whole parse.
                                JSONArray templateIds = serverJson.getJSONArray(StringCipher.decode(new byte[]{41}, new byte[]{76, 124}));
                                server.configTemplates = new int[templateIds.length()];
                                for (int j = 0; j < templateIds.length(); j++) {
                                    server.configTemplates[j] = templateIds.getInt(j);
                                }
                            } else {
                                server.configTemplates = new int[0];
                            }
                            // Flags arrive as integers. Any nonzero value means true, and a
                            // missing key means false.
                            server.isSupportIpV6 = serverJson.optInt(StringCipher.decode(new byte[]{-93}, new byte[]{}), 0) != 0;
                            server.isVip = serverJson.optInt(StringCipher.decode(new byte[]{-21}, new byte[]{-126, 27}), 0) != 0;
                            server.nodePriority = serverJson.optInt(StringCipher.decode(new byte[]{-9}, new byte[]{-99, -5}), 0);
                            node.servers.add(server);
                        }
                    }
                    this.nodes.add(node);
                }
            }
            // Each key of the md5 object is a template id written as text, so "12" becomes 12. A
            // non-numeric key throws NumberFormatException, which this catch does not handle, so
            // it leaves parse as an exception.
            if (json.has(StringCipher.decode(new byte[]{6}, new byte[]{}))) {
                JSONObject md5Json = json.getJSONObject(StringCipher.decode(new byte[]{-31}, new byte[]{-125, -113}));
                Iterator<String> keys = md5Json.keys();
                while (keys.hasNext()) {
                    String id = keys.next();
                    this.templatesMD5.put(Integer.parseInt(id), md5Json.getString(id));
                }
            }
            this.isChinaIP = json.optInt(StringCipher.decode(new byte[]{66}, new byte[]{}), 0);
            this.maxTrials = json.optInt(StringCipher.decode(new byte[]{-9}, new byte[]{-110, -44}), 0);
            // A missing or empty array gives an empty int array. Otherwise the order is kept, so
            // for [3, 1] protocolsPriority[0] is 3.
            JSONArray protocols = json.optJSONArray(StringCipher.decode(new byte[]{-47}, new byte[]{-73, 103}));
            if (protocols == null || protocols.length() == 0) {
                this.protocolsPriority = new int[0];
            } else {
                this.protocolsPriority = new int[protocols.length()];
                for (i = 0; i < protocols.length(); i++) {
                    this.protocolsPriority[i] = protocols.getInt(i);
                }
            }
            this.autoRememberDays = json.optInt(StringCipher.decode(new byte[]{76}, new byte[]{}), 0);
            // Defaults to -1 when absent, the same value VpnGetConnectionConfigResp stores when
            // its reply has no version.
            this.connectionConfigVersion = json.optInt(StringCipher.decode(new byte[]{-11}, new byte[]{-97, 83}), -1);
            if (json.has(StringCipher.decode(new byte[]{32}, new byte[]{}))) {
                JSONObject upgradeJson = json.getJSONObject(StringCipher.decode(new byte[]{-18}, new byte[]{-123, 104}));
                this.upgradeMode = upgradeJson.optInt(StringCipher.decode(new byte[]{-82}, new byte[]{}), 0);
                // A missing package name gives null, the same as the field's initializer.
                this.upgradePackage = upgradeJson.optString(StringCipher.decode(new byte[]{60}, new byte[]{}), null);
            }
            // Auth details are read the same way as in VpnGetServerAuthResp: an empty password and
            // an expiry of 10 when those keys are missing. Without the block, both fields keep
            // their defaults of null and 0.
            if (json.has(StringCipher.decode(new byte[]{64}, new byte[]{44, 71}))) {
                JSONObject authJson = json.getJSONObject(StringCipher.decode(new byte[]{108}, new byte[]{}));
                this.password = authJson.optString(StringCipher.decode(new byte[]{18}, new byte[]{}));
                this.passwordExpired = authJson.optInt(StringCipher.decode(new byte[]{-26}, new byte[]{-124, 112}), 10);
            }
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
