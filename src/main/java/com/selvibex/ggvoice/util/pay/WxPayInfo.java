/*
 * Carries a WeChat Pay order the server prepared, and payWxPayment copies its fields one for one
 * into a PayReq. Field names match the server's keys, except packageX, which both fastjson and
 * Gson read from "package".
 */
package com.selvibex.ggvoice.util.pay;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay order as the app server prepared it, ready to hand to the WeChat app.
 */
public class WxPayInfo {

    private String appid;
    private String partnerid;
    /**
     * An empty prepayid makes payWxPayment stop with an error toast before anything is sent.
     */
    private String prepayid;
    /**
     * Sent by the server as "package", a Java keyword.
     */
    @JSONField(name = "package")
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Kept as a long and turned into a string by payWxPayment with String.valueOf, so 123 becomes
     * "123".
     */
    private long timestamp;
    /**
     * The signature computed by the server; payWxPayment passes it on unchanged, together with the
     * fields above.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
