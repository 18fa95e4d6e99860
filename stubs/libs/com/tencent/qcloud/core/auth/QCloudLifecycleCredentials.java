// Stand-in for the COS SDK's foundation (com.tencent.qcloud.core, not served): credentials with a validity period.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    boolean isValid();
}
