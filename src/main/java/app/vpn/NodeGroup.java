/*
 * Pairs one VPN node with the server entries listed under it.
 */
package app.vpn;

import com.fenralin.networklib.message.TVpnNode;

import java.util.ArrayList;
import java.util.List;

public class NodeGroup {
    public TVpnNode node;
    public List<ServerEntry> servers = new ArrayList<>();
}
