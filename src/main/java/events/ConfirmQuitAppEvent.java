package events;

/**
 * Posted by QuitAppFragment when the user confirms quitting; MainActivity leaves the app.
 */
public class ConfirmQuitAppEvent {
}
