package events;

/**
 * Posted by QuitAppFragment when the user cancels quitting; MainActivity removes the fragment.
 */
public class CancelQuitAppEvent {
}
