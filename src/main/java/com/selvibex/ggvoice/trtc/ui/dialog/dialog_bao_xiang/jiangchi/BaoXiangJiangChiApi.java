/*
 * Request description for an IRequestApi. getApi gives the relative path, the class declares no
 * fields of its own, and Bean holds a gift name, image and price as strings.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class BaoXiangJiangChiApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/eggnew/getThisJackpot";
    }

    public static class Bean {

        private String gift_name;
        private String image;
        private String price;

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
