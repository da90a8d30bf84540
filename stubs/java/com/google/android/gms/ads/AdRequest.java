// Plain stand-in for AdMob's AdRequest, written for this project (no real ad service).
package com.google.android.gms.ads;

public final class AdRequest {

    private static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;

    private final int gender;

    private AdRequest(int gender) {
        this.gender = gender;
    }

    int getGender() {
        return gender;
    }

    public static final class Builder {
        private int gender = GENDER_UNKNOWN;

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(gender);
        }
    }
}
