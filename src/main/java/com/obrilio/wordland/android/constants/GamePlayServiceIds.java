/*
 * String tokens that name two leaderboards and twenty achievements. IDS gathers the achievement
 * tokens into one array for callers that loop over all of them.
 */
package com.obrilio.wordland.android.constants;

public class GamePlayServiceIds {

    // Leaderboards
    public static final String SCORE_LEADERBOARD_ID                         = "CgkIxK-sobcSEAIQAg";
    public static final String UNLOCK_WORDS_LEADERBOARD_ID                  = "CgkIxK-sobcSEAIQAw";

    // Achievements
    public static final String WELCOME_WORDLAND_ID                          = "CgkIxK-sobcSEAIQBA";
    public static final String HEAD_SHOT_ID                                 = "CgkIxK-sobcSEAIQBQ";
    public static final String EN_HIZLISI_BENIM_ID                          = "CgkIxK-sobcSEAIQBg";
    public static final String EN_HIZLISI_BENIM2_ID                         = "CgkIxK-sobcSEAIQBw";
    public static final String EN_HIZLISI_BENIM3_ID                         = "CgkIxK-sobcSEAIQCA";
    public static final String EN_HIZLISI_BENIM4_ID                         = "CgkIxK-sobcSEAIQFQ";
    public static final String MAX_60_ID                                    = "CgkIxK-sobcSEAIQEQ";
    public static final String MAX_40_ID                                    = "CgkIxK-sobcSEAIQEg";
    public static final String MAX_25_ID                                    = "CgkIxK-sobcSEAIQEw";
    public static final String BUGUN_BENIM_GUNUM4_ID                        = "CgkIxK-sobcSEAIQFA";
    public static final String BONUS_10_ID                                  = "CgkIxK-sobcSEAIQCg";
    public static final String BONUS_50_ID                                  = "CgkIxK-sobcSEAIQCw";
    public static final String BONUS_100_ID                                 = "CgkIxK-sobcSEAIQDA";
    public static final String BONUS_250_ID                                 = "CgkIxK-sobcSEAIQDQ";
    public static final String BONUS_500_ID                                 = "CgkIxK-sobcSEAIQDg";
    public static final String BONUS_750_ID                                 = "CgkIxK-sobcSEAIQDw";
    public static final String BONUS_1000_ID                                = "CgkIxK-sobcSEAIQFw";
    public static final String BUGUN_BENIM_GUNUM_ID                         = "CgkIxK-sobcSEAIQEQ";
    public static final String BUGUN_BENIM_GUNUM2_ID                        = "CgkIxK-sobcSEAIQEg";
    public static final String BUGUN_BENIM_GUNUM3_ID                        = "CgkIxK-sobcSEAIQEw";

    /**
     * Holds all twenty achievement constants declared above. They are grouped by family, not in
     * declaration order, so a position means something only in this array; BONUS_1000_ID comes
     * last, after the three MAX entries.
     */
    public static final String[] IDS = {
            WELCOME_WORDLAND_ID,
            HEAD_SHOT_ID,
            EN_HIZLISI_BENIM_ID,
            EN_HIZLISI_BENIM2_ID,
            EN_HIZLISI_BENIM3_ID,
            EN_HIZLISI_BENIM4_ID,
            BUGUN_BENIM_GUNUM_ID,
            BUGUN_BENIM_GUNUM2_ID,
            BUGUN_BENIM_GUNUM3_ID,
            BUGUN_BENIM_GUNUM4_ID,
            BONUS_10_ID,
            BONUS_50_ID,
            BONUS_100_ID,
            BONUS_250_ID,
            BONUS_500_ID,
            BONUS_750_ID,
            MAX_60_ID,
            MAX_40_ID,
            MAX_25_ID,
            BONUS_1000_ID,
    };
}
