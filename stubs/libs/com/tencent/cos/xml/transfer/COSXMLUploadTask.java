// Stand-in for the COS SDK (com.tencent.cos.xml, not served): one upload, sent to the backend replacement instead of
// the cloud bucket: HTTP PUT of the file's bytes to <base>/cos/<bucket>/<key>?token=<sessionToken>, where <base> is
// the system property "ggvoice.api" (unset: the upload fails through onFail with a client exception). On success
// accessUrl = <base>/cos/<bucket>/<key>. Progress (bytes sent, file length), state and result come on the main thread.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class COSXMLUploadTask {

    /** The result of a finished upload; accessUrl is where the object can be read. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    /**
     * Every listener call is posted through this main-thread handler, while the COS SDK calls its
     * listeners from its own worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;
    private Call call;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }

    /**
     * This only cancels the HTTP call, which OkHttp then ends through onFailure, so the task
     * reports FAILED and onFail with code -4 instead of the SDK's CANCELED state.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }

    /** Posted, so that the listeners set after TransferManager.upload returns get every event. */
    void start() {
        MAIN.post(this::run);
    }

    private void run() {
        setState(TransferState.WAITING);
        String base = System.getProperty("ggvoice.api");
        if (base == null || base.trim().isEmpty()) {
            fail(new CosXmlClientException(-1, "no upload server: system property ggvoice.api is not set"
                    + " (the cloud bucket cannot be reached)"), null);
            return;
        }
        final File file = new File(srcPath == null ? "" : srcPath);
        if (!file.isFile()) {
            fail(new CosXmlClientException(-2, "file not found: " + srcPath), null);
            return;
        }
        String token;
        final HttpUrl objectUrl;
        try {
            QCloudCredentials credentials = service.getCredentialProvider().getCredentials();
            token = credentials instanceof SessionQCloudCredentials
                    ? ((SessionQCloudCredentials) credentials).getToken() : null;
            HttpUrl root = HttpUrl.get(base.trim().replaceAll("/+$", "") + "/");
            objectUrl = root.newBuilder().addPathSegment("cos").addPathSegment(request.getBucket())
                    .addPathSegments(request.getCosPath().replaceAll("^/+", "")).build();
        } catch (Exception e) {
            fail(new CosXmlClientException(-3, "cannot prepare the upload: " + e.getMessage(), e), null);
            return;
        }
        HttpUrl url = objectUrl.newBuilder().addQueryParameter("token", token == null ? "" : token).build();
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new ProgressBody(file, MediaType.parse(mime == null ? "application/octet-stream" : mime));
        setState(TransferState.IN_PROGRESS);
        call = service.getClient().newCall(new Request.Builder().url(url).put(body).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                MAIN.post(() -> fail(new CosXmlClientException(-4, "upload failed: " + e.getMessage(), e), null));
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                int code = response.code();
                String message;
                try {
                    message = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    message = e.getMessage();
                } finally {
                    response.close();
                }
                final String text = message;
                MAIN.post(() -> {
                    if (code / 100 != 2) {
                        fail(new CosXmlClientException(code, "none"), new CosXmlServiceException(code, text));
                        return;
                    }
                    COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                    result.httpCode = code;
                    result.httpMessage = text;
                    result.accessUrl = objectUrl.toString();
                    result.eTag = response.header("ETag");
                    setState(TransferState.COMPLETED);
                    if (resultListener != null) resultListener.onSuccess(request, result);
                });
            }
        });
    }

    private void fail(CosXmlClientException client, CosXmlServiceException service) {
        setState(TransferState.FAILED);
        if (resultListener != null) {
            resultListener.onFail(request, client, service != null ? service : new CosXmlServiceException(0, "none"));
        }
    }

    private void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }

    /** The file's bytes, reporting progress to the main thread every 64 KiB and at the end. */
    private final class ProgressBody extends RequestBody {
        private final File file;
        private final MediaType type;

        ProgressBody(File file, MediaType type) {
            this.file = file;
            this.type = type;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            final long total = file.length();
            long sent = 0;
            byte[] buf = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    sink.write(buf, 0, n);
                    sent += n;
                    final long done = sent;
                    MAIN.post(() -> {
                        if (progressListener != null) progressListener.onProgress(done, total);
                    });
                }
            }
            if (total == 0) MAIN.post(() -> {
                if (progressListener != null) progressListener.onProgress(0, 0);
            });
        }
    }
}
