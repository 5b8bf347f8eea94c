package serverlist;

import java.util.ArrayList;
import java.util.List;

import app.vpn.NodeGroup;
import app.vpn.ServerEntry;
import entity.ListItem;

/**
 * A country group row of the server list; a null nodeGroup is the "auto" row. Its children are the
 * group's servers of the list's kind (VIP or free).
 */
public class GroupItem implements ListItem {
    public static final int TYPE = 0;

    public final NodeGroup nodeGroup;
    public final boolean vip;
    public final List<ListItem> items = new ArrayList<>();
    public boolean expanded = false;

    public GroupItem(NodeGroup nodeGroup, boolean vip) {
        this.nodeGroup = nodeGroup;
        this.vip = vip;
        if (nodeGroup != null) {
            for (ServerEntry entry : nodeGroup.servers) {
                if (entry.vip == vip) {
                    items.add(new ServerItem(entry));
                }
            }
        }
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
