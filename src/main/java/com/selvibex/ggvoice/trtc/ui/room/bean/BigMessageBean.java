/*
 * Pairs a gift notice with the party it belongs to. NoticeInfoBean carries sender, receiver, gift
 * name, count, image and colour as text; the nested PartyInfoBean carries only party_id and
 * room_type. Both are plain holders with getters and setters and no checks.
 */
package com.selvibex.ggvoice.trtc.ui.room.bean;

public class BigMessageBean {

    private NoticeInfoBean notice_info;
    /**
     * This nested PartyInfoBean has only party_id and room_type and is a different type from the
     * PartyInfoBean in the room package.
     */
    private PartyInfoBean party_info;

    public NoticeInfoBean getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(NoticeInfoBean notice_info) {
        this.notice_info = notice_info;
    }

    public PartyInfoBean getParty_info() {
        return party_info;
    }

    public void setParty_info(PartyInfoBean party_info) {
        this.party_info = party_info;
    }

    public static class NoticeInfoBean {

        private String sender;
        private String receiver;
        private String gift_name;
        /**
         * gift_num is text, so it must be parsed before any arithmetic.
         */
        private String gift_num;
        private String gift_image;
        /**
         * Kept as a raw string with no format check; Color.parseColor would throw
         * IllegalArgumentException on a malformed value.
         */
        private String gift_rgb_color;

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getGift_image() {
            return gift_image;
        }

        public void setGift_image(String gift_image) {
            this.gift_image = gift_image;
        }

        public String getGift_rgb_color() {
            return gift_rgb_color;
        }

        public void setGift_rgb_color(String gift_rgb_color) {
            this.gift_rgb_color = gift_rgb_color;
        }
    }

    public static class PartyInfoBean {

        private String party_id;
        /**
         * A primitive int, so room_type reads 0 when never set, unlike party_id, which reads null.
         */
        private int room_type;

        public String getParty_id() {
            return party_id;
        }

        public void setParty_id(String party_id) {
            this.party_id = party_id;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }
    }
}
