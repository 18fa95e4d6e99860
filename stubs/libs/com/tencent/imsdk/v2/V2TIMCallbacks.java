// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

/** Posts callback results to the main thread. */
final class V2TIMCallbacks {
    private V2TIMCallbacks() {
    }

    interface Op<T> {
        T run() throws V2TIMStore.IMError;
    }

    static void call(V2TIMCallback cb, Op<?> op) {
        try {
            op.run();
            if (cb != null) V2TIMStore.post(cb::onSuccess);
        } catch (V2TIMStore.IMError e) {
            if (cb != null) V2TIMStore.post(() -> cb.onError(e.code, e.getMessage()));
        }
    }

    static <T> void value(V2TIMValueCallback<T> cb, Op<T> op) {
        try {
            T value = op.run();
            if (cb != null) V2TIMStore.post(() -> cb.onSuccess(value));
        } catch (V2TIMStore.IMError e) {
            if (cb != null) V2TIMStore.post(() -> cb.onError(e.code, e.getMessage()));
        }
    }
}
