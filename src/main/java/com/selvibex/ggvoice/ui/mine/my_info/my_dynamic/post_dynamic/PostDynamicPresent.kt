/*
 * Uploads picked media to OSS and posts a dynamic through Net. upLoadFiles keeps entries already
 * on the bucket, uploads the rest under generated keys, and once all are done gives the view one
 * path per item in input order. A lock-guarded flag list shared by the loop and the upload
 * callbacks decides when the batch is complete.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic.post_dynamic

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.util.oss.OSSOperUtils
import com.luck.picture.lib.entity.LocalMedia
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.text.SimpleDateFormat

class PostDynamicPresent : PostDynamicContract.Present() {

    override fun addDynamic(content: String, image: String, res_type: Int) {
        val url = UrlUtils().addDynamic
        val map = mapOf("content" to content, "image" to image, "res_type" to res_type)
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Both outcomes go straight to the view, and server messages are also shown as a
                // toast after the base handling.
                mView?.addDynamic()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun onUploadStart() {
        mView?.onUploadStart()
    }

    override fun onUploadFinish() {
        mView?.onUploadFinish()
    }

    override fun onUploadProgress(s: String) {
        mView?.onUploadProgress(s)
    }

    /*
      * Paths already on OSS are kept as they are, local files are uploaded;
      * the view gets the full path list once every entry is marked done.
      */
    override fun upLoadFiles(type: Int, arrayList: List<LocalMedia>) {
        // With an empty list neither pass runs, so no finish or path list follows this start.
        mView?.onUploadStart()
        val fileList = mutableListOf<File>()
        val photoUrlList = mutableListOf<String>()
        // One flag per entry, indexed like photoUrlList: true for kept bucket paths, false until
        // the upload succeeds.
        val isUploaded = mutableListOf<Boolean>()
        arrayList.forEach {
            val path = if (it.isCompressed) it.compressPath else it.path
            if (path.contains("http://media-bucket.oss.example/")) {
                photoUrlList.add(path)
                isUploaded.add(true)
            } else {
                val file = File(path)
                fileList.add(file)
                photoUrlList.add("android_upload_files/id" + MyApplication.getInstance().user_2.id + "/type" + type + "/" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + "_" + FileUtils.getFileName(file))
                isUploaded.add(false)
            }
        }
        arrayList.forEachIndexed { i, _ ->
            if (photoUrlList[i].contains("http://media-bucket.oss.example/")) {
                // Kept entries are marked again so the batch check runs for them too, and if every
                // entry is kept, the last one sends the report.
                synchronized(isUploaded) {
                    isUploaded[i] = true
                    if (isUploaded.all { it }) {
                        // Clearing the flags stops a second report. With an upload at index 0 and
                        // a kept path at 1, the upload may finish first and report, and without
                        // this reset the loop's later mark at 1 would find every flag set again.
                        for (index in (0 until isUploaded.size)) isUploaded[index] = false
                        mContext?.runOnUiThread {
                            mView?.onUploadFinish()
                            mView?.upLoadFiles(type, photoUrlList)
                        }
                    }
                }
            } else {
                // The upload source is compressPath whenever it is non-empty, otherwise path, and
                // the target is the key built in the first pass.
                OSSOperUtils.newInstance(mContext).putObjectMethod(photoUrlList[i], if (arrayList[i].compressPath != null && arrayList[i].compressPath.isNotEmpty()) arrayList[i].compressPath else arrayList[i].path,
                        OSSProgressCallback { request, currentSize, totalSize ->
                            mContext?.runOnUiThread {
                                // This is the percent of this one file, in whole numbers: 512 of
                                // 2048 bytes gives 25%. With several uploads, the view shows
                                // whichever update ran last.
                                mView?.onUploadProgress((currentSize * 100 / totalSize).toString() + "%")
                            }
                        },
                        object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                                // A failed upload leaves its flag unset, so the batch is not
                                // reported and the view gets an error instead.
                                mContext?.runOnUiThread {
                                    mView?.onUploadFinish()
                                    mView?.onError()
                                }
                            }

                            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                                // The lock makes the mark and the all-set check one step, so
                                // uploads finishing together cannot both miss or both see a
                                // complete batch.
                                synchronized(isUploaded) {
                                    isUploaded[i] = true
                                    if (isUploaded.all { it }) {
                                        for (index in (0 until isUploaded.size)) isUploaded[index] = false
                                        mContext?.runOnUiThread {
                                            mView?.onUploadFinish()
                                            // The list holds generated keys for uploaded files and
                                            // the original paths for kept ones.
                                            mView?.upLoadFiles(type, photoUrlList)
                                        }
                                    }
                                }
                            }
                        })
            }
        }
    }
}
