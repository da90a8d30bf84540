/*
 * Two int flags for point video ads: 0 disables, 1 enables.
 */
package com.obrilio.wordland.constants;

public class Constants {

    public static final int POINT_VIDEO_AD_DISABLE  = 0;
    public static final int POINT_VIDEO_AD_ENABLE   = 1;
}
