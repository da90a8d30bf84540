// Plain stand-in for Google Play services' OnSuccessListener, written for this project (no real
// service).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
