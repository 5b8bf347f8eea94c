// Stand-in for ics-openvpn's de.blinkt.openvpn.core.ConfigParser (not on Maven Central): reads the config
// text and keeps it in a VpnProfile; a config with no option lines is an error. No real option parsing.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String reason) {
            super(reason);
        }
    }

    private final List<String> lines = new ArrayList<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#") && !trimmed.startsWith(";")) {
                lines.add(trimmed);
            }
        }
        if (lines.isEmpty()) {
            throw new ConfigParseError("empty config");
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (lines.isEmpty()) {
            throw new ConfigParseError("no config parsed");
        }
        VpnProfile profile = new VpnProfile();
        profile.configText = String.join("\n", lines);
        for (String line : lines) {
            String[] parts = line.split("\\s+");
            // Only the first remote line is kept, and its port and protocol are dropped, whereas
            // ics-openvpn makes a connection entry for every remote.
            if (parts.length > 1 && parts[0].equals("remote")) {
                profile.remoteHost = parts[1];
                break;
            }
        }
        return profile;
    }
}
