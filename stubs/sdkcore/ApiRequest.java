// Stand-in for the Facebook SDK's Graph request: logs the request and completes at once, sending nothing.
package sdkcore;

import android.util.Log;

public final class ApiRequest {
    public interface Callback {
        void onCompleted();
    }

    public interface Factory {
        ApiRequest create(SessionToken token, Callback callback);
    }

    public static final Factory factory = ApiRequest::new;

    private final SessionToken token;
    private final Callback callback;

    public ApiRequest(SessionToken token, Callback callback) {
        this.token = token;
        this.callback = callback;
    }

    public void execute() {
        Log.d("ApiRequest", "request with token " + token.token);
        callback.onCompleted();
    }
}
