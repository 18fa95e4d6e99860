// Stand-in for WebSocketLib (com.zhangke.websocket, not served): socket events, on the main thread.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public interface SocketListener {
    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    /** A text frame; data is what the response dispatcher made of it (null by default). */
    <T> void onMessage(String message, T data);
}
