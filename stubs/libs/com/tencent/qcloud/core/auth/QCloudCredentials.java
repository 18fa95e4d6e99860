// Stand-in for the COS SDK's foundation (com.tencent.qcloud.core, not served): a set of credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
