// Stand-in for WeChatHelper (com.kongqw.wechathelper, not served): where a share goes.
package com.kongqw.wechathelper.enums;

public enum Scene {
    Session, Timeline, Favorite
}
