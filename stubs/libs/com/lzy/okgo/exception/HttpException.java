// Stand-in for OkGo (com.lzy.okgo, not served): an HTTP status that is not 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    private int code;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public static HttpException COMMON(String message) {
        return new HttpException(message);
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error");
    }

    public int code() {
        return code;
    }
}
