// Stand-in for the Facebook SDK's access token.
package sdkcore;

public final class SessionToken {
    public final String token;

    public SessionToken(String token) {
        this.token = token;
    }
}
