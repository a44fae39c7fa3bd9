/*
 * Receives the result of the install referrer service setup. On success it stores the referrer in
 * AppUtils.platform. After any response code, it calls checkNetworkAndStart on the manager's
 * activity.
 */
package app.bridge;

import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerManager manager;

    public InstallReferrerListener(InstallReferrerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        Log.d("HELP", "ServiceDisconnected");
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    // The referrer string is Base64-encoded with NO_WRAP, so the value has no line
                    // breaks. On any other response code, or a RemoteException, platform keeps its
                    // previous value.
                    AppUtils.platform = Base64.encodeToString(
                            manager.client.getInstallReferrer().getInstallReferrer().getBytes(), Base64.NO_WRAP);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The start sequence continues whether or not a referrer was obtained.
        this.manager.activity.checkNetworkAndStart();
    }
}
