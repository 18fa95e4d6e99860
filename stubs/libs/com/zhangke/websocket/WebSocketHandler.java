// Stand-in for WebSocketLib (com.zhangke.websocket, not served): holds the default socket.
package com.zhangke.websocket;

public final class WebSocketHandler {

    private static WebSocketManager sDefault;

    private WebSocketHandler() {
    }

    /** Makes the default socket with these settings (replacing and closing an earlier one); start() connects it. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (sDefault != null) sDefault.destroy();
        sDefault = new WebSocketManager(setting);
        return sDefault;
    }

    /** The default socket; before init() one without a URL (listeners can be added, start() reports failure). */
    public static synchronized WebSocketManager getDefault() {
        if (sDefault == null) sDefault = new WebSocketManager(new WebSocketSetting());
        return sDefault;
    }
}
