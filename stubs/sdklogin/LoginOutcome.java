// Stand-in for the Facebook SDK's login result.
package sdklogin;

import sdkcore.SessionToken;

public final class LoginOutcome {
    public final SessionToken token;

    public LoginOutcome(SessionToken token) {
        this.token = token;
    }
}
