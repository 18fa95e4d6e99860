/*
 * Paged request for the msg_good list; page and type stay 0 until set, and each setter returns
 * this for chaining.
 */
package com.selvibex.ggvoice.ui.message.hudong;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class HuDongList2Api implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/msg_good";
    }



    /**
     * Page size is fixed at 10, with no setter.
     */
    private int listrow = 10;
    private int page;

    public HuDongList2Api setPage(int page) {
        this.page = page;
        return this;
    }

    private int type ;
    public HuDongList2Api setType(int type) {
        this.type = type;
        return this;
    }
}
