// Stand-in for WebSocketLib (com.zhangke.websocket, not served): a frame that could not be sent.
package com.zhangke.websocket.response;

public class ErrorResponse {
    public static final int ERROR_NO_CONNECT = 0;
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_UN_INIT = 2;

    private int errorCode;
    private String description;
    private String requestData;
    private Throwable cause;

    public ErrorResponse(int errorCode, String description, String requestData, Throwable cause) {
        this.errorCode = errorCode;
        this.description = description;
        this.requestData = requestData;
        this.cause = cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    public String getRequestData() {
        return requestData;
    }

    public Throwable getCause() {
        return cause;
    }

    /** Lets go of the data (the library pools these objects; here it only clears them). */
    public void release() {
        description = null;
        requestData = null;
        cause = null;
    }
}
