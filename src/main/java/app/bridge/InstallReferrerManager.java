/*
 * Holds the install referrer client and the activity that InstallReferrerListener reads after
 * setup.
 */
package app.bridge;

import com.android.installreferrer.api.InstallReferrerClient;
import com.telvinia.jp.cb.MainActivity;

public final class InstallReferrerManager {

    public static InstallReferrerManager instance;

    public InstallReferrerClient client;

    public MainActivity activity;

    /**
     * Safe to call more than once: the client is set to null after endConnection, so later calls
     * do nothing.
     */
    public final void disconnect() {
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }

}
