// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): the chat view inside the voice room's private-chat dialog (same view; the dialog sets its presenter).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIC2CChatFragmentRoom extends TUIC2CChatFragment {
}
