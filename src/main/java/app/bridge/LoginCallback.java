/*
 * Runs a social login started by the game runtime and returns the result through the runtime
 * function at index 41. A ResultCallback is registered on the activity's result dispatcher under
 * the Login request code before logIn is called. On success, the session token drives an
 * ApiRequest, and its TokenRequestCallback sends the token string to the game. Cancel and error
 * send an empty string instead. The lobby overlay is then removed and rebuilt.
 */
package app.bridge;

import com.telvinia.jp.cb.GrandLobby;
import com.telvinia.jp.cb.MainActivity;

import java.util.Arrays;

import org.egret.runtime.launcherInterface.INativePlayer;

import sdkcore.ApiRequest;
import sdkcore.ResultCallback;
import sdkcore.SdkException;
import sdkcore.SessionToken;
import sdkinternal.ResultDispatcher;
import sdklogin.LoginController;
import sdklogin.LoginOutcome;
import sdklogin.LoginResultHandler;

public final class LoginCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        LoginController loginManager = LoginController.getInstance();
        ResultDispatcher callbackManager = activity.resultDispatcher;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onCancel() {
                MainActivity.nativeRuntime.callFunction(activity.functionNames.get(41), "");
            }

            @Override
            public void onError() {
                MainActivity.nativeRuntime.callFunction(activity.functionNames.get(41), "");
                // Only the error path also reruns the activity's startup tasks; cancel just
                // reports the empty result.
                MainActivity.runStartupTasks(activity);
            }

            @Override
            public void onSuccess(Object rawResult) {
                LoginOutcome result = (LoginOutcome) rawResult;
                SessionToken accessToken = result.token;
                String tokenStr = accessToken.token;
                // The token string is captured now but reaches the game only when the follow-up
                // request completes, in TokenRequestCallback.onCompleted.
                TokenRequestCallback tokenCallback = new TokenRequestCallback(LoginCallback.this, tokenStr);
                ApiRequest request = ApiRequest.factory.create(accessToken, tokenCallback);
                request.execute();
            }
        };
        // The field is declared as ResultDispatcher, so this test fails only when callbackManager
        // is null.
        if (!(callbackManager instanceof ResultDispatcher)) {
            throw new SdkException("Unexpected CallbackManager, please use the provided Factory.");
        }
        int requestCode = ResultDispatcher.RequestType.Login.toRequestCode();
        LoginResultHandler activityResultHandler = new LoginResultHandler(loginManager, callback);
        // Registering before logIn means the handler for this request code is in place before any
        // result is dispatched; a later call puts a new handler under the same code.
        callbackManager.handlers.put(requestCode, activityResultHandler);

        LoginController.getInstance().logIn(
                activity,
                Arrays.asList(new String[]{"public_profile"})
        );
        // The current lobby is hidden and detached from its window manager at once, then replaced
        // by a fresh GrandLobby built for this activity.
        GrandLobby lobby = activity.lobby;
        lobby.hide();
        lobby.windowManager.removeViewImmediate(lobby);
        activity.lobby = null;
        activity.lobby = new GrandLobby(activity, activity);
    }
}
