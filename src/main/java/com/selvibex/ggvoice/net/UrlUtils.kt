/*
 * Builds a fixed catalogue of server endpoint strings for the app's network layer. Each instance
 * reads a base address once, from the ggvoice.api system property or a built-in default. Every
 * other field is that base joined to a path by string templating. Nothing here sends requests or
 * checks the strings; callers read a field and pass it on. Because all values are computed during
 * construction, changing the system property later only affects instances created afterwards.
 * Reassigning one var leaves the base and every other field as they were.
 */
package com.selvibex.ggvoice.net

class UrlUtils {
    /**
     * Read once per instance through System.getProperty(key, default), which returns the default
     * only when the property is absent. It is declared first because property initializers run top
     * to bottom, so it is set before any template below reads it; keep it above every field that
     * uses it. No trailing slash is trimmed: a base of "b/" yields saveVideo as
     * "b//Home/Index/saveVideo".
     */
    val APIHTTP: String = System.getProperty("ggvoice.api", "https://voice-server.example")

    val indexGoods = ""
    /**
     * This path sits under /Home/Index rather than an api prefix. Each var holds its own String,
     * computed once at construction. Assigning a new value here redirects only this endpoint and
     * does not re-read APIHTTP.
     */
    var saveVideo = "$APIHTTP/Home/Index/saveVideo"
    /**
     * The field name and the path tail differ; this value ends in getEdition.
     */
    var getBanBen = "$APIHTTP/api/index/getEdition"         //获取版本
    var send_code = "$APIHTTP/Api/sms/send"                 //短信
    /**
     * Login is reachable through several separate strings: mobilelogin, onLogin, wechatlogin, and
     * login further down. Editing one leaves the others unchanged.
     */
    var mobilelogin = "$APIHTTP/Api/user/mobilelogin"       //短信登录接口
    var onLogin = "$APIHTTP/api/user/onLogin"               //登录接口
    var wechatLogin = "$APIHTTP/api/user/wechatlogin"             //微信登录接口
    var editUserInfo = "$APIHTTP/Api/userCenter/editUserInfo"                 //修改用户信息
    var uploadToCloud = "$APIHTTP/Api/upload/uploadToCloud"             //上传
    /**
     * This is a different path from getMyUserInfo further down. The two strings differ only in
     * their last segment.
     */
    var getUserInfo = "$APIHTTP/Api/userCenter/getUserInfo"                 //获取用户信息
    var ageList = "$APIHTTP/api/index/ageList"  //年龄段
    var setNaming = "$APIHTTP/Api/party/setNaming"
    var getFollowsUser = "$APIHTTP/Api/userCenter/getFollowsUser"  //关注人
    var addFollows = "$APIHTTP/Api/userCenter/addFollows"  //关注取关接口
    var addCommit = "$APIHTTP/Api/dynamic/addCommit"  //评论

    /**
     * The prefix case varies between entries (Api versus api, usercenter versus userCenter). Each
     * value is kept exactly as written, so normalising case would change the string callers
     * receive.
     */
    var addDynamic = "$APIHTTP/api/dynamic/addDynamic"  //发动态
    var getOrderList = "$APIHTTP/Api/dispatch/getOrderList"  //订单列表
    var changeOrder = "$APIHTTP/Api/dispatch/changeOrder"

    var getNobleLevelList = "$APIHTTP/Api/noble/getNobleLevelList"  //贵族等级列表
    var getNobleLevelPrivilegeInfo = "$APIHTTP/Api/noble/getNobleLevelPrivilegeInfo"  //贵族等级特权



    /**
     * From here to the money entries, paths fall under the party, live, room, index, money, attire
     * and dispatch segments. The trailing notes name what each endpoint is for.
     */
    var createLive = "$APIHTTP/Api/live/createLive"         // 创建或者编辑直播间接口
    var createParty = "$APIHTTP/Api/party/createParty"         // 创建或者编辑厅
    var partyManageSetList = "$APIHTTP/Api/party/partyManageSetList"         // 获取管理员设置的列表
    var partyManageSet = "$APIHTTP/Api/party/partyManageSet"         // 设置厅管理员
    var joinParty = "$APIHTTP/Api/party/joinParty"         // 加入房间
    var partyManageSetDel = "$APIHTTP/Api/party/partyManageSetDel"         // 删除管理员
    var getPartyInfo = "$APIHTTP/Api/party/getPartyInfo"         // 获取厅信息
    var getRoomUserRank = "$APIHTTP/Api/room/getRoomUserRank"         // 获取直播间排行榜
    var getPartyUserRank = "$APIHTTP/Api/party/getPartyUserRank"         // 获取用户厅排行榜
    var lineUpList = "$APIHTTP/Api/party/lineUpList"          // 排麦列表
    var isNotalk = "$APIHTTP/Api/party/isNotalk"          // 禁麦
    var partyClearCharm = "$APIHTTP/Api/party/partyClearCharm"          // 清空魅力值
    var getMessage = "$APIHTTP/Api/index/getMessage"            // 获取消息
    var delMessage = "$APIHTTP/Api/index/delMessage"            //删除消息
    var isFollows = "$APIHTTP/api/userCenter/isFollows"            //是否关注
    var cancelLineUp = "$APIHTTP/Api/party/cancelLineUp"            //取消上麦
    var addLineUp = "$APIHTTP/Api/party/addLineUp"            //添加上麦
    var savePartyNotice = "$APIHTTP/Api/party/savePartyNotice"            //修改直播间的通告
    var cellectionParty = "$APIHTTP/Api/party/cellectionParty"            //收藏厅
    var getAnchorType = "$APIHTTP/Api/userCenter/getAnchorType"            //获取直播类型
    var anchorApply = "$APIHTTP/Api/userCenter/anchorApply"            //申请开播
    var getRecharConfig = "$APIHTTP/Api/money/getRecharConfig"            //获取充值配置
    var recharge = "$APIHTTP/Api/money/recharge"            //充值
    var rechargeRecord = "$APIHTTP/Api/money/rechargeRecord"            //充值记录
    var exchangeRecord = "$APIHTTP/Api/money/exchangeRecord"            //兑换记录
    var withdrow = "$APIHTTP/Api/money/withdrow"            //提现
    var getUserJewel = "$APIHTTP/Api/userCenter/getUserJewel"            //获取用户钻石
    var authApply = "$APIHTTP/Api/userCenter/authApply"            //实名认证
    /**
     * The path tail is getPatyType, spelled differently from the field name, so searching for the
     * field name will not find the route text.
     */
    var getPartyType = "$APIHTTP/Api/party/getPatyType"
    var searchUserParty = "$APIHTTP/Api/party/searchUserParty"            //搜索厅
    var getDefaultBackground = "$APIHTTP/Api/party/getDefaultBackground"            //获取默认为厅背景
    var setParty = "$APIHTTP/Api/party/setParty"            //设置厅
    var getLiveRankList = "$APIHTTP/Api/live/getLiveRankList"            //直播间排行榜
    var getPartyRankList = "$APIHTTP/Api/party/getPartyRankList"            //厅排行榜
    var getAttireList = "$APIHTTP/Api/attire/getAttireList"            //装扮列表
    var attireAddToMyBack = "$APIHTTP/Api/attire/attireAddToMyBack"            //添加装扮到背包
    var getBackAttireList = "$APIHTTP/Api/attire/getBackAttireList"            //背包装扮
    var toUsingAttire = "$APIHTTP/Api/attire/toUsingAttire"            //使用装扮
    var getSkillList = "$APIHTTP/Api/dispatch/getSkillList"            //获取技能
    var getMySkillList = "$APIHTTP/Api/userCenter/getMySkillList"            //获取我的技能
    var editMySkillInfo = "$APIHTTP/Api/userCenter/editMySkillInfo"            //添加修改技能
    var getMyDynamicList = "$APIHTTP/Api/dynamic/getMyDynamicList"            //获取我的动态
    var delDynamic = "$APIHTTP/Api/dynamic/delDynamic"            //删除动态
    var getTaskList = "$APIHTTP/Api/task/getTaskList"          //任务列表
    var getReward = "$APIHTTP/Api/task/getReward"          //任务奖励
    var getUserLevelInfo = "$APIHTTP/Api/userCenter/getUserLevelInfo"          //用户等级
    var getLevelExplain = "$APIHTTP/Api/userCenter/getLevelExplain"          //权益说明
    var contactus = "$APIHTTP/Api/index/contactus"          //联系我们
    var changemobile = "$APIHTTP/Api/user/changemobile"          //更换手机号
    var bindmobile = "$APIHTTP/api/user/bindmobile"          //绑定手机号
    var getBlacklist = "$APIHTTP/Api/userCenter/getBlacklist"          //黑名单
    var removeUserBlack = "$APIHTTP/Api/userCenter/removeUserBlack"          //取消拉黑
    var addBlacklist = "$APIHTTP/Api/userCenter/addBlacklist"          //拉黑用户
    var addReport = "$APIHTTP/Api/userCenter/addReport"          //举报
    var getFollowsLive = "$APIHTTP/Api/userCenter/getFollowsLive"          //获取关注直播
    var cellectionPartyList = "$APIHTTP/Api/party/cellectionPartyList"          //获取收藏的厅


    var getDynamicList = "$APIHTTP/Api/dynamic/getDynamicList"          //动态列表
    var addLikes = "$APIHTTP/Api/dynamic/addLikes"                  //点赞
    var getCommitList = "$APIHTTP/Api/dynamic/getCommitList"       //评论列表


    var getReciveCommentList = "$APIHTTP/Api/dispatch/getReciveCommentList"        //用户评论   （陪玩）
    var getReciveList = "$APIHTTP/Api/dispatch/getReciveList"      //订单（陪玩）
    var getReciveInfo = "$APIHTTP/Api/dispatch/getReciveInfo"       //订单详情（陪玩）
    var addOrder = "$APIHTTP/Api/dispatch/addOrder"      //下单
    var getSkillLevelList = "$APIHTTP/Api/dispatch/getSkillLevelList"      //段位
    var getSkillAreaList = "$APIHTTP/Api/dispatch/getSkillAreaList"      //大区
    var addSkillAuth = "$APIHTTP/Api/dispatch/addSkillAuth"      //技能认证

    /**
     * The match group keeps its own path segment; the odd spacing around = in the next lines has
     * no effect on the values.
     */
    var getUserVoiceList = "$APIHTTP/Api/match/getUserVoiceList"       //获取用户叫唤列表
    var  recognizingSounds= "$APIHTTP/Api/match/recognizingSounds"       //识别叫唤
    var  isVoiceInfo= "$APIHTTP/Api/match/isVoiceInfo"       //是否有我的叫唤
    var  getVoiceInfo= "$APIHTTP/Api/match/getVoiceInfo"       //叫唤详情
    var getMyVoiceInfo= "$APIHTTP/Api/match/getMyVoiceInfo"       //我的叫唤详情
    var getVoiceText= "$APIHTTP/Api/match/getVoiceText"       //获取叫唤的文字
    var getVoiceTypeList= "$APIHTTP/Api/match/getVoiceTypeList"       //叫唤分类
    var addVoiceLikeList= "$APIHTTP/Api/match/addVoiceLikeList"       //叫唤点赞
    var addVoiceNoLikeList= "$APIHTTP/Api/match/addVoiceNoLikeList"       //叫唤不予点赞
    var getVoiceFansList= "$APIHTTP/Api/match/getVoiceFansList"       //粉丝列表
    var getVoiceIdolList= "$APIHTTP/Api/match/getVoiceIdolList"       //偶像列表


    var getGiftType="$APIHTTP/Api/gift/getGiftType"       //礼物类别
    var getGiftList="$APIHTTP/Api/gift/getGiftList"       //礼物列表
    var getMyBackGift="$APIHTTP/Api/gift/getMyBackGift"       //我的背包
    var getWebsiteInfo="$APIHTTP/api/index/getWebsiteInfo"       //公共配置参数
    var giveGiftToYou="$APIHTTP/api/party/giveGiftToYou"       //送礼物
    var addOrderComment="$APIHTTP/api/dispatch/addOrderComment"       //订单评价
    var jewelPay="$APIHTTP/api/dispatch/jewelPay"     //钻石支付
    var beNoble="$APIHTTP/api/noble/beNoble"     //开通贵族
    var getNobleLogInfo="$APIHTTP/api/noble/getNobleLogInfo"     //贵族信息
    var getMyUserInfo="$APIHTTP/api/userCenter/getMyUserInfo"     //我的用户信息
    /**
     * This points into a gatewayworker segment rather than a user or party one.
     */
    var bind="$APIHTTP/api/gatewayworker/bind"



    var getPartGifList="$APIHTTP/api/party/getPartGifList"



    var getPatyIspass="$APIHTTP/api/party/getPatyIspass"  //是否进房密码

    var delMySkillInfo="$APIHTTP/api/usercenter/delMySkillInfo"  //删除技能
    var skillIsAuth="$APIHTTP/api/dispatch/skillIsAuth"  //是否技能认证过

    /**
     * Both this value and privacy sit under /index/index instead of an api prefix.
     */
    var service="$APIHTTP/index/index/service"  //服务
    var privacy="$APIHTTP/index/index/privacy"

    /**
     * These entries point into the tenim segment.
     */
    var getUsersig="$APIHTTP/api/tenim/getUsersig"      //获取IM签名
    var updateSiteInfo="$APIHTTP/api/tenim/updateSiteInfo"     //更新IM资料



    var addUserPositionToParty="$APIHTTP/api/party/addUserPositionToParty"


    /**
     * Two parallel families exist, egg and eggnew, with matching path tails. The fields ending in
     * 2 select the eggnew family, and the field names do not match their tails: getEggsInfo goes
     * to getBaseInfo and eggStrike to strike.
     */
    var getEggsInfo="$APIHTTP/api/egg/getBaseInfo"     //砸蛋
    var buyHammer="$APIHTTP/api/egg/buyHammer"   //购买锤子
    var getThisJackpot="$APIHTTP/api/egg/getThisJackpot"   //本期奖池
    var getEggsRankList="$APIHTTP/api/egg/getRankList"   //排行榜
    var eggStrike="$APIHTTP/api/egg/strike"   //开始砸蛋

    var getEggsInfo2="$APIHTTP/api/eggnew/getBaseInfo"     //砸蛋
    var getThisJackpot2="$APIHTTP/api/eggnew/getThisJackpot"   //本期奖池
    var eggStrike2="$APIHTTP/api/eggnew/strike"   //开始砸蛋
    var getEggsRankList2="$APIHTTP/api/eggnew/getRankList"   //排行榜
    var getUserGiftRank="$APIHTTP/api/index/getUserGiftRank"   //排行榜
    var getUserPayRank="$APIHTTP/api/index/getUserPayRank"   //排行
    var getPartyHotList="$APIHTTP/api/index/getPartyHotList"   //热门厅
    var getUserCharmRankList="$APIHTTP/api/index/getUserCharmRankList"   //魅力排行
    var searchUsers="$APIHTTP/api/index/searchUsers"   //搜索  用户
    var searchList="$APIHTTP/api/index/searchList"   // 搜索
    var getInviteCode="$APIHTTP/api/index/getInviteCode"  // 获取邀请码



    /**
     * The four rebate entries share the money segment with the recharge and exchange entries
     * above.
     */
    var getRebateCount="$APIHTTP/api/money/getRebateCount"  //获取佣金信息
    var getRebateList="$APIHTTP/api/money/getRebateList"  //获取佣金明细
    var rebateWithdraw="$APIHTTP/api/money/rebateWithdraw"  //佣金提现
    var getRebateMoney="$APIHTTP/api/money/getRebateMoney"  //获取返利金额

    var bindUser="$APIHTTP/api/user/bindUser"

    var getPartHeadGifList="$APIHTTP/api/party/getPartHeadgifList"  //头像框

    var getBaglist="$APIHTTP/api/bag/getBaglist"
    var getBagGift="$APIHTTP/api/bag/getBagGift"

    /**
     * The braces in ${APIHTTP} produce the same result as the plain $APIHTTP form used elsewhere.
     */
    var getUserMoney="${APIHTTP}/api/money/getUserMoney"
    var getExchmoneyConfig="$APIHTTP/api/money/getExchmoneyConfig"
    var jewelExchange="$APIHTTP/api/money/jewelExchange"
    var exchangeList="$APIHTTP/api/usercenter/exchangeList"
    var rechargeList="$APIHTTP/api/usercenter/rechargeList"
    var withdrawalConfigList="$APIHTTP/api/usercenter/withdrawalConfigList"
    var withdrawal="$APIHTTP/api/usercenter/withdrawal"
    var withdrawalList="$APIHTTP/api/usercenter/withdrawalList"
    /**
     * This is a separate route from getMySoundCoinRecord further down; the values differ only by
     * the New suffix.
     */
    var getMySoundCoinRecordNew="$APIHTTP/api/money/getMySoundCoinRecordNew"
    var moneyConfig="$APIHTTP/api/money/moneyConfig"

    /**
     * Kotlin accepts this non-ASCII property name, and call sites must use it exactly as spelled.
     * Its value is the guildApply path, the first of the guild group.
     */
    var 开厅申请="$APIHTTP/api/guild/guildApply"
    var getGuildInfo="$APIHTTP/api/guild/getGuildInfo"
    var guildSaveInfo="$APIHTTP/api/guild/guildSaveInfo"
    var getGuildList="$APIHTTP/api/guild/getGuildList"
    var guildJoinin="$APIHTTP/api/guild/guildJoinin"
    var guildJoininExamine="$APIHTTP/api/guild/guildJoininExamine"
    var guildAssistantList="$APIHTTP/api/guild/guildAssistantList"
    var guildMember="$APIHTTP/api/guild/guildMember"
    var guildSetManage="$APIHTTP/api/guild/guildSetManage"
    var guildDelMember="$APIHTTP/api/guild/guildDelMember"
    var getGuildMemberInfo="$APIHTTP/api/guild/getGuildMemberInfo"
    var guildApplyInfo="$APIHTTP/api/guild/guildApplyInfo"
    /**
     * The field is getGuildStatus, but the path tail is getStatus.
     */
    var getGuildStatus="$APIHTTP/api/guild/getStatus"


    var kjRecharge="$APIHTTP/api/money/kjRecharge"

    var getOnlieList="$APIHTTP/api/party/getOnlieList"

       /**
        * The extra indentation has no effect; this is an ordinary member like the rest.
        */
       var savePartyStatus="$APIHTTP/api/party/savePartyStatus"

    /**
     * The field is deleteUser, but the request path ends in cancleUser.
     */
    var deleteUser="$APIHTTP/api/user/cancleUser"
    var login="$APIHTTP/api/user/login"

    /**
     * setpwd and changepwd are separate user paths. They sit next to login, the password-style
     * sign-in entry.
     */
    var setpwd="$APIHTTP/api/user/setpwd"
    var changepwd="$APIHTTP/api/user/changepwd"
    var outParty="$APIHTTP/api/party/outParty"
    var getMyGiftWall="$APIHTTP/api/gift/getMyGiftWall"

    /**
     * This sits beside getMySoundCoinRecordNew above, which points to a different route.
     */
    var getMySoundCoinRecord="$APIHTTP/api/money/getMySoundCoinRecord"
    var getMyUsers="$APIHTTP/api/money/getMyUsers"
    var getRechargeLog="$APIHTTP/api/money/getRechargeLog"
    var getLastweekProfit="$APIHTTP/api/money/getLastweekProfit"

    /**
     * The field is getHomeSwitch, but the path tail is getSwitch.
     */
    var getHomeSwitch="$APIHTTP/api/index/getSwitch"
    /**
     * UserCenter is capitalised here, unlike the usercenter and userCenter segments elsewhere.
     * This is a different route from addReport.
     */
    var addReportNew="$APIHTTP/api/UserCenter/addReportNew"

    /**
     * The c-prefixed camelCase fields point into topichub; the c_ fields below point into
     * topicdongtai. Field names use the path tail in snake case, so cMyLists and c_my_lists are
     * different routes.
     */
    var cLists="$APIHTTP/api/topichub/lists"
    var cInfo="$APIHTTP/api/topichub/info"
    var cMyLists="$APIHTTP/api/topichub/my_lists"
    var cJoinTopic="$APIHTTP/api/topichub/join_topic"
    var cLeaveTopic="$APIHTTP/api/topichub/leave_topic"
    var cTopList="$APIHTTP/api/topichub/top_list"
    var c_topic_list="$APIHTTP/api/topicdongtai/topic_list"
    var c_addone="$APIHTTP/api/topicdongtai/addone"
    var c_my_lists="$APIHTTP/api/topicdongtai/my_lists"
    /**
     * The Topicdongtai segment is capitalised only in this value.
     */
    var c_answer_dt_lists="$APIHTTP/api/Topicdongtai/answer_dt_lists"
    var c_info="$APIHTTP/api/topicdongtai/info"
    var c_good="$APIHTTP/api/topicdongtai/good"
    var c_answer="$APIHTTP/api/topicdongtai/answer"
    var c_floor_info="$APIHTTP/api/topicdongtai/floor_info"
    /**
     * bannerList and getPartyList follow the c entries but belong to the index and party segments.
     */
    var bannerList = "$APIHTTP/api/index/bannerList"
    var getPartyList = "$APIHTTP/api/party/getPartyList"
    /**
     * report_enum is under topicdongtai, while report on the next line is under user.
     */
    var report_enum = "$APIHTTP/api/topicdongtai/report_enum"
    var report = "$APIHTTP/api/user/report"
    /**
     * This is a separate path from getMessage in the index group above.
     */
    var getMessageSys = "$APIHTTP/api/index/getMessageSys"


}
