/*
 * Flattens a node and one of its servers into a single entry. The entry holds the addresses, flags
 * and config templates used to pick and describe a connection, and it answers which IP versions
 * that connection can use.
 */
package app.vpn;

import android.text.TextUtils;

import com.fenralin.fast.core.IpVersion;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;

import common.StringCipher;

public class ServerEntry {
    public String uniqueId;
    public String serverName;
    public String countryCode;
    public int nodeId;
    public int serverId;
    public String nodeName;
    public int priority;
    public String ipv4Address;
    public String ipv6Address;
    public boolean ipv6Supported;
    public boolean vip;
    public int[] configTemplates;

    /**
     * Builds the id from the node id, a decoded separator and the server id, so the same server id
     * under different nodes gives distinct ids. countryCode is lower-cased, which throws
     * NullPointerException when the node has no country code.
     */
    public static ServerEntry fromNodeAndServer(TVpnNode node, TVpnServer server) {
        ServerEntry entry = new ServerEntry();
        entry.uniqueId = node.id + StringCipher.decode(new byte[]{}, new byte[]{}) + server.id;
        entry.serverName = server.name;
        entry.serverId = server.id;
        entry.countryCode = node.countryCode.toLowerCase();
        entry.nodeId = node.id;
        entry.nodeName = node.name;
        entry.priority = server.autoPriority;
        entry.ipv4Address = server.ip;
        entry.ipv6Address = server.ipV6;
        entry.ipv6Supported = server.isSupportIpV6;
        entry.configTemplates = server.configTemplates;
        entry.vip = server.isVip;
        return entry;
    }

    /**
     * True for a null id or for an id equal to the decoded comparison string.
     */
    public boolean isUniqueIdEmpty() {
        return uniqueId == null || uniqueId.equals(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * IPv4 needs a non-empty address. IPv6 also needs the server's IPv6 flag, so an address with
     * that flag off counts as unsupported. Any other version value accepts every entry.
     */
    public boolean supportsIpVersion(IpVersion version) {
        switch (version) {
            case USE_IPV4:
                return hasIpv4();
            case USE_IPV6:
                return hasIpv6();
            default:
                return true;
        }
    }

    public boolean hasIpv4() {
        return !TextUtils.isEmpty(ipv4Address);
    }

    public boolean hasIpv6() {
        return !TextUtils.isEmpty(ipv6Address) && ipv6Supported;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringCipher.decode(new byte[]{}, new byte[]{}) + ipv4Address);
        buffer.append(StringCipher.decode(new byte[]{}, new byte[]{}) + nodeId);
        buffer.append(StringCipher.decode(new byte[]{}, new byte[]{}) + serverId);
        buffer.append(StringCipher.decode(new byte[]{}, new byte[]{}) + serverName);
        buffer.append(StringCipher.decode(new byte[]{}, new byte[]{}) + uniqueId);
        return buffer.toString();
    }
}
