// Plain stand-in helper for the AdMob and Facebook Audience Network interstitials, written for
// this project (no real ad service): a full-screen dialog naming the ad unit, shared by both.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog's content is a vertical LinearLayout: child 0 a TextView "Reklam (network)",
 * child 1 the ad itself (a Button whose text is the ad unit / placement id), child 2 a
 * "Kapat" Button.
 */
public final class InterstitialScreen {

    public interface Callback {
        void onOpened();
        void onClicked();
        void onClosed();
    }

    private InterstitialScreen() {
    }

    /** Delivers a result on the main looper, as the ad services do. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void show(Context context, String network, String adId, final Callback callback) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView heading = new TextView(context);
        heading.setText("Reklam (" + network + ")");
        heading.setGravity(Gravity.CENTER);
        root.addView(heading);

        Button ad = new Button(context);
        ad.setText(adId);
        ad.setOnClickListener(v -> {
            callback.onClicked();
            dialog.dismiss();
        });
        root.addView(ad);

        Button close = new Button(context);
        close.setText("Kapat");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close);

        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> callback.onClosed());
        dialog.show();
        post(callback::onOpened);
    }
}
