// Plain stand-in for Google Play services' ResultCallback, written for this project (no real
// service).
package com.google.android.gms.common.api;

/**
 * No bound on R here, unlike the real interface.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
