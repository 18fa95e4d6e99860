/*
 * Declares the callbacks that a voice-room listener implements. They cover the room's lifecycle
 * and info, seat changes, audience arrivals and departures, volume, text and custom messages, and
 * invitation signalling. Room info comes in two shapes, each through its own method.
 */
package com.selvibex.ggvoice.trtc.model;

import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/**
 * Events of the room entered, on the main thread. onSeatListChange comes before the seat events of the same change.
 */
public interface TRTCVoiceRoomDelegate {
    void onError(int code, String message);

    void onWarning(int code, String message);

    void onDebugLog(String message);

    void onRoomDestroy(String roomId);

    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    /**
     * This carries the stored record, which alone has onMode, isScreen, pwd, bg and managers.
     */
    void onRoomInfoChange2(TXRoomInfo roomInfo);

    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onSeatMute(int index, boolean isMute);

    void onSeatClose(int index, boolean isClose);

    /**
     * This is keyed by user id, while onSeatMute is keyed by seat index.
     */
    void onUserMicrophoneMute(String userId, boolean mute);

    void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo);

    void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo);

    void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo);

    void onReceiveNewInvitation(String id, String inviter, String cmd, String content);

    void onInviteeAccepted(String id, String invitee);

    void onInviteeRejected(String id, String invitee);

    void onInvitationCancelled(String id, String inviter);
}
