// Stand-in for EasyHttp (com.hjq.http, not served): a request whose fields are the form parameters.
package com.hjq.http.config;

import androidx.annotation.NonNull;

public interface IRequestApi {
    /** Path below the configured server, or an absolute URL. */
    @NonNull
    String getApi();
}
