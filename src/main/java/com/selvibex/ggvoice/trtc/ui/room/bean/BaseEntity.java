/*
 * Defines the integer type codes for room messages, together with the type, status and content
 * fields that MsgEntity inherits. The codes are plain int constants, not an enum, so any check of
 * getType() has to compare against them. All 22 values are distinct.
 */
package com.selvibex.ggvoice.trtc.ui.room.bean;

/**
 * 基础Entity
 **/

public class BaseEntity {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_NORMAL_FACE = 12;
    /**
     * 讨论头部消息（基础信息）
     */
    public static final int TYPE_ROOM_INFO = 2;
    /**
     * 讨论头部消息（基础信息,新更新）
     */
    public static final int TYPE_ROOM_INFO2 = 22;
    /**
     * 讨论头部消息（基础信息,最新更新）
     */
    public static final int TYPE_ROOM_INFO3 = 23;
    /**
     * The codes are not sequential: 1 to 4, 8 to 12, then scattered values up to 91. A new code
     * must therefore be checked against every existing one.
     */
    public static final int TYPE_ROOM_GIFT = 3;
    /**
     * 讨论头部（进入讨论间）
     */
    public static final int TYPE_ROOM_ENTER_ROOM = 4;
    /**
     * 刷新热度值与麦上爱心数
     */
    public static final int TYPE_ROOM_REFRESH_CHARM = 8;
    /**
     * 麦下爆公告
     */
    public static final int TYPE_ROOM_GONGGAO = 9;
    /**
     * 麦下爆公告（房间更名）
     */
    public static final int TYPE_ROOM_NAMING = 10;
    /**
     * 麦序表情
     */
    public static final int TYPE_ROOM_SEAT_EMOJI = 11;
    /**
     * 从服务端获取存储在宝箱的礼物条幅
     */
    public static final int TYPE_ROOM_CHEST_GIFT = 31;
    public static final int TYPE_ROOM_MANAGE_SET1 = 61;
    public static final int TYPE_ROOM_MANAGE_SET2 = 62;
    public static final int TYPE_ROOM_MANAGE_SET3 = 63;
    public static final int TYPE_ROOM_MANAGE_SET4 = 64;
    /**
     * 赠送大礼物
     */
    public static final int TYPE_ROOM_BIG_GIFT = 71;
    /**
     * 赠送大礼物给所有人
     */
    public static final int TYPE_ROOM_BIG_GIFT_ALL = 72;
    /**
     * 开蛋
     */
    public static final int TYPE_ROOM_BIG_EGG = 73;
    /**
     * 清除所有热度值
     */
    public static final int TYPE_ROOM_CLEAR_HOT = 81;
    /**
     * 清除某人热度值
     */
    public static final int TYPE_ROOM_CLEAR_HOT_BY_USER_ID = 82;
    public static final int TYPE_ROOM_TICK_FROM_SERVICE = 91;

    /**
     * Defaults to 0, which matches none of the codes above.
     */
    private int type;
    /**
     * Also 0 until set; no status values are defined in this class.
     */
    private int status;
    /**
     * Unused by MsgEntity instances, which declare their own content field and override both
     * accessors.
     */
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
