/*
 * Requests one page of gift records filtered by a type code. setType and setPage are separate
 * chainable setters, and the page size stays at 10.
 */
package com.galnera.application.ui.index4.giftlog;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class GiftLogApi implements IRequestApi {

    /**
     * Both type and page are sent as 0 until their setters are called.
     */
    private int type;
    private int page;
    private int listrow = 10;

    public GiftLogApi setType(int type) {
        this.type = type;
        return this;
    }

    public GiftLogApi setPage(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/gift/getGiftLog";
    }

    public static class Bean {

        private String gift_image;
        private String remark;
        /**
         * createtime is a number held as a Long, so it can be null when absent and can hold values
         * past the int range.
         */
        private Long createtime;

        public String getGift_image() {
            return gift_image;
        }

        public void setGift_image(String gift_image) {
            this.gift_image = gift_image;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Long createtime) {
            this.createtime = createtime;
        }
    }
}
