package com.ixderia.ftsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.ixderia.ftsdk.http.SGVolleyQueue;
import com.ixderia.ftsdk.manager.SGSDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Shared set-up: the server stand-in (started before any SDK class reads its URL settings), the
 * host app's manifest meta-data, a game activity, and waiting for answers that come back on the
 * main looper.
 */
public abstract class SdkTestBase {
    protected static final String APPKEY = "10086";
    protected static final String CHANNEL = "test_channel";
    protected Application app;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void hostManifest() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putInt("IXDERIA_APPKEY", Integer.parseInt(APPKEY));
        metaData.putString("IXDERIA_CHANNEL", CHANNEL);
        info.applicationInfo.metaData = metaData;
    }

    /** AppUtils.isFastClick keeps its last click (real time) in a static that outlives a test. */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field last = com.ixderia.ftsdk.utils.AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Volley holds back a request to a URL that is still in flight, and Robolectric drops the answers
     * left on the main looper when a test ends: let every request finish first.
     */
    @After
    public void finishRequests() throws Exception {
        RequestQueue queue = SGVolleyQueue.getHttpQueue(app);
        waitUntil(() -> {
            int[] inFlight = {0};
            queue.cancelAll(request -> ++inFlight[0] < 0);
            return inFlight[0] == 0;
        });
    }

    /** A game activity with the SDK started, as a game does first of all. */
    protected static Activity initGame() throws Exception {
        Activity game = startGame();
        int[] code = {0};
        SGSDKManager.getInstance().init(game, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] != 0);
        return game;
    }

    /** An 18-character ID number of someone that many years old today. */
    protected static String idOfAge(int years) {
        return "110101" + java.time.LocalDate.now().minusYears(years).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "1234";
    }

    protected static Activity startGame() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the body with the SDK server's URL setting on a port where nothing listens. */
    protected static void withServerDown(Callable<Void> body) throws Exception {
        String url = System.getProperty("sgsdk.server.url");
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("sgsdk.server.url", "http://127.0.0.1:" + port);
        try {
            body.call();
        } finally {
            System.setProperty("sgsdk.server.url", url);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The analytics replacement's store: "events", "user", "super". */
    protected JSONObject taUser() throws Exception {
        return new JSONObject(taStore().getString("user", "{}"));
    }

    protected List<JSONObject> taEvents(String name) throws Exception {
        JSONArray all = new JSONArray(taStore().getString("events", "[]"));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (name.equals(all.getJSONObject(i).getString("#event_name"))) {
                found.add(all.getJSONObject(i).getJSONObject("properties"));
            }
        }
        return found;
    }

    private android.content.SharedPreferences taStore() {
        return app.getSharedPreferences("thinkingdata_" + com.ixderia.ftsdk.constant.Constants.TE_APPID, Context.MODE_PRIVATE);
    }
}
