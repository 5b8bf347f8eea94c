/*
 * A request exposes its builder and its underlying call. Builder setters return the builder, so
 * timeout and progress callback can be chained before execute downloads to a path.
 */
package app.net;

import com.ejlchina.okhttps.Download;
import com.ejlchina.okhttps.HttpCall;
import com.ejlchina.okhttps.Process;

import java.util.function.Consumer;

public interface Request {
	interface RequestBuilder {
		RequestBuilder setTimeout(double seconds);

		RequestBuilder setCallback(Consumer<Process> callback);

		@Deprecated
		okhttp3.MediaType getType();

		Download execute(String path);

	}

	enum Status {EXCEPTION, CANCELED, RESPONSED, TIMEOUT, NETWORK_ERROR}

	RequestBuilder getBuilder();

	HttpCall getCall();


}
