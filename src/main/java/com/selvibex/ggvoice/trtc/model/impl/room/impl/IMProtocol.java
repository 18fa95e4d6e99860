package com.selvibex.ggvoice.trtc.model.impl.room.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef;
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a voice room lives in its IM group. Group attributes: "roomInfo" holds the room (TXRoomInfo as JSON) and
 * "seat0", "seat1"... one seat each (TRTCVoiceRoomDef.SeatInfo as JSON). A room custom message is a group custom
 * message whose data is the JSON {"business":"voice_room","cmd":...,"message":...}.
 */
public final class IMProtocol {
    public static final String KEY_ROOM_INFO = "roomInfo";
    public static final String KEY_SEAT = "seat";

    private static final String BUSINESS = "voice_room";

    /** A room custom message as received. */
    public static final class CustomMsg {
        public final String cmd;
        public final String message;

        CustomMsg(String cmd, String message) {
            this.cmd = cmd;
            this.message = message;
        }
    }

    private IMProtocol() {
    }

    /** The attribute that stores the room; none for a null room. */
    public static HashMap<String, String> getRoomInfoJsonStr(TXRoomInfo roomInfo) {
        HashMap<String, String> attrs = new HashMap<>();
        if (roomInfo != null) attrs.put(KEY_ROOM_INFO, JSON.toJSONString(roomInfo));
        return attrs;
    }

    /** The room stored in the attributes; null when they hold none. */
    public static TXRoomInfo getRoomInfoFromAttr(Map<String, String> attrs) {
        String json = attrs == null ? null : attrs.get(KEY_ROOM_INFO);
        return json == null ? null : JSON.parseObject(json, TXRoomInfo.class);
    }

    /** The attribute that stores seat index. */
    public static HashMap<String, String> getSeatInfoJsonStr(int index, TRTCVoiceRoomDef.SeatInfo seat) {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put(KEY_SEAT + index, JSON.toJSONString(seat));
        return attrs;
    }

    /** The seats stored in the attributes: seat0, seat1... up to the first index missing. */
    public static List<TRTCVoiceRoomDef.SeatInfo> getSeatListFromAttr(Map<String, String> attrs) {
        List<TRTCVoiceRoomDef.SeatInfo> seats = new ArrayList<>();
        if (attrs == null) return seats;
        for (int i = 0; attrs.containsKey(KEY_SEAT + i); i++) {
            seats.add(JSON.parseObject(attrs.get(KEY_SEAT + i), TRTCVoiceRoomDef.SeatInfo.class));
        }
        return seats;
    }

    public static String getCusMsgJsonStr(String cmd, String message) {
        JSONObject json = new JSONObject();
        json.put("business", BUSINESS);
        json.put("cmd", cmd);
        json.put("message", message);
        return json.toJSONString();
    }

    /** The room custom message in data; null for other custom data sent to the group. */
    public static CustomMsg parseCusMsg(String data) {
        JSONObject json;
        try {
            json = JSON.parseObject(data);
        } catch (JSONException e) {
            return null;
        }
        if (json == null || !BUSINESS.equals(json.getString("business"))) return null;
        return new CustomMsg(json.getString("cmd"), json.getString("message"));
    }
}
