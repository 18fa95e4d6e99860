// Stand-in for OkGo (com.lzy.okgo, not served): a request with url, tag and parameters; execute() runs it through
// OkHttp: onStart on the main thread, convertResponse on the worker thread, onSuccess/onError then onFinish on the
// main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        this.params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The OkHttp request this request sends. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        MAIN.post(() -> {
            callback.onStart(this);
            final okhttp3.Request request;
            try {
                request = generateRequest();
            } catch (Throwable t) {
                callback.onError(Response.error(null, null, t));
                callback.onFinish();
                return;
            }
            Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
            OkGo.getInstance().track(tag, call);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call c, @NonNull IOException e) {
                    OkGo.getInstance().untrack(c);
                    finish(Response.error(c, null, e), false);
                }

                @Override
                public void onResponse(@NonNull Call c, @NonNull okhttp3.Response raw) {
                    OkGo.getInstance().untrack(c);
                    // Every non-2xx status ends in onError here, whereas OkGo raises an error only
                    // on 404 or 5xx and passes other statuses to convertResponse.
                    if (!raw.isSuccessful()) {
                        raw.close();
                        finish(Response.error(c, raw, new HttpException(raw.code(), raw.message())), false);
                        return;
                    }
                    try {
                        T body = callback.convertResponse(raw);
                        finish(Response.success(body, c, raw), true);
                    } catch (Throwable t) {
                        finish(Response.error(c, raw, t), false);
                    } finally {
                        raw.close();
                    }
                }

                private void finish(Response<T> response, boolean ok) {
                    MAIN.post(() -> {
                        if (ok) callback.onSuccess(response); else callback.onError(response);
                        callback.onFinish();
                    });
                }
            });
        });
    }
}
