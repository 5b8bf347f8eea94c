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
    public HashMap<Integer, String> templatesMD5 = new HashMap();
    public int upgradeMode = -1;
    public String upgradePackage = null;

    @Override
    public boolean parse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int i;
            if (obj.has(StringCipher.decode(new byte[]{-7}, new byte[]{-104, 78}))) {
                JSONArray arrayNodes = obj.optJSONArray(StringCipher.decode(new byte[]{-40}, new byte[]{}));
                for (int i2 = 0; i2 < arrayNodes.length(); i2++) {
                    JSONObject node = arrayNodes.getJSONObject(i2);
                    TVpnNode n = new TVpnNode();
                    n.id = node.optInt(StringCipher.decode(new byte[]{-11}, new byte[]{-108, 57}), 0);
                    n.name = node.optString(StringCipher.decode(new byte[]{83}, new byte[]{}), "");
                    if (node.has(StringCipher.decode(new byte[]{-83}, new byte[]{-50, 120}))) {
                        n.countryCode = node.getJSONObject(StringCipher.decode(new byte[]{34}, new byte[]{65, 126})).optString(StringCipher.decode(new byte[]{53}, new byte[]{}));
                        n.countryName = node.getJSONObject(StringCipher.decode(new byte[]{82}, new byte[]{})).optString(StringCipher.decode(new byte[]{-22}, new byte[]{-120, -100}));
                    }
                    if (node.has(StringCipher.decode(new byte[]{-75}, new byte[]{}))) {
                        JSONArray arrayServers = node.getJSONArray(StringCipher.decode(new byte[]{-81}, new byte[]{-53, -43}));
                        for (i = 0; i < arrayServers.length(); i++) {
                            JSONObject server = arrayServers.getJSONObject(i);
                            TVpnServer s = new TVpnServer();
                            s.id = server.optInt(StringCipher.decode(new byte[]{-26}, new byte[]{-121, 7}), 0);
                            s.name = server.optString(StringCipher.decode(new byte[]{-121}, new byte[]{-27, 88}), "");
                            JSONObject ipObj;
                            if (server.has(StringCipher.decode(new byte[]{23}, new byte[]{}))) {
                                ipObj = server.optJSONObject(StringCipher.decode(new byte[]{38}, new byte[]{}));
                                s.ip = ipObj.optString(StringCipher.decode(new byte[]{41}, new byte[]{}), "");
                                s.ipV6 = ipObj.optString(StringCipher.decode(new byte[]{84}, new byte[]{}), "");
                            } else {
                                s.ip = "";
                                s.ipV6 = "";
                            }
                            s.autoPriority = server.optInt(StringCipher.decode(new byte[]{104}, new byte[]{12, 126}), 0);
                            if (server.has(StringCipher.decode(new byte[]{26}, new byte[]{}))) {
                                JSONArray ct = server.getJSONArray(StringCipher.decode(new byte[]{41}, new byte[]{76, 124}));
                                s.configTemplates = new int[ct.length()];
                                for (int j = 0; j < ct.length(); j++) {
                                    s.configTemplates[j] = ct.getInt(j);
                                }
                            } else {
                                s.configTemplates = new int[0];
                            }
                            s.isSupportIpV6 = server.optInt(StringCipher.decode(new byte[]{-93}, new byte[]{}), 0) != 0;
                            s.isVip = server.optInt(StringCipher.decode(new byte[]{-21}, new byte[]{-126, 27}), 0) != 0;
                            s.nodePriority = server.optInt(StringCipher.decode(new byte[]{-9}, new byte[]{-99, -5}), 0);
                            n.servers.add(s);
                        }
                    }
                    this.nodes.add(n);
                }
            }
            if (obj.has(StringCipher.decode(new byte[]{6}, new byte[]{}))) {
                JSONObject tmObj = obj.getJSONObject(StringCipher.decode(new byte[]{-31}, new byte[]{-125, -113}));
                Iterator<String> keys = tmObj.keys();
                while (keys.hasNext()) {
                    String k = (String) keys.next();
                    this.templatesMD5.put(Integer.valueOf(Integer.parseInt(k)), tmObj.getString(k));
                }
            }
            this.isChinaIP = obj.optInt(StringCipher.decode(new byte[]{66}, new byte[]{}), 0);
            this.maxTrials = obj.optInt(StringCipher.decode(new byte[]{-9}, new byte[]{-110, -44}), 0);
            JSONArray pros = obj.optJSONArray(StringCipher.decode(new byte[]{-47}, new byte[]{-73, 103}));
            if (pros == null || pros.length() == 0) {
                this.protocolsPriority = new int[0];
            } else {
                this.protocolsPriority = new int[pros.length()];
                for (i = 0; i < pros.length(); i++) {
                    this.protocolsPriority[i] = pros.getInt(i);
                }
            }
            this.autoRememberDays = obj.optInt(StringCipher.decode(new byte[]{76}, new byte[]{}), 0);
            this.connectionConfigVersion = obj.optInt(StringCipher.decode(new byte[]{-11}, new byte[]{-97, 83}), -1);
            if (obj.has(StringCipher.decode(new byte[]{32}, new byte[]{}))) {
                JSONObject upgrade = obj.getJSONObject(StringCipher.decode(new byte[]{-18}, new byte[]{-123, 104}));
                this.upgradeMode = upgrade.optInt(StringCipher.decode(new byte[]{-82}, new byte[]{}), 0);
                this.upgradePackage = upgrade.optString(StringCipher.decode(new byte[]{60}, new byte[]{}), null);
            }
            if (obj.has(StringCipher.decode(new byte[]{64}, new byte[]{44, 71}))) {
                JSONObject auth = obj.getJSONObject(StringCipher.decode(new byte[]{108}, new byte[]{}));
                this.password = auth.optString(StringCipher.decode(new byte[]{18}, new byte[]{}));
                this.passwordExpired = auth.optInt(StringCipher.decode(new byte[]{-26}, new byte[]{-124, 112}), 10);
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
