// Plain stand-in for Facebook Audience Network's AdError, written for this project (no real ad
// service). Loads here always succeed, so none is ever reported.
package com.facebook.ads;

public final class AdError {

    private AdError() {
    }
}
