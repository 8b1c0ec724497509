/*
 * Helpers shared by the Robolectric tests, so each test starts clean and can drive the app the
 * same way. reset clears static state that would otherwise carry over between tests: the
 * preferences, the HomeActivity click counter and the EventBus default instance. initPreferences
 * has to run again after reset before any code uses AdsPreferences.prefs or editor. sample and
 * useDatabase write a data tree to a temp file and publish its path in the "firebase.database"
 * system property. The rest toggle connectivity, read and tap list rows, drain the main looper and
 * serve HTTP on a free local port.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import common.util.AdsPreferences;

/**
 * Shared test setup: resets the app's static state, feeds the Firebase stand-in a data file,
 * serves HTTP on 127.0.0.1 and runs the main looper until background work lands.
 */
public final class TestSupport {

    public static void reset() throws Exception {
        // Both are nulled, so a test that reads or writes preferences after reset must call
        // initPreferences first.
        AdsPreferences.prefs = null;
        AdsPreferences.editor = null;
        HomeActivity.clickCount = 0;
        // EventBus keeps its lazily built default bus in this private static field; nulling it
        // makes the next getDefault() build a fresh bus with no subscribers left from earlier
        // tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The sample data of stubs/, as a tree that a test may change before use. */
    public static JsonObject sample() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/firebase-database.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Each call writes a new temp file, removed when the JVM exits, and repoints the property, so
     * the last call's data is what a later read of the property finds.
     */
    public static void useDatabase(JsonObject data) throws IOException {
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", file.getPath());
    }

    /** Reads the app's preferences, as every screen does after the splash screen. */
    public static Context initPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        AdsPreferences.init(context);
        return context;
    }

    /**
     * The active network seen before the first offline switch, kept so going online can put it
     * back after the manager has been set to report none.
     */
    private static NetworkInfo network;

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going online again keeps the saved info, because by then the manager reports null and
        // reading it would lose the network.
        if (network == null || !online) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /** Number, name and live-badge visibility of a row as the list's adapter draws it. */
    public static String row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row; the result looks like
        // "1|Name|8", where 8 is View.GONE and 0 would be View.VISIBLE.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.textView_channel_numbering)).getText() + "|"
                + ((TextView) view.findViewById(R.id.channel_name)).getText() + "|"
                + view.findViewById(R.id.layout_status_live_match).getVisibility();
    }

    /** Taps a row; gives the activity that the tap started, if any. */
    public static Intent tap(Activity activity, ListView list, int position) {
        // Clicks with no view and id 0; getNextStartedActivity gives null when the click started
        // nothing, and it removes the intent it returns.
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ends at the deadline without failing, so callers assert the condition again afterwards;
        // the 20 ms sleep lets background threads post work before the next idle.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Serves each path with the given status and body on 127.0.0.1; the caller stops it. */
    public static HttpServer serve(int status, byte[] body) throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // HttpServer reads -1 as "no body" and 0 as chunked, so an empty body must be sent as
            // -1.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
