package app.net;

import com.ejlchina.okhttps.Download;
import com.ejlchina.okhttps.HttpCall;

/**
 * Receives the finished Call together with the Downloader that holds its result.
 */
public interface ResultCallback {
	void onResult(HttpCall call, Download result);
}
