package com.selvibex.ggvoice.util.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.selvibex.ggvoice.base.WebViewActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Hands a recharge order, prepared by the app server, to WeChat Pay or Alipay. The balance is
 * credited by the server once the payment is confirmed, so the screens just reload it on return.
 */
public class PaymentUtil {

    private static final String ALIPAY_SUCCESS = "9000";
    private static final String ALIPAY_PROCESSING = "8000";
    private static final String ALIPAY_CANCELLED = "6001";

    /**
     * Opens the WeChat app on the order; the result comes back to the WeChat Pay entry screen.
     */
    public static void payWxPayment(IWXAPI api, WxPayInfo info) {
        if (info == null || TextUtils.isEmpty(info.getPrepayid())) {
            ToastUtils.showShort("支付信息有误");
            return;
        }
        api.registerApp(info.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("微信未安装");
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageX();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = String.valueOf(info.getTimestamp());
        req.sign = info.getSign();
        if (!api.sendReq(req)) {
            ToastUtils.showShort("微信支付未完成");
        }
    }

    /**
     * orderInfo is either a payment page address (opened in the web view) or an Alipay order
     * string, paid through the Alipay SDK off the main thread; its answer is shown as a toast.
     */
    public static void payAlipay(Context context, String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils.showShort("支付信息有误");
            return;
        }
        if (orderInfo.startsWith("http://") || orderInfo.startsWith("https://")) {
            WebViewActivity.start(context, orderInfo, "支付宝支付");
            return;
        }
        if (!(context instanceof Activity)) {
            ToastUtils.showShort("支付宝支付未完成");
            return;
        }
        final Activity activity = (Activity) context;
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result == null ? null : result.get("resultStatus");
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ALIPAY_SUCCESS.equals(status)) {
                    ToastUtils.showShort("支付成功");
                } else if (ALIPAY_PROCESSING.equals(status)) {
                    ToastUtils.showShort("支付结果确认中");
                } else if (ALIPAY_CANCELLED.equals(status)) {
                    ToastUtils.showShort("支付已取消");
                } else {
                    ToastUtils.showShort("支付宝支付未完成");
                }
            });
        }).start();
    }
}
