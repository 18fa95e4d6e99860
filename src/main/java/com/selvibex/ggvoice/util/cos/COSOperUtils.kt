/*
 * Uploads picked images, videos and other files to Tencent COS with temporary credentials fetched
 * from the app server. uploadToCloud posts to the server, turns the reply into a COSBean and then
 * calls upload. upload builds a CosXmlService over HTTPS and starts one TransferManager task per
 * file. Four lists, indexed like the input, hold each file's URL, done flag and byte counts.
 * Progress is reported as totals summed over all files, and once every file has either succeeded
 * or failed, onSuccess gets the URLs in input order. getInstance makes a new object on each call,
 * so separate uploads share no state.
 */
package com.selvibex.ggvoice.util.cos

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import java.util.UUID

/**
 * COS存储服务操作
 */
class COSOperUtils {

    /**
     * 腾讯云COS区域
     */
    var region = "ap-shanghai" //区域

    companion object {
        /**
         * Returns a new instance each time rather than a shared one, so region changes on one
         * instance do not affect others.
         */
        fun getInstance(): COSOperUtils {
            return COSOperUtils()
        }
    }

    /**
     * 文件上传，支持图片、视频
     */
    fun upload(context: Context, tmpSecretId: String,tmpSecretKey: String, sessionToken: String, startTime: Long, expiredTime: Long, urls:List<LocalMedia>, uploadCallback: UploadCallback) {
        // 创建CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setRegion(region) //设置默认区域
            .isHttps(true) //使用 HTTPS 请求
            .builder()
        //秘钥类
        val cosCredentialProvider = MySessionCredentialProvider(
                tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime)
        //创建 CosXmlService 对象，实现对象存储服务各项操作.
        val cosXmlService = CosXmlService(context, serviceConfig, cosCredentialProvider)
        //初始化 TransferConfig
        val transferConfig = TransferConfig.Builder().build()
        //初始化 TransferManager
        val transferManager = TransferManager(cosXmlService, transferConfig)
        //上传成功的文件列表
        val uploadedUrls: MutableList<String> = java.util.ArrayList()
        // Sized to the input up front so that task callbacks, which finish in any order, can write
        // by index; for three files these start as ["","",""], [false,false,false], [0,0,0] and
        // [0,0,0].
        val isDones: MutableList<Boolean> = java.util.ArrayList()
        val completes: MutableList<Long> = java.util.ArrayList()
        val targets: MutableList<Long> = java.util.ArrayList()
        for (mediaData: LocalMedia in urls) {
            uploadedUrls.add("")
            isDones.add(false)
            completes.add(0L)
            targets.add(0L)
        }
        //需要上传的文件列表
        urls.forEachIndexed { index, mediaData ->
            val path:String = mediaData.compressPath ?: mediaData.realPath
            // A random prefix keeps two files with the same name and kind apart in the bucket.
            val fileName = "${UUID.randomUUID()}_${FileUtils.getFileName(path)}"
            //发起上传请求
            val cosxmlTask = transferManager.upload("examplebucket-0000000000", if (PictureMimeType.isHasImage(mediaData.mimeType)) {//上传图片
                "uploads/image/$fileName"
            } else if (PictureMimeType.isHasVideo(mediaData.mimeType)) {//上传视频
                "uploads/video/$fileName"
            } else {//文件
                "uploads/file/$fileName"
            }, path, null)
            //设置上传进度回调
            cosxmlTask.setCosXmlProgressListener { complete, target ->
                completes[index] = complete
                targets[index] = target
                // Totals are recomputed over all files on each event, so a file that has not
                // reported yet adds 0 to both sides; for example, A at 50/100 with B silent gives
                // 50/100, and once B reports 30/300 it gives 80/400.
                var progressCompletes: Long = 0
                var progressTargets: Long = 0
                for (uploadComplete in completes) {
                    progressCompletes += uploadComplete
                }
                for (uploadTarget in targets) {
                    progressTargets += uploadTarget
                }
                uploadCallback.onProgress(progressCompletes, progressTargets)
            }

            //设置成功、失败回调
            cosxmlTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(
                    request: CosXmlRequest,
                    result: CosXmlResult
                ) {
                    // The cast relies on an upload task's result being a COSXMLUploadTaskResult,
                    // whose accessUrl is stored in this file's slot.
                    val uploadTaskResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                    isDones[index] = true
                    uploadedUrls[index] = uploadTaskResult.accessUrl
                    // Fires only when no flag is still false. Resetting every flag afterwards
                    // means a later callback marks one entry true while the rest stay false, so
                    // onSuccess is not sent twice.
                    if (!isDones.contains(false)) {
                        for (j in isDones.indices) {
                            isDones[j] = false
                        }
                        //上传完毕回调
                        uploadCallback.onSuccess(uploadedUrls)
                    }
                }

                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException,
                    serviceException: CosXmlServiceException
                ) {
                    clientException.printStackTrace()
                    // The failure is reported right away, and the file still counts as done, so
                    // the final onSuccess still fires; with three files where the second fails, it
                    // receives ["urlA","","urlC"].
                    uploadCallback.onFail(request, clientException, serviceException)
                    isDones[index] = true
                    //上传失败,使用""填充
                    uploadedUrls[index] = ""
                    if (!isDones.contains(false)) {
                        for (j in isDones.indices) {
                            isDones[j] = false
                        }
                        //上传完毕回调
                        uploadCallback.onSuccess(uploadedUrls)
                    }
                }
            })
            //上传状态回调, 可以查看任务过程
            cosxmlTask.setTransferStateListener { }
        }

    }

    /**
     * 获取COS临时密钥和上传路径，并上传文件
     */
    fun uploadToCloud(mContext:Context, urls:List<LocalMedia>, uploadCallback: UploadCallback) {
        // Posts with no parameters; the reply is expected to carry the temporary secret id, key,
        // session token and validity window.
        Net.post(mContext, UrlUtils().uploadToCloud, emptyMap(), object :Net.Callback(mContext, true){
            override fun onSuccess(t: Any?) {
                // Serializing and re-parsing turns whatever object Net returns into a COSBean; a
                // null reply leaves cosBean null, so no upload starts and no UploadCallback method
                // is called.
                val cosBean: COSBean? = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), COSBean::class.java)
                cosBean?.run {
                    upload(mContext, cosBean.credentials.tmpSecretId, cosBean.credentials.tmpSecretKey, cosBean.credentials.sessionToken, cosBean.startTime, cosBean.expiredTime, urls, uploadCallback)
                }
            }

            override fun onError(apiException: Throwable?) {
                // Only a failure of this server request reaches onError; failures of individual
                // COS uploads go through onFail instead.
                uploadCallback.onError(apiException)
            }
        })
    }

    /**
     * 上传回调
     */
    interface UploadCallback {
        /**
         * 文件上传进度
         */
        fun onProgress(complete: Long, target: Long)

        /**
         * 文件上传完毕回调
         */
        fun onSuccess(uploadedUrls: List<String>)

        /**
         * 上传失败拦截
         */
        fun onError(apiException: Throwable?)

        /**
         * 上传某文件失败
         */
        fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException)

        /**
         * 文件状态回调
         */
        fun onStateChanged(state: TransferState)
    }
}
