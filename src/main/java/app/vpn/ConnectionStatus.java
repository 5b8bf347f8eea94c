/*
 * Holds one VPN connection state together with the status name it came from and the time that
 * state was entered. Callers either give the state directly (including the disconnected default
 * from defaultStatus) or give a status name plus the previous status object. In the second case
 * the name is mapped to a state by resolveState. The previous timestamp is kept when the mapped
 * state matches the previous one, so a run of different names that all map to the same state keeps
 * one start time.
 */
package app.vpn;

import common.StringCipher;

import com.fenralin.fast.core.VpnState;

public class ConnectionStatus {
    // 当前状态
    public VpnState state;
    // 状态名称
    public String stateName;
    /**
     * Wall-clock milliseconds when the current state began. The -1 initializer never survives
     * construction, because both constructors assign it.
     */
    public long timestamp = -1;

    /**
     * Uses the state exactly as passed, with no lookup from the name, and starts the timer at the
     * current time.
     */
    public ConnectionStatus(VpnState state, String status, de.blinkt.openvpn.core.ConnectionStatus level) {
        this.stateName = status;
        this.state = state;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * lastStatus must be non-null, because its state and timestamp are read without a check.
     * Comparing against it keeps the start time stable while only the status name changes.
     */
    public ConnectionStatus(String status, de.blinkt.openvpn.core.ConnectionStatus level, ConnectionStatus lastStatus) {
        // Must come before resolveState, which reads this.stateName rather than taking the name as
        // an argument.
        this.stateName = status;
        // 上一个状态，如果保持不变，就取上一个状态的时间
        VpnState newState = resolveState();
        // For example, if lastStatus is CONNECTING with timestamp 1000 and the new name also maps
        // to CONNECTING, timestamp stays 1000. If the new name maps to CONNECTED, timestamp
        // becomes the current time.
        this.timestamp = lastStatus.state != newState ?  System.currentTimeMillis() : lastStatus.timestamp;
        state = newState;
    }

    /**
     * Builds the starting DISCONNECTED status, stamped with the current time, for use before any
     * real status has arrived.
     */
    public static ConnectionStatus defaultStatus() { // disconnect
        return new ConnectionStatus(VpnState.DISCONNECTED, StringCipher.decode(new byte[]{}, new byte[]{}), de.blinkt.openvpn.core.ConnectionStatus.LEVEL_START);
    }

    // 将状态名映射为连接状态，未知的状态名视为错误
    private VpnState resolveState() {
        // A null stateName throws a NullPointerException at the hashCode call below, rather than
        // mapping to ERROR.
        String status = this.stateName;
        // Sentinel index that no case in the second switch handles, so a name that nothing matches
        // falls through to the default branch.
        char c = 65535;
        // First switch: turns the name into a small index. The hash only narrows the choice, and
        // the equals check confirms the exact name, so a different string with the same hash
        // leaves c at the sentinel.
        switch (status.hashCode()) {
            case -2087582999:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 8;
                    break;
                }
                break;
            case -2026270421:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 10;
                    break;
                }
                break;
            case -837916192:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 14;
                    break;
                }
                break;
            case -814429215:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 1;
                    break;
                }
                break;
            case -737963731:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 16;
                    break;
                }
                break;
            case -597398044:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 11;
                    break;
                }
                break;
            case -455703884:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 18;
                    break;
                }
                break;
            case -453674901:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 5;
                    break;
                }
                break;
            case -290559304:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 2;
                    break;
                }
                break;
            case -89776521:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 6;
                    break;
                }
                break;
            case -46558210:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 15;
                    break;
                }
                break;
            case 2020776:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 0;
                    break;
                }
                break;
            case 2656629:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 3;
                    break;
                }
                break;
            case 263560780:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 13;
                    break;
                }
                break;
            case 847358152:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 7;
                    break;
                }
                break;
            case 935892539:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 9;
                    break;
                }
                break;
            case 1403999598:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 4;
                    break;
                }
                break;
            case 1548699918:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 17;
                    break;
                }
                break;
            case 1815350732:
                if (status.equals(StringCipher.decode(new byte[]{}, new byte[]{}))) {
                    c = 12;
                    break;
                }
                break;
        }
        // Second switch: maps the index to a state, and many indices share one. Only index 8 gives
        // CONNECTED, 11 gives DISCONNECTING, 16 gives ERROR and 18 gives AUTH_FAILED. Indices 4, 9
        // and 17 give DISCONNECTED, and the remaining indices give CONNECTING.
        switch (c) {
            case 0:
                return VpnState.CONNECTING;
            case 1:
                return VpnState.CONNECTING;
            case 2:
                return VpnState.CONNECTING;
            case 3:
                return VpnState.CONNECTING;
            case 4:
                return VpnState.DISCONNECTED;
            case 5:
                return VpnState.CONNECTING;
            case 6:
                return VpnState.CONNECTING;
            case 7:
                return VpnState.CONNECTING;
            case 8:
                return VpnState.CONNECTED;
            case 9:
                return VpnState.DISCONNECTED;
            case 10:
                return VpnState.CONNECTING;
            case 11:
                return VpnState.DISCONNECTING;
            case 12:
                return VpnState.CONNECTING;
            case 13:
                return VpnState.CONNECTING;
            case 14:
                return VpnState.CONNECTING;
            case 15:
                return VpnState.CONNECTING;
            case 16:
                return VpnState.ERROR;
            case 17:
                return VpnState.DISCONNECTED;
            case 18:
                return VpnState.AUTH_FAILED;
            // Reached only with the 65535 sentinel, which means an unmatched name, so any
            // unexpected status reads as ERROR.
            default:
                return VpnState.ERROR;
        }
    }
}
