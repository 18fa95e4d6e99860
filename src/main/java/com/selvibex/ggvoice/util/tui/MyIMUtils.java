package com.selvibex.ggvoice.util.tui;

import android.util.Log;

import com.selvibex.ggvoice.MyApplication;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * Keeps the IM profile in step with the app's user.
 */
public class MyIMUtils {

    /**
     * Sends the logged-in user's nickname and avatar to IM, so chats show them. Does nothing while
     * logged out of IM.
     */
    public static void updateIMUserInfo() {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        MyUserBean user = MyApplication.getInstance().getUser_2();
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(user.getNickname());
        info.setFaceUrl(user.getAvatar());
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("MyIMUtils", "IM profile updated");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("MyIMUtils", "IM profile update failed: " + code + " " + desc);
            }
        });
    }
}
