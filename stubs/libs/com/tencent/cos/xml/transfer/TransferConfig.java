// Stand-in for the COS SDK (com.tencent.cos.xml, not served): transfer settings (none are needed here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
