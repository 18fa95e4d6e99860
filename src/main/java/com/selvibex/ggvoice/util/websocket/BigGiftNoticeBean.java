package com.selvibex.ggvoice.util.websocket;

/**
 * 全服大礼物通知 (the socket's big-gift notice: who sent what to whom, and in which room)
 */
public class BigGiftNoticeBean {
    public NoticeInfoBean notice_info;
    public PartyInfoBean party_info;

    public static class NoticeInfoBean {
        public String sender;
        public String receiver;
        public String gift_name;
        public String gift_num;
        public String gift_image;
    }

    public static class PartyInfoBean {
        public String party_id;
        public int room_type;
    }
}
