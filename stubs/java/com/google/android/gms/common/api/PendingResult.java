// Plain stand-in for Google Play services' PendingResult, written for this project (no real
// service): holds a result computed by the in-memory game server and hands it to the callback
// on the main looper, as the real services deliver results.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Every call delivers again; the real one allows only one.
     */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
