/*
 * Chooses and runs a latency probe for a VPN server entry, picking the server's IPv4 or IPv6
 * address based on which kind of local address the device has. The local-address helpers walk
 * every network interface and return the first non-loopback match. The format checkers then
 * validate that string: IPv4 by splitting it into four parts in the range 0 to 255, and IPv6 by a
 * regular expression held in a shared static field. The pings go to the shared PingJNI instance,
 * and any negative or thrown result becomes a PingResult with success false and latency -1.
 */
package com.fenralin.fast.utils;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.Normalizer;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.StringCipher;

import app.vpn.ServerEntry;

public class NetworkPingUtils {
    /**
     * A single shared pinger used by both ping methods; creating it here triggers PingJNI's static
     * initializer when this class is first initialized.
     */
    public static PingJNI pingJni = new PingJNI();
    /**
     * The regular expression used by isIpv6Address; it is compiled again on every call rather than
     * cached.
     */
    public static String ipv6Pattern = StringCipher.decrypt(new byte[]{}, new byte[]{});

    /**
     * Returns the host string of the first non-loopback IPv4 address in interface enumeration
     * order, or null when there is none or enumeration throws.
     */
    public static String getLocalIpv4Address() {
        String ipaddress = null;
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ipaddress = inetAddress.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while enumerating is swallowed here, and the method falls through to
            // return null.
            String LOG_TAG = StringCipher.decrypt(new byte[]{}, new byte[]{});
            ex.toString();
        }
        return null;
    }

    /**
     * Returns the first non-loopback address that is either a non-link-local IPv6 address or any
     * IPv4 address, whichever the enumeration reaches first, so the result may be an IPv4 string;
     * returns the empty string when nothing matches or a SocketException occurs.
     */
    public static String getLocalIpv6Address() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iFace = interfaces.nextElement();
                Enumeration<InetAddress> addresses = iFace.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    String sAddr = inetAddress.getHostAddress();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet6Address) {
                        return sAddr;
                    } else if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return sAddr;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    public static boolean hasIpv4Address() {
        String ipv4Address = getLocalIpv4Address();
        // A null from getLocalIpv4Address fails the isEmpty check inside isIpv4Address, so this
        // yields false.
        return isIpv4Address(ipv4Address);
    }

    public static boolean hasIpv6Address() {
        String ipv6Address = getLocalIpv6Address();
        // The answer depends only on whether the returned string, whatever its family, matches
        // ipv6Pattern.
        return isIpv6Address(ipv6Address);
    }

    /**
     * Accepts a string only when splitting by the decrypted separator gives exactly four parts and
     * each part parses to an integer from 0 to 255; with parts 10, 0, 0 and 256, the last one
     * fails the range check.
     */
    public static boolean isIpv4Address(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress))
            return false;

        String[] split = ipAddress.split(StringCipher.decrypt(new byte[]{}, new byte[]{}));

        if (split.length != 4)
            return false;

        for (String s : split) {
            int i;

            try {
                // An empty or non-numeric part throws NumberFormatException, which the catch turns
                // into false.
                i = Integer.parseInt(s);
                if (i < 0 || i > 255)
                    return false;
            } catch (Throwable t) {
                return false;
            }
        }

        return true;
    }

    public static boolean isIpv6Address(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress))
            return false;

        // NFKC folds compatibility characters such as full-width digits and letters into their
        // ASCII forms, so those variants are checked like plain input.
        ipAddress = Normalizer.normalize(ipAddress, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile(ipv6Pattern);
        Matcher matcher = pattern.matcher(ipAddress);
        // matches() requires the whole string to fit the pattern, not just a substring of it.
        return matcher.matches();
    }

    /**
     * With a local IPv4 address it prefers the server's IPv4 and otherwise uses IPv6. With only a
     * local IPv6 address it prefers the server's IPv6 unless the server has none. With neither, it
     * behaves like the IPv4 case. Example: a device with only IPv6, pinging a server that has
     * both, uses pingIpv6.
     */
    public static PingResult pingWithSettings(ServerEntry serverEntry) {
        boolean hasIpv4Address = hasIpv4Address();

        if (hasIpv4Address) {
            return (serverEntry.hasIpv4()) ? pingIpv4(serverEntry.ipv4Address) : pingIpv6(serverEntry.ipv6Address);
        } else if (hasIpv6Address()) {
            return (!serverEntry.hasIpv6()) ? pingIpv4(serverEntry.ipv4Address) : pingIpv6(serverEntry.ipv6Address);
        } else {
            // Ping as over IPv4 anyway
            return (serverEntry.hasIpv4()) ? pingIpv4(serverEntry.ipv4Address) : pingIpv6(serverEntry.ipv6Address);
        }
    }

    /**
     * Any negative value from the pinger, including its own -100 and -101 codes, or any throwable
     * becomes failure with latency -1; otherwise the value is cast to long, so 23.0 becomes 23.
     */
    public static PingResult pingIpv4(String destination) {
        try {
            double pingResult = pingJni.pingIpv4(destination);

            if (pingResult < 0) {
                return new PingResult(false, -1);
            } else {
                return new PingResult(true, (long) pingResult);
            }
        } catch (Throwable t) {
            return new PingResult(false, -1);
        }
    }

    /**
     * Applies the same conversion as pingIpv4, but through the IPv6 pinger.
     */
    public static PingResult pingIpv6(String destination) {
        try {
            double pingResult = pingJni.pingIpv6(destination);

            if (pingResult < 0) {
                return new PingResult(false, -1);
            } else {
                return new PingResult(true, (long) pingResult);
            }
        } catch (Throwable t) {
            return new PingResult(false, -1);
        }
    }

    /**
     * The outcome of one probe; the ping methods always set latency to -1 when success is false.
     */
    public static class PingResult {
        public boolean success;
        public long latency;

        public PingResult(boolean success, long latency) {
            this.success = success;
            this.latency = latency;
        }
    }
}
