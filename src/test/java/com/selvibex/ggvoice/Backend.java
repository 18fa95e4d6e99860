package com.selvibex.ggvoice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendServer;
import backend.Store;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The backend replacement for the tests: started once, with the app's base URLs pointed at it and the IM groups of its seeded rooms made. */
final class Backend {
    static final BackendServer SERVER = BackendServer.start();

    static {
        System.setProperty("ggvoice.api", SERVER.url());
        System.setProperty("ggvoice.ws", backend.RoomApi.of(SERVER.store()).socket.url()); // the push socket
        for (JSONObject room : backend.RoomApi.of(SERVER.store()).rooms.values()) RoomTest.opened(room); // seeded rooms' IM groups
    }

    private Backend() {
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls answer on other threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A stored user signed in on this app, past the agreement (as after the login screen). */
    static Store.User signedIn(String mobile) {
        Store.User user;
        synchronized (SERVER.store()) {
            user = SERVER.store().newUser(mobile);
            SERVER.store().issueToken(user);
        }
        MyApplication app = MyApplication.getInstance();
        app.initApp();
        app.setToken(user.token);
        app.setUser(JSON.parseObject(user.p.toJSONString(), MyUserBean.class));
        EasyConfig.getInstance().addParam("token", user.token); // as LoginActivity does after a login
        return user;
    }

    /** A form POST to the backend, as another phone would send it: post(path, name, value, ...). */
    static JSONObject post(String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
