/*
 * Describes a paged request for a party's gift log. setParty_id and setPage return this so calls
 * chain, getApi gives the relative path, and Bean holds one log row of strings.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift_log;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class GiftLogApi implements IRequestApi {

    private String party_id;
    /**
     * page stays 0 until setPage runs, so the caller decides which number the first page uses.
     */
    private int page;
    /**
     * listrow is fixed at 10, because no setter changes it.
     */
    private int listrow = 10;

    /**
     * Returns this, so setup chains, for example new GiftLogApi().setParty_id(id).setPage(1).
     */
    public GiftLogApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GiftLogApi setParty_id(String party_id) {
        this.party_id = party_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/party/getGiftLog";
    }

    public static class Bean {

        private String gift_name;
        private String gift_gif_image;
        private String get_nickname;
        /**
         * Both number and guildermoney are strings, so they need parsing before any arithmetic.
         */
        private String number;
        private String guildermoney;

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGift_gif_image() {
            return gift_gif_image;
        }

        public void setGift_gif_image(String gift_gif_image) {
            this.gift_gif_image = gift_gif_image;
        }

        public String getGet_nickname() {
            return get_nickname;
        }

        public void setGet_nickname(String get_nickname) {
            this.get_nickname = get_nickname;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getGuildermoney() {
            return guildermoney;
        }

        public void setGuildermoney(String guildermoney) {
            this.guildermoney = guildermoney;
        }
    }
}
