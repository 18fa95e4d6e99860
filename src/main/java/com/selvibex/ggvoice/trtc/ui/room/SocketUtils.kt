/*
 * Builds three text messages for the room socket: login, logout and a room-info request. Each
 * method puts a type, the app-wide token and a nested data object into a JSONObject. It returns
 * that JSON as Base64 text with the literal **** appended, or an empty string if building the JSON
 * throws.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.EncodeUtils
import com.selvibex.ggvoice.MyApplication
import org.json.JSONException
import org.json.JSONObject

class SocketUtils {
    /**
     * Reads token and user_2.id from MyApplication at the moment of the call, so both must already
     * be set.
     */
    fun getloginData(): String {
        var jsonObject = JSONObject();
        var data = JSONObject();
        try {
            jsonObject.put("type", "logined");
            jsonObject.put("token", MyApplication.getInstance().token);
            data.put("user_id", MyApplication.getInstance().user_2.id);
            jsonObject.put("data", data);
            var str: String = jsonObject.toString()
            // Encoding, decoding and encoding again leaves the bytes unchanged, so for
            // {"type":"logined",...} the result is just the Base64 text of that JSON followed by
            // ****.
            return EncodeUtils.base64Encode2String(EncodeUtils.base64Decode(EncodeUtils.base64Encode(str)))+"****"
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        return ""
    }

    fun getlogoutData(): String {
        var jsonObject = JSONObject();
        var data = JSONObject();
        try {
            jsonObject.put("type", "loginout");
            jsonObject.put("token", MyApplication.getInstance().token);
            data.put("user_id", MyApplication.getInstance().user_2.id);
            jsonObject.put("data", data);
            var str: String = jsonObject.toString()
            return EncodeUtils.base64Encode2String(EncodeUtils.base64Decode(EncodeUtils.base64Encode(str)))+"****"
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        return ""
    }

    /**
     * The argument is stored under the key party_id, and unlike the login and logout messages the
     * data object holds no user id.
     */
    fun getRoomInfo(part_id: String): String {
        var jsonObject = JSONObject();
        var data = JSONObject();
        try {
            jsonObject.put("type", "getRoomInfo");
            jsonObject.put("token", MyApplication.getInstance().token);
            data.put("party_id", part_id);
            jsonObject.put("data", data);
            var str: String = jsonObject.toString()
            return EncodeUtils.base64Encode2String(EncodeUtils.base64Decode(EncodeUtils.base64Encode(str)))+"****"
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        return ""
    }
}
