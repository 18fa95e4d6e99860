package com.selvibex.ggvoice.trtc.ui.room

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.dialog.DialogUserInfo2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.DialogGift
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.UserInfoDialog2Bean
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.io.Serializable
import org.jetbrains.anko.startActivity

/**
 * Screen for one voice room; it acts as the presenter's view and as the TRTCVoiceRoom delegate, so
 * both feed the same cached room and seat state.
 */
class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>() , RoomDetailContract.View, TRTCVoiceRoomDelegate {

    private lateinit var roomId: String
    private lateinit var userId: String
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    private var txRoomInfo: TXRoomInfo? = null
    private var partyInfoBean: PartyInfoBean? = null
    var room_type: Int = 0
    private var userInfoDialog2Bean: UserInfoDialog2Bean? = null
    var mVoiceRoomSeatEntityList: List<VoiceRoomSeatEntity> = ArrayList()

    override fun getUserInfo(userInfo: MyUserBean?) {
        // Null when the user holds no seat; the dialog bean then gets a null seat entity.
        val list = mVoiceRoomSeatEntityList.filter {
            it.userId == userInfo?.getId()
        }.firstOrNull()
        userInfoDialog2Bean = UserInfoDialog2Bean()
        userInfoDialog2Bean!!.setUserInfo(userInfo)
        userInfoDialog2Bean!!.setVoiceRoomSeatEntity(list)
        // Tapping one's own profile opens the personal center with an empty user_id instead of the
        // dialog.
        if (StringUtils.equals(MyApplication.getInstance().getUser_2().getId(), userInfo?.getId())) {
            startActivity<PersonalCenterActivity>(
                    "user_id" to ""
            )
        } else {
            val bundle = Bundle()
            bundle.putInt("role", role)
            bundle.putString("user_id", userInfo?.getId() ?: "")
            bundle.putSerializable("user_info", userInfo as Serializable?)
            val newInstance = DialogUserInfo2.newInstance(bundle)
            // The tag lookup stops repeated taps from stacking a second dialog.
            if (FragmentUtils.findFragment(supportFragmentManager, "DialogUserInfo2") == null) {
                newInstance.show(supportFragmentManager, "DialogUserInfo2")
            }
        }
    }

    override fun 直播间送房主礼物(userBean: MyUserBean?) {
        val list = mVoiceRoomSeatEntityList.filter {
            it.userId == userBean?.getId()
        }
        if (list.isNotEmpty()) {
            val entity = list[0]
        }
        val bundle = Bundle()
        bundle.putInt("room_type", room_type)
        bundle.putInt("type", 1)
        bundle.putString("party_id", party_id)
        // "been" carries the seat list and "bean" the recipient; the keys differ by one letter.
        bundle.putSerializable("been", mVoiceRoomSeatEntityList as Serializable)
        bundle.putSerializable("bean", userBean as Serializable?)
        val gift = DialogGift.newInstance(bundle)
        if (FragmentUtils.findFragment(supportFragmentManager, "DialogGift") == null) {
            gift.show(supportFragmentManager, "DialogGift")
        }
    }

    override fun addFollows0(is_focus: Int) {
        // Reloads userId's info so the follow state shown is refreshed; userId must already be
        // set.
        mPresenter?.getUserInfo0(userId)
    }

    override fun savePartyNotice() {
        mPresenter?.getPartyInfo(roomId, room_type)
        // Event code 212 tells other listeners that the notice was saved.
        EventBusUtils.post(EventBusUtils.EventMessage(212, ""))
    }

    override fun cellectionParty() {
        // Only announced when the cached info does not already show the room collected; a null
        // partyInfoBean counts as not collected. Party info is refetched either way so the cached
        // flag catches up.
        if (partyInfoBean?.getIs_sellection() != 1) {
            ToastUtils.showShort("已经收藏房间，可在我的收藏中查看")
            var entity_1 = MsgEntity()
            entity_1.setType(9)
            entity_1.setContent("${MyApplication.getInstance().getUser_2().getNickname()}收藏房间，感谢支持！")
            // Shown in the local message list, then the same entity is sent to the room as JSON.
            showImMsg(entity_1)
            mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity_1)) { code, msg ->
                LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
            }
        }
        mPresenter?.getPartyInfo(roomId, room_type)
    }

    // item: 1 add as room manager, 2 mute, 3 add to blacklist, 4 kick out
    override fun partyManageSet(loginUserBean:MyUserBean, item: Int, time: Int) {
        when(item) {
            1 -> {
                txRoomInfo?.managers?.add(loginUserBean.getId())
                txRoomInfo?.managers?.distinct()
                // The whole room info JSON, managers included, is written back as group
                // attributes; the local managers list is already changed before the call, whatever
                // its outcome.
                V2TIMManager.getGroupManager()
                    .setGroupAttributes(roomId, IMProtocol.getRoomInfoJsonStr(txRoomInfo),
                        object : V2TIMCallback {
                            override fun onSuccess() {
                                LogUtils.eTag(TAG, "setGroupAttributes...onSuccess...${loginUserBean.getId()}")
                            }

                            override fun onError(code: Int, desc: String?) {
                                LogUtils.eTag(TAG, "setGroupAttributes...$code...$desc")
                            }
                        })
            }
            2 -> {
                val msgEntity = MsgEntity()
                msgEntity.setType(62)
                msgEntity.setContent(loginUserBean.getId())
                // Type 62 carries the target user id as its content; the public notice is built
                // inside the send callback, so it always follows the custom message, and code is
                // only logged.
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(msgEntity)) { code, msg ->
                    LogUtils.eTag(TAG, "sendRoomCustomMsg...$code...$msg")
                    val entity_1 = MsgEntity()
                    entity_1.setType(9)
                    entity_1.setContent("用户${loginUserBean.getNickname()}被${if (role == 1) "房主" else if (role == 2) "房管" else "房管"}禁言")
                    showImMsg(entity_1)
                    mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity_1)) { code, msg ->
                        LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
                    }
                }
            }
            3 -> {
                // This blacklist is on the IM friendship level, not the room; results are only
                // logged.
                V2TIMManager.getFriendshipManager().addToBlackList(mutableListOf<String>().apply { add(loginUserBean.getId()) },
                    object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                        override fun onSuccess(results: List<V2TIMFriendOperationResult>?) {
                            LogUtils.eTag(TAG, "addToBlackList...onSuccess...${loginUserBean.getId()}")
                        }

                        override fun onError(code: Int, desc: String?) {
                            LogUtils.eTag(TAG, "addToBlackList...$code...$desc")
                        }
                    });
            }
            4 -> {
                val messageEntity = MsgEntity()
                messageEntity.setType(64)
                messageEntity.setContent(loginUserBean.getId())
                // Type 64 carries the kicked user's id; the notice follows in the callback as with
                // muting.
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(messageEntity)) { code, msg ->
                    LogUtils.eTag(TAG, "sendRoomCustomMsg...$code...$msg")
                    val entity_1 = MsgEntity()
                    entity_1.setType(9)
                    entity_1.setContent("用户${loginUserBean.getNickname()}被${if (role == 1) "房主" else if (role == 2) "房管" else "房管"}踢出")
                    showImMsg(entity_1)
                    mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity_1)) { code, msg ->
                        LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
                    }
                }
            }
        }
    }

    override fun partyManageSetDel(loginUserBean:MyUserBean, item: Int) {
        when (item) {
            1 -> {
                // Removal mirrors the add: the local list changes first, then the full room info
                // is rewritten.
                txRoomInfo?.managers?.remove(loginUserBean.getId())
                txRoomInfo?.managers?.distinct()
                V2TIMManager.getGroupManager()
                    .setGroupAttributes(roomId, IMProtocol.getRoomInfoJsonStr(txRoomInfo),
                        object : V2TIMCallback {
                            override fun onSuccess() {
                                LogUtils.eTag(TAG, "setGroupAttributes...onSuccess...${loginUserBean.getId()}")
                            }

                            override fun onError(code: Int, desc: String?) {
                                LogUtils.eTag(TAG, "setGroupAttributes...$code...$desc")
                            }
                        })
            }
        }
    }

}
