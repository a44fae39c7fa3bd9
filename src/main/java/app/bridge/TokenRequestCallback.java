/*
 * Completion handler for the API request LoginCallback sends after a successful login. It passes
 * the saved token string to the runtime function at index 41, the same one LoginCallback uses to
 * report an empty result.
 */
package app.bridge;

import com.telvinia.jp.cb.MainActivity;

import sdkcore.ApiRequest;

public final class TokenRequestCallback implements ApiRequest.Callback {
    public final LoginCallback owner;
    public final String value;

    public TokenRequestCallback(LoginCallback owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onCompleted() {
        MainActivity.nativeRuntime.callFunction(owner.activity.functionNames.get(41), value);
    }
}
