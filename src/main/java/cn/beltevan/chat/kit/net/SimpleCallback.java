/*
 * Callback that hands both outcomes to the Android main thread, so subclasses implement
 * onUiSuccess and onUiFailure and may update views there.
 */
package cn.beltevan.chat.kit.net;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleCallback<T> implements Callback<T> {
    /**
     * Bound to the main looper when constructed, so posting works from any thread that reports the
     * result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSuccess(T t) {
        // post queues the call even when already on the main thread, so onUiSuccess runs on a
        // later pass of the loop and not inline.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUiSuccess(t);
            }
        });
    }

    @Override
    public void onFailure(int errCode, String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUiFailure(errCode, msg);
            }
        });
    }

    public abstract void onUiSuccess(T t);

    public abstract void onUiFailure(int errCode, String msg);
}
