/*
 * Robolectric tests of the game's billing calls. GameHost.bindStore supplies a fake billing
 * service, the game sends init, parseId, payConfig, consume and query-like calls, and replies
 * arrive as JSON strings under function-name index 39. settle alternates the main looper with the
 * billing client's executor so asynchronous results land, and buy runs ProxyBillingActivity with
 * the intent the request started so a purchase flow completes. The static manager is cleared
 * before each test.
 */
package com.telvinia.jp.cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;

import app.bridge.GrandGoogleManager;
import billing.BillingResults;
import billing.PlayBillingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private PlayBillingService store;

    @Before
    public void reset() {
        // The manager is static; clearing it keeps one test's connected client out of the next.
        GrandGoogleManager.instance = null;
    }

    private MainActivity startWithStore() {
        store = GameHost.bindStore();
        return GameHost.start();
    }

    private MainActivity startAndInit() throws Exception {
        MainActivity a = startWithStore();
        GameHost.call("init", "");
        settle();
        return a;
    }

    /** Runs the main looper and the client's executor until both are quiet. */
    private static void settle() throws Exception {
        // Three rounds because a reply on one side can queue work on the other; waiting on a no-op
        // task lets the executor's earlier work proceed.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            GrandGoogleManager.instance.billingClient.executor.submit(() -> null).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A buy through the proxy activity; returns what the game got last. */
    private static JSONObject buy(MainActivity a, String name, String param) throws Exception {
        GameHost.call(name, param);
        settle();
        // Running ProxyBillingActivity with the intent the buy request started completes the
        // purchase flow in the test.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return last(a);
    }

    private JSONObject pay(MainActivity a) throws Exception {
        // payNext makes the fake store accept the next purchase; without it a buy ends as "User
        // canceled.".
        store.payNext = true;
        return buy(a, "payConfig", "{\"payConfid\":\"gems\"}");
    }

    private static JSONObject last(MainActivity a) throws Exception {
        ArrayList<String> got = GameHost.received(a, 39);
        return new JSONObject(got.get(got.size() - 1));
    }

    @Test
    public void initWithoutStoreFails() {
        MainActivity a = GameHost.start();
        GameHost.call("init", "");
        // With no store bound, init reports failure with ok false.
        assertEquals(Arrays.asList("{\"type\":\"init\",\"ok\":false,\"msg\":\"Google billing Init Failed\"}"),
                GameHost.received(a, 39));
    }

    @Test
    public void initWithStoreQueriesPurchases() throws Exception {
        MainActivity a = startAndInit();
        // A successful init is followed by a query of owned items, sent with type "querry" and an
        // empty list.
        assertEquals(Arrays.asList("{\"type\":\"init\",\"ok\":true,\"msg\":\"\"}",
                "{\"type\":\"querry\",\"ok\":true,\"msg\":\"\",\"pList\":[]}"), GameHost.received(a, 39));
    }

    @Test
    public void unpaidBuyIsPurchaseError() throws Exception {
        MainActivity a = startAndInit();
        assertEquals("{\"type\":\"error\",\"subType\":\"purchase\",\"content\":\"User canceled.\"}",
                buy(a, "parseId", "{\"id\":\"gems\"}").toString());
    }

    @Test
    public void paidBuySendsPurchase() throws Exception {
        MainActivity a = startAndInit();
        // A canceled buy of vip comes first, then the paid gems, whose reply carries the store's
        // original JSON, signature and sku.
        buy(a, "parseId", "{\"id\":\"vip\"}");
        JSONObject got = pay(a);
        Purchase owned = store.purchases().get(0);
        assertEquals("purchase", got.getString("type"));
        assertEquals(owned.originalJson, got.getString("originalJson"));
        assertEquals(owned.signature, got.getString("signature"));
        assertEquals("gems", got.getString("sku"));
    }

    @Test
    public void consumeOwnedThenUnknownToken() throws Exception {
        MainActivity a = startAndInit();
        // The purchase token is read from the originalJson the game received.
        String token = new JSONObject(pay(a).getString("originalJson")).getString("purchaseToken");
        GameHost.call("consume", token);
        settle();
        assertEquals("{\"type\":\"consume\",\"ok\":true,\"msg\":\"\",\"purchaseToken\":\"" + token + "\"}", last(a).toString());
        // consume2 with a token already consumed answers an error whose subType is consume.
        GameHost.call("consume2", token);
        settle();
        assertEquals("consume", last(a).getString("subType"));
    }

    @Test
    public void closePageAndReleaseQueryOwnedOnlyAfterInit() throws Exception {
        MainActivity a = startWithStore();
        // Before init, closePage and release send nothing.
        GameHost.call("closePage", "");
        GameHost.call("release", "");
        assertEquals(0, GameHost.received(a, 39).size());
        GameHost.call("init", "");
        settle();
        pay(a);
        // After one paid purchase both calls query owned items and list the single gems purchase.
        for (String name : new String[]{"closePage", "release"}) {
            GameHost.call(name, "");
            settle();
            JSONArray owned = last(a).getJSONArray("pList");
            assertEquals(1, owned.length());
            assertEquals("gems", owned.getJSONObject(0).getString("sku"));
        }
    }

    @Test
    public void alreadyOwnedIsPurchaseErrorThenQuery() throws Exception {
        MainActivity a = startAndInit();
        pay(a);
        GameHost.call("parseId", "{\"id\":\"gems\"}");
        // Two rounds because the owned-item query follows the error reply.
        settle();
        settle();
        ArrayList<String> got = GameHost.received(a, 39);
        assertEquals("{\"type\":\"error\",\"subType\":\"purchase\",\"content\":\"Item is already owned.\"}", got.get(got.size() - 2));
        assertEquals(1, last(a).getJSONArray("pList").length());
    }

    @Test
    public void developerErrorIsSentAndNullListIsNot() throws Exception {
        MainActivity a = startAndInit();
        // Response code 5 with a debug message is reported as a purchase error whose content is
        // that message.
        a.sendBroadcast(new Intent(UPDATED).setPackage(a.getPackageName()).putExtra("RESPONSE_CODE", 5).putExtra("DEBUG_MESSAGE", "bad sku"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"type\":\"error\",\"subType\":\"purchase\",\"content\":\"bad sku\"}", last(a).toString());
        // Code 0 without purchases sends nothing: the count stays at three (init, query, error)
        // and the live data holds null.
        a.sendBroadcast(new Intent(UPDATED).setPackage(a.getPackageName()).putExtra("RESPONSE_CODE", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, GameHost.received(a, 39).size());
        assertNull(GrandGoogleManager.instance.purchasesLiveData.getValue());
    }

    @Test
    public void endedClientAnswersClosed() throws Exception {
        MainActivity a = startAndInit();
        // After endConnection the client state is 3 (closed) and its one service connection is
        // unbound; a later consume answers with the CLOSED result's message.
        a.billingManager.endConnection();
        assertEquals(3, a.billingManager.billingClient.connectionState);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        GameHost.call("consume", "any");
        assertEquals(BillingResults.CLOSED.debugMessage, last(a).getString("content"));
    }
}
