/*
 * Receives the outcome of the image upload started by FeedbackActivity and moves each step onto
 * the activity's UI thread, since it touches the progress dialog and the text field. Success joins
 * the returned URLs with commas and posts the report through the activity's presenter; an upload
 * error hides the dialog and shows a toast without posting anything.
 */
package com.selvibex.ggvoice.ui.mine.feedback

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackUploadCallback (private val activity: FeedbackActivity) :COSOperUtils.UploadCallback{

    override fun onSuccess(uploadedUrls: List<String>) {

        activity.runOnUiThread {
            activity.hideDialog();
            LogUtils.eTag(activity.getTAG(),uploadedUrls)
            var strUrls = "";
            for (url in uploadedUrls){
                strUrls += "$url,"
            }

            // Drops the trailing comma: [a, b] builds "a,b," and becomes "a,b"; an empty list
            // leaves "" and the report is sent with no image.
            if (strUrls.length>0){
                strUrls = strUrls.substring(0,strUrls.length-1)
            }
            activity.mPresenter?.addReport(activity.user_id,activity.et_content.text.toString(),strUrls)

        }
    }

    override fun onError(apiException: Throwable?) {
        activity.runOnUiThread {
            activity.hideDialog();
            LogUtils.eTag(activity.getTAG(), apiException?.message)
            ToastUtils.showShort("图片上传失败")
        }
    }

    override fun onProgress(complete: Long, target: Long) {
         activity.runOnUiThread {
            // Guards against division by zero; complete is multiplied before dividing, so 512 of
            // 2048 gives 25% rather than 0.
            if (target != 0L) {
                activity.dialog?.setText((complete * 100 / target).toString() + "%")
            }
        }
    }

    override fun onFail(
        request: CosXmlRequest,
        clientException: CosXmlClientException,
        serviceException: CosXmlServiceException
    ) {

    }

    override fun onStateChanged(state: TransferState) {

    }
}
