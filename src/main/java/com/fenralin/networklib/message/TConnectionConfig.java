/*
 * Carries connection rule lists: app names and domain names, each split into a black list and a
 * white list, plus a version number. toString writes the version on its own line and then passes
 * each of the four lists to the private helper in a fixed order.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;

import common.StringCipher;

public class TConnectionConfig {
    public ArrayList<String> blackApps = new ArrayList<>();
    public ArrayList<String> blackDomains = new ArrayList<>();
    public int version;
    public ArrayList<String> whiteApps = new ArrayList<>();
    public ArrayList<String> whiteDomains = new ArrayList<>();

    /**
     * Appends the label, then every entry followed by the same separator, then a closing suffix.
     * An empty list still writes the label and the suffix.
     */
    private void toString(StringBuffer sb, String name, ArrayList<String> list) {
        sb.append(name + StringCipher.decode(new byte[]{}, new byte[]{}));
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i) + StringCipher.decode(new byte[]{}, new byte[]{}));
        }
        sb.append(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // The version comes first and ends with a newline. The lists follow in the order black
        // apps, white apps, black domains, white domains.
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.version + "\n");
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.blackApps);
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.whiteApps);
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.blackDomains);
        toString(result, StringCipher.decode(new byte[]{}, new byte[]{}), this.whiteDomains);
        return result.toString();
    }
}
