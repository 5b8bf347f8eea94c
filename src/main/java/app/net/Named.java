package app.net;

import app.core.AnalyticsTracker;

/**
 * Something that can be identified by its name.
 */
public interface Named extends AnalyticsTracker {
	/**
	 * Named extends AnalyticsTracker, so implementers must also meet that contract.
	 */
	public String getName();

}
