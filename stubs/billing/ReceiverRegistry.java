// Stand-in for the billing library's registry of the PURCHASES_UPDATED receiver.
package billing;

import android.content.Context;

public final class ReceiverRegistry {
    public final Context context;
    public final PurchasesReceiver receiver;

    public ReceiverRegistry(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        receiver = new PurchasesReceiver(this, listener);
    }

    public void unregisterReceiver() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}
