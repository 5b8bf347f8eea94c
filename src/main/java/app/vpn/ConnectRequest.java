/*
 * Builds and queries requests that name which VPN server to connect to, with a protocol type and a
 * premium flag. Three factories cover a request with no server, a default one with type 1, and one
 * made from a ServerEntry that copies its uniqueId and vip flag. The static helpers accept null
 * requests. Instance checks read the attached server when there is one and otherwise fall back to
 * the request's own fields.
 */
package app.vpn;

import common.StringCipher;

public class ConnectRequest {
    /**
     * The default name is the same decoded value that isNameEmpty compares against, so a request
     * made here or by either server-less factory counts as empty until fromServer sets a real id.
     */
    public String name = StringCipher.decode(new byte[]{}, new byte[]{});
    public ServerEntry server = null;
    public boolean premium = false;
    public int type = 1;

    public static ConnectRequest newRequest(int protocol, boolean premium) {
        ConnectRequest request = new ConnectRequest();
        request.name = StringCipher.decode(new byte[]{}, new byte[]{});
        request.server = null;
        request.type = protocol;
        request.premium = premium;
        return request;
    }

    public static ConnectRequest newDefaultRequest(boolean premium) {
        ConnectRequest request = new ConnectRequest();
        request.name = StringCipher.decode(new byte[]{}, new byte[]{});
        request.server = null;
        request.type = 1;
        request.premium = premium;
        return request;
    }

    /**
     * The server must not be null, because its uniqueId and vip are read directly. The premium
     * flag comes from the server, not from a caller argument.
     */
    public static ConnectRequest fromServer(ServerEntry server, int protocol) {
        ConnectRequest request = new ConnectRequest();
        request.name = server.uniqueId;
        request.server = server;
        request.type = protocol;
        request.premium = server.vip;
        return request;
    }

    public static String describe(ConnectRequest req) {
        if (req == null || req.server == null) {
            return StringCipher.decode(new byte[]{}, new byte[]{});
        }
        // Joins the server's nodeId and serverId around a decoded separator; this string tags
        // every analytics event sent by VpnConnectTask.
        return req.server.nodeId + StringCipher.decode(new byte[]{}, new byte[]{}) + req.server.serverId;
    }

    public static boolean isEmptyRequest(ConnectRequest req) {
        return req == null || req.isNameEmpty();
    }

    public static boolean isRequestPremium(ConnectRequest req) {
        return req != null && req.premium;
    }

    public String getCountryCode() {
        // Returns "" only when there is no server; a server whose countryCode is null still yields
        // null, which hasCountry guards against.
        return this.server != null ? this.server.countryCode : "";
    }

    public boolean isNameEmpty() {
        // Throws NullPointerException if name was set to null, unlike toString, which checks for
        // null.
        return this.name.equals(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    public boolean hasName() {
        return !this.name.equals(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    /** Whether the request has a server with a country (ConnectResultActivity shows its name and flag). */
    public boolean hasCountry() {
        return this.server != null && this.server.countryCode != null && !this.server.countryCode.isEmpty();
    }

    public boolean isPremium() {
        // The server's vip flag wins over the stored flag: premium=true with a server whose vip is
        // false returns false.
        return this.server != null ? this.server.vip : this.premium;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(this.name == null ? StringCipher.decode(new byte[]{}, new byte[]{}) : StringCipher.decode(new byte[]{}, new byte[]{}) + this.name).append(this.server == null ? StringCipher.decode(new byte[]{}, new byte[]{}) : StringCipher.decode(new byte[]{}, new byte[]{}) + this.server).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.type).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.premium).toString();
    }
}
