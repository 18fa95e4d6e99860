// Stand-in for OkGo (com.lzy.okgo, not served): request factory over one OkHttpClient, with cancel by tag.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client = new OkHttpClient();
    private Application context;
    private final Map<Call, Object> running = new IdentityHashMap<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        // A null client is ignored here, whereas OkGo's own setOkHttpClient rejects null with an
        // exception.
        if (okHttpClient != null) client = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every running request with this tag; each then ends in onError and onFinish. */
    public synchronized void cancelTag(Object tag) {
        // Tags are matched by identity here, not with equals as in OkGo.
        for (Map.Entry<Call, Object> e : running.entrySet()) if (tag != null && e.getValue() == tag) e.getKey().cancel();
    }

    public synchronized void cancelAll() {
        for (Call call : running.keySet()) call.cancel();
    }

    public synchronized void track(Object tag, Call call) {
        running.put(call, tag);
    }

    public synchronized void untrack(Call call) {
        running.remove(call);
    }
}
