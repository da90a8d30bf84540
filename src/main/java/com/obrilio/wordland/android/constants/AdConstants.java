/*
 * Integer codes for three ad settings, each a pair of show types; compare a value only within its
 * own pair, because 1 appears in all three pairs.
 */
package com.obrilio.wordland.android.constants;

public class AdConstants {
    public static final int NEVER_FACEBOOK_AD_SHOW_TYPE                 = 1;
    public static final int FULL_FACEBOOK_AD_SHOW_TYPE                  = 4;

    public static final int FULL_FACEBOOK_HINT_AD_SHOW_TYPE             = 1;
    public static final int NEVER_FACEBOOK_HINT_AD_SHOW_TYPE            = 0;

    public static final int FULL_FACEBOOK_AWARDS_AD_SHOW_TYPE           = 1;
    public static final int NEVER_FACEBOOK_AWARDS_AD_SHOW_TYPE          = 0;
}
