package com.selvibex.ggvoice.trtc.ui.room

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiveGiftResultBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.DialoRank
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.util.EventBusUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Relays room events from EventBus to the screen and the voice room. Each event code expects its
 * own payload type in event.data, and a mismatched type throws ClassCastException.
 */
class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {

    private lateinit var roomId: String
    private var room_type = 0
    internal var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    private var txRoomInfo: TXRoomInfo? = null
    private var joinPartyBean: JoinPartyBean? = null
    private var role = 0
    private var dialoRank: DialoRank? = null
    private lateinit var listSvga:MutableList<String>

    // 处理 EventBus 发来的房间事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        // Subscribed on ThreadMode.MAIN, so every branch may touch views directly.
        when (event.code) {
            102 -> {
                // Leave the voice room before the task is removed, so the exit still runs while
                // the activity is alive.
                exitRoom()
                finishAndRemoveTask()
            }
            //未读消息数
            204 -> {
                // A null payload becomes "", so null, empty and "0" all hide the unread badge.
                val count = event.data?.toString() ?: ""
                if (count.isNotEmpty() && count != "0") {
                    findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count).text = count
                } else {
                    findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                }
            }
            //消息处理
            200 -> {
                val entity = event.data as MsgEntity
                val self = MyApplication.getInstance().user_2
                // Sender fields are overwritten with the current user's profile, so whatever the
                // caller put in them is ignored. The message is shown locally, then sent as both a
                // text and a custom room message.
                entity.user_id = self.id
                entity.avatar = self.avatar
                entity.nickname = self.nickname
                entity.role = role
                entity.userlight = self.userlight
                entity.userpop = self.userpop
                entity.userandroidpop = self.userandroidpop
                entity.gender = self.gender
                entity.level = self.level
                entity.level_no = self.level_no
                entity.noble_icon_image = self.noble_icon_image
                entity.noble_lxrys = self.noble_lxrys
                entity.is_anchor = self.is_anchor
                showImMsg(entity)
                mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
                mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { _, _ -> }
                //判断是否礼物，如果是则播放动画(如果是有动画效果的话)
                if(entity.gift_special.contains("svga")){
                    listSvga.add(entity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))
                }
                //把礼物消息在左侧滚动显示
                goAnimationLeft(entity)
            }

            2001 -> {
                val msgEntity = event.data as MsgEntity
                val self = MyApplication.getInstance().user_2
                msgEntity.user_id = self.id
                msgEntity.avatar = self.avatar
                msgEntity.nickname = self.nickname
                msgEntity.role = role
                msgEntity.userlight = self.userlight
                msgEntity.userpop = self.userpop
                msgEntity.userandroidpop = self.userandroidpop
                msgEntity.gender = self.gender
                msgEntity.level = self.level
                msgEntity.level_no = self.level_no
                msgEntity.noble_icon_image = self.noble_icon_image
                msgEntity.noble_lxrys = self.noble_lxrys
                msgEntity.is_anchor = self.is_anchor
                showImMsg(msgEntity)
                //延时把送礼消息发到房间
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(msgEntity)) { _, _ -> }
                }, 500L)
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(msgEntity)) { _, _ -> }
                }, 500L)
                if(msgEntity.gift_special.contains("svga")){
                    listSvga.add(msgEntity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))
                }
                goAnimationLeft(msgEntity)
            }

            201 -> {
                // Any parse error, missing field or cast failure in this branch throws and is
                // caught, and the event is then dropped.
                try {
                    val msgEntity = event.data as String
                    val partyHot = JSON.parseObject(msgEntity)
                    when (partyHot.getString("type")) {
                        //更新用户魅力值
                        "changeRoomUserCharm" -> {
                            val data = partyHot.getJSONObject("data")
                            val userCharmBean = JSON.parseObject(data.toJSONString(), JoinPartyBean.UserCharmBean::class.java)
                            // Upsert by user_id: append when no entry matches, otherwise update
                            // only the first match's charm. With a null joinPartyBean, both paths
                            // do nothing.
                            val list = joinPartyBean?.userCharm?.filter { t: JoinPartyBean.UserCharmBean -> t.user_id == userCharmBean.user_id }
                            if (list == null || list.isEmpty()) {
                                joinPartyBean?.userCharm?.add(userCharmBean)
                            } else {
                                list[0].charm = userCharmBean.charm
                            }
                            joinParty(joinPartyBean)
                        }
                        "userBeNoble" -> {
                            //成为贵族的系统消息
                            val data1 = partyHot.getJSONObject("data")
                            val desc = data1.getString("desc")
                            val entity = MsgEntity()
                            entity.type = 9
                            entity.content = desc
                            showImMsg(entity)
                        }
                        "play" -> {
                            //播放Svg动画
                            val value = partyHot.getJSONObject("data").getString("value")
                            val svga = SVGAParser(this)
                            svga.decodeFromAssets(value, object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    val drawable = SVGADrawable(videoItem)
                                    findViewById<SVGAImageView>(R.id.svga0).setImageDrawable(drawable)
                                    findViewById<SVGAImageView>(R.id.svga0).startAnimation()
                                }

                                override fun onError() {}
                            })
                        }
                        //更新房间热度
                        "changeRoomHot" -> {
                            findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + partyHot.getJSONObject("data").getString("value")
                        }
                        "clearAllCharm"->{
                            // The charm list is cleared only when clear is exactly 1. A missing
                            // key reads as 0.
                            if (partyHot.getJSONObject("data").getIntValue("clear")==1) {
                                joinPartyBean?.userCharm?.clear()
                                joinParty(joinPartyBean)
                            }
                        }
                        "changeRoomUserTop"->{
                            val userAvatar = partyHot.getJSONObject("data").getJSONArray("user_avatar")
                            val userAvatars = ArrayList<String>()
                            // A missing user_avatar array still replaces the top-3 with an empty
                            // list.
                            userAvatar?.forEach {
                                userAvatars.add(it.toString())
                            }
                            joinPartyBean?.userJewelTop3 = userAvatars
                            joinParty(joinPartyBean)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            //查看用户信息
            202 -> {
                // Close the rank dialog first so the user info does not open underneath it.
                dialoRank?.dismiss()
                mPresenter?.getUserInfo(event.data.toString())
            }

            //移除房管
            206 -> {
                val param = event.data as PartyManagerChildBean
                // The whole room info, minus this manager, is written back as group attributes.
                // The notice is shown and sent only after that write succeeds.
                txRoomInfo?.managers?.remove(param.user_id)
                txRoomInfo?.managers?.distinct()
                V2TIMManager.getGroupManager().setGroupAttributes(roomId, IMProtocol.getRoomInfoJsonStr(txRoomInfo), object : V2TIMCallback {
                    override fun onSuccess() {
                        val entity = MsgEntity()
                        entity.type = 9
                        entity.content = "用户" + param.nickname + "被取消房管"
                        showImMsg(entity)
                        mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
                    }

                    override fun onError(code: Int, desc: String?) {}
                })
            }
            207 -> {
                val param = event.data as PartyManagerChildBean
                val entity = MsgEntity()
                // Type 62 carries the target user_id as content. The local notice appears only
                // when the send callback reports code 0.
                entity.type = 62
                entity.content = param.user_id
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(entity)) { i, _ ->
                    if (i == 0) {
                        val msg = MsgEntity()
                        msg.type = 9
                        // Role 1 is labelled as room owner, any other role as room manager.
                        msg.content = "用户" + param.nickname + "被" + (if (role == 1) "房主" else "房管") + "解除禁言"
                        showImMsg(msg)
                    }
                }
            }
            //解除踢出
            209 -> {
                val param = event.data as PartyManagerChildBean
                val entity = MsgEntity()
                entity.type = 9
                entity.content = "用户" + param.nickname + "被" + (if (role == 1) "房主" else "房管") + "解除踢出"
                showImMsg(entity)
                // This is only a notice. Nothing else is changed here.
                mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
            }
            //移出黑名单
            208 -> {
                val param = event.data as PartyManagerChildBean
                // The notice is shown and sent only after the IM blacklist removal succeeds.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(mutableListOf(param.user_id), object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                    override fun onSuccess(results: List<V2TIMFriendOperationResult>?) {
                        val entity = MsgEntity()
                        entity.type = 9
                        entity.content = "用户" + param.nickname + "被" + (if (role == 1) "房主" else "房管") + "取消黑名单"
                        showImMsg(entity)
                        mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
                    }

                    override fun onError(code: Int, desc: String?) {}
                })
            }
            2101 -> {
                val param = event.data as BaseEntity
                //根据缘分值信息来展示动画
                Handler().postDelayed({
                    // Empty content means a decrease, with the amount in title. Otherwise it is an
                    // increase, with the amount in content. Either amount must parse as an Int or
                    // toInt throws.
                    if (TextUtils.isEmpty(param.content)) {
                        animationreduce()
                        yuanFenBianHua(param.title.toInt())
                    } else {
                        animationAdd()
                        yuanFenBianHua(param.content.toInt())
                    }
                }, 500)
            }
            2102 -> {
                val param = event.data as BaseEntity
                //根据积分信息来展示动画
                Handler().postDelayed({
                    // Same rule as 2101, applied to points instead of affinity.
                    if (TextUtils.isEmpty(param.content)) {
                        animationreduceJiFen()
                        jiFenBianHua(param.title.toInt())
                    } else {
                        animationAddJiFen()
                        jiFenBianHua(param.content.toInt())
                    }
                }, 500)
            }
            212 -> {
                // Reload party info locally, and broadcast a type 2 entity so other members can
                // react.
                mPresenter?.getPartyInfo(roomId, room_type)
                val xiangq = BaseEntity()
                xiangq.type = 2
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(xiangq)) { _, _ -> }
            }
            //送礼结果：更新魅力值、贡献榜和热度
            210 -> {
                val param = event.data as BaseEntity
                // Content must be GiveGiftResultBean JSON. The charm list and top-3 are replaced
                // wholesale, not merged, and the original event is rebroadcast 500 ms later.
                val result = JSON.parseObject(param.content.toString(), GiveGiftResultBean::class.java)
                joinPartyBean?.userCharm = result.userCharm
                joinPartyBean?.userJewelTop3 = result.partyUserTop
                findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + result.partyHot
                joinParty(joinPartyBean)
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(param)) { _, _ -> }
                }, 500)
            }
            //更新冠名信息
            211 -> {
                val param = event.data as BaseEntity
                // Null or empty content removes the naming. Otherwise it is parsed as NamingBean.
                // Both cases redraw the room and rebroadcast the event after 500 ms.
                if (param.content.isNullOrEmpty() ) {
                    joinPartyBean?.partyInfo?.naming = null
                    joinParty(joinPartyBean)
                } else {
                    val partyInfoBean = JSON.parseObject(param.content, JoinPartyBean.NamingBean::class.java)
                    joinPartyBean?.partyInfo?.naming = partyInfoBean
                    joinParty(joinPartyBean)
                }
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(param)) { _, _ -> }
                }, 500)
            }
        }
    }
}
