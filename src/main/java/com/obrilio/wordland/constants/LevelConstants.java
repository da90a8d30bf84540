/*
 * Splits the unlocked word count into 24 levels, each given as a float minimum and maximum, and
 * levelPoints collects these pairs into one table. Each maximum except the last sits 0.1 above a
 * whole number, and the next level's minimum is the next whole number. The gap between them holds
 * no integer, so any whole count falls into exactly one range from 0 to 1143. Integers this small
 * are exact as floats, so comparing them against the bounds gives no rounding surprises.
 */
package com.obrilio.wordland.constants;

public class LevelConstants {

    /**
     * Example: with 56 unlocked words, 0 <= 56 <= 56.1 puts the player in level 1, and 57 moves
     * them to level 2.
     */
    public static final float LEVEL_1_MIN_UNLOCKED_WORD_COUNT   = 0;
    public static final float LEVEL_1_MAX_UNLOCKED_WORD_COUNT   = 56.1f;

    /**
     * Level widths vary: level 1 covers 57 counts (0 to 56), level 2 covers 45 (57 to 101), and
     * levels 3 and 4 cover 48 each.
     */
    public static final float LEVEL_2_MIN_UNLOCKED_WORD_COUNT   = 57;
    public static final float LEVEL_2_MAX_UNLOCKED_WORD_COUNT   = 101.1f;

    public static final float LEVEL_3_MIN_UNLOCKED_WORD_COUNT   = 102;
    public static final float LEVEL_3_MAX_UNLOCKED_WORD_COUNT   = 149.1f;

    public static final float LEVEL_4_MIN_UNLOCKED_WORD_COUNT   = 150;
    public static final float LEVEL_4_MAX_UNLOCKED_WORD_COUNT   = 197.1f;

    /**
     * Level 5 is narrower, with only 30 counts (198 to 227).
     */
    public static final float LEVEL_5_MIN_UNLOCKED_WORD_COUNT   = 198;
    public static final float LEVEL_5_MAX_UNLOCKED_WORD_COUNT   = 227.1f;

    /**
     * Level 6 is the widest, with 73 counts (228 to 300).
     */
    public static final float LEVEL_6_MIN_UNLOCKED_WORD_COUNT   = 228;
    public static final float LEVEL_6_MAX_UNLOCKED_WORD_COUNT   = 300.1f;

    public static final float LEVEL_7_MIN_UNLOCKED_WORD_COUNT   = 301;
    public static final float LEVEL_7_MAX_UNLOCKED_WORD_COUNT   = 369.1f;

    public static final float LEVEL_8_MIN_UNLOCKED_WORD_COUNT   = 370;
    public static final float LEVEL_8_MAX_UNLOCKED_WORD_COUNT   = 410.1f;

    public static final float LEVEL_9_MIN_UNLOCKED_WORD_COUNT   = 411;
    public static final float LEVEL_9_MAX_UNLOCKED_WORD_COUNT   = 476.1f;

    public static final float LEVEL_10_MIN_UNLOCKED_WORD_COUNT  = 477;
    public static final float LEVEL_10_MAX_UNLOCKED_WORD_COUNT  = 515.1f;

    public static final float LEVEL_11_MIN_UNLOCKED_WORD_COUNT  = 516;
    public static final float LEVEL_11_MAX_UNLOCKED_WORD_COUNT  = 552.1f;

    public static final float LEVEL_12_MIN_UNLOCKED_WORD_COUNT  = 553;
    public static final float LEVEL_12_MAX_UNLOCKED_WORD_COUNT  = 603.1f;

    public static final float LEVEL_13_MIN_UNLOCKED_WORD_COUNT  = 604;
    public static final float LEVEL_13_MAX_UNLOCKED_WORD_COUNT  = 650.1f;

    public static final float LEVEL_14_MIN_UNLOCKED_WORD_COUNT  = 651;
    public static final float LEVEL_14_MAX_UNLOCKED_WORD_COUNT  = 695.1f;

    public static final float LEVEL_15_MIN_UNLOCKED_WORD_COUNT  = 696;
    public static final float LEVEL_15_MAX_UNLOCKED_WORD_COUNT  = 750.1f;

    public static final float LEVEL_16_MIN_UNLOCKED_WORD_COUNT  = 751;
    public static final float LEVEL_16_MAX_UNLOCKED_WORD_COUNT  = 788.1f;

    public static final float LEVEL_17_MIN_UNLOCKED_WORD_COUNT  = 789;
    public static final float LEVEL_17_MAX_UNLOCKED_WORD_COUNT  = 819.1f;

    public static final float LEVEL_18_MIN_UNLOCKED_WORD_COUNT  = 820;
    public static final float LEVEL_18_MAX_UNLOCKED_WORD_COUNT  = 858.1f;

    public static final float LEVEL_19_MIN_UNLOCKED_WORD_COUNT  = 859;
    public static final float LEVEL_19_MAX_UNLOCKED_WORD_COUNT  = 888.1f;

    public static final float LEVEL_20_MIN_UNLOCKED_WORD_COUNT  = 889;
    public static final float LEVEL_20_MAX_UNLOCKED_WORD_COUNT  = 958.1f;

    public static final float LEVEL_21_MIN_UNLOCKED_WORD_COUNT  = 959;
    public static final float LEVEL_21_MAX_UNLOCKED_WORD_COUNT  = 1011.1f;

    public static final float LEVEL_22_MIN_UNLOCKED_WORD_COUNT  = 1012;
    public static final float LEVEL_22_MAX_UNLOCKED_WORD_COUNT  = 1084.1f;

    public static final float LEVEL_23_MIN_UNLOCKED_WORD_COUNT  = 1085;
    public static final float LEVEL_23_MAX_UNLOCKED_WORD_COUNT  = 1118.1f;

    public static final float LEVEL_24_MIN_UNLOCKED_WORD_COUNT  = 1119;
    /**
     * The last maximum is a whole number with no 0.1 margin, so 1143 is the top count that still
     * fits a level; nothing above it matches any row.
     */
    public static final float LEVEL_24_MAX_UNLOCKED_WORD_COUNT  = 1143;

    /**
     * Row i belongs to level i + 1, with index 0 as the minimum and index 1 as the maximum; for
     * example, levelPoints[23][1] is 1143. Adding a level means adding both the constants and a
     * row here, in order.
     */
    public static final float[][] levelPoints =
            {{LEVEL_1_MIN_UNLOCKED_WORD_COUNT, LEVEL_1_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_2_MIN_UNLOCKED_WORD_COUNT, LEVEL_2_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_3_MIN_UNLOCKED_WORD_COUNT, LEVEL_3_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_4_MIN_UNLOCKED_WORD_COUNT, LEVEL_4_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_5_MIN_UNLOCKED_WORD_COUNT, LEVEL_5_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_6_MIN_UNLOCKED_WORD_COUNT, LEVEL_6_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_7_MIN_UNLOCKED_WORD_COUNT, LEVEL_7_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_8_MIN_UNLOCKED_WORD_COUNT, LEVEL_8_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_9_MIN_UNLOCKED_WORD_COUNT, LEVEL_9_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_10_MIN_UNLOCKED_WORD_COUNT, LEVEL_10_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_11_MIN_UNLOCKED_WORD_COUNT, LEVEL_11_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_12_MIN_UNLOCKED_WORD_COUNT, LEVEL_12_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_13_MIN_UNLOCKED_WORD_COUNT, LEVEL_13_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_14_MIN_UNLOCKED_WORD_COUNT, LEVEL_14_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_15_MIN_UNLOCKED_WORD_COUNT, LEVEL_15_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_16_MIN_UNLOCKED_WORD_COUNT, LEVEL_16_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_17_MIN_UNLOCKED_WORD_COUNT, LEVEL_17_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_18_MIN_UNLOCKED_WORD_COUNT, LEVEL_18_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_19_MIN_UNLOCKED_WORD_COUNT, LEVEL_19_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_20_MIN_UNLOCKED_WORD_COUNT, LEVEL_20_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_21_MIN_UNLOCKED_WORD_COUNT, LEVEL_21_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_22_MIN_UNLOCKED_WORD_COUNT, LEVEL_22_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_23_MIN_UNLOCKED_WORD_COUNT, LEVEL_23_MAX_UNLOCKED_WORD_COUNT},
            {LEVEL_24_MIN_UNLOCKED_WORD_COUNT, LEVEL_24_MAX_UNLOCKED_WORD_COUNT}};



}
