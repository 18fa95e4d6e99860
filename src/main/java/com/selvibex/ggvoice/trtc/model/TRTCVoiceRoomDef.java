package com.selvibex.ggvoice.trtc.model;

/**
 * Value types of the voice room.
 */
public class TRTCVoiceRoomDef {

    /** What createRoom needs. */
    public static class RoomParam {
        public String roomName;
        public String coverUrl;
        public boolean needRequest;
        public int seatCount;
    }

    /** A user as the IM profile has it; sign is the profile's signature (the app keeps a JSON there). */
    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
        public String sign;
    }

    /** One seat: status STATUS_*, mute set by the owner or a manager, muteT true while the seated user talks. */
    public static class SeatInfo {
        public static final int STATUS_UNUSED = 0;
        public static final int STATUS_USED = 1;
        public static final int STATUS_CLOSE = 2;

        public int status;
        public boolean mute;
        public boolean muteT;
        public String userId;
    }

    public static class RoomInfo {
        public int roomId;
        public String ownerId;
        public String roomName;
        public String coverUrl;
        public int seatSize;
        public boolean needRequest;
    }
}
