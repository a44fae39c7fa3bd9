/*
 * Connects the game, which runs in a native runtime, to Google Play billing. startConnection
 * builds a BillingClientImpl, binds it to the Play Store billing service, and hands this object to
 * the client, the service connection and each request as their listener. Each callback turns its
 * BillingResult into a JSON object with a "type" field, and sendToGame passes that object as a
 * string to a function of MainActivity.nativeRuntime. Purchases and SKU details are also posted to
 * the two LiveData fields. A purchase takes two steps: launchBillingFlow asks for the SkuDetails
 * of one SKU, then onSkuDetailsResponse builds the buy request and starts ProxyBillingActivity
 * with the returned PendingIntent. startConnection must run before the other request methods,
 * because they all read the billingClient field it sets; endConnection closes that client.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.QueryPurchasesCallable;
import com.telvinia.jp.cb.MainActivity;

import billing.BillingClientStateListener;
import billing.BillingFlowParams;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BuyCallable;
import billing.BuyIntentCallable;
import billing.ConsumeCallable;
import billing.ConsumeFallback;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ErrorRunnable;
import billing.FallbackRunnable;
import billing.PurchasesReceiver;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.ReceiverRegistry;
import billing.SkuDetailsCallable;
import billing.SkuDetailsResponseListener;
import billing.SkuParam;
import billingutil.BillingLog;
import billingutil.EmptyItemList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as the listener for setup, purchase updates, SKU details, purchase queries and
 * consumption. Each result is turned into a JSON message for the game.
 */
public final class GrandGoogleManager implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener, ConsumeResponseListener {
    public static volatile GrandGoogleManager instance;
    /**
     * Static and raw-typed, so all instances share it. onSkuDetailsResponse uses its size as the
     * expected count of returned SkuDetails. launchBillingFlow declares a local list with the same
     * name, and that local list is the one it actually sends.
     */
    public static final ArrayList skuList = new ArrayList<>();
    /**
     * Set by startConnection. queryPurchases, launchBillingFlow and endConnection dereference it
     * directly, so calling them before startConnection throws NullPointerException.
     * consumePurchase catches that exception and reports it to the game as a consume error.
     */
    public BillingClientImpl billingClient;
    /**
     * Written only through processPurchases. It may hold null when a successful update arrives
     * without a purchase list.
     */
    public MutableLiveData<List<Purchase>> purchasesLiveData = new MutableLiveData<>();
    /**
     * Receives an empty map when a successful SKU query returns no list, otherwise a map keyed by
     * SKU id.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    /**
     * Used as the Context for the billing client. startConnection refuses to run while this is
     * null.
     */
    public Application application;
    /**
     * Supplies the function-name list used by sendToGame. It is also the Activity that starts
     * ProxyBillingActivity and whose launch intent is checked for a PROXY_PACKAGE extra.
     */
    public MainActivity mainActivity;


    /**
     * Only stores the two references. No client exists and nothing is bound until startConnection
     * is called.
     */
    public GrandGoogleManager(Application application, MainActivity mainActivity) {
        this.application = application;
        this.mainActivity = mainActivity;
    }


    public final void startConnection() {
        // The check below throws before a client is created, so a null application leaves
        // billingClient as it was.
        Log.d("GrandGoogleManager", "ON_CREATE");

        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        Context context = application;
        // Every call builds a fresh client and overwrites the field. A client from an earlier call
        // is dropped without endConnection being run on it.
        billingClient = new BillingClientImpl(true, context, this);
        // A client that is already ready returns here without calling onBillingSetupFinished. The
        // game gets no init message from this call.
        if (billingClient.isReady()) {
            return;
        }
        Log.d("GrandGoogleManager", "BillingClient: Start connection...");

        BillingClientImpl client = billingClient;
        BillingResult billingResult;
        if (client.isReady()) {
            BillingLog.logInfo("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingResult = BillingResults.OK;
        } else if (client.connectionState == 1) {
            BillingLog.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
            billingResult = BillingResults.ALREADY_CONNECTING;
        } else if (client.connectionState == 3) {
            BillingLog.logWarning("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            billingResult = BillingResults.CLOSED;
        } else {
            // The connecting state is set before the receiver is registered and the service is
            // bound. Every failure path further down puts the state back to 0.
            client.connectionState = 1;
            ReceiverRegistry registry = client.receiverRegistry;
            PurchasesReceiver receiver = registry.receiver;
            Context registryContext = registry.context;
            // The receiver listens for the Play Store's PURCHASES_UPDATED broadcast. The
            // registered flag stops the same receiver from being registered twice on this
            // registry.
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (!receiver.registered) {
                registryContext.registerReceiver(receiver.registry.receiver, filter);
                receiver.registered = true;
            }
            BillingLog.logInfo("BillingClient", "Starting in-app billing setup.");
            // The connection gets this object, so when the bind completes the setup result reaches
            // onBillingSetupFinished through it, not through the call at the end of this method.
            client.serviceConnection = new BillingServiceConnection(client, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // The bind intent is restricted to the com.android.vending package, and only the first
            // service the PackageManager resolves is looked at.
            List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                // A null serviceInfo skips the warning entirely and goes straight to the
                // unavailable result below.
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    String warning;
                    // Binding is tried only when the resolved service belongs to
                    // com.android.vending and has a class name. The explicit ComponentName makes
                    // the bind target that exact service.
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName component = new ComponentName(packageName, serviceName);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        // The client's library version goes along as an extra, so the service can
                        // see which version is binding.
                        bindIntent.putExtra("playBillingLibraryVersion", client.playBillingLibraryVersion);
                        // On success this returns without calling onBillingSetupFinished; the
                        // connection object created above holds this listener.
                        if (client.context.bindService(bindIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                            BillingLog.logInfo("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        warning = "Connection to Billing service is blocked.";
                    } else {
                        warning = "The device doesn't have valid Play Store.";
                    }
                    BillingLog.logWarning("BillingClient", warning);
                }
            }
            // Reached when no service resolves, when serviceInfo is null, when the package does
            // not match, or when bindService returns false. In every one of these cases setup ends
            // as BILLING_UNAVAILABLE with state 0.
            client.connectionState = 0;
            BillingLog.logInfo("BillingClient", "Billing service unavailable on device.");
            billingResult = BillingResults.BILLING_UNAVAILABLE;
        }
        // Reports synchronously, so for any result decided in this method the game receives its
        // init message before startConnection returns.
        onBillingSetupFinished(billingResult);

    }

    public final void sendToGame(JSONObject jsonObj) {
        // Every message to the game goes through this one call. The function name is taken
        // from index 39 of mainActivity.functionNames.
        MainActivity.nativeRuntime.callFunction(mainActivity.functionNames.get(39), jsonObj.toString());
    }

    public final void sendError(String subType, String msg) {
        // For example, sendError("consume", "timeout") sends
        // {"type":"error","subType":"consume","content":"timeout"}. A null msg removes the content
        // key instead of storing null, because org.json put drops the mapping for a null value.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", "error");
            jsonObj.put("subType", subType);
            jsonObj.put("content", msg);
        } catch (final JSONException e) {
            // The keys are constant, so a failure here is only logged. Whatever was put before the
            // failure is still sent below.
            Log.e("GrandGoogleManager", e.getMessage(), e);
        }

        sendToGame(jsonObj);
    }

    /**
     * Calling this means that we have the intent of ending this particular connection.
     */
    public final void endConnection() {
        // The steps run in order: unregister the broadcast receiver, detach the listener, unbind,
        // drop the service, and stop the executor.
        Log.d("GrandGoogleManager", "ON_DESTROY");
        // Requires startConnection to have run first; billingClient is null before that. Nothing
        // is done unless client.isReady() is true.
        if (billingClient.isReady()) {
            Log.d("GrandGoogleManager", "BillingClient can only be used once -- closing connection");
            BillingClientImpl client = billingClient;
            try {
                client.receiverRegistry.unregisterReceiver();
                if (client.serviceConnection != null) {
                    BillingServiceConnection connection = client.serviceConnection;
                    // The listener is cleared and disconnected is set under the connection's lock,
                    // so code on the connection that takes the same lock sees both changes
                    // together and no longer reaches this object.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinding needs both the connection and client.service. client.service is cleared
                // either way.
                if (client.serviceConnection != null && client.service != null) {
                    BillingLog.logInfo("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.serviceConnection);
                    // serviceConnection is cleared only when an unbind actually happened. If there
                    // was no service, the connection object stays referenced.
                    client.serviceConnection = null;
                }
                client.service = null;
                ExecutorService executor = client.executor;
                if (executor != null) {
                    // shutdownNow interrupts tasks already running on the executor, so requests
                    // still in flight from executeAsync may stop before their callbacks run.
                    executor.shutdownNow();
                    client.executor = null;
                }
            } catch (Exception ex) {
                // Failures are logged, not rethrown. The finally block still marks the client as
                // state 3, which startConnection's checks report as CLOSED.
                BillingLog.logWarning("BillingClient", "There was an exception while ending connection: " + ex);
            } finally {
                client.connectionState = 3;
            }
        }
    }

    /**
     * Queries the owned in-app purchases; the result is delivered to
     * {@link #onQueryPurchasesResponse(BillingResult, List)}.
     */
    public final void queryPurchases() {
        // A client that is not ready is only logged here; the branch below turns it into a CLOSED
        // result.
        if (!billingClient.isReady()) {
            Log.e("GrandGoogleManager", "queryPurchases: BillingClient is not ready");
        }
        Log.d("GrandGoogleManager", "queryPurchases: SUBS");
        BillingClientImpl client = billingClient;
        BillingResult billingResult;
        if (!client.isReady()) {
            billingResult = BillingResults.CLOSED;
        } else if (TextUtils.isEmpty("inapp")) {
            BillingLog.logWarning("BillingClient", "Please provide a valid SKU type.");
            billingResult = BillingResults.INVALID_ARGUMENT;
        } else {
            // A non-null future means the query was submitted. Only a null future makes this
            // method take the result from client.getConnectionStateResult() and report it with an
            // empty list.
            Future futureResponse = client.executeAsync(new QueryPurchasesCallable(client, this), 30000L, new FallbackRunnable(this, 0), client.getUiThreadHandler());
            if (futureResponse != null) {
                return;
            }
            billingResult = client.getConnectionStateResult();
        }
        // The reported list is empty, not null. onQueryPurchasesResponse sends nothing to the game
        // for a non-zero code, but it still posts this empty list to purchasesLiveData.
        onQueryPurchasesResponse(billingResult, EmptyItemList.INSTANCE);
    }


    /**
     * Queries the {@link SkuDetails} of the given in-app SKU; the purchase flow is launched from
     * {@link #onSkuDetailsResponse(BillingResult, List)}.
     *
     * @param sku the sku to be purchased.
     */
    public final void launchBillingFlow(String sku) {
        // Only logs. The same check below then reports CLOSED to onSkuDetailsResponse.
        if (!billingClient.isReady()) {
            Log.e("GrandGoogleManager", "launchBillingFlow: BillingClient is not ready");
        }

        // The one SKU is wrapped in a list and copied. For example, launchBillingFlow("coins_100")
        // sends a request with a single SkuParam for "coins_100".
        List<String> list = new ArrayList<>();
        list.add(sku);
        List<String> skuList = new ArrayList<>(list);
        BillingClientImpl client = billingClient;
        BillingResult billingResult;
        if (!client.isReady()) {
            billingResult = BillingResults.CLOSED;
            // onSkuDetailsResponse only logs non-zero codes, so a client that is not ready
            // produces no message to the game from this path.
            onSkuDetailsResponse(billingResult, null);
        } else if (TextUtils.isEmpty("inapp")) {
            BillingLog.logWarning("BillingClient", "Please fix the input params. SKU type can't be empty.");
            billingResult = BillingResults.INVALID_ARGUMENT;
            onSkuDetailsResponse(billingResult, null);
        } else {
            ArrayList<SkuParam> skuWithSkuDetailsList = new ArrayList<>();
            for (String skuId : skuList) {
                // TextUtils.isEmpty is true for both null and "", so launchBillingFlow(null) or
                // launchBillingFlow("") throws IllegalArgumentException to the caller instead of
                // reporting through a callback.
                if (TextUtils.isEmpty(skuId)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }

                SkuParam item = new SkuParam(skuId);
                skuWithSkuDetailsList.add(item);
            }
            // A non-null future means the request was handed to the client. Only when it is null
            // is the result taken from client.getConnectionStateResult() and reported here with a
            // null list.
            Future futureResponse = client.executeAsync(new SkuDetailsCallable(client, "inapp", skuWithSkuDetailsList, this), 30000L, new ErrorRunnable(this, 1), client.getUiThreadHandler());
            if (futureResponse == null) {
                billingResult = client.getConnectionStateResult();
                onSkuDetailsResponse(billingResult, null);
            }
        }

        // Filler computations whose results are not used.
        int charIndex = 14;
        do {
            if (--charIndex < 0) {
                Math.random();
                break;
            }
        } while (Character.isDigit("feelStudyEarly".charAt(charIndex)));
        String[] parts = "7373.3156".split("\\.");
        if (parts.length == 1) {
            String whole = parts[0];
        } else {
            StringBuilder builder;
            String fraction;
            if (parts.length == 2 && parts[1].length() >= 4) {
                builder = new StringBuilder();
                builder.append(parts[0]);
                builder.append(".");
                fraction = parts[1].substring(0, 2);
                builder.append(fraction);
            } else if (parts.length != 2 || parts[1].length() >= 4) {
                String whole = parts[0];
            } else {
                builder = new StringBuilder();
                builder.append(parts[0]);
                builder.append(".");
                fraction = parts[1];
                builder.append(fraction);
            }
        }
        String[] moreParts = "5564.6580".split("\\.");
        if (moreParts.length == 1) {
            String whole = moreParts[0];
        } else {
            StringBuilder builder;
            String fraction;
            if (moreParts.length == 2 && moreParts[1].length() >= 9) {
                builder = new StringBuilder();
                builder.append(moreParts[0]);
                builder.append(".");
                fraction = moreParts[1].substring(0, 2);
                builder.append(fraction);
            } else if (moreParts.length != 2 || moreParts[1].length() >= 9) {
                String whole = moreParts[0];
            } else {
                builder = new StringBuilder();
                builder.append(moreParts[0]);
                builder.append(".");
                fraction = moreParts[1];
                builder.append(fraction);
            }
        }
        int[] numbers = {47998, 61001, 30585, 66070, 25952, 76222, 13335};
        for (int pass = 0; pass < 7; pass++) {
            int next;
            for (int i = 0; i < 6 - pass; i = next) {
                next = i + 1;
                if (numbers[next] < numbers[i]) {
                    int swap = numbers[next];
                    numbers[next] = numbers[i];
                    numbers[i] = swap;
                }
            }
        }
        int[] moreNumbers = {11130, 30018, 27514, 22336, 17242, 83836, 76052};
        for (int pass = 0; pass < 7; pass++) {
            int next;
            for (int i = 0; i < 6 - pass; i = next) {
                next = i + 1;
                if (moreNumbers[next] < moreNumbers[i]) {
                    int swap = moreNumbers[next];
                    moreNumbers[next] = moreNumbers[i];
                    moreNumbers[i] = swap;
                }
            }
        }
        int[] lastNumbers = {91736, 48927, 54212, 94177, 85128, 61888, 9458};
        for (int pass = 0; pass < 7; pass++) {
            int next;
            for (int i = 0; i < 6 - pass; i = next) {
                next = i + 1;
                if (lastNumbers[next] < lastNumbers[i]) {
                    int swap = lastNumbers[next];
                    lastNumbers[next] = lastNumbers[i];
                    lastNumbers[i] = swap;
                }
            }
        }
        String firstPrefix = "931.3199".split("\\.")[0];
        double step = 0.1;
        for (double remaining = 84088.0; remaining >= step; remaining -= step, step += 0.1) {}
        Math.random();
        String secondPrefix = "2402.5776".split("\\.")[0];
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only logs. billingClient is kept and no reconnect is started, so later requests go
        // through whatever state that client is in.
        Log.d("GrandGoogleManager", "onBillingServiceDisconnected");

        // Filler computations whose results are not used.
        String[] parts = "5112.2806".split("\\.");
        if (parts.length == 1) {
            String whole = parts[0];
        } else {
            StringBuilder builder;
            String fraction;
            if (parts.length == 2 && parts[1].length() >= 6) {
                builder = new StringBuilder();
                builder.append(parts[0]);
                builder.append(".");
                fraction = parts[1].substring(0, 2);
                builder.append(fraction);
            } else if (parts.length != 2 || parts[1].length() >= 6) {
                String whole = parts[0];
            } else {
                builder = new StringBuilder();
                builder.append(parts[0]);
                builder.append(".");
                fraction = parts[1];
                builder.append(fraction);
            }
        }
        int charIndex = 15;
        do {
            if (--charIndex < 0) {
                Math.random();
                break;
            }
        } while (Character.isDigit("knowRoomCertain".charAt(charIndex)));
        String firstPrefix = "3349.1111".split("\\.")[0];
        Math.random();
        String secondPrefix = "4321.5452".split("\\.")[0];
        int[] numbers = {36201, 70057, 30904, 52696, 63873, 91575, 60809};
        for (int pass = 0; pass < 7; pass++) {
            int next;
            for (int i = 0; i < 6 - pass; i = next) {
                next = i + 1;
                if (numbers[next] < numbers[i]) {
                    int swap = numbers[next];
                    numbers[next] = numbers[i];
                    numbers[i] = swap;
                }
            }
        }
        int[] moreNumbers = {27044, 15264, 57515, 90274, 96873, 63664, 80351};
        for (int pass = 0; pass < 7; pass++) {
            int next;
            for (int i = 0; i < 6 - pass; i = next) {
                next = i + 1;
                if (moreNumbers[next] < moreNumbers[i]) {
                    int swap = moreNumbers[next];
                    moreNumbers[next] = moreNumbers[i];
                    moreNumbers[i] = swap;
                }
            }
        }
        double step = 0.1;
        for (double remaining = 21421.0; remaining >= step; remaining -= step, step += 0.1) {}
        Math.random();
        String[] moreParts = "6024.8445".split("\\.");
        if (moreParts.length == 1) {
            String whole = moreParts[0];
        } else {
            StringBuilder builder;
            String fraction;
            if (moreParts.length == 2 && moreParts[1].length() >= 2) {
                builder = new StringBuilder();
                builder.append(moreParts[0]);
                builder.append(".");
                fraction = moreParts[1].substring(0, 2);
                builder.append(fraction);
            } else if (moreParts.length != 2 || moreParts[1].length() >= 2) {
                String whole = moreParts[0];
            } else {
                builder = new StringBuilder();
                builder.append(moreParts[0]);
                builder.append(".");
                fraction = moreParts[1];
                builder.append(fraction);
            }
        }
        int letterIndex = 16;
        do {
            if (--letterIndex < 0) {
                Math.random();
                break;
            }
        } while (Character.isDigit("meanMotherBetter".charAt(letterIndex)));
        int[] lastNumbers = {14958, 38388, 90876, 37383, 53393, 96646, 60852};
        for (int pass = 0; pass < 7; pass++) {
            int next;
            for (int i = 0; i < 6 - pass; i = next) {
                next = i + 1;
                if (lastNumbers[next] < lastNumbers[i]) {
                    int swap = lastNumbers[next];
                    lastNumbers[next] = lastNumbers[i];
                    lastNumbers[i] = swap;
                }
            }
        }
        double secondStep = 0.1;
        for (double remaining = 94495.0; remaining >= secondStep; remaining -= secondStep, secondStep += 0.1) {}
        double thirdStep = 0.1;
        for (double remaining = 24502.0; remaining >= thirdStep; remaining -= thirdStep, thirdStep += 0.1) {}
    }

    /**
     * Reports the result of the billing setup to the app and queries the purchases when it succeeded.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // The code and debug message are copied out first because both branches below need them.
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        Log.d("GrandGoogleManager", "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        JSONObject jsonObj = new JSONObject();
        // Code 0 starts queryPurchases before the init message is built. If that query reports
        // synchronously (a CLOSED client or a null future), the game can receive the "querry"
        // message before "init".
        if (responseCode == 0) {
            queryPurchases();
            try {
                // On success the game gets {"type":"init","ok":true,"msg":<debugMessage>}.
                jsonObj.put("type", "init");
                jsonObj.put("ok", true);
                jsonObj.put("msg", debugMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // On failure the game gets a fixed msg text instead of the debug message, which
                // appears only in the log above.
                jsonObj.put("type", "init");
                jsonObj.put("ok", false);
                jsonObj.put("msg", "Google billing Init Failed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sendToGame(jsonObj);
    }

    /**
     * Called when purchases are updated; successful purchases are reported to the app one by one.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            // A null result is logged as a should-not-happen event and dropped, so neither
            // processPurchases nor the game hears of it.
            Log.wtf("GrandGoogleManager", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        Log.d("GrandGoogleManager", String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        // Only codes 0, 1, 5 and 7 reach the game. Any other code is logged and dropped.
        switch (responseCode) {
            case 0:
                // A success without a list publishes null and sends nothing to the game.
                if (purchases == null) {
                    Log.d("GrandGoogleManager", "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                    return;
                } else {
                    processPurchases(purchases);
                }
                // Each purchase becomes its own "purchase" message. A null entry still produces
                // type, ok and msg, but without originalJson, signature or sku.
                for (Purchase p : purchases) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("type", "purchase");
                        jsonObj.put("ok", true);
                        jsonObj.put("msg", debugMessage);
                        if (p != null) {
                            // originalJson and signature are forwarded unchanged, with the SKU
                            // from getSku().
                            jsonObj.put("originalJson", p.originalJson);
                            jsonObj.put("signature", p.signature);
                            jsonObj.put("sku", p.getSku());
                        }

                    } catch (JSONException e) {
                        Log.e("GrandGoogleManager", e.getMessage(), e);
                    }
                    sendToGame(jsonObj);
                }
                return;
            case 1:
                Log.i("GrandGoogleManager", "onPurchasesUpdated: User canceled the purchase");
                // A cancel reaches the game as
                // {"type":"error","subType":"purchase","content":<debugMessage>}.
                sendError("purchase", debugMessage);

                break;
            case 7:
                Log.i("GrandGoogleManager", "onPurchasesUpdated: The user already owns this item");
                sendError("purchase", debugMessage);

                // After reporting, owned purchases are queried again so the game receives
                // the current list.
                queryPurchases();
                return;
            case 5:
                Log.e("GrandGoogleManager", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                // Uses the same error shape as a cancel; only the log line differs between these
                // cases.
                sendError("purchase", debugMessage);

                break;
        }
    }

    public final void consumePurchase(String purchaseToken) {

        try {
            // Thrown inside the try, so a null token reaches the game as a consume error
            // rather than escaping to the caller.
            if (purchaseToken == null) {
                // A null token is checked here because ConsumeParams below accepts whatever it is
                // given.
                throw new IllegalArgumentException("Purchase token must be set");
            }

            ConsumeParams consumeParams = new ConsumeParams();
            // Only the token is set on the params. The same object goes to the callable and the
            // fallback, and its token is reported back below.
            consumeParams.purchaseToken = purchaseToken;

            BillingClientImpl client = billingClient;
            BillingResult billingResult;
            // Not ready becomes CLOSED, which onConsumeResponse sends to the game as a consume
            // error.
            if (!client.isReady()) {
                billingResult = BillingResults.CLOSED;
            } else {
                // ConsumeCallable reports through this listener. A ConsumeFallback built from the
                // same params is passed to executeAsync.
                Future futureResponse = client.executeAsync(new ConsumeCallable(client, consumeParams, this), 30000L, new ConsumeFallback(this, consumeParams, 0), client.getUiThreadHandler());
                if (futureResponse != null) {
                    return;
                }
                billingResult = client.getConnectionStateResult();
            }
            // Reports synchronously with the token, for both the closed client and the null-future
            // case.
            onConsumeResponse(billingResult, consumeParams.purchaseToken);
        } catch (Exception e) {
            // Catches every Exception, including a NullPointerException from a billingClient that
            // startConnection never set. Unlike the other request methods, such a failure reaches
            // the game as a consume error.
            e.printStackTrace();
            sendError("consume", e.toString());
        }
    }

    /**
     * Callback of a consume request started by {@link #consumePurchase(String)};
     * reports the result to the app.
     */
    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // A null result is logged and dropped without any message to the game.
        if (billingResult == null) {
            Log.wtf("GrandGoogleManager", "onConsumeResponse: null BillingResult");
            return;
        }

        String debugMessage = billingResult.debugMessage;
        // Success sends {"type":"consume","ok":true,"msg":<debugMessage>,"purchaseToken":<token>}.
        if (billingResult.responseCode == 0) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("type", "consume");
                jsonObj.put("ok", true);
                jsonObj.put("msg", debugMessage);
                jsonObj.put("purchaseToken", purchaseToken);

            } catch (final JSONException e) {
                Log.e("GrandGoogleManager", e.getMessage(), e);
            }

            sendToGame(jsonObj);

        } else {
            // The error message carries only the debug message, not the purchase token.
            sendError("consume", debugMessage);

        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
        // Unlike the other callbacks, a null result throws NullPointerException here instead of
        // being logged and ignored.
        Objects.requireNonNull(billingResult);
        if (billingResult.responseCode == 0) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("type", "querry");
                jsonObj.put("ok", true);
                // msg is sent as an empty string, not as the result's debug message.
                jsonObj.put("msg", "");
                JSONArray jsonArray = new JSONArray();
                // A null purchasesList throws NullPointerException here, which the JSONException
                // catch below does not handle. The paths in queryPurchases pass an empty list
                // instead.
                for (Purchase p : purchasesList) {
                    JSONObject pObj = new JSONObject();

                    pObj.put("originalJson", p.originalJson);
                    pObj.put("signature", p.signature);
                    pObj.put("sku", p.getSku());
                    jsonArray.put(pObj);
                }
                // Each purchase has the same three fields as a "purchase" message, collected in
                // the "pList" array.
                jsonObj.put("pList", jsonArray);
            } catch (final JSONException e) {
                // A JSON failure is logged, and the object is still sent with whatever fields were
                // put before it.
                Log.e("GrandGoogleManager", e.getMessage(), e);
            }

            sendToGame(jsonObj);
        }
        // Runs for every response code, so even a failed query replaces purchasesLiveData with the
        // list it came with.
        processPurchases(purchasesList);
    }

    /**
     * Stores the returned {@link SkuDetails} and launches the purchase flow for each of them.
     **/
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A null result is logged and ignored, so no SkuDetails are stored and no purchase is
        // launched.
        if (billingResult == null) {
            Log.wtf("GrandGoogleManager", "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        switch (responseCode) {
            case 0:
                Log.i("GrandGoogleManager", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // The expected count comes from the static skuList, not from the one SKU that
                // launchBillingFlow requested.
                int expectedSkuDetailsCount = skuList.size();
                if (skuDetailsList == null) {
                    // A null list posts an empty map and launches no purchase.
                    skuDetailsLiveData.postValue(Collections.emptyMap());
                    Log.e("GrandGoogleManager", "onSkuDetailsResponse: "
                            + "Expected " + expectedSkuDetailsCount + ", "
                            + "Found null SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                } else {
                    Map<String, SkuDetails> newSkuDetailsList = new HashMap<>();
                    for (SkuDetails details : skuDetailsList) {
                        // The map is keyed by details.getSku(). A repeated key keeps the last
                        // SkuDetails.
                        newSkuDetailsList.put(details.getSku(), details);

                        // Each returned SkuDetails gets its own one-element list and its own
                        // launch. With one element, the same-type and same-package checks below
                        // are skipped, and so is the multi-item check later on.
                        ArrayList<SkuDetails> detailsList = new ArrayList<>();
                        detailsList.add(details);
                        if (detailsList.isEmpty()) {
                            throw new IllegalArgumentException("SkuDetails must be provided.");
                        }
                        int count = detailsList.size();
                        for (int i = 0; i < count; ++i) {
                            if (detailsList.get(i) != null) {
                                continue;
                            }

                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                        if (detailsList.size() > 1) {
                            SkuDetails skuDetails = detailsList.get(0);
                            String skuType = skuDetails.getType();
                            int typeCount = detailsList.size();
                            int index = 0;
                            while (index < typeCount) {
                                SkuDetails otherDetails = detailsList.get(index);
                                // A type of play_pass_subs on either side skips the comparison.
                                // Every other pair must have equal type strings.
                                if (!skuType.equals("play_pass_subs")) {
                                    if (!otherDetails.getType().equals("play_pass_subs")) {
                                        if (skuType.equals(otherDetails.getType())) {
                                            ++index;
                                            continue;
                                        }

                                        throw new IllegalArgumentException("SKUs should have the same type.");
                                    }
                                }

                                ++index;
                            }

                            // All entries must share the first entry's package name, with the same
                            // play_pass_subs exemption as the type check above.
                            String packageName = skuDetails.getPackageName();
                            int packageCount = detailsList.size();
                            index = 0;
                            while (index < packageCount) {
                                SkuDetails otherDetails = detailsList.get(index);
                                if (!skuType.equals("play_pass_subs")) {
                                    if (!otherDetails.getType().equals("play_pass_subs")) {
                                        if (!packageName.equals(otherDetails.getPackageName())) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }

                                ++index;
                            }

                        }

                        BillingFlowParams params = new BillingFlowParams();
                        // A non-empty package name alone sets hasSkuPackageName. That makes
                        // hasExtraParams true below, so the launch then needs
                        // client.extraParamsSupported or it ends with FEATURE_NOT_SUPPORTED.
                        params.hasSkuPackageName = !detailsList.get(0).getPackageName().isEmpty();
                        params.accountId = null;
                        params.obfuscatedProfileId = null;
                        // All of these fields are given their defaults explicitly. The
                        // plain-request test below reads them, so setting any one of them changes
                        // which checks apply.
                        params.oldSkuPurchaseToken = null;
                        params.prorationMode = 0;
                        params.skuDetailsList = detailsList;
                        params.vrPurchaseFlow = false;


                        // The buy intent is launched from this Activity, and its launch intent
                        // supplies the optional PROXY_PACKAGE extra.
                        Activity activity = mainActivity;
                        BillingResult billingResult1;

                        BillingClientImpl client = billingClient;


                        // Every exit from this block with break label261, or by falling through,
                        // leaves billingResult1 set, and that value is handed to
                        // client.notifyPurchasesUpdated after the block.
                        label261:
                        {
                            if (client.isReady()) {
                                ArrayList<SkuDetails> skuLists = new ArrayList<>();
                                // skuLists is a copy, and its first element decides the SKU type
                                // and the package name for the whole request.
                                skuLists.addAll(params.skuDetailsList);
                                SkuDetails skuDetails1 = skuLists.get(0);
                                String skuType = skuDetails1.getType();

                                // Subscription SKUs are refused unless
                                // client.subscriptionsSupported is set. This is checked before any
                                // bundle is built.
                                if (skuType.equals("subs") && !client.subscriptionsSupported) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                                    billingResult1 = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                                } else {
                                    boolean hasExtraParams;
                                    // All of these must keep their defaults for the request to
                                    // count as plain. Any one of them set makes
                                    // client.extraParamsSupported mandatory.
                                    if (!params.vrPurchaseFlow && params.accountId == null && params.obfuscatedProfileId == null && params.prorationMode == 0 && !params.hasSkuPackageName) {
                                        hasExtraParams = false;
                                    } else {
                                        hasExtraParams = true;
                                    }

                                    if (hasExtraParams && !client.extraParamsSupported) {
                                        BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        billingResult1 = BillingResults.FEATURE_NOT_SUPPORTED;
                                    } else if (skuLists.size() > 1 && !client.multiItemSupported) {
                                        BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                        billingResult1 = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                    } else {
                                        // skuNames is used only in log lines. For two entries it
                                        // reads "<first>, <second>", built from each SkuDetails'
                                        // string form.
                                        String skuNames = "";

                                        for (int skuIndex = 0; skuIndex < skuLists.size(); ++skuIndex) {
                                            skuNames += skuLists.get(skuIndex);
                                            if (skuIndex < skuLists.size() - 1) {
                                                skuNames += ", ";
                                            }
                                        }
                                        BillingLog.logInfo("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);
                                        Handler handler;
                                        Callable buyIntentCallable;

                                        // Without client.extraParamsSupported no bundle is
                                        // built, so none of the extra parameters, offer lists or
                                        // proxy data are sent.
                                        if (client.extraParamsSupported) {
                                            boolean supportsPending = client.pendingPurchasesSupported;
                                            boolean pendingEnabled = client.pendingPurchasesEnabled;
                                            String playBillingLibraryVersion = client.playBillingLibraryVersion;
                                            Bundle bundle = new Bundle();
                                            // The library version is put into every bundle. The
                                            // other entries are added only when they are set.
                                            bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                            int prorationMode = params.prorationMode;
                                            // A prorationMode of 0 is left out of the bundle
                                            // rather than sent as 0.
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }

                                            if (!TextUtils.isEmpty(params.accountId)) {
                                                bundle.putString("accountId", params.accountId);
                                            }

                                            if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                                                bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                                            }


                                            if (params.vrPurchaseFlow) {
                                                bundle.putBoolean("vr", true);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }


                                            if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                                                bundle.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }


                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }



                                            // Pending purchases are enabled in the bundle only
                                            // when both client.pendingPurchasesSupported and
                                            // client.pendingPurchasesEnabled are set.
                                            if (supportsPending && pendingEnabled) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }

                                            // These lists are filled in step, one entry per SKU,
                                            // except skuDetailsTokens, which gets an entry only
                                            // when a SKU has a non-empty token.
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            int skuCount = skuLists.size();

                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            int hasOfferType = 0;

                                            boolean hasSerializedDocId = false;
                                            for (int skuIndex = 0; skuIndex < skuCount; ++skuIndex) {
                                                SkuDetails skuDetails2 = skuLists.get(skuIndex);

                                                // optString returns "" for a missing key, so a
                                                // missing token simply adds nothing.
                                                if (!skuDetails2.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                                    skuDetailsTokens.add(skuDetails2.parsedJson.optString("skuDetailsToken"));
                                                }

                                                String originalJson = skuDetails2.originalJson;

                                                String offerIdToken = "";

                                                try {
                                                    // offer_id_token is read from the raw JSON string
                                                    // rather than from skuDetails2.parsedJson. A
                                                    // malformed string leaves it as "", which
                                                    // counts as absent.
                                                    offerIdToken = (new JSONObject(originalJson)).optString("offer_id_token");
                                                } catch (JSONException ignored) {
                                                }

                                                // Missing keys read as "" for strings and 0 for
                                                // offer_type, and those defaults still go into the
                                                // lists.
                                                String offerId = skuDetails2.parsedJson.optString("offer_id");
                                                int offerType = skuDetails2.parsedJson.optInt("offer_type");
                                                String serializedDocId = skuDetails2.parsedJson.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                // Each flag becomes set once any entry has a value.
                                                // The whole list is then sent, empty entries
                                                // included. For example, offer ids "x" and missing
                                                // send SKU_OFFER_ID_LIST ["x",""].
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(offerType);
                                                // hasOfferType is an int used as a flag: it ends up
                                                // 1 when any offer_type is non-zero, and 0
                                                // otherwise.
                                                hasOfferType |= offerType != 0 ? 1 : 0;
                                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                                serializedDocIds.add(serializedDocId);
                                            }


                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }

                                            // Offer tokens need client.offerTokensSupported.
                                            // Without it the launch stops with
                                            // OFFER_TOKEN_NOT_SUPPORTED and no buy intent is
                                            // requested.
                                            if (hasOfferIdToken) {
                                                if (!client.offerTokensSupported) {
                                                    billingResult1 = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                                                    break label261;
                                                }

                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }

                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }

                                            if (hasOfferType != 0) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }

                                            if (hasSerializedDocId) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }

                                            boolean hasPackageName;
                                            // Same test as hasSkuPackageName above, on the same
                                            // first SkuDetails. When that flag was set, the
                                            // package name goes into the bundle and hasPackageName
                                            // is true.
                                            if (!TextUtils.isEmpty(skuDetails1.getPackageName())) {
                                                bundle.putString("skuPackageName", skuDetails1.getPackageName());
                                                hasPackageName = true;
                                            } else {
                                                hasPackageName = false;
                                            }


                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }

                                            // The first SKU goes to the callable on its own. Only
                                            // the entries from index 1 on are listed as
                                            // additionalSkus, with their types at the same
                                            // positions.
                                            if (skuLists.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skuLists.size() - 1);

                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuLists.size() - 1);

                                                for (int skuIndex = 1; skuIndex < skuLists.size(); ++skuIndex) {
                                                    additionalSkus.add(skuLists.get(skuIndex).getSku());
                                                    additionalSkuTypes.add(skuLists.get(skuIndex).getType());
                                                }

                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }

                                            // The proxy package comes from the Activity's launch
                                            // intent. If the PackageManager can't find it, its
                                            // version is sent as the text "package not found".
                                            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", proxyPackage);

                                                try {
                                                    bundle.putString("proxyPackageVersion", client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException ex) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }

                                            // The first matching rule wins. For example,
                                            // client.packageNamesSupported with a package name
                                            // gives 15 even if client.pendingPurchasesSupported
                                            // is set; client.pendingPurchasesSupported without a
                                            // package name gives 9; only vrPurchaseFlow gives 7;
                                            // otherwise 6.
                                            int apiVersion;
                                            if (client.packageNamesSupported && hasPackageName) {
                                                apiVersion = 15;
                                            } else if (client.pendingPurchasesSupported) {
                                                apiVersion = 9;
                                            } else if (params.vrPurchaseFlow) {
                                                apiVersion = 7;
                                            } else {
                                                apiVersion = 6;
                                            }

                                            // The bundle path passes the chosen API version, the
                                            // first SkuDetails, the type and the params. The path
                                            // without extra-params support below passes only the
                                            // first SkuDetails and the type.
                                            buyIntentCallable = new BuyIntentCallable(client, apiVersion, skuDetails1, skuType, params, bundle);
                                            handler = client.uiThreadHandler;

                                        } else {
                                            buyIntentCallable = new BuyCallable(client, skuDetails1, skuType);
                                            handler = client.uiThreadHandler;
                                        }


                                        // No fallback is given, and get waits up to 5000 ms on the
                                        // thread running this callback. A null future makes get
                                        // throw NullPointerException, which the general catch
                                        // below turns into CLOSED.
                                        Future future = client.executeAsync(buyIntentCallable, 5000L, null, handler);
                                        try {
                                            Bundle buy = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            // Both values are read from the returned bundle
                                            // through BillingLog helpers. A non-zero code goes to
                                            // the client as a BillingResult without starting any
                                            // activity.
                                            int buyResponseCode = BillingLog.getResponseCode(buy, "BillingClient");
                                            String buyDebugMessage = BillingLog.getDebugMessage(buy, "BillingClient");
                                            if (buyResponseCode != 0) {

                                                BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                                                BillingResult billingResult2 = new BillingResult();
                                                billingResult2.responseCode = buyResponseCode;
                                                billingResult2.debugMessage = buyDebugMessage;
                                                client.notifyPurchasesUpdated(billingResult2);
                                                // continue moves to the next SkuDetails, so the
                                                // client.notifyPurchasesUpdated call below the
                                                // labelled block is skipped; it has already
                                                // received this failing result here.
                                                continue;
                                            }

                                            // ProxyBillingActivity is started with the
                                            // PendingIntent under BUY_INTENT. The outcome of the
                                            // purchase is not read here.
                                            Intent intent = new Intent(activity, ProxyBillingActivity.class);

                                            intent.putExtra("BUY_INTENT", (PendingIntent) buy.getParcelable("BUY_INTENT"));
                                            activity.startActivity(intent);
                                        } catch (TimeoutException | CancellationException ex) {

                                            BillingLog.logWarning("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                            // A timeout or a cancelled future becomes
                                            // SERVICE_TIMEOUT. The general catch below turns any
                                            // other failure, such as an interrupt, an execution
                                            // error or a bundle without a response, into CLOSED.
                                            billingResult1 = BillingResults.SERVICE_TIMEOUT;
                                            break label261;
                                        } catch (Exception ex) {

                                            BillingLog.logWarning("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                            billingResult1 = BillingResults.CLOSED;
                                            break label261;
                                        }

                                        billingResult1 = BillingResults.OK;
                                        // On success the loop also moves on with continue, so
                                        // client.notifyPurchasesUpdated below is reached only when
                                        // a step above leaves label261 with break or sets a result
                                        // without launching.
                                        continue;
                                    }
                                }
                            } else {
                                billingResult1 = BillingResults.CLOSED;
                            }
                        }

                        // Receives SUBSCRIPTIONS_NOT_SUPPORTED, FEATURE_NOT_SUPPORTED,
                        // MULTI_ITEM_NOT_SUPPORTED, OFFER_TOKEN_NOT_SUPPORTED, SERVICE_TIMEOUT or
                        // CLOSED. After that, the loop goes on to the next SkuDetails.
                        client.notifyPurchasesUpdated(billingResult1);

                    }

                    // Posted after every launch has been tried, whether or not any of them failed.
                    skuDetailsLiveData.postValue(newSkuDetailsList);
                    int skuDetailsCount = newSkuDetailsList.size();
                    // Repeated SKU ids collapse in the map, so the found count can be lower than
                    // the list size. For example, with an empty static skuList and one returned
                    // SKU, "Expected 0, Found 1" is logged as an error.
                    if (skuDetailsCount == expectedSkuDetailsCount) {
                        Log.i("GrandGoogleManager", "onSkuDetailsResponse: "
                                + "Found " + skuDetailsCount + " SkuDetails");
                    } else {
                        Log.e("GrandGoogleManager", "onSkuDetailsResponse: "
                                + "Expected " + expectedSkuDetailsCount + ", "
                                + "Found " + skuDetailsCount + " SkuDetails. "
                                + "Check to see if the SKUs you requested are correctly published "
                                + "in the Google Play Console.");
                    }
                }
                break;
            // Code 5 is also caught here. These codes, and 1, are only logged and nothing is sent
            // to the game.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e("GrandGoogleManager", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 1:
                // A code of 1 gets an info-level log instead of an error; as with the codes above,
                // nothing else happens.
                Log.i("GrandGoogleManager", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // Other response codes are not expected.
            default:
                Log.wtf("GrandGoogleManager", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }


    /**
     * Publishes the given purchases; the acknowledged flag of each purchase is read but not acted upon.
     */
    public final void processPurchases(List<Purchase> purchases) {
        // Called from onPurchasesUpdated on code 0 and from onQueryPurchasesResponse for every
        // code. A null list is allowed: it is logged and posted as is.
        Log.d("GrandGoogleManager", (purchases != null) ?
                "processPurchases: " + purchases.size() + " purchase(s)" : "processPurchases: with no purchases");

        // postValue hands the value to the main thread. If it is called several times before that
        // thread runs, observers receive only the last value.
        purchasesLiveData.postValue(purchases);

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // A purchase without the acknowledged key reads as true, and a parsedJson that is
                // null would throw NullPointerException here.
                purchase.parsedJson.optBoolean("acknowledged", true);
            }
        }

    }


}
