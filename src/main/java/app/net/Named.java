package app.net;

/**
 * Something that can be identified by its name.
 */
public interface Named {
	/**
	 * The name that identifies this object.
	 */
	public String getName();

}
