// Stand-in for the Facebook SDK's share callback registration: an OK result is a shared post.
package sdkevents;

import android.content.Intent;

import sdkcore.ResultCallback;
import sdkinternal.ResultDispatcher;
import sdkresult.ShareOutcome;

public final class ShareCallbackRegistrar {
    public static void register(int requestCode, ResultDispatcher dispatcher, ResultCallback callback) {
        dispatcher.handlers.put(requestCode, new ResultDispatcher.Handler(callback) {
            @Override
            protected Object outcome(Intent data) {
                return new ShareOutcome();
            }
        });
    }
}
