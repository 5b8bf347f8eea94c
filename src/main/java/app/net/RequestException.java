/*
 * Unchecked exception for failed requests. Constructors taking a Status pass only the message and
 * cause to the superclass.
 */
package app.net;

public class RequestException extends RuntimeException {

	public RequestException(String msg) {
		super(msg);
	}

	public RequestException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public RequestException(Request.Status status, String msg) {
		super(msg);
	}

	public RequestException(Request.Status status, String msg, Throwable cause) {
		super(msg, cause);
	}

}
