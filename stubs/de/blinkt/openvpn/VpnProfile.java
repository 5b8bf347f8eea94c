// Stand-in for ics-openvpn's de.blinkt.openvpn.VpnProfile (not on Maven Central): only the members the app uses.
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {
    public final String uuid = UUID.randomUUID().toString();
    // the OpenVPN config text the profile was parsed from
    public String configText;
    // the host of the config's "remote" line, if any
    public String remoteHost;
    public String countryName;
    public String displayName;
}
