// Plain stand-in for Facebook Audience Network's InterstitialAd, written for this project (no real
// ad service): every load succeeds; show() opens a plain full-screen dialog naming the placement.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.InterstitialScreen;

public final class InterstitialAd implements Ad {

    private static final String TAG = "AudienceNetwork";

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "load " + placementId);
        InterstitialScreen.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            Log.w(TAG, "show " + placementId + ": not loaded");
            return false;
        }
        loaded = false;
        final Ad ad = this;
        InterstitialScreen.show(context, "Audience Network", placementId, new InterstitialScreen.Callback() {
            @Override
            public void onOpened() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(ad);
                    listener.onLoggingImpression(ad);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(ad);
                }
            }
        });
        return true;
    }
}
