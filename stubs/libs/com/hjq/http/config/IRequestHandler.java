// Stand-in for EasyHttp (com.hjq.http, not served): optional app hook that turns a response into the callback's result.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    /** Parses a response (on the worker thread) into an object of the given type; throws to fail the request. */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** Maps a failure to the exception that onFail receives. */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
