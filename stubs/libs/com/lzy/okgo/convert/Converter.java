// Stand-in for OkGo (com.lzy.okgo, not served): turns the raw OkHttp response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the worker thread; a thrown Throwable becomes the exception of onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
