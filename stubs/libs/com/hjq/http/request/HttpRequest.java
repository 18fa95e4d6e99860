// Stand-in for EasyHttp (com.hjq.http, not served): builds the form body from the api object's fields plus the global
// params, runs the interceptor, POSTs through OkHttp to server + getApi(), parses the body with fastjson into the
// listener's type argument and calls back on the main thread (onStart, onSucceed or onFail, onEnd). The call is
// cancelled, and no callback delivered, once the lifecycle owner is destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    public void request(OnHttpListener<?> listener) {
        final OnHttpListener callback = listener;
        if (isDestroyed()) return;
        final EasyConfig config = EasyConfig.getInstance();
        final HttpParams params = new HttpParams();
        final HttpHeaders headers = new HttpHeaders();
        params.getParams().putAll(config.getParams().getParams());
        headers.getHeaders().putAll(config.getHeaders().getHeaders());
        addApiFields(mRequestApi, params);
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) interceptor.interceptArguments(this, params, headers);

        // This stub always sends a form or multipart body, whereas the real library can also send
        // JSON when BodyType.JSON is chosen.
        Request.Builder builder = new Request.Builder().url(url(config.getServer(), mRequestApi.getApi()))
                .post(body(params));
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        final Call call = config.getClient().newCall(builder.build());
        final Type type = resultType(listener);

        final LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) call.cancel();
        };
        runOnMain(() -> {
            if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().addObserver(observer);
            if (callback != null) callback.onStart(call);
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                Object result;
                try {
                    IRequestHandler handler = config.getHandler();
                    // With no handler set, this stub parses the body itself with fastjson, whereas
                    // the real library needs a handler and its EasyConfig.into() throws when none
                    // is set.
                    result = handler != null
                            ? handler.requestSucceed(mLifecycleOwner, mRequestApi, response, type)
                            : parse(response, type);
                } catch (Exception e) {
                    fail(e);
                    return;
                } finally {
                    response.close();
                }
                final Object value = result;
                deliver(() -> callback.onSucceed(value));
            }

            private void fail(Exception e) {
                IRequestHandler handler = config.getHandler();
                final Exception error = handler != null ? handler.requestFail(mLifecycleOwner, mRequestApi, e) : e;
                deliver(() -> callback.onFail(error));
            }

            private void deliver(Runnable result) {
                MAIN.post(() -> {
                    if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().removeObserver(observer);
                    if (callback == null || isDestroyed()) return;
                    result.run();
                    callback.onEnd(call);
                });
            }
        });
    }

    private boolean isDestroyed() {
        return mLifecycleOwner != null
                && mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }

    private static String url(String server, String api) {
        if (api.startsWith("http://") || api.startsWith("https://") || server.isEmpty()) return api;
        boolean a = server.endsWith("/"), b = api.startsWith("/");
        if (a && b) return server + api.substring(1);
        return a || b ? server + api : server + "/" + api;
    }

    /** The api object's non-static, non-null fields, each under its @HttpRename name if it has one. */
    private static void addApiFields(Object api, HttpParams params) {
        // This stub turns every field into a parameter except static, transient and synthetic
        // ones, whereas the real library also skips @HttpIgnore fields and sends @HttpHeader
        // fields as headers.
        java.util.ArrayList<Class<?>> chain = new java.util.ArrayList<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
        for (Class<?> c : chain) { // superclass first, so a subclass field of the same name wins
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value == null) continue;
                HttpRename rename = field.getAnnotation(HttpRename.class);
                params.put(rename != null ? rename.value() : field.getName(), value);
            }
        }
    }

    private static RequestBody body(HttpParams params) {
        boolean multipart = false;
        for (Object v : params.getParams().values()) if (v instanceof File) multipart = true;
        if (multipart) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    b.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else if (v != null) {
                    b.addFormDataPart(e.getKey(), text(v));
                }
            }
            return b.build();
        }
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            if (e.getValue() != null) b.add(e.getKey(), text(e.getValue()));
        }
        return b.build();
    }

    private static String text(Object v) {
        if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character) {
            return String.valueOf(v);
        }
        return JSON.toJSONString(v);
    }

    private static Object parse(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
        String body = response.body() == null ? "" : response.body().string();
        if (type == String.class) return body;
        if (type == null || type == Object.class) return JSON.parse(body);
        return JSON.parseObject(body, type);
    }

    /** The type argument of the listener's HttpCallback / OnHttpListener, read from its generic superclass. */
    private static Type resultType(Object listener) {
        if (listener == null) return null;
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == HttpCallback.class) {
                return concrete(((ParameterizedType) sup).getActualTypeArguments()[0]);
            }
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return concrete(((ParameterizedType) t).getActualTypeArguments()[0]);
                }
            }
        }
        return null;
    }

    private static Type concrete(Type t) {
        return t instanceof Class || t instanceof ParameterizedType ? t : null;
    }
}
