package serverlist;

import app.vpn.ServerEntry;
import entity.ListItem;

/** A server row under its country group; latency is the last measured one (ms, negative when unreachable, 0 unknown). */
public class ServerItem implements ListItem {
    public static final int TYPE = 1;

    public final ServerEntry entry;
    public long latency;

    public ServerItem(ServerEntry entry) {
        this.entry = entry;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
