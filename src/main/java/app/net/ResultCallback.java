package app.net;

import com.ejlchina.okhttps.Download;
import com.ejlchina.okhttps.HttpCall;

/**
 * Receives the finished call together with the Download that holds its result.
 */
public interface ResultCallback {
	void onResult(HttpCall call, Download result);
}
