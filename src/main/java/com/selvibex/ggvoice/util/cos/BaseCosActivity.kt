/*
 * Wraps uploads of picked media to COS for a screen, showing a modal progress dialog while they
 * run and passing the resulting URL list to the subclass. onCreate builds the dialog. Either
 * fileUpload overload hands the list to COSOperUtils.uploadToCloud with a callback that shows the
 * dialog on every progress event and hides it on success, error or a per-file failure. On success,
 * the URLs go to the abstract allFileUploadSuccess, and the two-argument form also gets back the
 * type it was started with.
 */
package com.selvibex.ggvoice.util.cos

import android.os.Bundle
import android.view.Window
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.widget.MyProgressDialog
import com.selvibex.library.base.BaseActivity
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

/**
 * Cos操作基类
 */
abstract class BaseCosActivity:BaseActivity() {

    /**
     * Stays null until onCreate runs, and the safe calls in the show and hide helpers make them do
     * nothing before that.
     */
    var uploadProgressDialog:MyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploadProgressDialog = MyProgressDialog(mContext)
        uploadProgressDialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE) //不显示系统自带标题
            setCanceledOnTouchOutside(false)//取消点击外部区域自动隐藏
        }
    }

    /**
     * 显示上传进度弹框
     */
    fun showUploadProgressDialog(){
        // Posted to the main thread because the upload callbacks that call this are not guaranteed
        // to arrive on it; it is called on every progress tick, so show() is repeated many times
        // per upload.
        runOnUiThread {
            uploadProgressDialog?.show()
        }
    }

    /**
     * 隐藏上传进度弹框
     */
    fun hideUploadProgressDialog(){
        runOnUiThread {
            uploadProgressDialog?.dismiss()
        }
    }

    /**
     * 文件上传到COS，不返回类型
     */
    fun fileUpload(localMediaList:List<LocalMedia>){
        // A failed file hides the dialog through onFail, but progress events from files still
        // uploading show it again until the final onSuccess hides it.
        COSOperUtils.getInstance().uploadToCloud(mContext, localMediaList, object : COSOperUtils.UploadCallback {
            override fun onProgress(complete: Long, target: Long) {
                showUploadProgressDialog()
            }

            override fun onSuccess(uploadedUrls: List<String>) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, uploadedUrls)
                // The list matches localMediaList by index, with an empty string for any file that
                // failed.
                allFileUploadSuccess(uploadedUrls)
            }

            override fun onError(apiException: Throwable?) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, "COS上传错误：【apiException: $apiException】")
            }

            override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, "COS上传失败")
            }

            override fun onStateChanged(state: TransferState) {
                LogUtils.eTag(TAG,"COS上传状态：$state")
            }
        })
    }

    /**
     * 文件上传到COS，返回类型
     */
    fun fileUpload(localMediaList:List<LocalMedia>, type:Int){
        // Same flow as the overload above; type is captured by the callback and handed back
        // unchanged to the two-argument allFileUploadSuccess.
        COSOperUtils.getInstance().uploadToCloud(mContext, localMediaList, object : COSOperUtils.UploadCallback {
            override fun onProgress(complete: Long, target: Long) {
                showUploadProgressDialog()
            }

            override fun onSuccess(uploadedUrls: List<String>) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, uploadedUrls)
                allFileUploadSuccess(uploadedUrls, type)
            }

            override fun onError(apiException: Throwable?) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, "COS上传错误：【apiException: $apiException】")
            }

            override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, "COS上传失败")
            }

            override fun onStateChanged(state: TransferState) {
                LogUtils.eTag(TAG,"COS上传状态：$state")
            }
        })
    }

    /**
     * 所有文件上传完成
     */
    protected abstract fun allFileUploadSuccess(uploadedUrls:List<String>)

    /**
     * 所有文件上传完成带类型
     */
    protected abstract fun allFileUploadSuccess(uploadedUrls:List<String>, type:Int)

}
