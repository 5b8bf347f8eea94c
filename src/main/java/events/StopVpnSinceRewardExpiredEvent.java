package events;

// Posted by VpnManager when the VPN is connected and the reward time has run out
public class StopVpnSinceRewardExpiredEvent {
}
