/*
 * Holds one server entry filled in by VpnGetServersResp. toString prints only the ip, name and id.
 */
package com.fenralin.networklib.message;

import common.StringCipher;

public class TVpnServer {
    public int autoPriority;
    /**
     * Ids of the configuration templates for this server. When the key is absent, parsing sets an
     * empty array rather than null.
     */
    public int[] configTemplates;
    public int id;
    public String ip;
    public String ipV6;
    public boolean isSupportIpV6;
    public boolean isVip;
    public String name;
    public int nodePriority;
    public int port;

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.ip).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.name).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.id);
        return result.toString();
    }
}
