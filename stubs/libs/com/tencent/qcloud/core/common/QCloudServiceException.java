// Stand-in for the COS SDK's foundation (com.tencent.qcloud.core, not served): a failure reported by the server.
package com.tencent.qcloud.core.common;

public class QCloudServiceException extends Exception {
    public QCloudServiceException(String message) {
        super(message);
    }
}
