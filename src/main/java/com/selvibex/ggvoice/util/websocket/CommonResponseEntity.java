package com.selvibex.ggvoice.util.websocket;

/**
 * 长连接推送消息 (a socket push: its type, e.g. "bigGiftNotice", and its payload)
 */
public class CommonResponseEntity<T> {
    public String type;
    public T data;

    @Override
    public String toString() {
        return "CommonResponseEntity{type='" + type + "', data=" + data + "}";
    }
}
