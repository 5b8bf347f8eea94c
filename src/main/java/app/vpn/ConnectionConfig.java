/*
 * A plain holder filled through setters and read through getters: one server's country code, its
 * address with IP family, a server id and the config text.
 */
package app.vpn;

/** One connection to try: the server, its address (IPv4 or IPv6) and the OpenVPN config text for it. */
public class ConnectionConfig {
    private String countryCode;
    private String address;
    private int ipFamily;
    private int serverId;
    private String config;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The address and its family are only set together, so the stored family always belongs to the
     * stored address.
     */
    public void setAddress(String address, int ipFamily) {
        this.address = address;
        this.ipFamily = ipFamily;
    }

    /** 4 or 6 */
    public int getIpFamily() {
        return ipFamily;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }

    /** the address connected to, sent with the status reports */
    public String getAddress() {
        return address;
    }
}
