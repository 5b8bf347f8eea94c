package events;

/**
 * Posted by SettingActivity's exit row; MainActivity then asks before leaving the app.
 */
public class TryExitEvent {
}
