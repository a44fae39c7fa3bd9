/*
 * Shares a URL from the game through the activity's share dialog and reports "true" or "false" to
 * the runtime function at index 38. It first binds the activity's result dispatcher to the dialog
 * and registers a ResultCallback for the dialog's request code. It then builds link content from
 * the parameter. If link content cannot be shown, a login with the public_profile permission is
 * started instead.
 */
package app.bridge;

import android.net.Uri;
import android.util.Log;

import com.telvinia.jp.cb.MainActivity;

import java.util.Arrays;

import org.egret.runtime.launcherInterface.INativePlayer;

import sdkcore.ResultCallback;
import sdkcore.ResultManager;
import sdkevents.ShareCallbackRegistrar;
import sdkinternal.DialogHelper;
import sdkinternal.ResultDispatcher;
import sdklogin.LoginController;
import sdkshare.LinkContent;
import sdkwidget.ShareSupport;

public final class ShareLinkCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ShareLinkCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        DialogHelper dialog = activity.dialogHelper;
        ResultDispatcher callbackManager = activity.resultDispatcher;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onCancel() {
                // Cancel and error are both reported as "false", so the game cannot tell them
                // apart.
                MainActivity.nativeRuntime.callFunction(activity.functionNames.get(38), "false");
            }

            @Override
            public void onError() {
                MainActivity.nativeRuntime.callFunction(activity.functionNames.get(38), "false");
            }

            @Override
            public void onSuccess(Object rawResult) {
                MainActivity.nativeRuntime.callFunction(activity.functionNames.get(38), "true");
            }
        };
        ResultManager currentManager = dialog.resultManager;
        // The first dispatcher assigned to the dialog is kept. A different one later only triggers
        // the warning and is not stored, though the callback below is still registered with it.
        if (currentManager == null) {
            dialog.resultManager = callbackManager;
        } else if (currentManager != callbackManager) {
            Log.w("FacebookDialog", "You're registering a callback on a Facebook dialog with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx.");
        }
        // Registration runs on every call, before it is known whether the dialog can be shown.
        ShareCallbackRegistrar.register(dialog.requestCode, callbackManager, callback);
        LinkContent.Builder linkBuilder = new LinkContent.Builder();
        // Uri.parse does not validate its input, so a malformed URL is passed on as it is.
        linkBuilder.contentUrl = Uri.parse(param);
        LinkContent content = new LinkContent(linkBuilder);
        if (ShareSupport.canShow(LinkContent.class)) {
            activity.dialogHelper.show(content);
        } else {
            // When link content cannot be shown, a login is started instead, and the URL is not
            // shared in this call.
            LoginController.getInstance().logIn(activity, Arrays.asList(new String[]{"public_profile"}));
        }
    }
}
