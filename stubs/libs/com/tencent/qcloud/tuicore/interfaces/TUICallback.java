// Stand-in for TUIKit's core (com.tencent.qcloud.tuicore, not served): result of a TUIKit operation, on the main thread.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
