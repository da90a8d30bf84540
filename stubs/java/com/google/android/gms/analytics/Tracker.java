// Plain stand-in for Google Analytics' Tracker, written for this project (no real analytics
// service): each hit is one INFO line under the tag "GAv4".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Line format: "screenview tid=ID screen=NAME" and
 * "event tid=ID screen=NAME category=C action=A label=L" (an unset field shows as null).
 */
public final class Tracker {

    static final String TAG = "GAv4";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        String type = hit.get(HitBuilders.HIT_TYPE);
        StringBuilder line = new StringBuilder();
        line.append(type).append(" tid=").append(trackingId).append(" screen=").append(screenName);
        if ("event".equals(type)) {
            line.append(" category=").append(hit.get(HitBuilders.CATEGORY))
                    .append(" action=").append(hit.get(HitBuilders.ACTION))
                    .append(" label=").append(hit.get(HitBuilders.LABEL));
        }
        Log.i(TAG, line.toString());
    }
}
