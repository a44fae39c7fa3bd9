// Stand-in for the Facebook SDK's login result handler: an OK result with an "access_token" extra succeeds.
package sdklogin;

import android.content.Intent;

import sdkcore.ResultCallback;
import sdkcore.SessionToken;
import sdkinternal.ResultDispatcher;

public final class LoginResultHandler extends ResultDispatcher.Handler {
    public LoginResultHandler(LoginController controller, ResultCallback callback) {
        super(callback);
    }

    @Override
    protected Object outcome(Intent data) {
        String token = data.getStringExtra("access_token");
        return token == null ? null : new LoginOutcome(new SessionToken(token));
    }
}
