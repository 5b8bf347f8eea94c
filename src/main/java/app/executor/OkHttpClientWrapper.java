/*
 * Adapts an OkHttpClient to the AbstractHttpClient base. Requests become Calls on the client
 * captured at construction. The IO executor is a dispatcher's executor service, and the total
 * timeout adds up the client's three timeouts.
 */
package app.executor;

import java.util.concurrent.Executor;

import com.ejlchina.okhttps.HTTP;
import com.ejlchina.okhttps.internal.AbstractHttpClient;
import com.ejlchina.okhttps.okhttp.OkHttpBuilderImpl;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.OkHttpClient;

public class OkHttpClientWrapper extends AbstractHttpClient {

    final OkHttpClient okClient;

    public OkHttpClientWrapper(OkHttpBuilderImpl builder) {
        super(builder);
        okClient = builder.okClient();
    }

    @Override
    public Call request(Request request) {
        // newCall only creates the Call. The Call is neither executed nor enqueued here.
        return okClient.newCall(request);
    }

    @Override
    public Executor ioExecutor(HTTP.Builder builder) {
        // Uses the client from the passed builder, not okClient. Any other builder type throws
        // ClassCastException.
        return ((OkHttpBuilderImpl) builder).okClient().dispatcher().executorService();
    }

    @Override
    public int totalTimeoutMillis() {
        // Plain int sum of three client values.
        return okClient.connectTimeoutMillis() + okClient.writeTimeoutMillis() + okClient.readTimeoutMillis();
    }


}
