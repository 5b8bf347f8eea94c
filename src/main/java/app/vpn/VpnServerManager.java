/*
 * Keeps the VPN server catalogue from a server response and turns a chosen server plus protocol
 * into a connection config. applyServerResponse reloads the encrypted templates and the remembered
 * selection from preferences, then rebuilds the server and group lists. The pick and resolve
 * methods choose a server from those lists, by the remembered selection or by a weighted random
 * draw. selectConnection then fills a config by swapping the chosen IP into a decrypted template.
 * Every mutable field sits behind the instance lock, except the upgrade fields, the password and
 * findTemplate.
 */
package app.vpn;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenralin.fast.core.IpVersion;
import com.fenralin.fast.core.VpnPassword;
import com.fenralin.fast.utils.NetworkPingUtils;
import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;
import com.fenralin.networklib.message.VpnGetServersResp;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import prefs.Prefs;
import common.StringCipher;

public class VpnServerManager {
    private static Gson gson = new Gson();

    /**
     * One group per node in the last response, holding only the servers that passed the
     * address-family check; a group can be empty.
     */
    private List<NodeGroup> groups = new ArrayList<>();
    /**
     * Flat list of every server kept across all groups, in response order; lookups by uniqueId
     * take the first match.
     */
    private List<ServerEntry> servers = new ArrayList<>();
    /**
     * Templates keyed by template id, with content kept encrypted; buildConnection decrypts a
     * template only when it is used.
     */
    private HashMap<Integer, TConfigTemplate> configTemplates = new HashMap<>();
    private boolean disabled = false;
    /**
     * Stays -1 until applyServerResponse copies the response value.
     */
    private int upgradeMode = -1;
    private String upgradePackage = null;
    /**
     * Zero until a response is applied, so before that isSelectionExpired treats any non-negative
     * age as expired.
     */
    private int autoRememberDays;
    private VpnPassword password = new VpnPassword();
    /**
     * The config last produced by selectConnection, read by getConnectionAddress; null when no
     * family could be used.
     */
    private ConnectionConfig connection = null;
    private ConnectRequest selection;

    public VpnServerManager() {
        loadSelection();
    }

    private boolean isSelectionExpired() {
        long saveTime = Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), 0L);
        // Age in whole seconds compared with the day count times 86400, e.g. 3 days gives 259200
        // seconds, so a value saved 72 hours ago counts as expired.
        return (System.currentTimeMillis() - saveTime) / 1000 >= 3600 * 24 * autoRememberDays;
    }

    private void saveSelection() {
        try {
            if (selection != null) {
                // The selection is stored as Gson JSON, and loadSelection reads it back as a
                // ConnectRequest; a null selection deletes the entry instead.
                Prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), gson.toJson(selection));
            } else {
                Prefs.remove(StringCipher.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception ignored) {
        }
    }

    private void encryptTemplate(TConfigTemplate template, String content) {
        // Mutates the template in place, so the caller's object ends up holding encrypted content.
        template.content = EncryptUtil.encryptData(content);
    }

    private synchronized ConnectionConfig buildConnection(ServerEntry entry, int protocol, String ip, int ipVersion) {
        // An entry missing the requested family has an empty address, so this yields null rather
        // than a config without a host.
        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        ConnectionConfig connection = new ConnectionConfig();
        connection.setCountryCode(entry.countryCode);
        connection.setAddress(ip, ipVersion);
        connection.setServerId(entry.serverId);
        // Template ids are tried in the entry's own order, and the first one whose protocol
        // matches wins; if none matches, the method returns null even though an address was set.
        for (int id : entry.configTemplates) {
            TConfigTemplate template = configTemplates.get(id);
            if (template != null && template.protocol == protocol) {
                String config = decryptTemplate(template);
                // Every occurrence of the decoded marker in the template text is replaced with the
                // chosen IP before the text becomes the config.
                config = config.replace(StringCipher.decode(new byte[]{}, new byte[]{}), ip);
                connection.setConfig(config);
                return connection;
            }
        }
        return null;
    }

    private String decryptTemplate(TConfigTemplate template) {
        String config = EncryptUtil.decryptData(template.content);
        return config;
    }

    private synchronized void loadSelection() {
        try {
            if (Prefs.contains(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // A parse failure, or a missing stored value, leaves selection null.
                    selection = gson.fromJson(Prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), ""), ConnectRequest.class);
                    return;
                } catch (Throwable ignored) {
                }
            }

            selection = null;
        } catch (Exception ignored) {
            selection = null;
        }
    }

    public synchronized void saveConfigTemplates() {
        // An empty map removes the stored copy, so a later loadConfigTemplates finds nothing and
        // keeps an empty map.
        if (configTemplates == null || configTemplates.size() == 0) {
            Prefs.remove(StringCipher.decode(new byte[]{}, new byte[]{}));
            return;
        }

        String json = gson.toJson(configTemplates);
        Prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), json);
    }

    public synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void setReserved(boolean reserved) {
    }

    public synchronized void setSelection(ConnectRequest selection) {
        // Writes to preferences only when the selection changes between empty and non-empty: going
        // to non-empty removes a stored value, while going to empty stores the current time.
        if (ConnectRequest.isEmptyRequest(this.selection)) {
            if (!ConnectRequest.isEmptyRequest(selection)) {
                Prefs.remove(StringCipher.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            if (ConnectRequest.isEmptyRequest(selection)) {
                Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            }
        }

        this.selection = selection;
        saveSelection();
    }

    public synchronized void applyServerResponse(VpnGetServersResp resp) {
        upgradeMode = resp.upgradeMode;
        upgradePackage = resp.upgradePackage;
        // The upgrade fields and the password are overwritten unconditionally, before any list
        // work.
        password.setPassword(resp.password, resp.passwordExpired);

        // Templates and selection are reloaded from preferences, so values set in memory but never
        // saved are dropped here.
        loadConfigTemplates();
        loadSelection();
        servers.clear();
        groups.clear();

        boolean ipv4 = NetworkPingUtils.hasIpv4Address();
        boolean ipv6 = NetworkPingUtils.hasIpv6Address();

        // apply nodes
        for (TVpnNode node : resp.nodes) {
            NodeGroup group = new NodeGroup();
            group.node = node;
            for (TVpnServer server : node.servers) {
                ServerEntry entry = ServerEntry.fromNodeAndServer(node, server);
                // A server is kept if at least one of its families matches an address the device
                // has, e.g. an IPv6-only server is dropped on an IPv4-only network.
                if ((entry.hasIpv4() && ipv4)
                        || (entry.hasIpv6() && ipv6)) {
                    servers.add(entry);
                    group.servers.add(entry);
                }
            }

            groups.add(group);
        }

        autoRememberDays = resp.autoRememberDays;
    }

    public boolean isConnectionConfigOlderThan(int version) {
        if (version < 0) {
            return false;
        }
        synchronized (this) {
            // The stored int defaults to -1, so when nothing is stored every version of 0 or more
            // counts as newer.
            return Prefs.getInt(StringCipher.decode(new byte[]{}, new byte[]{}), -1) < version;
        }
    }

    public synchronized void updateConfigTemplates(List<TConfigTemplate> templates) {
        if (templates == null) {
            return;
        }

        // Templates with an existing id replace the old one; the whole map is then persisted.
        for (TConfigTemplate template : templates) {
            encryptTemplate(template, template.content);
            configTemplates.put(template.id, template);
        }

        saveConfigTemplates();
    }

    public synchronized ConnectionConfig buildIpv4Connection(ServerEntry entry, int protocol) {
        return buildConnection(entry, protocol, entry.ipv4Address, 4);
    }

    public synchronized ConnectionConfig buildIpv6Connection(ServerEntry entry, int protocol) {
        return buildConnection(entry, protocol, entry.ipv6Address, 6);
    }

    public synchronized ConnectionConfig selectConnection(IpVersion ipVersion, ServerEntry entry, int protocol) {
        // An explicit version is honoured only when both the server and the device have that
        // family; otherwise the switch breaks and control falls through to the automatic choice
        // below.
        switch (ipVersion) {
            case USE_IPV4:
                if (entry.hasIpv4() && NetworkPingUtils.hasIpv4Address()) {
                    return connection = buildIpv4Connection(entry, protocol);
                }
                break;
            case USE_IPV6:
                if (entry.hasIpv6() && NetworkPingUtils.hasIpv6Address()) {
                    return connection = buildIpv6Connection(entry, protocol);
                }
                break;
            default:
                break;
        }

        // Auto
        boolean selectIpv4 = entry.hasIpv4() && NetworkPingUtils.hasIpv4Address();
        boolean selectIpv6 = entry.hasIpv6() && NetworkPingUtils.hasIpv6Address();
        // The automatic choice prefers IPv4 when both families work.
        if (selectIpv4) {
            connection = buildIpv4Connection(entry, protocol);
        } else if (selectIpv6) {
            connection = buildIpv6Connection(entry, protocol);
        } else {
            connection = null;
        }

        return connection;
    }

    public synchronized void clearSavedSelection() {
        Prefs.remove(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    public synchronized void refreshSelection() {
        // Without a remembered server nothing is refreshed, and the selection stays as it is.
        if (selection == null || selection.server == null)
            return;

        ServerEntry entry = null;
        for (ServerEntry server : servers) {
            // The remembered server is matched against the current list by comparing uniqueId with
            // the selection's name.
            if (server.uniqueId.equals(selection.name)) {
                entry = server;
                break;
            }
        }

        // not found use other entry
        if (entry == null) {
            // The remembered server is gone: this tries a replacement from the same node, matched
            // by nodeId, before falling back to automatic mode.
            clearSavedSelection();

            // find the node group first
            NodeGroup group = null;
            for (NodeGroup nodeGroup : groups) {
                if (nodeGroup.node.id == selection.server.nodeId) {
                    group = nodeGroup;
                    break;
                }
            }

            // group not found, switch to auto mode
            if (group == null || group.servers == null) {
                setSelection(null);
                return;
            }

            // filter group servers that match premium before random
            List<ServerEntry> list = new ArrayList<>();
            for (ServerEntry server : group.servers) {
                // Only servers whose vip flag equals the selection's premium flag are eligible; if
                // none are, the method returns with the stored selection already cleared but the
                // in-memory selection unchanged.
                if (server.vip == selection.isPremium())
                    list.add(server);
            }

            if (list.size() == 0)
                return;

            // random from them
            final int index = new Random().nextInt(list.size());
            ServerEntry newEntry = list.get(index);
            // The replacement must offer the selection's protocol, and the protocol of the
            // template found is written back.
            TConfigTemplate template = findTemplate(newEntry, selection.type);
            // no template for the protocol, switch to auto mode
            if (template == null) {
                setSelection(null);
                return;
            }
            selection.server = newEntry;
            selection.premium = newEntry.vip;
            selection.type = template.protocol;
            saveSelection();
            return;
        }

        // use removed, switch to auto mode
        if (entry.priority == 0 && ConnectRequest.isEmptyRequest(selection)) {
            clearSavedSelection();
            setSelection(null);
            return;
        }

        // find proper template to check
        TConfigTemplate template = findTemplate(entry, selection.type);

        // selection changed too much, clear it
        if (selection.premium != entry.vip
                || selection.server.priority != entry.priority
                || template == null) {

            clearSavedSelection();
            setSelection(null);
            return;
        }

        // server not changed, refresh
        selection.server = entry;
        selection.premium = entry.vip;
        selection.type = template.protocol;
        saveSelection();
    }

    public synchronized ServerEntry pickRandomServer(IpVersion version, int protocol, boolean vip) {
        // With no servers nothing can be drawn, including the fallback below.
        if (servers.size() == 0) {
            return null;
        }

        // Filter first
        List<ServerEntry> filtered = new ArrayList<>();
        for (ServerEntry entry : servers) {
            // Priority 0 servers are never drawn by weight, and entries without a template list
            // are also skipped.
            if (entry.priority == 0) {
                continue;
            }

            if (!entry.supportsIpVersion(version)) {
                continue;
            }

            if (vip != entry.vip) {
                continue;
            }

            if (entry.configTemplates != null) {
                // has protocol require first
                if (protocol >= 0) {
                    boolean pass = false;
                    for (int id : entry.configTemplates) {
                        if (configTemplates.containsKey(id)
                                && configTemplates.get(id).protocol == protocol) {
                            pass = true;
                            break;
                        }
                    }

                    if (!pass) {
                        continue;
                    }
                }

                filtered.add(entry);
            }
        }

        if (filtered.size() == 0) {
            // randomly choose one
            final int index = new Random().nextInt(servers.size());
            return servers.get(index);
        }

        // calc total
        int total = 0;
        for (int i = 0; i < filtered.size(); ++i) {
            total += filtered.get(i).priority;
        }

        // already all zero, random from filtered
        if (total == 0) {
            final int index = new Random().nextInt(filtered.size());
            return filtered.get(index);
        }

        // dive into parts
        final int number = new Random().nextInt(total) + 1;
        {
            int accum = 0;
            for (int i = 0; i < filtered.size(); ++i) {
                accum += filtered.get(i).priority;
                if (number <= accum) {
                    return filtered.get(i);
                }
            }
        }

        // this should not happen
        final int index = new Random().nextInt(filtered.size());
        return filtered.get(index);
    }

    public synchronized ServerEntry pickServer(IpVersion version, int protocol, boolean vip) {
        return resolveServer(version, protocol, vip, false);
    }

    public synchronized ServerEntry resolveServer(IpVersion version, int protocol, boolean vip, boolean retry) {
        // A retry or an expired selection ignores the remembered server and draws a random one.
        if (retry || isSelectionExpired()) {
            return pickRandomServer(version, protocol, vip);
        }

        // A remembered server is returned as is, whatever the requested protocol and vip flag are.
        if (selection != null && selection.server != null) {
            // remembered server that cannot use this ip version yields nothing
            if (selection.server != null
                    && !selection.server.supportsIpVersion(version))
                return null;
            return selection.server;
        }

        return pickRandomServer(version, protocol, vip);
    }

    public synchronized ConnectRequest createSelection(int protocol, boolean premium) {
        try {
            return ConnectRequest.newRequest(protocol, premium);
        } catch (Exception ignored) {
            return null;
        }
    }

    public synchronized String getConnectionAddress() {
        ConnectionConfig connection = this.connection;
        if (connection == null) {
            // Returns an empty string rather than null when no connection has been built.
            return "";
        }

        return connection.getAddress();

    }

    public synchronized ConnectRequest getSelection() {
        return selection;
    }

    public synchronized List<ServerEntry> findSimilarServers(IpVersion version,
                                                             String uniqueId,
                                                             boolean isPremium) {
        List<ServerEntry> list = new ArrayList<>();
        // A null id, or an id that matches no server, yields an empty list.
        if (uniqueId == null)
            return list;

        ServerEntry target = null;
        for (ServerEntry server : servers) {
            if (server.uniqueId.equals(uniqueId)) {
                target = server;
                break;
            }
        }

        if (target == null)
            return list;

        // Similar means the same node and the same vip flag, excluding the target itself, and
        // usable with the requested version.
        for (ServerEntry entry : servers) {
            if (isPremium != entry.vip)
                continue;
            if (target.nodeId != entry.nodeId)
                continue;
            if (entry.uniqueId.equals(uniqueId))
                continue;
            if (entry.supportsIpVersion(version))
                list.add(entry);
        }
        return list;
    }

    public synchronized ServerEntry findServer(String uniqueId) {
        for (ServerEntry entry : servers) {
            if (entry.uniqueId.equals(uniqueId)) {
                return entry;
            }
        }

        return null;
    }

    public synchronized ArrayList<String> getChangedTemplateMd5s(HashMap<Integer, String> templatesMd5) {
        ArrayList<String> changedMd5s = new ArrayList<>();
        // Collects the incoming md5 values whose id is unknown here or whose stored md5 differs,
        // i.e. the templates that need fetching.
        for (int id : templatesMd5.keySet()) {
            if (configTemplates.containsKey(id)) {
                if (!configTemplates.get(id).md5.equals(templatesMd5.get(id))) {
                    changedMd5s.add(templatesMd5.get(id));
                }
            } else {
                changedMd5s.add(templatesMd5.get(id));
            }
        }

        return changedMd5s;
    }

    public int getUpgradeMode() {
        return upgradeMode;
    }

    public String getUpgradePackage() {
        return upgradePackage;
    }

    public synchronized List<NodeGroup> getGroups() {
        if (groups == null)
            return new ArrayList<>();
        // Returns the live list, so a later applyServerResponse clears and refills what the caller
        // holds.
        return groups;
    }

    public synchronized int getServerCount() {
        return servers.size();
    }

    public synchronized String getSelectionKey() {
        return selection == null ? null : selection.name;
    }

    public VpnPassword getPassword() {
        return password;
    }

    public TConfigTemplate findTemplate(ServerEntry entry, int protocol) {
        // Matching rule as in buildConnection: the first id in the entry's order that is known and
        // has the protocol.
        for (int id : entry.configTemplates) {
            if (configTemplates.containsKey(id)
                    && configTemplates.get(id).protocol == protocol) {
                return configTemplates.get(id);
            }
        }
        return null;
    }

    public synchronized boolean isUnavailable() {
        // Any one of these makes the service unusable, e.g. a response whose servers all failed
        // the address check leaves servers empty.
        return disabled
                || groups.size() == 0
                || servers.size() == 0
                || configTemplates.size() == 0;
    }

    public synchronized boolean containsSelectedServer(ConnectRequest request) {
        boolean found = false;
        for (ServerEntry entry : servers) {
            // Compares uniqueId with the request's name, the same key that refreshSelection uses.
            if (entry.uniqueId.equals(request.name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public synchronized boolean isSelectionPremium() {
        return selection != null && selection.isPremium();
    }

    public synchronized void loadConfigTemplates() {
        // Cleared first, so a missing stored value leaves the map empty; a parse failure replaces
        // it with a fresh empty map.
        configTemplates.clear();
        if (Prefs.contains(StringCipher.decode(new byte[]{}, new byte[]{}))) {
            Type type = new TypeToken<HashMap<Integer, TConfigTemplate>>() {
            }.getType();
            String json = Prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
            try {
                configTemplates = gson.fromJson(json, type);
            } catch (Throwable ignored) {
                configTemplates = new HashMap<>();
            }
        }
    }

}
