package app.net;

import java.util.function.Consumer;

public interface Request {
	interface RequestBuilder {
		/**
		 * Timeout is given in seconds as a double, so fractions are allowed.
		 */
		RequestBuilder setTimeout(double seconds);

		RequestBuilder setCallback(Consumer<DownloadProgress> callback);

		@Deprecated
		okhttp3.MediaType getType();

		Downloader execute(String path);

	}

	enum Status {EXCEPTION, CANCELED, RESPONSED, TIMEOUT, NETWORK_ERROR}

	RequestBuilder getBuilder();

	Call<?> getCall();


}
