package app.bridge;

import sdkcore.ApiRequest;
import sdkcore.ResultCallback;

public final class TokenRequestCallback implements ApiRequest.Callback {
    public final ResultCallback owner;
    public final String value;

    public TokenRequestCallback(ResultCallback owner, String value) {
        this.owner = owner;
        this.value = value;
    }
}
