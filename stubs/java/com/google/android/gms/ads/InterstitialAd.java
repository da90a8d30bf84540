// Plain stand-in for AdMob's InterstitialAd, written for this project (no real ad service):
// every load succeeds; show() opens a plain full-screen dialog naming the ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "AdMob";

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        Log.i(TAG, "load " + adUnitId + " gender=" + request.getGender());
        InterstitialScreen.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "show " + adUnitId + ": not loaded");
            return;
        }
        loaded = false;
        InterstitialScreen.show(context, "AdMob", adUnitId, new InterstitialScreen.Callback() {
            @Override
            public void onOpened() {
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
