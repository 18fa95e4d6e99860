// Stand-in for EasyHttp (com.hjq.http, not served): the one global configuration (client, server, global params,
// interceptor, optional handler). with(..) and getInstance() return the same object, so the setters may be called in
// any order; into() only marks the end of the chain.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static EasyConfig sConfig;

    private OkHttpClient mClient;
    private String mServer = "";
    private IRequestHandler mHandler;
    private IRequestInterceptor mInterceptor;
    private final HttpParams mParams = new HttpParams();
    private final HttpHeaders mHeaders = new HttpHeaders();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static synchronized EasyConfig getInstance() {
        if (sConfig == null) sConfig = new EasyConfig(new OkHttpClient());
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        EasyConfig config = getInstance();
        if (client != null) config.mClient = client;
        return config;
    }

    /** Base URL that each IRequestApi.getApi() path is appended to. */
    public EasyConfig setServer(String server) {
        mServer = server == null ? "" : server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    /** A parameter sent with every request (a null value removes it). */
    public EasyConfig addParam(String key, Object value) {
        if (value == null) mParams.remove(key); else mParams.put(key, value);
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        if (value == null) mHeaders.remove(key); else mHeaders.put(key, value);
        return this;
    }

    public void into() {
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public HttpParams getParams() {
        return mParams;
    }

    public HttpHeaders getHeaders() {
        return mHeaders;
    }
}
