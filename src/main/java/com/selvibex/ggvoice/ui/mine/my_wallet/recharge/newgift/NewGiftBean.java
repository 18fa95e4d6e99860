/*
 * Models a gift-bag response: a top-level redtime long and a list of BagInfoDTO, each of which
 * holds its own list of GiftsDTO. The nesting runs three levels: this class, then the bags, then
 * the gifts inside each bag. Lists are held by reference, and a list that was never set stays
 * null, so callers check it before iterating.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift;

import java.util.List;

public class NewGiftBean {
    /**
     * redtime is a primitive long, so it reads 0 when never set rather than null.
     */
    private long redtime;
    private List<BagInfoDTO> bagInfo;

    public long getRedtime() {
        return redtime;
    }

    public void setRedtime(long redtime) {
        this.redtime = redtime;
    }

    public List<BagInfoDTO> getBagInfo() {
        return bagInfo;
    }

    public void setBagInfo(List<BagInfoDTO> bagInfo) {
        this.bagInfo = bagInfo;
    }

    /**
     * Static nested, so it can be created without an outer instance; one bag with id, title, desc,
     * an int status and its gifts.
     */
    public static class BagInfoDTO {
        private String id;
        private String title;
        private String desc;
        private int status;
        private List<GiftsDTO> gifts;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<GiftsDTO> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftsDTO> gifts) {
            this.gifts = gifts;
        }

        /**
         * One gift in a bag; number is a string, so a count needs parsing before any arithmetic.
         */
        public static class GiftsDTO {
            private String gift_image;
            private String gift_name;
            private String number;

            public String getGift_image() {
                return gift_image;
            }

            public void setGift_image(String gift_image) {
                this.gift_image = gift_image;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
