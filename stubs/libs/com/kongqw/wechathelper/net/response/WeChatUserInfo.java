// Stand-in for WeChatHelper (com.kongqw.wechathelper, not served): the WeChat profile of a sign-in (never obtained here).
package com.kongqw.wechathelper.net.response;

public class WeChatUserInfo {
}
