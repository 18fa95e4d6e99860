// Stand-in for the COS SDK (com.tencent.cos.xml, not served): bytes sent so far and in total, on the main thread.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
