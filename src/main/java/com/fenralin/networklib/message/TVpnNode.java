/*
 * Models a server group built by VpnGetServersResp: its id, name, country code and country name,
 * plus the servers parsed under it.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.List;

import common.StringCipher;

public class TVpnNode {
    public int id;
    public String name;
    public List<TVpnServer> servers = new ArrayList();

    public String countryCode;
    public String countryName;

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // Only the number of servers is printed, not the servers themselves. countryCode and
        // countryName stay null when the reply has no country data, and concatenation then prints
        // "null".
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.name).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.id).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.countryCode).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.countryName).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.servers.size());
        return result.toString();
    }
}
