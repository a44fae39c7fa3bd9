// Stand-in for the Facebook SDK's callback manager: hands an activity result to the handler of its request code.
package sdkinternal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import sdkcore.ResultCallback;
import sdkcore.ResultManager;

public final class ResultDispatcher implements ResultManager {
    public enum RequestType {
        Login, Share;

        public int toRequestCode() {
            return 48000 + ordinal();
        }
    }

    /** Turns a result into the callback's call; outcome gives null for an error. */
    public abstract static class Handler {
        private final ResultCallback callback;

        protected Handler(ResultCallback callback) {
            this.callback = callback;
        }

        protected abstract Object outcome(Intent data);

        void onActivityResult(int resultCode, Intent data) {
            Object outcome = resultCode == Activity.RESULT_OK ? outcome(data) : null;
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (outcome == null) {
                callback.onError();
            } else {
                callback.onSuccess(outcome);
            }
        }
    }

    public final HashMap<Integer, Handler> handlers = new HashMap<>();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Handler handler = handlers.get(requestCode);
        if (handler != null) {
            Log.d("ResultDispatcher", "result " + resultCode + " for " + requestCode);
            handler.onActivityResult(resultCode, data);
        }
    }
}
