/*
 * Builds a JSON login message from the app's current token and user id, then keeps its Base64 text
 * plus a "****" suffix in str.
 */
package com.selvibex.ggvoice.trtc.ui.room;

import android.util.Log;

import com.blankj.utilcode.util.EncodeUtils;
import com.selvibex.ggvoice.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSendData {


    protected String str = "";

    public TestSendData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            jsonObject.put("type", "logined");

            jsonObject.put("token", MyApplication.getInstance().getToken());

            dataObject.put("user_id", MyApplication.getInstance().getUser_2().getId());

            jsonObject.put("data", dataObject);

            str = jsonObject.toString();

            // Encoding, decoding and re-encoding leaves the Base64 of the JSON: 100 JSON bytes
            // give 136 characters, so 140 with the suffix.
            byte[] bytes = EncodeUtils.base64Encode(str);
            bytes = EncodeUtils.base64Decode(bytes);
            str = EncodeUtils.base64Encode2String(bytes);
            str += "****";
            // The payload carries the login token, so only its length is logged
            Log.e("orange_tcp", "数据长度:" + str.length());
        } catch (JSONException e) {
            // Only JSONException lands here, and it leaves str empty.
            e.printStackTrace();
        }
    }
}
