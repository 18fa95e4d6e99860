/*
 * Request for a page of a user's follow list, built by chaining setPage and, if needed, setType;
 * its int fields form the parameters.
 */
package com.selvibex.ggvoice.ui.message.visit;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 最近关注用户列表api
 */
public final class RecentFollowApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/usercenter/getFollowsUser";
    }

    private int page;
    private int listrow = 10;
    /**
     * Starts at 2, so a caller that never calls setType gets the follow list; listrow has no
     * setter and stays 10.
     */
    private int type = 2;//1 或2 (1：粉丝 2：关注)

    public RecentFollowApi setPage(int page) {
        this.page = page;
        return this;
    }

    public RecentFollowApi setType(int type) {
        this.type = type;
        return this;
    }
}
