package events;

/**
 * Posted by CoreManager when the billing connection or the purchases change; MainActivity then
 * refreshes its VIP views.
 */
public class BillingStateEvent {
}
