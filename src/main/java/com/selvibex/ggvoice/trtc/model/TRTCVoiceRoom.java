/*
 * Wraps the IM SDK and TRTCCloud behind a process-wide singleton. Account calls go straight to
 * V2TIMManager; entry joins the group, reads its attributes and only then enters TRTC as audience;
 * seat calls are queued so that each one reads the seat list left behind by the one before. The
 * listeners are added on entry and removed once the member is out of every room, and the cached
 * roomId, roomInfoJson, seatList and mTakeSeatIndex are what each call checks. login has to
 * succeed first, because entry builds its TRTC params from the sdkAppId and userSig that login
 * stores.
 */
package com.selvibex.ggvoice.trtc.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo;
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The voice room: an IM group whose ID is the room id, laid out as IMProtocol says, plus the TRTC room of the same
 * number for the audio. Members enter as audience and become anchors while they hold a seat. Every seat or room
 * change is written as a group attribute and comes back, to every member the acting one included, through the
 * group's attribute event, which is what the delegate is told from. Callbacks and delegate calls run on the main
 * thread; code 0 is success, else the IM error or -1.
 */
public class TRTCVoiceRoom {

    /**
     * msg is the fixed success text given at each call site, the IM description on an IM error, or
     * a local reason text when the code is -1.
     */
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    /**
     * Both paths hand over a list, never null: the mapped profiles on success, an empty list with
     * the IM code on failure.
     */
    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list);
    }

    /**
     * IM error for joining a group this user is already in; enter treats it as a successful join.
     */
    private static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    /**
     * IM error for creating a group ID this user created before; createRoom then only rewrites the
     * attributes.
     */
    private static final int ERR_GROUP_ID_IN_USE_BY_SELF = 10025;
    /**
     * Marker index telling changeSeat to use mTakeSeatIndex as it stands when the queued op runs,
     * not when it was queued.
     */
    private static final int OWN_SEAT = -1;

    private static TRTCVoiceRoom sInstance;

    /**
     * Application context, or null when the first sharedInstance call passed null; every TRTCCloud
     * lookup is made with it.
     */
    private final Context context;
    private TRTCVoiceRoomDelegate delegate;
    private int sdkAppId;
    /**
     * Set only by a successful login, together with sdkAppId; both go into the TRTC entry params.
     */
    private String userSig;

    /**
     * Current group ID as text, null outside a room. It is set only after the password check
     * passes and cleared by leaveRoomState; each listener compares the event's groupID with it.
     */
    private String roomId;
    /**
     * Raw room-info attribute text last told to the delegate. Entry resets it to null, so the
     * first read is always told and later events are told only when the text changes.
     */
    private String roomInfoJson;
    /**
     * Seats as last read from the attributes, replaced whole by applyAttributes. changeSeat works
     * on copies, so a write shows up here only when its attribute event comes back.
     */
    private final List<TRTCVoiceRoomDef.SeatInfo> seatList = new ArrayList<>();
    /**
     * Index of the seat this member holds, -1 for none; recomputed from seatList on each attribute
     * change, and setmTakeSeatIndex can also set it directly.
     */
    private int mTakeSeatIndex = -1;
    /**
     * Pending seat writes of this member, taken off one at a time by nextSeatOp.
     */
    private final ArrayDeque<Runnable> seatOps = new ArrayDeque<>();
    /**
     * True from the start of an op until the queue is found empty; changeSeat starts the queue
     * only while it is false.
     */
    private boolean seatOpRunning;

    /**
     * Until readRoom sets roomId, groupID.equals(roomId) is false, so every handler drops its
     * event; events from other groups this user is in are dropped the same way.
     */
    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            if (!groupID.equals(roomId) || delegate == null) return;
            for (V2TIMGroupMemberInfo member : memberList) delegate.onAudienceEnter(userInfo(member));
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            if (groupID.equals(roomId) && delegate != null) delegate.onAudienceExit(userInfo(member));
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (!groupID.equals(roomId)) return;
            // State is dropped and TRTC exited before the delegate is told, so onRoomDestroy
            // already sees the member outside the room.
            leaveRoomState();
            if (delegate != null) delegate.onRoomDestroy(groupID);
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            // first is false, so only differences from the cached state reach the delegate.
            if (groupID.equals(roomId)) applyAttributes(groupAttributeMap, false);
        }
    };

    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            if (groupID.equals(roomId) && delegate != null) delegate.onRecvRoomTextMsg(text, userInfo(sender));
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender,
                                             byte[] customData) {
            if (!groupID.equals(roomId) || delegate == null) return;
            // The payload is decoded as UTF-8, the same charset sendRoomCustomMsg encodes with;
            // when parseCusMsg returns null the message is dropped.
            IMProtocol.CustomMsg msg = IMProtocol.parseCusMsg(new String(customData, StandardCharsets.UTF_8));
            if (msg != null) delegate.onRecvRoomCustomMsg(msg.cmd, msg.message, userInfo(sender));
        }
    };

    private final TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // TRTC errors are passed on unchanged, and the room state here is left as it is.
            if (delegate != null) delegate.onError(errCode, errMsg);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (delegate == null) return;
            // The SDK's list objects are changed in place before the whole list is handed on.
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                if (TextUtils.isEmpty(info.userId)) info.userId = selfId(); // the local user reports without an id
            }
            delegate.onUserVolumeUpdate(userVolumes, totalVolume);
        }
    };

    private TRTCVoiceRoom(Context context) {
        this.context = context;
    }

    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        // Only the first call's context is kept; later calls get the same instance whatever they
        // pass. Taking the application context means no Activity is held.
        if (sInstance == null) sInstance = new TRTCVoiceRoom(context == null ? null : context.getApplicationContext());
        return sInstance;
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        this.delegate = delegate;
    }

    private TRTCCloud trtc() {
        // TRTCCloud.sharedInstance returns its own singleton, so every audio call here reaches the
        // same cloud object.
        return TRTCCloud.sharedInstance(context);
    }

    private static String selfId() {
        // Read from the IM SDK on each call, so it follows whatever login or logout happened last.
        return V2TIMManager.getInstance().getLoginUser();
    }

    // ---- account ----

    public void login(int sdkAppId, String userId, String userSig, ActionCallback callback) {
        // sdkAppId is not passed to the IM login; it and userSig are only stored, and only after
        // IM login succeeds.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TRTCVoiceRoom.this.sdkAppId = sdkAppId;
                TRTCVoiceRoom.this.userSig = userSig;
                result(callback, 0, "login success");
            }

            @Override
            public void onError(int code, String desc) {
                result(callback, code, desc);
            }
        });
    }

    public void logout(ActionCallback callback) {
        V2TIMManager.getInstance().logout(imCallback(callback, "logout success"));
    }

    /** Sets the IM profile's nickname, avatar and signature. */
    public void setSelfProfile(String userName, String avatarURL, String sign, ActionCallback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        info.setSelfSignature(sign);
        V2TIMManager.getInstance().setSelfInfo(info, imCallback(callback, "set profile success"));
    }

    /** The IM profiles of the users, in the order asked. */
    public void getUserInfoList(List<String> userIdList, UserListCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                List<TRTCVoiceRoomDef.UserInfo> list = new ArrayList<>();
                // Mapped in the order the SDK returns; applyAttributes does not rely on that order
                // and looks each ID up with profile().
                for (V2TIMUserFullInfo p : profiles) list.add(userInfo(p));
                if (callback != null) callback.onCallback(0, "success", list);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc, new ArrayList<>());
            }
        });
    }

    // ---- room ----

    /**
     * Creates the room's group, owned by the logged-in user, and stores the room and param.seatCount free seats in
     * its attributes. A group of that ID that this user created before is set up anew.
     */
    public void createRoom(int roomId, TRTCVoiceRoomDef.RoomParam param, ActionCallback callback) {
        // The int room id becomes the group ID as decimal text; readRoom parses it back for the
        // TRTC room number, so the two stay equal.
        final String groupId = String.valueOf(roomId);
        // The id handed to onSuccess is ignored; groupId is used from here on.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, param.roomName,
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        initRoomAttributes(groupId, param, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (code == ERR_GROUP_ID_IN_USE_BY_SELF) initRoomAttributes(groupId, param, callback);
                        else result(callback, code, desc);
                    }
                });
    }

    /**
     * Builds one room-info entry plus one entry per seat, every seat a new SeatInfo. Example:
     * seatCount 8 gives the room key plus seats 0 to 7. With pwd empty, readRoom's password check
     * lets everyone in until another write sets a password.
     */
    private void initRoomAttributes(String groupId, TRTCVoiceRoomDef.RoomParam param, ActionCallback callback) {
        TXRoomInfo info = new TXRoomInfo();
        info.ownerId = selfId();
        info.roomName = param.roomName;
        info.cover = param.coverUrl;
        info.seatSize = param.seatCount;
        info.needRequest = param.needRequest;
        info.onMode = 1;
        info.isScreen = 0;
        info.pwd = "";
        info.bg = "";
        HashMap<String, String> attrs = IMProtocol.getRoomInfoJsonStr(info);
        for (int i = 0; i < param.seatCount; i++) {
            attrs.putAll(IMProtocol.getSeatInfoJsonStr(i, new TRTCVoiceRoomDef.SeatInfo()));
        }
        V2TIMManager.getGroupManager().initGroupAttributes(groupId, attrs,
                imCallback(callback, "create room success"));
    }

    /** Enters without a password check (the app's server checks passwords before the room screen opens). */
    public void enterRoom(int roomId, ActionCallback callback) {
        // A null pwd makes readRoom skip the password check entirely.
        enter(roomId, null, false, callback);
    }

    /** Enters; a room with a password admits its owner and those who give that password. */
    public void enterRoom(int roomId, String pwd, boolean isOwner, ActionCallback callback) {
        // null becomes "", so this overload always checks: the owner passes, and anyone else
        // passes only when the room has no password or the one given matches it.
        enter(roomId, pwd == null ? "" : pwd, isOwner, callback);
    }

    private void enter(int roomId, String pwd, boolean isOwner, ActionCallback callback) {
        final String groupId = String.valueOf(roomId);
        // Added before the join; their handlers ignore everything until roomId is set, and the
        // attribute read in readRoom supplies the state from before that.
        V2TIMManager.getInstance().addGroupListener(groupListener);
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                readRoom(groupId, pwd, isOwner, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // Being a member already counts as a successful join, and the room is read the
                // same way.
                if (code == ERR_ALREADY_GROUP_MEMBER) readRoom(groupId, pwd, isOwner, callback);
                else {
                    dropListenersOutsideRoom();
                    result(callback, code, desc);
                }
            }
        });
    }

    /**
     * Listeners are shared fields, so while another room is still current (roomId set) they stay
     * registered for it; only with no room are they removed.
     */
    private void dropListenersOutsideRoom() {
        if (roomId != null) return;
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
    }

    private void readRoom(String groupId, String pwd, boolean isOwner, ActionCallback callback) {
        V2TIMManager.getGroupManager().getGroupAttributes(groupId, null,
                new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> attrs) {
                        TXRoomInfo info = IMProtocol.getRoomInfoFromAttr(attrs);
                        // Refused only when a password was given, the caller is not the owner, the
                        // room info parsed, its password is non-empty and it differs. Example:
                        // room password "1234" and caller gives "12": the group is quit and the
                        // callback gets -1.
                        if (pwd != null && !isOwner && info != null && !TextUtils.isEmpty(info.pwd)
                                && !info.pwd.equals(pwd)) {
                            // The quit's result is not waited for.
                            V2TIMManager.getInstance().quitGroup(groupId, null);
                            dropListenersOutsideRoom();
                            result(callback, -1, "wrong room password");
                            return;
                        }
                        // The new room replaces the old state only after the check; clearing
                        // roomInfoJson and seatList makes applyAttributes treat everything as new.
                        roomId = groupId;
                        roomInfoJson = null;
                        seatList.clear();
                        mTakeSeatIndex = -1;
                        // The TRTC room number is the group ID parsed back to int; sdkAppId and
                        // userSig are the ones login stored.
                        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(sdkAppId, selfId(), userSig,
                                Integer.parseInt(groupId), "", "");
                        // Always entered as audience; applyAttributes switches to anchor if the
                        // attributes show this member on a seat.
                        params.role = TRTCCloudDef.TRTCRoleAudience;
                        trtc().setListener(trtcListener);
                        trtc().enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
                        // first is true: the room info and seat list are told, and because
                        // seatList was just cleared, a member already seated in the attributes is
                        // switched to anchor.
                        applyAttributes(attrs, true);
                        // Reported right after TRTC enterRoom is called, not when TRTC confirms
                        // the entry.
                        result(callback, 0, "enter room success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        dropListenersOutsideRoom();
                        result(callback, code, desc);
                    }
                });
    }

    /** Frees this member's seat, leaves the group and the TRTC room. */
    public void exitRoom(ActionCallback callback) {
        // Kept in a local because leaveRoomState clears roomId before quitGroup answers.
        final String groupId = roomId;
        if (groupId == null) {
            result(callback, -1, "not in a room");
            return;
        }
        // Frees the held seat only if seatList still shows this member there, with a direct write
        // that skips the seat queue and whose result is ignored.
        if (mTakeSeatIndex >= 0) {
            TRTCVoiceRoomDef.SeatInfo seat = seatCopy(mTakeSeatIndex);
            if (seat != null && Objects.equals(seat.userId, selfId())) {
                free(seat);
                V2TIMManager.getGroupManager().setGroupAttributes(groupId,
                        IMProtocol.getSeatInfoJsonStr(mTakeSeatIndex, seat), null);
            }
        }
        // Local state and TRTC are dropped at once, so the callback's code reflects only the group
        // quit.
        leaveRoomState();
        V2TIMManager.getInstance().quitGroup(groupId, imCallback(callback, "exit room success"));
    }

    /**
     * Queued seat ops are discarded without their callbacks being called; an op already waiting on
     * IM will still call nextSeatOp, which finds the queue empty.
     */
    private void leaveRoomState() {
        roomId = null;
        roomInfoJson = null;
        seatList.clear();
        mTakeSeatIndex = -1;
        seatOps.clear();
        seatOpRunning = false;
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        trtc().exitRoom();
    }

    // ---- seats ----

    public void enterSeat(int index, ActionCallback callback) {
        // Checked against the seat list as it is when the op runs: a member seated anywhere is
        // refused, then a closed or taken seat.
        changeSeat(index, callback, seat -> {
            if (isOnSeat(selfId())) return "already on a seat";
            String error = freeSeatError(seat);
            if (error == null) take(seat, selfId());
            return error;
        });
    }

    public void leaveSeat(ActionCallback callback) {
        // OWN_SEAT resolves to mTakeSeatIndex; with -1 there changeSeat itself reports "not on a
        // seat", and the lambda also refuses when that seat's user is not this member.
        changeSeat(OWN_SEAT, callback, seat -> {
            if (!Objects.equals(seat.userId, selfId())) return "not on a seat";
            free(seat);
            return null;
        });
    }

    /** Seats userId on the free seat index. */
    public void pickSeat(int index, String userId, ActionCallback callback) {
        // Same rules as enterSeat, applied to userId instead of this member; no check is made here
        // of who is calling.
        changeSeat(index, callback, seat -> {
            if (isOnSeat(userId)) return "already on a seat";
            String error = freeSeatError(seat);
            if (error == null) take(seat, userId);
            return error;
        });
    }

    /** Takes the user off seat index. */
    public void kickSeat(int index, ActionCallback callback) {
        changeSeat(index, callback, seat -> {
            // Only a used seat can be emptied; the user, status and muteT are reset while mute
            // stays.
            if (seat.status != TRTCVoiceRoomDef.SeatInfo.STATUS_USED) return "nobody on the seat";
            free(seat);
            return null;
        });
    }

    /** Forbids (or allows again) talking on seat index. */
    public void muteSeat(int index, boolean isMute, ActionCallback callback) {
        // Only the mute flag changes; status and user are written back as they were, so free and
        // closed seats can be muted too.
        changeSeat(index, callback, seat -> {
            seat.mute = isMute;
            return null;
        });
    }

    /** Records whether the user on seat index has the microphone open (true) or closed. */
    public void muteSeatT(int index, boolean isMuteT, ActionCallback callback) {
        changeSeat(index, callback, seat -> {
            seat.muteT = isMuteT;
            return null;
        });
    }

    /** Closes seat index, taking off whoever is on it, or opens it again. */
    public void closeSeat(int index, boolean isClose, ActionCallback callback) {
        // Closing frees the seat first, so the event shows the user leaving and the seat closing
        // together; opening touches only a closed seat and leaves a used one as it is.
        changeSeat(index, callback, seat -> {
            if (isClose) {
                free(seat);
                seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE;
            } else if (seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE) {
                seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
            }
            return null;
        });
    }

    public boolean isOnSeat(String userId) {
        return getSeatIndex(userId) >= 0;
    }

    /** The index of the seat userId holds, -1 when none. */
    public int getSeatIndex(String userId) {
        // A null userId matches nothing.
        if (userId == null) return -1;
        for (int i = 0; i < seatList.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo seat = seatList.get(i);
            // Only used seats count, so a userId left on a closed or free seat is never matched.
            if (seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED && userId.equals(seat.userId)) return i;
        }
        return -1;
    }

    /** The seat this member holds, which leaveSeat frees. */
    public void setmTakeSeatIndex(int index) {
        // Overwritten on the next seat-list change with the index found in seatList.
        mTakeSeatIndex = index;
    }

    private interface SeatChange {
        /** Changes the seat; returns why it cannot, or null. */
        String apply(TRTCVoiceRoomDef.SeatInfo seat);
    }

    /**
     * Writes seat index (OWN_SEAT: the one this member holds) as change leaves it. This member's seat writes go one
     * at a time, each from the seat list as the event of the one before left it, so that a write never puts back a
     * seat state that an earlier write of this member has replaced.
     */
    private void changeSeat(int index, ActionCallback callback, SeatChange change) {
        seatOps.add(() -> {
            // Resolved when the op runs, so OWN_SEAT sees the seat as earlier ops left it.
            int i = index == OWN_SEAT ? mTakeSeatIndex : index;
            // change.apply gets a copy, so seatList moves only when the attribute event returns.
            TRTCVoiceRoomDef.SeatInfo seat = roomId == null ? null : seatCopy(i);
            // Reasons in order: no room, no such seat (index out of range, or OWN_SEAT while
            // holding none), then the change's own reason.
            String error = roomId == null ? "not in a room"
                    : seat == null ? (index == OWN_SEAT ? "not on a seat" : "no seat " + index)
                    : change.apply(seat);
            if (error != null) {
                result(callback, -1, error);
                // A refused op still advances the queue; this recursion runs each refused op in
                // turn.
                nextSeatOp();
                return;
            }
            // Writes only the map IMProtocol builds for seat i, leaving the other seats'
            // attributes as they are.
            V2TIMManager.getGroupManager().setGroupAttributes(roomId, IMProtocol.getSeatInfoJsonStr(i, seat),
                    new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // Success means IM accepted the write; the delegate hears of the
                            // change later through onGroupAttributeChanged.
                            result(callback, 0, "success");
                            nextSeatOp();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            result(callback, code, desc);
                            nextSeatOp();
                        }
                    });
        });
        // Starts the queue only when idle; otherwise the running op's completion reaches this one.
        if (!seatOpRunning) nextSeatOp();
    }

    private void nextSeatOp() {
        // seatOpRunning turns false only on an empty queue, which is what lets the next changeSeat
        // start it again.
        Runnable op = seatOps.poll();
        seatOpRunning = op != null;
        if (op != null) op.run();
    }

    private static String freeSeatError(TRTCVoiceRoomDef.SeatInfo seat) {
        // Closed is checked before used; any other status counts as free.
        if (seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE) return "seat closed";
        return seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED ? "seat taken" : null;
    }

    private TRTCVoiceRoomDef.SeatInfo seatCopy(int index) {
        // Out of range, -1 included, gives null, which changeSeat turns into its "no seat" or "not
        // on a seat" reason.
        if (index < 0 || index >= seatList.size()) return null;
        TRTCVoiceRoomDef.SeatInfo s = seatList.get(index);
        TRTCVoiceRoomDef.SeatInfo c = new TRTCVoiceRoomDef.SeatInfo();
        c.status = s.status;
        c.mute = s.mute;
        c.muteT = s.muteT;
        c.userId = s.userId;
        return c;
    }

    private static void take(TRTCVoiceRoomDef.SeatInfo seat, String userId) {
        seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_USED;
        seat.userId = userId;
        // A new holder starts with muteT false; mute is left as the seat had it.
        seat.muteT = false;
    }

    private static void free(TRTCVoiceRoomDef.SeatInfo seat) {
        seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
        seat.userId = null;
        // mute is kept, so a seat muted by muteSeat stays muted for its next user.
        seat.muteT = false;
    }

    /**
     * Takes the group's attributes as the room's state and tells the delegate what changed: the room info, then the
     * seat list, then each seat's close, mute and microphone changes, then (once the profiles are read) who left and
     * who took a seat. On entry (first) only the room info and the seat list are told. This member's TRTC role follows
     * whether it holds a seat.
     */
    private void applyAttributes(Map<String, String> attrs, boolean first) {
        String json = attrs.get(IMProtocol.KEY_ROOM_INFO);
        TXRoomInfo info = IMProtocol.getRoomInfoFromAttr(attrs);
        // Told only when the info parses and its raw text differs from roomInfoJson; both delegate
        // forms get it.
        if (info != null && !json.equals(roomInfoJson)) {
            roomInfoJson = json;
            if (delegate != null) {
                delegate.onRoomInfoChange(roomInfo(info));
                delegate.onRoomInfoChange2(info);
            }
        }

        List<TRTCVoiceRoomDef.SeatInfo> seats = IMProtocol.getSeatListFromAttr(attrs);
        List<TRTCVoiceRoomDef.SeatInfo> old = new ArrayList<>(seatList);
        // On later events an unchanged seat list stops here, so a room-info-only change reports
        // nothing about seats and the role is left alone.
        if (!first && sameSeats(old, seats)) return;
        String self = selfId();
        // Read from the old seatList before it is replaced.
        boolean wasOnSeat = isOnSeat(self);
        seatList.clear();
        seatList.addAll(seats);
        mTakeSeatIndex = getSeatIndex(self);
        // The role changes only on a transition: gaining a seat makes this member an anchor (audio
        // is left to startMicrophone), losing one stops local audio before going back to audience.
        if (!wasOnSeat && mTakeSeatIndex >= 0) {
            trtc().switchRole(TRTCCloudDef.TRTCRoleAnchor);
        } else if (wasOnSeat && mTakeSeatIndex < 0) {
            trtc().stopLocalAudio();
            trtc().switchRole(TRTCCloudDef.TRTCRoleAudience);
        }
        if (delegate == null) return;
        // The delegate gets a copy, so it cannot change the cached list.
        delegate.onSeatListChange(new ArrayList<>(seats));
        if (first) return;

        final List<Integer> leftSeats = new ArrayList<>(), enteredSeats = new ArrayList<>();
        final List<String> leftUsers = new ArrayList<>(), enteredUsers = new ArrayList<>();
        TRTCVoiceRoomDef.SeatInfo none = new TRTCVoiceRoomDef.SeatInfo();
        // Compares up to the longer list, a missing seat counting as a new SeatInfo. Example: seat
        // 2 was used by A and is now used by B, so A goes to leftUsers and B to enteredUsers, both
        // with index 2.
        for (int i = 0; i < Math.max(old.size(), seats.size()); i++) {
            TRTCVoiceRoomDef.SeatInfo o = i < old.size() ? old.get(i) : none;
            TRTCVoiceRoomDef.SeatInfo n = i < seats.size() ? seats.get(i) : none;
            String oUser = o.status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED ? o.userId : null;
            String nUser = n.status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED ? n.userId : null;
            if (!Objects.equals(oUser, nUser)) {
                if (oUser != null) {
                    leftSeats.add(i);
                    leftUsers.add(oUser);
                }
                if (nUser != null) {
                    enteredSeats.add(i);
                    enteredUsers.add(nUser);
                }
            }
            boolean oClose = o.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE;
            boolean nClose = n.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE;
            if (oClose != nClose) delegate.onSeatClose(i, nClose);
            if (o.mute != n.mute) delegate.onSeatMute(i, n.mute);
            // Told only when the same user stayed on the seat; the muteT reset that comes with a
            // new holder is not reported. The delegate gets !muteT as the mute flag.
            if (nUser != null && nUser.equals(oUser) && o.muteT != n.muteT) {
                delegate.onUserMicrophoneMute(nUser, !n.muteT);
            }
        }
        if (leftUsers.isEmpty() && enteredUsers.isEmpty()) return;
        List<String> ids = new ArrayList<>(leftUsers);
        ids.addAll(enteredUsers);
        // One profile lookup for every changed user, leaving users listed first. On failure the
        // list is empty and profile() gives ID-only infos, so the seat events are still told.
        getUserInfoList(ids, (code, msg, list) -> {
            // Checked again because the delegate may have been cleared while the profiles were
            // read.
            if (delegate == null) return;
            for (int k = 0; k < leftSeats.size(); k++) {
                delegate.onAnchorLeaveSeat(leftSeats.get(k), profile(list, leftUsers.get(k)));
            }
            for (int k = 0; k < enteredSeats.size(); k++) {
                delegate.onAnchorEnterSeat(enteredSeats.get(k), profile(list, enteredUsers.get(k)));
            }
        });
    }

    private static boolean sameSeats(List<TRTCVoiceRoomDef.SeatInfo> a, List<TRTCVoiceRoomDef.SeatInfo> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo x = a.get(i), y = b.get(i);
            if (x.status != y.status || x.mute != y.mute || x.muteT != y.muteT || !Objects.equals(x.userId, y.userId)) {
                return false;
            }
        }
        return true;
    }

    private static TRTCVoiceRoomDef.UserInfo profile(List<TRTCVoiceRoomDef.UserInfo> list, String userId) {
        // Linear scan; a missing profile gives a UserInfo holding just the ID.
        for (TRTCVoiceRoomDef.UserInfo u : list) if (userId.equals(u.userId)) return u;
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = userId;
        return u;
    }

    private TRTCVoiceRoomDef.RoomInfo roomInfo(TXRoomInfo info) {
        TRTCVoiceRoomDef.RoomInfo r = new TRTCVoiceRoomDef.RoomInfo();
        // Called only from applyAttributes, and only while roomId is set, so parsing it back to
        // int is safe.
        r.roomId = Integer.parseInt(roomId);
        r.ownerId = info.ownerId;
        r.roomName = info.roomName;
        r.coverUrl = info.cover;
        r.seatSize = info.seatSize;
        r.needRequest = info.needRequest;
        return r;
    }

    // ---- messages ----

    public void sendRoomTextMsg(String message, ActionCallback callback) {
        if (roomId == null) {
            result(callback, -1, "not in a room");
            return;
        }
        V2TIMManager.getInstance().sendGroupTextMessage(message, roomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                messageCallback(callback));
    }

    /** Sends message with the command cmd to the room; the others get onRecvRoomCustomMsg(cmd, message, sender). */
    public void sendRoomCustomMsg(String cmd, String message, ActionCallback callback) {
        if (roomId == null) {
            result(callback, -1, "not in a room");
            return;
        }
        // cmd and message are wrapped by IMProtocol and sent as UTF-8 bytes, which
        // onRecvGroupCustomMessage decodes the same way.
        byte[] data = IMProtocol.getCusMsgJsonStr(cmd, message).getBytes(StandardCharsets.UTF_8);
        V2TIMManager.getInstance().sendGroupCustomMessage(data, roomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                messageCallback(callback));
    }

    // ---- audio ----

    public void startMicrophone() {
        // Default TRTC audio quality; applyAttributes stops local audio again when this member
        // loses its seat.
        trtc().startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
    }

    public void stopMicrophone() {
        trtc().stopLocalAudio();
    }

    public void setAudioCaptureVolume(int volume) {
        trtc().setAudioCaptureVolume(volume);
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return trtc().getAudioEffectManager();
    }

    // ---- helpers ----

    private static void result(ActionCallback callback, int code, String msg) {
        // Every callback parameter in this class may be null.
        if (callback != null) callback.onCallback(code, msg);
    }

    private static V2TIMCallback imCallback(ActionCallback callback, String okMsg) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                result(callback, 0, okMsg);
            }

            @Override
            public void onError(int code, String desc) {
                result(callback, code, desc);
            }
        };
    }

    private static V2TIMValueCallback<V2TIMMessage> messageCallback(ActionCallback callback) {
        return new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                result(callback, 0, "send success");
            }

            @Override
            public void onError(int code, String desc) {
                result(callback, code, desc);
            }
        };
    }

    /**
     * Group member info carries no signature, so sign stays null here, unlike the profile form
     * below.
     */
    private static TRTCVoiceRoomDef.UserInfo userInfo(V2TIMGroupMemberInfo member) {
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = member.getUserID();
        u.userName = member.getNickName();
        u.userAvatar = member.getFaceUrl();
        return u;
    }

    private static TRTCVoiceRoomDef.UserInfo userInfo(V2TIMUserFullInfo profile) {
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = profile.getUserID();
        u.userName = profile.getNickName();
        u.userAvatar = profile.getFaceUrl();
        u.sign = profile.getSelfSignature();
        return u;
    }
}
