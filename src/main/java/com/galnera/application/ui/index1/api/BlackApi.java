/*
 * Request object for the addBlacklist endpoint carrying one user id, set through the chainable
 * setParameters.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class BlackApi implements IRequestApi {

    /**
     * Sent under the key black_user_id rather than its Java name user_id.
     */
    @HttpRename("black_user_id")
    private String user_id;

    public BlackApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "Api/userCenter/addBlacklist";
    }
}
