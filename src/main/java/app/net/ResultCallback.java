package app.net;

/**
 * Receives the finished Call together with the Downloader that holds its result.
 */
public interface ResultCallback {
	void onResult(Call<?> call, Downloader result);
}
