// Stand-in for WebSocketLib (com.zhangke.websocket, not served): the socket URL and the response dispatcher.
package com.zhangke.websocket;

import com.zhangke.websocket.dispatcher.IResponseDispatcher;
import com.zhangke.websocket.dispatcher.SimpleDispatcher;

public class WebSocketSetting {
    private String connectUrl;
    private IResponseDispatcher responseProcessDispatcher = new SimpleDispatcher();

    public String getConnectUrl() {
        return connectUrl;
    }

    /** ws:// or wss:// URL. */
    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public IResponseDispatcher getResponseDispatcher() {
        return responseProcessDispatcher;
    }

    public void setResponseProcessDispatcher(IResponseDispatcher dispatcher) {
        if (dispatcher != null) this.responseProcessDispatcher = dispatcher;
    }
}
