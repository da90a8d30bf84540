/*
 * Point values: per-word points by star rating, bonuses paid for achievements, two timing values,
 * and a hint penalty.
 */
package com.obrilio.wordland.constants;

public class ScoreConstants {

    /**
     * Every star value is a multiple of 7: 14, 21, 49, 70 and 119 are 2, 3, 7, 10 and 17 times 7.
     */
    public static final int ONE_STAR_WORD_POINT = 14;
    public static final int TWO_STAR_WORD_POINT = 21;
    public static final int THREE_STAR_WORD_POINT = 49;
    public static final int FOUR_STAR_WORD_POINT = 70;
    public static final int FIVE_STAR_WORD_POINT = 119;

    public static final int WELCOME_TO_WORDLAND = 10;
    public static final int HEAD_SHOT = 200;

    public static final int BONUS_10 = 100;
    public static final int BONUS_50 = 500;
    public static final int BONUS_100 = 1000;
    public static final int BONUS_250 = 5000;
    public static final int BONUS_500 = 10000;
    public static final int BONUS_750 = 20000;
    public static final int BONUS_1000 = 30000;

    public static final int BUGUN_BENIM_GUNUM = 20;
    public static final int BUGUN_BENIM_GUNUM2 = 100;
    public static final int BUGUN_BENIM_GUNUM3 = 500;
    public static final int BUGUN_BENIM_GUNUM4 = 2000;

    public static final int EN_HIZLISI_BENIM = 40;
    public static final int EN_HIZLISI_BENIM2 = 200;
    public static final int EN_HIZLISI_BENIM3 = 500;
    public static final int EN_HIZLISI_BENIM4 = 1000;

    public static final int MAX_TIME_SECONDS = 560;
    public static final float TIME_MULTIPLEXER = 0.25f;

    /**
     * The value is negative, so adding it to a score takes 9 away.
     */
    public static final int HINT_NEGATIVE_POINT = -9;

}
