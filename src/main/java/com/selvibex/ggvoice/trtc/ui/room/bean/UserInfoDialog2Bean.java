/*
 * Pairs a MyUserBean with a VoiceRoomSeatEntity so both can be passed as one object; each starts
 * null, and the setters store the given references rather than copies.
 */
package com.selvibex.ggvoice.trtc.ui.room.bean;

import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity;
import com.selvibex.ggvoice.ui.main.MyUserBean;

public class UserInfoDialog2Bean {

    private MyUserBean userInfo;
    private VoiceRoomSeatEntity voiceRoomSeatEntity;


    public MyUserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MyUserBean userInfo) {
        this.userInfo = userInfo;
    }

    public VoiceRoomSeatEntity getVoiceRoomSeatEntity() {
        return voiceRoomSeatEntity;
    }

    public void setVoiceRoomSeatEntity(VoiceRoomSeatEntity voiceRoomSeatEntity) {
        this.voiceRoomSeatEntity = voiceRoomSeatEntity;
    }

}
