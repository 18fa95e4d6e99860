/*
 * Holds the string keys that name events, grouped by area: skill list, chat detail and input,
 * conversations, online status, calls, voice rooms, and location and list refreshes. Senders and
 * receivers share these constants, so each event has one spelling. The value identifies an event,
 * not the constant name. Every value here is distinct, and two constants with the same value would
 * name the same event.
 */
package com.selvibex.ggvoice.util;

public class LiveEventBusKey {


    public static final String STOP_SKILL_LIST_PLAYER = "stop_skill_list_player";
    public static final String CHAT_DETAIL_GIFT_SEND = "chat_detail_gift_send";
    public static final String CHAT_DETAIL_GIFT_GET = "chat_detail_gift_get";
    public static final String CHAT_DETAIL_NO_MONEY =  "chat_detail_no_money";
    public static final String CHAT_DETAIL_TRANSFER_MONEY = "chat_detail_transfer_money";
    public static final String CHAT_DETAIL_TRANSFER_MONEY_PAGE = "chat_detail_transfer_money_page";
    public static final String CHAT_DETAIL_GIFT_TAPPED = "chat_detail_gift_tapped";
    public static final String CHAT_INPUT_VIEW_GIFT = "chat_input_view_gift";
    public static final String CHAT_INPUT_VIEW_VIDEO = "chat_input_view_video";
    public static final String CHAT_INPUT_VIEW_CALL = "chat_input_view_call";
    public static final String CHAT_INPUT_VIEW_PHOTO = "chat_input_view_photo";
    public static final String CONVERSATION_LIST_REFRESH = "conversation_list_refresh";
    public static final String USER_ONLINE_STATUS = "user_online_status";
    /**
     * In the call keys, values do not always follow the constant names. CALL_GET_PRICE, for
     * example, is "call_price_get".
     */
    public static final String CALL_BEAUTY = "call_beauty";
    public static final String CALL_NO_MONEY = "call_no_money";
    public static final String CALL_BEGIN = "call_begin";
    public static final String CALL_END = "call_end";
    public static final String CALL_USER_JOIN = "call_user_join";
    public static final String CALL_DEDUCT_ONCE = "call_deduct_once";
    public static final String CALL_PRICE_SHOW_VIDEO = "call_price_show_video";
    public static final String CALL_PRICE_SHOW_VOICE = "call_price_show_voice";
    public static final String CALL_GET_PRICE = "call_price_get";
    public static final String CALL_GET_PRICE_V = "call_price_get_v";
    /**
     * Unlike the others, this value is upper case. Keys compare as exact strings, so code must use
     * this constant or match that case.
     */
    public static final String CALL_MONEY_RECHARGE_OK = "CALL_MONEY_RECHARGE_OK";

    public static final String ROOM_BAG_GIFT_ALL_PRICE = "room_bag_gift_all_price";
    public static final String ROOM_BIG_GIFT_WEBSOCKET = "room_big_gift_websocket";
    public static final String ROOM_BIG_GIFT_WEBSOCKET_CLICK = "room_big_gift_websocket_click";
    public static final String ROOM_DIALOG_USER_INFO = "room_dialog_user_info";
    public static final String ROOM_MESSAGE_UNREAD_NUMBER = "room_message_unread_number";
    //语音房-私聊底部的fragment销毁
    public static final String ROOM_CHAT_DETAIL_FRAGMENT_DISMISS = "room_chat_detail_fragment_dismiss";

    //房间聊天，底部Fragment切换-聊天记录界面、主界面。（群聊）
    public static final String ROOM_CHAT_FRAGMENT_CHANGE = "room_chat_fragment_change";


    /**
     * The value drops the GET_ prefix of the constant name, so code that matches raw strings must
     * use "location_permission".
     */
    public static final String GET_LOCATION_PERMISSION = "location_permission";
    public static final String REFRESH_HOME_LIST = "refresh_home_list";
    public static final String REFRESH_DYNAMIC_LIST = "refresh_dynamic_list";

}
