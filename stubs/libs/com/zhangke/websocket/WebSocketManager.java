// Stand-in for WebSocketLib (com.zhangke.websocket, not served): one socket over OkHttp's WebSocket: connect, send text, listeners on the main thread.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final WebSocketSetting setting;
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private WebSocket socket;
    private volatile boolean connected;

    private final ResponseDelivery delivery = new ResponseDelivery() {
        @Override
        public void onConnected() {
            for (SocketListener l : listeners) l.onConnected();
        }

        @Override
        public void onConnectFailed(Throwable e) {
            for (SocketListener l : listeners) l.onConnectFailed(e);
        }

        @Override
        public void onDisconnect() {
            for (SocketListener l : listeners) l.onDisconnect();
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            for (SocketListener l : listeners) l.onSendDataError(errorResponse);
        }

        @Override
        public <T> void onMessage(String message, T data) {
            for (SocketListener l : listeners) l.onMessage(message, data);
        }
    };

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    public WebSocketSetting getSetting() {
        return setting;
    }

    public WebSocketManager addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        return this;
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnect() {
        return connected;
    }

    /** Connects to the setting's URL (nothing happens while a socket is open or opening). */
    public synchronized void start() {
        if (socket != null) return;
        String url = setting.getConnectUrl();
        if (url == null || url.isEmpty()) {
            MAIN.post(() -> setting.getResponseDispatcher()
                    .onConnectFailed(new IllegalStateException("no WebSocket URL set"), delivery));
            return;
        }
        socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                connected = true;
                MAIN.post(() -> setting.getResponseDispatcher().onConnected(delivery));
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                MAIN.post(() -> setting.getResponseDispatcher().onMessage(text, delivery));
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                closed(webSocket);
                MAIN.post(() -> setting.getResponseDispatcher().onDisconnect(delivery));
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                webSocket.close(code, reason);
            }

            // On a failure this stub only reports onDisconnect (if the socket had opened) or
            // onConnectFailed, and never tries to connect again by itself; the library's manager
            // can reconnect on its own, depending on its settings.
            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
                boolean wasConnected = connected;
                closed(webSocket);
                MAIN.post(() -> {
                    if (wasConnected) setting.getResponseDispatcher().onDisconnect(delivery);
                    else setting.getResponseDispatcher().onConnectFailed(t, delivery);
                });
            }
        });
    }

    private synchronized void closed(WebSocket webSocket) {
        if (socket == webSocket) {
            socket = null;
            connected = false;
        }
    }

    /** Sends a text frame; without a connection onSendDataError follows. */
    public void send(String text) {
        WebSocket s = socket;
        if (s == null || !connected || !s.send(text)) {
            ErrorResponse error = new ErrorResponse(s == null ? ErrorResponse.ERROR_UN_INIT
                    : ErrorResponse.ERROR_NO_CONNECT, "WebSocket is not connected", text, null);
            MAIN.post(() -> setting.getResponseDispatcher().onSendDataError(error, delivery));
        }
    }

    public void reconnect() {
        disConnect();
        start();
    }

    public synchronized void disConnect() {
        if (socket != null) socket.close(1000, "disconnect");
        socket = null;
        connected = false;
    }

    public void destroy() {
        disConnect();
        listeners.clear();
    }
}
