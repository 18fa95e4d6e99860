// Stand-in for the COS SDK (com.tencent.cos.xml, not served): state changes of a transfer, on the main thread.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
