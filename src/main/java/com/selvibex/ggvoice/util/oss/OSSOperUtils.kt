/*
 * Uploads a local file to a fixed OSS bucket through the Alibaba OSS SDK. newInstance builds a new
 * client on each call from the application context, the endpoint and an access key pair.
 * putObjectMethod then wraps the bucket, key and path in a PutObjectRequest, starts it
 * asynchronously and returns the OSSAsyncTask, through which the caller can cancel the upload or
 * wait for it.
 */
package com.selvibex.ggvoice.util.oss

import android.content.Context
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * OSS存储服务操作: uploads a local file to the media bucket, whose objects are then read at
 * http://media-bucket.oss.example/<key>.
 */
class OSSOperUtils private constructor(context: Context) {

    /**
     * The application context is used so that a client kept longer than an activity does not hold
     * on to that activity.
     */
    private val ossClient = OSSClient(
        context.applicationContext,
        ENDPOINT,
        OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET)
    )

    /**
     * Uploads localPath as objectKey; progress and the result arrive on OSS's worker threads.
     */
    fun putObjectMethod(
        objectKey: String,
        localPath: String,
        progressCallback: OSSProgressCallback<PutObjectRequest>?,
        completedCallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>
    ): OSSAsyncTask<PutObjectResult> {
        val request = PutObjectRequest(BUCKET_NAME, objectKey, localPath)
        // Without a progress callback the upload simply reports no progress; the completed
        // callback is required and gets either the result or the client and service exceptions.
        if (progressCallback != null) {
            request.progressCallback = progressCallback
        }
        // objectKey is the object's full name in the bucket; uploading again under the same key
        // replaces the earlier object.
        return ossClient.asyncPutObject(request, completedCallback)
    }

    companion object {
        private const val ENDPOINT = "http://oss.example"
        private const val BUCKET_NAME = "media-bucket"
        private const val ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID"
        private const val ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET"

        /**
         * Each call makes a separate OSSClient; nothing here keeps one for reuse.
         */
        fun newInstance(context: Context): OSSOperUtils {
            return OSSOperUtils(context)
        }
    }
}
