// Plain stand-in for Facebook Audience Network's Ad, written for this project (no real ad service).
package com.facebook.ads;

public interface Ad {
}
