// Stand-in for WebSocketLib (com.zhangke.websocket, not served): passes dispatched events to the registered listeners.
package com.zhangke.websocket.dispatcher;

import com.zhangke.websocket.SocketListener;

public interface ResponseDelivery extends SocketListener {
}
