// Stand-in for WeChatHelper (com.kongqw.wechathelper, not served): the OAuth token of a WeChat sign-in (never obtained here).
package com.kongqw.wechathelper.net.response;

public class AccessTokenInfo {
}
