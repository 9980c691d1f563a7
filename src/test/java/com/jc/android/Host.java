package com.jc.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.presentation.App;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stub.server.JcmpServer;

/**
 * What the tests need of the host: the server stand-in on the port the manifest names, waiting for
 * work that the app does on other threads, and finding views.
 */
public class Host extends ExternalResource {

    public JcmpServer server;

    @Override
    protected void before() throws Throwable {
        server = new JcmpServer(Paths.get("stubs/server"), JcmpServer.DEFAULT_PORT);
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Registers an account the way the register screen does; returns the server's answer. */
    public String register(String mobileNo, String password) throws Exception {
        get("gateway/api/v1/sendCode?types=1&mobileNo=" + mobileNo);
        return get("gateway/api/v1/register?loginName=" + mobileNo + "&password=" + password
                + "&code=" + server.smsCode(mobileNo, "1"));
    }

    /** Logs in as the app's login screen does and keeps the token in the app; returns the user as JSON. */
    public String login(String mobileNo, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + JcmpServer.DEFAULT_PORT
                + "/app/gateway/api/v1/login?loginName=" + mobileNo + "&password=" + password).openConnection();
        connection.setRequestMethod("POST");
        String answer = read(connection);
        LocalToken.saveToken(App.context(), connection.getHeaderField("access-token"));
        return new JSONObject(answer).getJSONObject("body").toString();
    }

    /** Puts the device on wifi, or takes it off the network. */
    public static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + JcmpServer.DEFAULT_PORT + "/app/" + path).openConnection();
        connection.setRequestProperty("access-token", LocalToken.getToken(App.context()));
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, int index) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return (T) found.get(index);
    }

    private static void collect(View view, Class<?> type, java.util.List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
